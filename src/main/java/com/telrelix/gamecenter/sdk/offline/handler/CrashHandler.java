/*
 * Installs itself as the process's default uncaught exception handler. It saves each crash's stack
 * trace through ErrorLogBiz, then passes the crash on to the handler it replaced.
 */
package com.telrelix.gamecenter.sdk.offline.handler;

import android.content.Context;
import android.util.Log;

import com.telrelix.gamecenter.sdk.offline.biz.ErrorLogBiz;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获的异常：记下堆栈，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // Calling init twice does not make the handler chain to itself, which would loop without
        // end on a crash.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        Log.e("CrashHandler", trace.toString());
        // recordErrorLog commits synchronously, so the trace is on disk before the previous
        // handler runs.
        ErrorLogBiz.getInstance().recordErrorLog(context, trace.toString());
        // Without a previous handler, the trace is only logged and recorded.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
