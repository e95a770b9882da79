/*
 * Mail dialog: a close icon, a list of mails from MailBiz and a content area that shows the mail
 * that was tapped. Tapping an unread mail marks it read through MailBiz and updates its row
 * through MailAdapter.updateRead. A non-empty "value" field opens an activity page through SdkAPI.
 * Layout and handlers are built in show(), and any dismissal reports the close either to the
 * listener or to Unity as "onMailClose".
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.biz.MailBiz;
import com.telrelix.gamecenter.sdk.offline.listener.MailCloseListener;
import com.telrelix.gamecenter.sdk.offline.ui.adapter.MailAdapter;
import com.telrelix.gamecenter.sdk.offline.utils.LoadMoreScrollListener;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 邮件对话框：邮件列表，点一封显示内容并标记已读
 */
public class MailDialog extends BaseDialog {

    private MailCloseListener listener = null;
    private ArrayList<JSONObject> mails = null;
    private MailAdapter adapter = null;

    private ListView listView = null;
    private TextView tvContent = null;
    private ImageView ivClose = null;

    public MailDialog(Context context) {
        this(context, null);
    }

    public MailDialog(Context context, MailCloseListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.listener = listener;
    }

    private void initView() {
        int curWidth = Math.min(width, height);
        int curHeight = Math.max(width, height);

        RelativeLayout pagelayout = new RelativeLayout(context);
        pagelayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Card width is four fifths of the short side, and its height is the long side minus a
        // quarter of the short side; for a 1080x1920 screen that is 864 by 1650 px.
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(curWidth * 4 / 5, curHeight - curWidth / 4);
        backParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout mBackLayout = new LinearLayout(context);
        mBackLayout.setOrientation(LinearLayout.VERTICAL);
        mBackLayout.setBackgroundColor(Color.WHITE);
        mBackLayout.setPadding(getWidth(30), getWidth(30), getWidth(30), getWidth(30));
        mBackLayout.setLayoutParams(backParams);

        ivClose = new ImageView(context);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.RIGHT;
        ivClose.setLayoutParams(closeParams);
        ivClose.setImageDrawable(util.getDrawable("assets/mail/draw_mail_detail_close.png", scale));

        // The same list object backs the adapter and the click handler, so a click position
        // indexes both consistently.
        mails = MailBiz.getInstance().getMails();
        adapter = new MailAdapter(context, mails);
        LoadMoreScrollListener scrollListener = new LoadMoreScrollListener();
        listView = new ListView(context);
        // The list and the content text each have weight 1 and height 0, so they split the space
        // left under the close icon equally.
        listView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        listView.setAdapter(adapter);
        // Links the adapter to the list and the load-more scroll listener, which is also set as
        // the list's scroll listener.
        adapter.setUser(listView, scrollListener);
        listView.setOnScrollListener(scrollListener);

        tvContent = new TextView(context);
        tvContent.setTextColor(Color.BLACK);
        tvContent.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        mBackLayout.addView(ivClose);
        mBackLayout.addView(listView);
        mBackLayout.addView(tvContent);
        pagelayout.addView(mBackLayout);
        this.setContentView(pagelayout);
    }

    private void setFunction() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MailDialog.this.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as an index into mails, which matches the
                // adapter's getItem.
                JSONObject mail = mails.get(position);
                tvContent.setText(mail.optString("title") + "\n" + mail.optString("content"));
                // Only a mail with isRead 0 is sent to readMail and repainted, so tapping a read
                // mail again does neither.
                if (mail.optInt("isRead") == 0) {
                    MailBiz.getInstance().readMail(mail);
                    adapter.updateRead(mail.optInt("id"));
                }
                String value = mail.optString("value");
                // An empty or missing "value" opens nothing; any other value is handed to
                // SdkAPI.activityPage with Global.activityList.
                if (value.length() > 0) {
                    SdkAPI.activityPage(Global.activityList, value);
                }
            }
        });

        // 关闭按钮和返回键都经过这里
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // With no listener the close is reported to Unity instead, so exactly one of the
                // two is notified.
                if (listener != null) {
                    listener.onClose();
                } else {
                    SingleAPI.sendMessageToUnity("onMailClose", "1");
                }
            }
        });
    }

    @Override
    public void show() {
        // As in the exit dialog, the views are built after the base show, and each show builds
        // them again.
        super.show();
        initView();
        setFunction();
    }
}
