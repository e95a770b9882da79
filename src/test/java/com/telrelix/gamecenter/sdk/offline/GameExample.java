/*
 * Runs a Unity-style session from start to end under Robolectric. It starts a GameServer, points
 * the SDK's server setting at it, initialises, reads the nickname, uploads a score, redeems a code
 * through the CD-key dialog, and then prints every message that UnityPlayer recorded. Each step
 * waits for one more recorded message before the next step, since the answers arrive
 * asynchronously.
 */
package com.telrelix.gamecenter.sdk.offline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The game's part, as a Unity game plays it: starts the SDK against the game-server stand-in,
 * makes a few calls and prints what Unity received. Run: mvn -B test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void playTheGame() throws Exception {
        GameServer server = new GameServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Global.gameContext = activity; // saveConfig writes the game's own preferences
        SdkAPI.saveConfig("server", server.url());

        SdkAPI.initAPIT(activity, 7, "OnInit");
        waitForUnity(1);
        System.out.println("nickname: " + SdkAPI.getNickNameT());
        SdkAPI.addRankDataT("{\"score\":2048}", "OnRank");
        waitForUnity(2);

        SdkAPI.showCDKeyT("OnCdKey");
        // Idling the main looper lets the posted dialog show before the test looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        SdkTestBase.views(dialog, EditText.class).get(0).setText("GIFT-2026");
        // Pressing the positive button submits the code, and the third Unity message is its
        // answer.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForUnity(3);

        System.out.println("Unity received:");
        for (String[] m : UnityPlayer.messages) {
            System.out.println("  " + m[1] + " <- " + m[2]);
        }
        server.stop();
    }

    /**
     * Polls up to 500 times at 10 ms each, about 5 seconds, running main-looper tasks on each
     * round. On timeout it returns without failing, so a missing message shows only in the printed
     * list.
     */
    private static void waitForUnity(int count) throws InterruptedException {
        for (int i = 0; i < 500 && UnityPlayer.messages.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
