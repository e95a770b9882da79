/*
 * Sets up a Robolectric Activity and a fresh local GameServer before each test, points the SDK's
 * static globals and saved server config at them, and stops the server after the test. Tests then
 * drive the main looper through idle, unity or waitFor, and reach dialog widgets by their shown
 * text through views, find and click. Messages the SDK sends to Unity are read from the shared
 * UnityPlayer.messages list, which startGame clears so that one test never sees another's
 * messages.
 */
package com.telrelix.gamecenter.sdk.offline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.utils.PathConfig;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;


/**
 * Runs each test as a game would: an Activity, the SDK pointed at the game-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected GameServer server;
    protected Activity activity;

    @Before
    public void startGame() throws Exception {
        server = new GameServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These statics outlive a test, so each one the SDK reads is set again here so that values
        // left by an earlier test do not leak in.
        Global.gameContext = activity;
        Global.appId = 7;
        Global.curAccount = null;
        // The server takes a new port on every test, so the saved config has to be written again
        // each time.
        SdkAPI.saveConfig("server", server.url());
        PathConfig.init(activity);
        UnityPlayer.messages.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void idle() {
        // Runs the tasks queued on Robolectric's main looper; callbacks posted there do not run
        // until this is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until Unity received a message on this method (5 s at most). */
    protected String unity(String method) throws InterruptedException {
        // 500 rounds with a 10 ms sleep give the 5 s limit; the first match in send order wins and
        // messages are never removed, so a second call for the same method returns the same
        // message.
        for (int i = 0; i < 500; i++) {
            idle();
            // Iterating a synchronizedList needs its lock, since other threads may add messages
            // meanwhile.
            synchronized (UnityPlayer.messages) {
                for (String[] m : UnityPlayer.messages) {
                    if (m[1].equals(method)) {
                        return m[2];
                    }
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("Unity got nothing on " + method);
    }

    /** Every view of that type under root, in tree order. */
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        // For a plain View the loop condition fails at once, so only ViewGroups recurse; each
        // parent is added before its children, depth first.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    protected static <T extends View> List<T> views(Dialog dialog, Class<T> type) {
        return views(dialog.getWindow().getDecorView(), type);
    }

    /** The view in the dialog showing exactly this text, or null. */
    protected static TextView find(Dialog dialog, String text) {
        for (TextView view : views(dialog, TextView.class)) {
            // An exact match: no trimming and no case folding.
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    protected static void click(Dialog dialog, String text) {
        // When no view shows the text, find gives null and this throws NullPointerException, which
        // fails the test.
        find(dialog, text).performClick();
    }

    /** Idles the main looper until the condition holds (5 s at most). */
    protected void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before the first idle, so this returns at once when it already
        // holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // Checked once more after the last round, because the loop can end on the count alone.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in 5 s");
        }
    }
}
