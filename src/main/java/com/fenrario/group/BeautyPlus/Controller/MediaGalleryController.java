/*
 * Scans the device's images through MediaStore on a low-priority background thread and groups them
 * into albums kept in the shared static list videoAlbumsSorted. The list starts with an "All
 * Photos" album holding every accepted photo, followed by one album per bucket. The list is
 * cleared at the start of each load and filled from the worker thread. When the scan ends,
 * successfully or not, the registered NotificationCenter is called on the main thread through
 * GalleryUtil.runOnUIThread. Register with addListener before loading, and let
 * MyApplication.onCreate run first, since both the content resolver and the main handler come from
 * it.
 */
package com.fenrario.group.BeautyPlus.Controller;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.fenrario.group.BeautyPlus.BeautyStyle.MyUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MediaGalleryController {
    /**
     * The loader looks up each column index by name, so the order of this array does not matter.
     */
    public static final String[] projectionPhotos = new String[]{"_id", "bucket_id", "bucket_display_name", "_data", "datetaken", "orientation"};
    /**
     * A single listener slot: addListener replaces any earlier listener and removeListener clears
     * it.
     */
    static NotificationCenter listener;
    /**
     * Album order is All Photos at 0, then the first camera-folder album at 1 if there is one,
     * then the other buckets in order of their newest photo.
     */
    public static ArrayList<AlbumEntry> videoAlbumsSorted = new ArrayList<>();
    public static PhotoEntry selectedPhotos;
    Context context;

    /**
     * A bucket of photos; photos keeps insertion order (newest first from the loader), while
     * photosByIds indexes the same entries by image id.
     */
    public static class AlbumEntry {
        public int bucketId;
        public String bucketName;
        public PhotoEntry coverPhoto;
        public int photoCount;
        public boolean isVideo = false;
        public ArrayList<PhotoEntry> photos = new ArrayList<>();
        public HashMap<Integer, PhotoEntry> photosByIds = new HashMap<>();

        public AlbumEntry() {
        }

        public AlbumEntry(int bucketId, String bucketName, PhotoEntry coverPhoto, boolean isVideo, int photoCount) {
            this.bucketId = bucketId;
            this.bucketName = bucketName;
            this.coverPhoto = coverPhoto;
            this.isVideo = isVideo;
            this.photoCount = photoCount;
        }

        public int getPhotoCount() {
            return this.photoCount;
        }

        public void setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
        }

        /**
         * A repeated imageId is appended to photos again but replaces the earlier map entry, so
         * the list and the map can differ in size.
         */
        public void addPhoto(PhotoEntry photoEntry) {
            this.photos.add(photoEntry);
            this.photosByIds.put(photoEntry.imageId, photoEntry);
        }
    }

    /**
     * One image row; the loader fills thumbPath with the image's content URI as a string, not a
     * file path.
     */
    public static class PhotoEntry {
        public int bucketId;
        public long dateTaken;
        public int imageId;
        private boolean isSelected;
        public boolean isVideo;
        public int orientation;
        public String path;
        public String thumbPath;

        public PhotoEntry(int bucketId, int imageId, long dateTaken, String path, int orientation, boolean isVideo, String thumbPath) {
            this.bucketId = bucketId;
            this.imageId = imageId;
            this.dateTaken = dateTaken;
            this.path = path;
            this.orientation = orientation;
            this.isVideo = isVideo;
            this.thumbPath = thumbPath;
        }

        public boolean isSelected() {
            return this.isSelected;
        }

        public void setSelected(boolean selected) {
            this.isSelected = selected;
        }
    }

    public static void addListener(NotificationCenter lt) {
        listener = lt;
    }

    public static void removeListener() {
        listener = null;
    }

    /**
     * Returns at once; the results arrive later through the listener.
     */
    public void loadGalleryPhotosAlbums(Context context) {
        this.context = context;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<Integer, AlbumEntry> albumsMediaByBucketId = new HashMap<>();
                AlbumEntry allPhotosAlbum = null;
                // Photos whose path starts with this prefix count as camera photos, which decides
                // which album is placed second.
                String CAMERA_FOLDER = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/";
                MediaGalleryController.videoAlbumsSorted.clear();
                MyUtils.AllP = 0;
                Cursor cursor = null;
                // Stays null until the first camera-folder bucket is placed, so only one album per
                // load takes index 1.
                Integer cameraAlbumId = null;
                try {
                    albumsMediaByBucketId.clear();
                    // Sorted newest first, so the first accepted row becomes the cover of All
                    // Photos and each bucket's first row becomes that bucket's cover.
                    cursor = MediaStore.Images.Media.query(MyApplication.getContext().getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionPhotos, null, null, "datetaken DESC");
                    if (cursor != null) {
                        int imageIdColumn = cursor.getColumnIndex("_id");
                        int bucketIdColumn = cursor.getColumnIndex("bucket_id");
                        int bucketNameColumn = cursor.getColumnIndex("bucket_display_name");
                        int pathColumn = cursor.getColumnIndex("_data");
                        int dateTakenColumn = cursor.getColumnIndex("datetaken");
                        while (cursor.moveToNext()) {
                            int imageId = cursor.getInt(imageIdColumn);
                            int bucketId = cursor.getInt(bucketIdColumn);
                            String bucketName = cursor.getString(bucketNameColumn);
                            String path = cursor.getString(pathColumn);
                            long dateTaken = cursor.getLong(dateTakenColumn);
                            // Rows with a null or empty path are skipped entirely: they join no
                            // album and are not counted.
                            if (!(path == null || path.length() == 0)) {
                                // Orientation is stored as 0, and thumbPath gets the external
                                // images URI with the row id appended, e.g. id 42 gives
                                // .../images/media/42.
                                PhotoEntry photoEntry = new PhotoEntry(bucketId, imageId, dateTaken, path, 0, false, "" + Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaGalleryController.getImageId(cursor)));
                                if (allPhotosAlbum == null) {
                                    // Created on the first accepted row, before any bucket album
                                    // exists, so index 0 is filled before a camera album is
                                    // inserted at 1.
                                    allPhotosAlbum = new AlbumEntry(0, "All Photos", photoEntry, false, 11111);
                                    MediaGalleryController.videoAlbumsSorted.add(0, allPhotosAlbum);
                                }
                                if (allPhotosAlbum != null) {
                                    allPhotosAlbum.addPhoto(photoEntry);
                                }
                                // Example: rows A (bucket 5, Download), B (bucket 7, DCIM/Camera),
                                // C (bucket 5) give [All Photos (3), bucket 7 (1), bucket 5 (2)]
                                // and a count of 3.
                                AlbumEntry albumEntry = albumsMediaByBucketId.get(bucketId);
                                if (albumEntry == null) {
                                    albumEntry = new AlbumEntry(bucketId, bucketName, photoEntry, false, 11111);
                                    albumsMediaByBucketId.put(bucketId, albumEntry);
                                    // The first camera-folder album goes right after "All Photos"
                                    if (cameraAlbumId != null || CAMERA_FOLDER == null || path == null || !path.startsWith(CAMERA_FOLDER)) {
                                        MediaGalleryController.videoAlbumsSorted.add(albumEntry);
                                    } else {
                                        MediaGalleryController.videoAlbumsSorted.add(1, albumEntry);
                                        cameraAlbumId = bucketId;
                                    }
                                }
                                albumEntry.addPhoto(photoEntry);
                                // Counts the photos of this load; reset when the load starts.
                                MyUtils.AllP++;
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Any failure ends the scan; the albums built so far stay in the list and the
                    // listener is still notified below.
                    try {
                        Log.e("tmessages", "" + e);
                    } finally {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Exception e2) {
                            }
                        }
                    }
                }
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
                // Posted to the main thread, so didMediaLoaded runs there, and only if a listener
                // is registered at that moment.
                GalleryUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (MediaGalleryController.listener != null) {
                            MediaGalleryController.listener.didMediaLoaded();
                        }
                    }
                });
            }
        });
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    /**
     * Reads _id as a long and returns it as text; it throws IllegalArgumentException if the cursor
     * lacks the column.
     */
    public static String getImageId(Cursor cursor) {
        return "" + cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
    }
}
