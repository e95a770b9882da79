/*
 * Exit prompt that lists recommended apps from ExitAppBiz, each starting a download when tapped,
 * with Exit and Cancel buttons. The view and its click handlers are built in show(), after the
 * base show, so every show rebuilds the layout. Exit dismisses and either notifies the listener or
 * finishes the context's activity.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.biz.ExitAppBiz;
import com.telrelix.gamecenter.sdk.offline.listener.OnExitGameListener;
import com.telrelix.gamecenter.sdk.offline.models.DownloadModel;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.SDKGameboxToast;
import com.telrelix.gamecenter.sdk.offline.utils.DownloadNotificationManager;

/**
 * 退出游戏对话框：推荐的应用（点一个开始下载），退出和取消按钮
 */
public class ExitGameDialog extends BaseDialog {

    private OnExitGameListener listener = null;

    private Button btnExit = null;
    private Button btnCancel = null;

    public ExitGameDialog(Context context, OnExitGameListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.listener = listener;
    }

    private void initView() {
        LinearLayout pagelayout = new LinearLayout(context);
        pagelayout.setGravity(Gravity.CENTER);

        LinearLayout mBackLayout = new LinearLayout(context);
        mBackLayout.setOrientation(LinearLayout.VERTICAL);
        mBackLayout.setBackgroundColor(Color.WHITE);
        mBackLayout.setPadding(getWidth(40), getWidth(40), getWidth(40), getWidth(40));
        // The card is four fifths of the short screen side, for example 864 px on a 1080x1920
        // screen.
        mBackLayout.setLayoutParams(new LinearLayout.LayoutParams(Math.min(width, height) * 4 / 5, LayoutParams.WRAP_CONTENT));

        TextView tvTitle = new TextView(context);
        tvTitle.setText("退出游戏");
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        mBackLayout.addView(tvTitle);

        ScrollView mScrollView = new ScrollView(context);
        // The app list scrolls inside a third of the long screen side, for example 640 px on a
        // 1080x1920 screen.
        mScrollView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Math.max(width, height) / 3));
        LinearLayout appLayout = new LinearLayout(context);
        appLayout.setOrientation(LinearLayout.VERTICAL);
        // The list is read each time the view is built, so it shows whatever ExitAppBiz holds at
        // show time.
        for (final DownloadModel model : ExitAppBiz.getInstance(context).appList) {
            TextView tvApp = new TextView(context);
            tvApp.setText(model.name);
            tvApp.setTextColor(Color.BLACK);
            tvApp.setPadding(0, getWidth(30), 0, getWidth(30));
            tvApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The return code is not used here, so the toast appears on every tap, whether
                    // the download is new, already running or already finished.
                    DownloadNotificationManager.getInstance(context).addDownloadTask(model);
                    SDKGameboxToast.getInstance(context).show("开始下载~,请稍等！");
                }
            });
            appLayout.addView(tvApp);
        }
        mScrollView.addView(appLayout);
        mBackLayout.addView(mScrollView);

        LinearLayout buttonLayout = new LinearLayout(context);
        btnExit = new Button(context);
        btnExit.setText("退出");
        buttonLayout.addView(btnExit, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        btnCancel = new Button(context);
        btnCancel.setText(Res.getString(context, "exit_game_cancel"));
        buttonLayout.addView(btnCancel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mBackLayout.addView(buttonLayout);

        pagelayout.addView(mBackLayout);
        this.setContentView(pagelayout);
    }

    private void setFunction() {
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitGameDialog.this.dismiss();
                // Without a listener the context is cast to Activity and finished, so the context
                // must be an Activity in that case.
                if (listener != null) {
                    listener.onExit();
                } else {
                    ((Activity) context).finish();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitGameDialog.this.dismiss();
            }
        });
    }

    @Override
    public void show() {
        // setContentView runs after the dialog is shown, and a second show() adds a fresh layout
        // and fresh handlers.
        super.show();
        initView();
        setFunction();
    }
}
