/*
 * Challenge dialog that shows a random 4-digit number and passes only when the player types the
 * same digits. It builds on the two-button message dialog, inserting the number and an input box
 * above the buttons. A wrong entry draws a new number; a correct one goes to the parent's confirm
 * path, which closes the dialog and calls onPass.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.listener.CheckCodeListener;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.SDKGameboxToast;

import java.util.Random;

/**
 * 验证码对话框：显示随机的4位数字，玩家输入相同的才通过
 */
public class CheckCodeNewDialog extends MessageDialog {

    private final Random random = new Random();
    private final TextView tvCode;
    private final EditText etCode;
    private String code;

    public CheckCodeNewDialog(Context ctx, CheckCodeListener listener) {
        super(ctx, 2, "请输入下面的验证码", listener);
        // The base constructor left the tip text at index 0 and the buttons at index 1; the code
        // view goes to index 1, ahead of the buttons.
        tvCode = addText("", 1);
        tvCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidth(72));
        etCode = new EditText(ctx);
        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Index 2 places the input under the code and still above the buttons, which are now at
        // index 3.
        panel.addView(etCode, 2);
        newCode();
    }

    private void newCode() {
        // nextInt(9000) gives 0..8999, so the code is always 1000..9999 and always four digits.
        code = String.valueOf(1000 + random.nextInt(9000));
        tvCode.setText(code);
        etCode.setText("");
    }

    @Override
    protected void onConfirm() {
        String input = etCode.getText().toString().trim();
        if (input.length() == 0) {
            SDKGameboxToast.getInstance(context).show("请输入验证码");
        } else if (!input.equals(code)) {
            SDKGameboxToast.getInstance(context).show("验证码错误");
            // A wrong answer replaces the code and clears the input, so the next try must match
            // the new digits.
            newCode();
        } else {
            // The inherited path dismisses the dialog and then calls the listener's onPass.
            super.onConfirm();
        }
    }
}
