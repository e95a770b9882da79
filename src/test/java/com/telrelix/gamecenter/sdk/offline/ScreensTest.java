/*
 * Opens each SDK screen through SdkAPI and drives it the way a user would: CD-key entry, web pages
 * in BrowserDialog, the activity centre, the store, start-up ads, message and check-code dialogs,
 * toasts and info dialogs. Results are read from callbacks, the shared listener's outcome string,
 * Unity messages, toasts and the URL last loaded into each dialog's WebView.
 */
package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.ActivityBiz;
import com.telrelix.gamecenter.sdk.offline.biz.ActivityCenterBiz;
import com.telrelix.gamecenter.sdk.offline.biz.GameAdBiz;
import com.telrelix.gamecenter.sdk.offline.listener.CheckCodeListener;
import com.telrelix.gamecenter.sdk.offline.models.ActivityCenter;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.*;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class ScreensTest extends SdkTestBase {

    /**
     * Listener calls are appended in order, so one string checks both which callbacks fired and in
     * what sequence.
     */
    private final StringBuilder outcome = new StringBuilder();
    private final CheckCodeListener listener = new CheckCodeListener() {
        public void onPass() { outcome.append("pass;"); }
        public void onCancel() { outcome.append("cancel;"); }
    };

    @Test
    public void cdKeyEmptyGivesToastAndCodeGoesToCallbackOrUnity() throws Exception {
        final String[] answer = new String[1];
        SdkAPI.showCDKey(r -> answer[0] = r);
        // An empty code is rejected with a toast and gives no answer.
        enterCdKey("");
        assertEquals("兑换码为空", ShadowToast.getTextOfLatestToast());
        SdkAPI.showCDKey(r -> answer[0] = r);
        enterCdKey("GIFT1");
        // A valid code is answered asynchronously through the callback.
        waitFor(() -> answer[0] != null);
        assertTrue(answer[0].contains("GIFT1"));

        // The Unity variant sends the answer to the named callback instead.
        SdkAPI.showCDKeyT("onCdKey");
        idle();
        enterCdKey("GIFT2");
        assertTrue(unity("onCdKey").contains("GIFT2"));
    }

    @Test
    public void webPageOpensInBrowserDialogAndCloses() {
        // Opens the action page with typeId 3; BrowserDialog.instance points at the open browser,
        // and closeCurrentDialog clears it.
        SdkAPI.showBearAction("3", "list");
        String url = loadedUrl(BrowserDialog.instance);
        assertTrue(url, url.startsWith(server.url() + "/page/action?") && url.contains("typeId=3"));
        SdkAPI.closeCurrentDialog();
        assertNull(BrowserDialog.instance);
    }

    @Test
    public void activityCentreOpensOnePageOrListsSeveral() throws Exception {
        // With a single activity-centre entry, the list call opens that entry's page directly,
        // using its value as the id.
        ArrayList<ActivityCenter> acs = new ArrayList<ActivityCenter>();
        acs.add(ad("55"));
        ActivityCenterBiz.getInstance(activity).activityCenters = acs;
        SdkAPI.showActivityPageT("list");
        idle();
        assertTrue(loadedUrl(BrowserDialog.instance).startsWith(server.url() + "/activity/?"));
        assertTrue(loadedUrl(BrowserDialog.instance).contains("id=55"));
        BrowserDialog.instance.dismiss();

        // With two entries a list dialog appears instead; its images load in the background, so
        // the test waits before it clicks the view with id 1, the second entry.
        acs.add(ad("66"));
        SdkAPI.showActivityPageT("list");
        idle();
        final Dialog centre = ShadowDialog.getLatestDialog();
        assertTrue(centre instanceof ActivityCenterDialog);
        waitFor(() -> views(centre, ImageView.class).stream().allMatch(i -> i.getDrawable() != null));
        centre.findViewById(1).performClick();
        assertTrue(loadedUrl(BrowserDialog.instance).contains("id=66"));
    }

    @Test
    public void storeShowsStorePage() {
        SdkAPI.showStoreT();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof StoreDialog);
        assertEquals(server.url() + "/page/store", loadedUrl(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void initAdShowsOnlyWithNetwork() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network, the start-up ad must not show at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        SdkAPI.showInitAdT("{}");
        idle();
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(cm).setActiveNetworkInfo(net);
        // With the network restored and ad data loaded, the ad appears in an ActivityCenterDialog.
        GameAdBiz.getInstance(activity).loadNetData();
        SdkAPI.showInitAdT("{}");
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ActivityCenterDialog);

        // Position 2 is filled from the activity data loaded here; the view with id 0 opens the
        // page carrying id=302.
        ActivityBiz.getInstance(activity).getActivityData("tk");
        SdkAPI.showInitAdByPositionT(2);
        idle();
        Dialog ads = ShadowDialog.getLatestDialog();
        ads.findViewById(0).performClick();
        assertTrue(loadedUrl(BrowserDialog.instance).contains("id=302"));
    }

    @Test
    public void messageAndCheckCodeReportToListener() {
        // Confirm produces onPass and cancel produces onCancel.
        SdkAPI.showMessage(1, "hello", listener);
        idle();
        click(ShadowDialog.getLatestDialog(), "确定");
        SdkAPI.showMessage(2, "hello", listener);
        idle();
        click(ShadowDialog.getLatestDialog(), "取消");
        assertEquals("pass;cancel;", outcome.toString());

        SdkAPI.checkCode(listener);
        idle();
        Dialog check = ShadowDialog.getLatestDialog();
        // A wrong code keeps the dialog open with a toast and calls no listener method.
        views(check, EditText.class).get(0).setText("0");
        click(check, "确定");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The expected code is the four-digit text that the dialog itself displays.
        String code = views(check, TextView.class).stream().map(t -> t.getText().toString())
                .filter(t -> t.matches("\\d{4}")).findFirst().get();
        views(check, EditText.class).get(0).setText(code);
        click(check, "确定");
        assertEquals("pass;cancel;pass;", outcome.toString());
        assertFalse(check.isShowing());
    }

    @Test
    public void toastAndInfoDialog() {
        SdkAPI.showToastT("hi there");
        idle();
        assertEquals("hi there", ShadowToast.getTextOfLatestToast());
        SdkAPI.showDialog("some info");
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof ShowInfoDialog);
        assertNotNull(find(info, "some info"));
        find(info, "确定").performClick();
        assertFalse(info.isShowing());
    }

    /**
     * Builds an activity-centre entry whose image is served by the test server and whose value
     * becomes the page id.
     */
    private ActivityCenter ad(String value) throws Exception {
        return new ActivityCenter(new JSONObject().put("imageUrl", server.url() + "/img/ad1.png").put("value", value));
    }

    /**
     * Types a key into the latest AlertDialog, presses its positive button, and then idles so the
     * result is posted.
     */
    private void enterCdKey(String key) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        views(d, EditText.class).get(0).setText(key);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Returns the URL that the Robolectric WebView shadow recorded as last loaded in the dialog's
     * first WebView.
     */
    private static String loadedUrl(Dialog d) {
        return shadowOf(views(d, WebView.class).get(0)).getLastLoadedUrl();
    }
}
