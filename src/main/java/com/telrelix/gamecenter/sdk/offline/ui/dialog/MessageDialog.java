/*
 * Base prompt dialog: a centred panel with text over one or two buttons that is closed only by its
 * buttons. Subclasses add their own views to panel at indices ahead of the button row and may
 * override onConfirm or onCancel. Both button paths dismiss first and then call the
 * CheckCodeListener, if any: onPass for confirm and onCancel for cancel.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.listener.CheckCodeListener;

/**
 * 提示对话框：一段文字，一个（确定）或两个（确定、取消）按钮，点击后关闭并通知listener
 */
public class MessageDialog extends BaseDialog {

    /** 文字和按钮所在的面板，子类在按钮前加入自己的内容 */
    protected LinearLayout panel;
    protected CheckCodeListener listener;

    public MessageDialog(Context ctx, int buttonNum, String text, CheckCodeListener listener) {
        super(ctx, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.listener = listener;
        // Not cancelable, so the back key and outside taps do not close it; only the buttons do.
        setCancelable(false);
        getWindow().setBackgroundDrawable(util.getDrawable("assets/adImg/translate.png"));

        LinearLayout page = new LinearLayout(ctx);
        page.setGravity(Gravity.CENTER);
        panel = new LinearLayout(ctx);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        panel.setPadding(getWidth(40), getWidth(40), getWidth(40), getWidth(40));
        panel.setBackgroundDrawable(util.getDrawable("assets/center/draw_activity_center_bg.png", scale));
        // The panel is 800 design units wide, for example 533 px when the short screen side is
        // 720.
        page.addView(panel, new LinearLayout.LayoutParams(getWidth(800), LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(ctx);
        buttons.setGravity(Gravity.CENTER);
        // The Confirm button always exists; a Cancel button is added only when buttonNum is
        // exactly 2.
        buttons.addView(button(Res.getString(ctx, "lab_confirm"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        }));
        if (buttonNum == 2) {
            buttons.addView(button(Res.getString(ctx, "exit_game_cancel"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancel();
                }
            }));
        }
        panel.addView(buttons);
        // The text is inserted at index 0 after the button row, so it lands above the buttons,
        // which move to index 1.
        addText(text, 0);
        setContentView(page, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    }

    /** 在面板的index处加一段文字 */
    protected TextView addText(String text, int index) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.rgb(51, 51, 51));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidth(44));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 0, 0, getWidth(30));
        // Inserting at index shifts every later child down by one, which is how subclasses slide
        // views in ahead of the buttons.
        panel.addView(tv, index);
        return tv;
    }

    private Button button(String label, View.OnClickListener onClick) {
        Button b = new Button(context);
        b.setText(label);
        b.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidth(40));
        b.setOnClickListener(onClick);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getWidth(260), LayoutParams.WRAP_CONTENT);
        params.setMargins(getWidth(20), 0, getWidth(20), 0);
        b.setLayoutParams(params);
        return b;
    }

    protected void onConfirm() {
        // Dismiss runs before the listener, so the dialog is already closed when onPass runs.
        dismiss();
        if (listener != null) {
            listener.onPass();
        }
    }

    /**
     * Cancel follows the same order: close first, then onCancel if a listener is set.
     */
    protected void onCancel() {
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }
}
