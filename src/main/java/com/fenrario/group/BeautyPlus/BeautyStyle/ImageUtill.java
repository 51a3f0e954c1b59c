package com.fenrario.group.BeautyPlus.BeautyStyle;

import android.net.Uri;

/**
 * The image picked on the home screen.
 */
public class ImageUtill {

    public static boolean isFromGallery;
    public static Uri selectedImageUri;
}
