package com.fenrario.group.BeautyPlus.UtilsLib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Debug logger: writes to logcat and shows short messages only while debugging is on.
 */
public class Log {

    private static boolean debug = false;
    private static Context context;

    public static void init(boolean debugEnabled, Context ctx) {
        debug = debugEnabled;
        context = ctx.getApplicationContext();
    }

    public static void logDebug(String tag, String msg) {
        if (debug) android.util.Log.d(tag, msg);
    }

    /**
     * Posted to the main thread, so it may be called from any thread.
     */
    public static void showMsg(final String msg) {
        if (!debug || context == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
