/*
 * Base for the SDK dialogs: at construction it records the screen's pixel width and height, the
 * shared drawable helper and a scale factor. Subclasses size their views by passing design values
 * through getWidth().
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;

import com.telrelix.gamecenter.sdk.offline.utils.SDKDrawableUtil;

/**
 * SDK对话框的基类：屏幕尺寸、缩放比例和图片工具
 */
public class BaseDialog extends Dialog {

    protected Context context;
    protected int width;
    protected int height;
    protected SDKDrawableUtil util;
    protected float scale;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        util = SDKDrawableUtil.getInstance(context);
        // Scale is the short screen side over 1080; on a 720x1280 screen it is 0.667.
        scale = Math.min(width, height) / 1080f;
    }

    /** 按1080的短边设计的尺寸换算到本屏幕 */
    protected int getWidth(int w) {
        // Truncates toward zero; at scale 0.667, getWidth(40) gives 26.
        return (int) (w * scale);
    }
}
