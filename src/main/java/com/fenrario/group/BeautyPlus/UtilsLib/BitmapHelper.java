/*
 * Decodes images from a file path or a content URI, either at a given sample size or bounded to a
 * maximum size, and writes bitmaps out as PNG. It also mirrors bitmaps and finds or creates the
 * MediaStore row for a file. Bounded decoding is two passes: a bounds-only decode picks a
 * power-of-two sample, then a full decode is scaled down to fit. init must run before any
 * content-URI decode or path lookup, because those read the stored context.
 */
package com.fenrario.group.BeautyPlus.UtilsLib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap decoding and saving, and the MediaStore entry of a saved file. Decoded bitmaps are
 * mutable ARGB_8888, so the native photo slots can be copied back into them.
 */
public class BitmapHelper {

    public static BitmapHelper instance;
    /**
     * Set by init to the application context; it stays null until then, so a content-URI decode
     * gives null and getAbsolutePathFromUri gets no context.
     */
    private static Context context;

    public static BitmapHelper getInstance() {
        if (instance == null) instance = new BitmapHelper();
        return instance;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * Returns null when the file can't be decoded.
     */
    public static Bitmap decodeBitmapFromFile(String path, int sampleSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A sampleSize of 2 decodes a 4000x3000 file at 2000x1500; BitmapFactory treats values
        // below 1 as 1.
        opts.inSampleSize = sampleSize;
        opts.inMutable = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, opts);
    }

    public static Bitmap decodeBitmapFromFile(String path, int maxWidth, int maxHeight) {
        return decodeBounded(path, null, maxWidth, maxHeight);
    }

    /**
     * A URI without a scheme, or with file:, is a file path.
     */
    public static Bitmap decodeBitmapFromURI(Uri uri, int maxWidth, int maxHeight) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return decodeBounded(uri.getPath(), null, maxWidth, maxHeight);
        }
        return decodeBounded(null, uri, maxWidth, maxHeight);
    }

    /**
     * Decodes at the largest power-of-two sample that keeps both sides at least the bound, then
     * scales down to fit within maxWidth x maxHeight. Returns null on failure.
     */
    private static Bitmap decodeBounded(String path, Uri uri, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            opts.inSampleSize = 1;
            // Only outWidth and outHeight are filled here, and no pixels are allocated.
            decode(path, uri, opts);
            // Example: a 4000x3000 source with a 1000x1000 bound reaches 2, because 2000x1500
            // still covers the bound. It stops there because 4000/4 by 3000/4 gives a height of
            // 750, below 1000. For an unreadable file outWidth is -1, so the loop never runs.
            while (opts.outWidth / (opts.inSampleSize * 2) >= maxWidth && opts.outHeight / (opts.inSampleSize * 2) >= maxHeight) {
                opts.inSampleSize *= 2;
            }
            opts.inJustDecodeBounds = false;
            opts.inMutable = true;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Yields null for an unreadable source; the getWidth call below then throws, and the
            // catch returns null.
            Bitmap bitmap = decode(path, uri, opts);
            // Continuing the example, min(1000/2000, 1000/1500) = 0.5, so the 2000x1500 decode
            // becomes 1000x750. An image already inside the bound is left as it is.
            float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
            if (scale < 1f) {
                // Math.max keeps a very thin image at least one pixel on each side after rounding.
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            // Copies only when the scaled or decoded bitmap is not already mutable ARGB_8888.
            return bitmap.isMutable() && bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap decode(String path, Uri uri, BitmapFactory.Options opts) throws IOException {
        if (path != null) return BitmapFactory.decodeFile(path, opts);
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, opts);
        } finally {
            // The stream is closed even when decoding throws.
            in.close();
        }
    }

    public static void saveBitmapPNG(Bitmap bitmap, String path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            // compress returns false when nothing was written; the quality of 100 has no effect on
            // PNG.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException("PNG not written: " + path);
        } finally {
            out.close();
        }
    }

    /**
     * Mode 1 mirrors left to right; any other mode top to bottom.
     */
    public static Bitmap getFlipBitmap(Bitmap bitmap, int mode) {
        Matrix matrix = new Matrix();
        // createBitmap moves the mirrored pixels back to the origin, so the result keeps the
        // input's width and height.
        matrix.preScale(mode == 1 ? -1f : 1f, mode == 1 ? 1f : -1f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static boolean isExistContentUri(Context ctx, File file) {
        return findImageId(ctx, file) >= 0;
    }

    /**
     * The file's MediaStore content URI; a row is inserted when it has none yet.
     */
    public static Uri getImageContentUri(Context ctx, File file) {
        long id = findImageId(ctx, file);
        if (id >= 0) return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        return ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static long findImageId(Context ctx, File file) {
        Cursor cursor = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{file.getAbsolutePath()}, null);
        // -1 means no cursor or no matching row; when several rows share the path, the first one
        // wins.
        if (cursor == null) return -1;
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    public static String getAbsolutePathFromUri(Uri uri) {
        // Passes the application context stored by init.
        return UriToUrl.get(context, uri);
    }
}
