/*
 * Static display and threading helpers: density is read once from the application context when the
 * class loads, screen size comes from the system display metrics, and runnables are posted to the
 * main-looper handler that MyApplication creates in onCreate.
 */
package com.fenrario.group.BeautyPlus.Controller;

import android.content.res.Resources;
import android.util.Log;

import com.fenrario.group.BeautyPlus.UtilsLib.Constants;

public class GalleryUtil {
    public static float density = 1.0f;

    static {
        try {
            density = MyApplication.getContext().getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error:AndroidUtilites:", "" + e.getMessage());
        }
    }

    public static int getScreenWidth() {
        Constants.global_contex.getResources();
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        Constants.global_contex.getResources();
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    /**
     * The delay is in milliseconds; 0 posts without delay, and both paths need
     * MyApplication.applicationHandler to be set already.
     */
    public static void runOnUIThread(Runnable runnable, long delay) {
        if (delay == 0) {
            MyApplication.applicationHandler.post(runnable);
        } else {
            MyApplication.applicationHandler.postDelayed(runnable, delay);
        }
    }
}
