/*
 * Checks the mail, exit and user-info dialogs through their views, plus the adapter's row lookup
 * by id after a scroll. Dialogs are found with ShadowDialog and their widgets with the base
 * class's views and find helpers. Effects are read back from MailBiz state, close or exit
 * callbacks, toasts, and the requests the server recorded.
 */
package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.ExitAppBiz;
import com.telrelix.gamecenter.sdk.offline.biz.MailBiz;
import com.telrelix.gamecenter.sdk.offline.ui.adapter.AbsSDKBaseAdapter;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserDialog;
import com.telrelix.gamecenter.sdk.offline.utils.LoadMoreScrollListener;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MailExitUserMsgTest extends SdkTestBase {

    @Test
    public void mailDialogReadsMailAndReportsClose() throws Exception {
        // The mail list is loaded first, so the unread count and MailBiz.getMails reflect the
        // server's mails.
        SdkAPI.getMailList();
        int unread = SdkAPI.getNeverReadMailNum();
        assertTrue(unread >= 2);
        // One-element arrays let the lambdas count how often they are called.
        int[] closed = {0};
        SdkAPI.showMailDialog("[]", () -> closed[0]++);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = views(dialog, ListView.class).get(0);
        ArrayList<JSONObject> mails = MailBiz.getInstance().getMails();
        int pos = 0;
        // The loop moves to the first mail that is unread and has a value, which is the kind the
        // test expects a click to open as a page.
        while (mails.get(pos).optInt("isRead") == 1 || mails.get(pos).optString("value").isEmpty()) {
            pos++;
        }
        // getChildAt indexes visible rows only, so the adapter position is shifted: position 3
        // with row 1 at the top is child 2.
        View row = list.getChildAt(pos - list.getFirstVisiblePosition());
        assertTrue(texts(row).contains("未读"));

        // The click must mark the mail read at once, so the count drops by one and the label on
        // the same row view changes, and it must open a BrowserDialog; the readMail request
        // follows asynchronously.
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        assertEquals(unread - 1, SdkAPI.getNeverReadMailNum());
        assertTrue(texts(row).contains("已读"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof BrowserDialog);
        waitFor(() -> server.lastRequest("/api/readMail") != null);
        assertEquals(mails.get(pos).optString("id"), server.lastRequest("/api/readMail").get("mailId"));

        // The first ImageView in the mail dialog acts as its close button.
        views(dialog, ImageView.class).get(0).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, closed[0]);

        // The Unity variant reports the close as "1" on onMailClose.
        SdkAPI.showMailDialogT("[]");
        idle();
        views(ShadowDialog.getLatestDialog(), ImageView.class).get(0).performClick();
        assertEquals("1", unity("onMailClose"));
    }

    @Test
    public void exitDialogListsAppsThenExits() {
        // The app list is loaded first so the dialog has entries to show.
        ExitAppBiz.getInstance(activity).getAppList();
        int[] exits = {0};
        SdkAPI.showExitGame(() -> exits[0]++);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown.contains("退出游戏"));
        assertTrue(shown.contains(ExitAppBiz.getInstance(activity).appList.get(0).name));
        find(dialog, "退出").performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, exits[0]);
        // With a callback, exit is left to the game and the activity keeps running; with null, the
        // SDK finishes the activity itself.
        assertFalse(activity.isFinishing());

        SdkAPI.showExitGame(null);
        idle();
        find(ShadowDialog.getLatestDialog(), "退出").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userMsgNeedsEveryFieldThenPostsThem() throws Exception {
        int[] saved = {0};
        SdkAPI.showUserMsg(() -> saved[0]++);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<EditText> fields = views(dialog, EditText.class);
        fields.get(0).setText("张三");
        fields.get(1).setText("13800000000");
        // With the third field empty, confirm is refused with a toast, the dialog stays open and
        // nothing is sent.
        find(dialog, "确定").performClick();
        assertEquals("请填写完整的信息", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(server.lastRequest("/api/saveUserMsg"));

        fields.get(2).setText("北京");
        find(dialog, "确定").performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, saved[0]);
        waitFor(() -> server.lastRequest("/api/saveUserMsg") != null);
        Map<String, String> sent = server.lastRequest("/api/saveUserMsg");
        // The dialog posts type 1 along with the three fields.
        assertEquals("张三 13800000000 北京 1", String.join(" ", sent.get("name"), sent.get("phone"), sent.get("address"), sent.get("type")));

        // saveUserMsg(2) resends the stored info with type 2, so the address from the dialog is
        // still present.
        SdkAPI.saveUserMsg(2);
        waitFor(() -> "2".equals(server.lastRequest("/api/saveUserMsg").get("type")));
        assertEquals("北京", server.lastRequest("/api/saveUserMsg").get("address"));
    }

    @Test
    public void adapterFindsRowByIdAfterScroll() {
        // Fifty rows of 40 px with ids 100 + position; row exposes the adapter's getView(long).
        class Rows extends AbsSDKBaseAdapter {
            Rows() { super(activity); }
            public int getCount() { return 50; }
            public Object getItem(int p) { return p; }
            public long getItemId(int p) { return 100 + p; }
            public View getView(int p, View convertView, ViewGroup parent) {
                TextView tv = new TextView(activity);
                tv.setHeight(40);
                tv.setText("row" + p);
                return tv;
            }
            View row(long id) { return getView(id); }
        }
        Rows adapter = new Rows();
        ListView list = new ListView(activity);
        LoadMoreScrollListener scroll = new LoadMoreScrollListener();
        list.setAdapter(adapter);
        // setUser gives the adapter the list and the scroll listener that its lookup by id relies
        // on.
        adapter.setUser(list, scroll);
        list.setOnScrollListener(scroll);
        // Measuring and laying out at 300×400 attaches child views and fires the scroll callback:
        // 400 / 40 = 10 rows are visible, starting at position 30.
        list.setSelection(30);
        int exactly = View.MeasureSpec.EXACTLY;
        list.measure(View.MeasureSpec.makeMeasureSpec(300, exactly), View.MeasureSpec.makeMeasureSpec(400, exactly));
        list.layout(0, 0, 300, 400);

        assertEquals(30, scroll.getHideCount());
        // Id 132 is position 32, the third visible row after 30 hidden ones, so a view comes back;
        // id 100 is position 0, which is off screen, so the result is null.
        assertEquals("row32", ((TextView) adapter.row(132)).getText().toString());
        assertNull(adapter.row(100));
    }

    /**
     * Joins the text of every TextView under the view, one per line, for contains checks.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        for (TextView tv : views(view, TextView.class)) {
            sb.append(tv.getText()).append('\n');
        }
        return sb.toString();
    }
}
