/*
 * Reads a packed raw resource, R.raw.respack, made of a header that lists entries (folder, file
 * name, size, offset) followed by their data blocks. loadHeader must run first, because it stores
 * the context and resource id and fills the static entry list that every lookup scans. Lookups
 * match a path of the form "folder/fileName", reopen the resource, skip to the entry's offset and
 * read size bytes. Those bytes are returned raw, decoded into a Bitmap, or read as a zip stream
 * and extracted to disk. Two helpers stand outside the pack: one saves a bitmap as a PNG under
 * external storage and one decodes an image from assets.
 */
package com.fenrario.group.BeautyPlus.UtilsLib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.fenrario.group.BeautyPlus.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ResMgr {

    private static int lastError = 0;
    private static Context appContext;
    private static String logTag = "ResMgr";
    /**
     * Holds entries in header order. Every lookup scans it from the start, so when two entries
     * have the same path the first one wins.
     */
    private static List<ResEntry> entries = new ArrayList<>();
    /**
     * Set by loadHeader, like appContext. getBitmap, getBytes and unZipFiles reopen the resource
     * through both, so they need loadHeader to have run first because appContext is null until
     * then.
     */
    private static int resourceId;
    ResEntry resEntry;

    /**
     * Writes the bitmap as a PNG into a saved_images folder under the external storage root. The
     * file name is built from a random int, and a file that already has that name is deleted
     * first. Exceptions are printed and then swallowed.
     */
    public static void SaveImage(Bitmap finalBitmap,String imagename) {
        String root = Environment.getExternalStorageDirectory().toString();

        File myDir = new File(root + "/saved_images");
        File file;
        myDir.mkdirs();
        Random generator = new Random();
        // nextInt can return a negative number, so a name can look like "iamge_-42.png".
        int n = generator.nextInt();
        String fname = "iamge_" + n + ".png";
        file = new File(myDir, fname);
        if (file.exists())
            file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the platform ignores the quality value 90 for this format.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);

            out.flush();
            out.close();
            android.util.Log.e("Eyeslesh",""+ file);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the context used to open the raw resource R.raw.respack and reads its header into the
     * entry list: a little-endian entry count, then one 72-byte record per entry (see ResEntry).
     * Entry offsets count from the start of the resource.
     */
    public static void loadHeader(Context context) {
        android.util.Log.e(logTag, "## loadHeader... ");
        appContext = context;
        // Clearing the list first means a repeated call replaces the entries instead of appending
        // a second copy.
        entries.clear();
        resourceId = R.raw.respack;
        try {
            InputStream inp = new BufferedInputStream(context.getResources().openRawResource(resourceId));
            byte[] countBuff = new byte[4];
            inp.read(countBuff, 0, 4);
            // The count is little-endian, so the bytes 03 00 00 00 give 3 entries, which are read
            // as 3 × 72 bytes of records after these 4 bytes.
            int count = bytes2Int(countBuff, 0);
            for (int i = 0; i < count; i++) {
                ResEntry ent = new ResEntry();
                ent.readHeader(inp);
                entries.add(ent);
            }
            inp.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each header record is 72 bytes: a 32-byte folder name, a 32-byte file name, then a 4-byte
     * size and a 4-byte offset, both little-endian. Size comes before offset in the record.
     */
    static class ResEntry {
        public String folder;
        public String fileName;
        public int offset;
        public int size;

        public void readHeader(InputStream inp) {
            try {
                byte[] dataBuff = new byte[128];
                inp.read(dataBuff, 0, 32);
                // The fixed 32-byte fields are padded with NUL characters, and stripping them lets
                // equals match plain names such as "frames".
                folder = new String(dataBuff, 0, 32, "UTF-8").replace("\0", "");
                inp.read(dataBuff, 0, 32);
                fileName = new String(dataBuff, 0, 32, "UTF-8").replace("\0", "");
                inp.read(dataBuff, 0, 4);
                size = bytes2Int(dataBuff, 0);
                inp.read(dataBuff, 0, 4);
                offset = bytes2Int(dataBuff, 0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends "folder/fileName" for each entry whose folder equals the argument exactly. The
     * caller's list is not cleared first, so the results add to whatever it already holds.
     */
    public static void getFolderFiles(String folder, List<String> files) {
        for (int i = 0; i < entries.size(); i++) {
            ResEntry ent = entries.get(i);
            if (ent.folder.equals(folder)) {
                files.add(folder + "/" + ent.fileName);
            }
        }
    }

    /**
     * Decodes an image from the app's assets rather than from the pack. The decoded bitmap is then
     * passed through createScaledBitmap at its own width and height with filtering on.
     */
    public static Bitmap getAssetImage(Context context, String filePath) {
        BufferedInputStream buf = null;
        try {
            buf = new BufferedInputStream(context.getResources().getAssets().open(filePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTempStorage = new byte[16 * 1024]; // 16 kb
        options.inPurgeable = true;
        Bitmap bitmap = BitmapFactory.decodeStream(buf, null, options);
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        return bitmap;
    }

    /**
     * Decodes the first entry whose joined path equals filePath, or returns null when none does.
     * An inSampleSize of 2 gives half the width and height, which is a quarter of the pixels. The
     * result is mutable so callers can draw on it.
     */
    public static Bitmap getBitmapPath(String filePath, int inSampleSize) {
        ResEntry ent = null;
        for (int i = 0; i < entries.size(); i++) {
            ent = entries.get(i);
            if (filePath.equals(ent.folder + "/" + ent.fileName)) {
                break;
            }
            // Resetting ent on each miss is what leaves it null when the loop ends without a
            // match.
            ent = null;
        }
        if (ent == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        options.inMutable = true;
        return getBitmap(ent.offset, ent.size, options);
    }

    /**
     * Opens a new stream on each call and reads the block at offset. An OutOfMemoryError while
     * decoding makes it return null; a failed decode also yields null.
     */
    private static Bitmap getBitmap(int offset, int size, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        InputStream inp;
        try {
            inp = appContext.getResources().openRawResource(resourceId);
            inp.skip(offset);
            byte[] dataBuff = new byte[size];
            inp.read(dataBuff, 0, size);
            inp.close();
            if (options == null) {
                bitmap = BitmapFactory.decodeByteArray(dataBuff, 0, size);
            } else {
                bitmap = BitmapFactory.decodeByteArray(dataBuff, 0, size,
                        options);
            }
            try {
                System.gc();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        } catch (OutOfMemoryError e) {
            bitmap = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Finds the entry whose "folder/fileName" equals copyFile, reads its bytes as a zip stream and
     * writes each zip entry under extractedPath. Returns the number of zip entries seen, including
     * ones kept because the file already exists. Returns -1 when no entry matches.
     */
    public static int unZipFiles(String copyFile, String extractedPath,
                                 boolean replaceOld, boolean convertMD5) {
        android.util.Log.e(logTag, "## unZipFiles " + copyFile);
        InputStream inp;
        int sizeExtracted = 0;
        int numFiles = 0;
        ResEntry ent = null;

        // On a mismatch, i advances and ent is cleared; on a match, break keeps ent. If the list
        // runs out, ent stays null and the method returns -1.
        int i = 0;
        while (i < entries.size()) {
            try {
                ent = entries.get(i);
                if (!copyFile.equals(ent.folder + "/" + ent.fileName)) {
                    i++;
                    ent = null;
                    continue;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                lastError = 0;
                continue;
            }
            break;
        }
        if (ent == null) return -1;

        inp = appContext.getResources().openRawResource(resourceId);
        try {
            inp.skip(ent.offset);
        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] buffer = new byte[1024];
        ZipInputStream zis = new ZipInputStream(inp);

        // Zip start at offset of data block
        ZipEntry zipEntry = null;
        try {
            zipEntry = zis.getNextEntry();
        } catch (IOException e) {
            e.printStackTrace();
        }
        while (zipEntry != null) {
            try {
                String replaceName = zipEntry.getName();
                // With convertMD5 set, the saved name is UtilApp.getMD5String of the zip entry's
                // name; otherwise the name is used as is, including any subfolder part.
                if (convertMD5) {
                    replaceName = UtilApp.getMD5String(zipEntry.getName());
                }

                android.util.Log.e(logTag, " Zip entry file: " + zipEntry.getName() + ". Save name: " + replaceName);

                // The count goes up before the exists check, so entries kept on disk are counted
                // too.
                numFiles++;
                // No directories are created here. A nested entry name needs its folder to already
                // exist under extractedPath; otherwise FileOutputStream throws and the loop stops.
                File destinationFile = new File(extractedPath + "/" + replaceName);
                if (!destinationFile.exists() || replaceOld) {
                    FileOutputStream fos = new FileOutputStream(destinationFile);
                    int len = 0;
                    // read returns -1 at the end of the current zip entry. sizeExtracted totals
                    // the bytes written but is never returned.
                    while ((len = zis.read(buffer, 0, 1024)) > -1) {
                        fos.write(buffer, 0, len);
                        sizeExtracted += len;
                    }
                    fos.close();
                }
                zis.closeEntry();
                zipEntry = zis.getNextEntry();
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        try {
            zis.close();
            inp.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        android.util.Log.e(logTag, "## unZipFiles Done! numFiles = " + numFiles);
        return numFiles;
    }

    /**
     * Matches folder and file name separately. Returns null when no entry matches.
     */
    public static byte[] getDataPath(String folder, String fileName) {
        ResEntry ent = null;
        for (int i = 0; i < entries.size(); i++) {
            ent = entries.get(i);
            if (ent.folder.equals(folder) && ent.fileName.equals(fileName)) {
                break;
            }
            ent = null;
        }
        if (ent == null) return null;
        return getBytes(ent.offset, ent.size);
    }


    /**
     * For example, "frames/a.png" matches the entry with folder "frames" and file "a.png". Returns
     * null when no entry matches.
     */
    public static byte[] getDataPath(String filePath) {
        ResEntry ent = null;
        for (int i = 0; i < entries.size(); i++) {
            ent = entries.get(i);
            if (filePath.equals(ent.folder + "/" + ent.fileName)) {
                break;
            }
            ent = null;
        }
        if (ent == null) return null;
        return getBytes(ent.offset, ent.size);
    }

    /**
     * Returns a new array of size bytes read from offset on each call, or null on an IOException.
     */
    private static byte[] getBytes(int offset, int size) {
        InputStream inp;
        byte[] dataBuff = null;
        try {
            inp = appContext.getResources().openRawResource(resourceId);
            inp.skip(offset);
            dataBuff = new byte[size];
            inp.read(dataBuff, 0, size);
            inp.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return dataBuff;
    }

    /**
     * Little-endian: {0x10, 0x27, 0, 0} gives 16 + (0x27 << 8) = 10000. A last byte of 0x80 or
     * more yields a negative int.
     */
    public static int bytes2Int(byte[] b, int offset) {
        return (b[offset] & 0xff) + ((b[offset + 1] & 0xff) << 8)
                + ((b[offset + 2] & 0xff) << 16) + ((b[offset + 3] & 0xff) << 24);
    }

}
