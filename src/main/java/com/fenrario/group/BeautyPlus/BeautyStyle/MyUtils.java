/*
 * Static fields shared across screens, plus two helpers: one picks a power-of-two decode sample
 * size and one resolves a content URI to a file path.
 */
package com.fenrario.group.BeautyPlus.BeautyStyle;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

public class MyUtils {

    public static Bitmap bit;
    public static String eyelinePath;
    public static boolean isboolean=false;
    public static Uri seleceted_uri_path = null;

    public static String blush_pattern="xyz";

    public static ArrayList<Uri> uri = new ArrayList<>();
    public static ArrayList<String> path = new ArrayList<>();


    public static int image;
    public static int selected;
    /**
     * Starts at the same colour string as Helpers.ColorString[0].
     */
    public static String lastcolorcode = "#FC1919";

    public static int imageWidth = 0;
    public static int imageHeight = 0;
    public static int bitmapWidth=0;
    public static int imagePo = 0;
    public static String buckname1;

    public static int position = 0;

    public static int totalimg = 0;
    public static String imgPath;
    public static int AllP=0;
  public static ArrayList<ArrayList<String>> formList = new ArrayList<>();
  public static ArrayList<ArrayList<String>> formList1 = new ArrayList<>();
    public static ArrayList<String> noneFilterArray=new ArrayList<>();

    /**
     * Doubles inSampleSize while both halved dimensions, divided by it, still exceed the request,
     * so the decoded image never drops below the requested size. For example, 4000x3000 with a
     * 1000x1000 request: 2000 > 1000 and 1500 > 1000 gives 2, then 1000 > 1000 fails, so the
     * result is 2 and the image decodes at 2000x1500.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,

                                            int reqWidth, int reqHeight) {

        final int height = options.outHeight;

        final int width = options.outWidth;

        int inSampleSize = 1;

        // Images already within the requested size on both axes keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;

            final int halfWidth = width / 2;



            while ((halfHeight / inSampleSize) > reqHeight

                    && (halfWidth / inSampleSize) > reqWidth) {

                inSampleSize *= 2;

            }

        }

        return inSampleSize;

    }

    /**
     * Looks up the file path stored in the MediaStore DATA column. If the resolver returns no
     * cursor, it falls back to the URI's own path; with no row or no DATA column it returns null.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {

        Cursor cursor = context

                .getContentResolver()

                .query(contentUri, null, null, null, null);

        if (cursor == null) {

            return contentUri.getPath();

        } else {

            boolean hasRow = cursor.moveToFirst();

            int index = cursor

                    .getColumnIndex(MediaStore.Images.ImageColumns.DATA);

            String filepath = hasRow && index >= 0 ? cursor.getString(index) : null;

            // The path string has already been copied out, so closing the cursor before returning
            // loses nothing.
            cursor.close();

            return filepath;

        }

    }
}
