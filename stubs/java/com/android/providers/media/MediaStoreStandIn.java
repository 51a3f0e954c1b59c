package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Locale;

/**
 * Stand-in for the phone's media provider (authority "media"), which Robolectric does not have.
 * It answers the MediaStore.Images queries the app makes from the image files in the phone's
 * storage (Environment.getExternalStorageDirectory()): before each query its table is brought in
 * step with those files, as the phone's media scanner would. Images are found by their file
 * name's type; a folder holding ".nomedia" is skipped. The manifest does not declare it: the
 * tests and the start command register it, e.g.
 * Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY).
 */
public class MediaStoreStandIn extends ContentProvider {
    private static final int IMAGES = 1;
    private static final int IMAGE = 2;
    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URIS.addURI("media", "external/images/media", IMAGES);
        URIS.addURI("media", "external/images/media/#", IMAGE);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT UNIQUE, _display_name TEXT,"
                + " mime_type TEXT, title TEXT, description TEXT, bucket_id INTEGER, bucket_display_name TEXT,"
                + " datetaken INTEGER, date_added INTEGER, date_modified INTEGER, orientation INTEGER DEFAULT 0,"
                + " is_pending INTEGER DEFAULT 0)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String rows = rows(uri, selection);
        if (rows == null) {
            return null;
        }
        scan(Environment.getExternalStorageDirectory());
        Cursor gone = db.query("images", new String[]{"_data"}, null, null, null, null, null);
        while (gone.moveToNext()) {
            if (!new File(gone.getString(0)).exists()) {
                db.delete("images", "_data = ?", new String[]{gone.getString(0)});
            }
        }
        gone.close();
        return db.query("images", projection, rows, selectionArgs, null, null, sortOrder);
    }

    /**
     * An inserted image gets the file its "_data" names, or a new one in Pictures/ named after
     * its display name, as MediaStore.Images.Media.insertImage expects; it writes the file
     * through openFile.
     */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (URIS.match(uri) != IMAGES) {
            return null;
        }
        String data = values.getAsString("_data");
        File file = data != null ? new File(data) : null;
        if (file == null) {
            String name = values.getAsString("_display_name") != null ? values.getAsString("_display_name") : "Image";
            File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
            pictures.mkdirs();
            file = new File(pictures, name + ".jpg");
            for (int n = 1; file.exists(); n++) {
                file = new File(pictures, name + " (" + n + ").jpg");
            }
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        ContentValues row = new ContentValues(values);
        row.putAll(describe(file));
        long id = db.insertWithOnConflict("images", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String rows = rows(uri, selection);
        return rows == null ? 0 : db.update("images", values, rows, selectionArgs);
    }

    /** Removes the rows and their files, as the phone's provider does. */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        Cursor files = query(uri, new String[]{"_data"}, selection, selectionArgs, null);
        if (files == null) {
            return 0;
        }
        while (files.moveToNext()) {
            new File(files.getString(0)).delete();
        }
        files.close();
        return db.delete("images", rows(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return URIS.match(uri) == IMAGE ? column(uri, "mime_type") : null;
    }

    /** Opens the image file a content Uri names, for reading or, for insertImage, writing. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String data = URIS.match(uri) == IMAGE ? column(uri, "_data") : null;
        if (data == null) {
            throw new FileNotFoundException("No image for " + uri);
        }
        return ParcelFileDescriptor.open(new File(data), ParcelFileDescriptor.parseMode(mode));
    }

    /** The SQL condition for the rows a Uri names, or null for a Uri this provider doesn't serve. */
    private static String rows(Uri uri, String selection) {
        int match = URIS.match(uri);
        if (match != IMAGES && match != IMAGE) {
            return null;
        }
        String rows = match == IMAGE ? "_id = " + ContentUris.parseId(uri) : "1";
        return selection == null ? rows : rows + " AND (" + selection + ")";
    }

    private String column(Uri uri, String column) {
        Cursor row = query(uri, new String[]{column}, null, null, null);
        try {
            return row != null && row.moveToFirst() ? row.getString(0) : null;
        } finally {
            if (row != null) {
                row.close();
            }
        }
    }

    /** Adds each image file under dir that has no row yet. */
    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null || new File(dir, ".nomedia").exists()) {
            return;
        }
        for (File file : files) {
            ContentValues row = describe(file);
            if (file.isDirectory()) {
                scan(file);
            } else if (row.getAsString("mime_type") != null) {
                db.insertWithOnConflict("images", null, row, SQLiteDatabase.CONFLICT_IGNORE);
            }
        }
    }

    /** The columns the phone's scanner fills in for a file; mime_type is null for a non-image. */
    private static ContentValues describe(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        row.put("_display_name", file.getName());
        row.put("mime_type", type != null && type.startsWith("image/") ? type : null);
        row.put("bucket_id", file.getParent().toLowerCase(Locale.ROOT).hashCode());
        row.put("bucket_display_name", file.getParentFile().getName());
        row.put("datetaken", file.lastModified());
        return row;
    }
}
