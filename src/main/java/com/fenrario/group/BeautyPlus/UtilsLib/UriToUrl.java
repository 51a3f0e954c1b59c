package com.fenrario.group.BeautyPlus.UtilsLib;

import android.content.Context;
import android.net.Uri;

import com.fenrario.group.BeautyPlus.BeautyStyle.MyUtils;

public class UriToUrl {

    /**
     * The file path behind the URI, or the URI's own path when it has none; never throws.
     */
    public static String get(Context context, Uri uri) {
        try {
            String path = MyUtils.getRealPathFromURI(context, uri);
            return path != null ? path : uri.getPath();
        } catch (Exception e) {
            return uri.getPath();
        }
    }
}
