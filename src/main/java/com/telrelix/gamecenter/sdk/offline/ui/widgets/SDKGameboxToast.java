/*
 * Shows short toasts through one shared instance bound to the application context. show() can be
 * called from any thread: on the main thread it shows at once, otherwise it posts the toast to the
 * main looper.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * SDK的提示：短Toast，总在UI线程显示
 */
public class SDKGameboxToast {

    private static SDKGameboxToast instance;
    private final Context context;

    private SDKGameboxToast(Context context) {
        // Keeping the application context rather than the caller's avoids holding on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized SDKGameboxToast getInstance(Context context) {
        // A new instance is made only when the application context differs from the stored one,
        // which normally happens only on the first call.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SDKGameboxToast(context);
        }
        return instance;
    }

    public void show(final String text) {
        // Toasts are shown from the main thread, so calls from other threads are posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
