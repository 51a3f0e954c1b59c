/*
 * Holds three public mutable statics (a context, a flag and a URI) that any code can read or
 * overwrite.
 */
package com.fenrario.group.BeautyPlus.UtilsLib;

import android.content.Context;
import android.net.Uri;

public class Constants {

    public static Context global_contex;
    public static boolean setfilter;
    public static Uri uripath;
}
