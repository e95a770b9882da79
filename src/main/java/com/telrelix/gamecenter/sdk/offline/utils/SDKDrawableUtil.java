/*
 * Loads images bundled on the class path as drawables for a context. getDrawable opens the
 * resource through this class's loader, decodes it, scales it with getBitmap and wraps it in a
 * BitmapDrawable built on the context's resources. One cached instance is reused for as long as
 * callers pass the same Context object.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * 读取jar里的图片（如assets/mail/xxx.png）并按比例缩放
 */
public class SDKDrawableUtil {

    private static SDKDrawableUtil instance;
    private final Context context;

    private SDKDrawableUtil(Context context) {
        this.context = context;
    }

    public static synchronized SDKDrawableUtil getInstance(Context context) {
        // The comparison is by identity, so any different Context object, even from the same app,
        // replaces the cached instance.
        if (instance == null || instance.context != context) {
            instance = new SDKDrawableUtil(context);
        }
        return instance;
    }

    public Drawable getDrawable(String path) {
        return getDrawable(path, 1.0f);
    }

    public Drawable getDrawable(String path, float scale) {
        try {
            // The path is resolved through the class loader, so it is relative to the class-path
            // root and not to assets; any failure in this block, including a missing resource, is
            // logged and yields null.
            InputStream in = SDKDrawableUtil.class.getClassLoader().getResourceAsStream(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return new BitmapDrawable(context.getResources(), getBitmap(bitmap, scale));
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    public Bitmap getBitmap(Bitmap bitmap, float scale) {
        // Each side is scaled and truncated, with a floor of 1 pixel so createScaledBitmap never
        // gets zero: a 3-px side at scale 0.2 gives (int)0.6 = 0, raised to 1.
        int w = Math.max(1, (int) (bitmap.getWidth() * scale));
        int h = Math.max(1, (int) (bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
