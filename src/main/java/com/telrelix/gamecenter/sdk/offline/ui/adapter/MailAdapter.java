/*
 * Supplies list rows for a list of mail JSON objects, building each row in code as a title view
 * followed by a read/unread mark view. getView reuses a recycled row and only rebinds its text and
 * mark. updateRead lets the mail dialog flip one visible row to read without rebuilding the list.
 * setMark relies on the mark always being the row's second child.
 */
package com.telrelix.gamecenter.sdk.offline.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 邮件列表：每行是标题和已读/未读标记
 */
public class MailAdapter extends AbsSDKBaseAdapter {

    /**
     * The list is shared by reference with the caller, so positions here match the positions the
     * caller indexes.
     */
    private ArrayList<JSONObject> mails = null;

    public MailAdapter(Context context, ArrayList<JSONObject> mails) {
        super(context);
        this.mails = mails;
    }

    @Override
    public int getCount() {
        return mails.size();
    }

    @Override
    public Object getItem(int position) {
        return mails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The mail's "id" becomes the item id, the same value updateRead is later given; a missing
        // id yields 0.
        return mails.get(position).optInt("id");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has both children, so views are only created when convertView is
        // null.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(adapterWidth(30), adapterWidth(30), adapterWidth(30), adapterWidth(30));
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView tvTitle = new TextView(mContext);
            tvTitle.setTextColor(Color.BLACK);
            tvTitle.setSingleLine(true);
            row.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            // Second child is the mark view that setMark looks up at index 1.
            row.addView(new TextView(mContext));
        }
        JSONObject mail = mails.get(position);
        ((TextView) row.getChildAt(0)).setText(mail.optString("title"));
        // Only isRead == 1 counts as read; any other value, including a missing key (0), shows the
        // unread mark.
        setMark(row, mail.optInt("isRead") == 1);
        return row;
    }

    /** 邮件读过后更新它那一行的标记（行不在屏幕上时不用更新） */
    public void updateRead(long id) {
        // Row lookup by id comes from the base class; when it gives null, nothing is updated.
        View row = getView(id);
        if (row != null) {
            setMark(row, true);
        }
    }

    private void setMark(View row, boolean read) {
        // Index 1 is the mark view added in getView, after the title at index 0.
        TextView tvMark = (TextView) ((LinearLayout) row).getChildAt(1);
        tvMark.setText(read ? "已读" : "未读");
        tvMark.setTextColor(read ? Color.GRAY : Color.RED);
    }
}
