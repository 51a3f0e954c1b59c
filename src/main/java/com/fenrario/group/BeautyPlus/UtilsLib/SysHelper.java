/*
 * Static helpers built on a context stored by init: they read the screen size, create an app
 * folder under external storage with a .nomedia marker, and open the store, a browser, a page, or
 * a photo share through intents. They also check whether a network is connected. init must come
 * first, since most helpers start activities through appContext. It must get an Activity; with
 * another kind of context the cast fails, the exception is caught, and the screen size stays 0.
 */
package com.fenrario.group.BeautyPlus.UtilsLib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.File;

public class SysHelper {

    public static Context appContext;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * This starting value lacks appName. createSaveFolder rebuilds it, so init needs to run before
     * createSaveFolder.
     */
    public static String saveFolder = Environment.getExternalStorageDirectory() + "/Android/data/";
    public static String appName = "";

    public static void init(Context context, String dataFolder) {
        appContext = context;
        appName = dataFolder;
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((Activity) appContext).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            screenWidth = displaymetrics.widthPixels;
            screenHeight = displaymetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void createSaveFolder(String[] nomediasFolders) {
        try {
            // For appName "myapp" this gives ".../Android/data/myapp/", with a trailing slash so
            // that folder names can be appended directly.
            saveFolder = Environment.getExternalStorageDirectory() + "/Android/data/" + appName + "/";
            File appDir = new File(saveFolder);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            if (nomediasFolders != null && nomediasFolders.length > 0) {
                for (String folder : nomediasFolders) {
                    // Each listed name is appended to saveFolder, so "frames" becomes saveFolder +
                    // "frames", and it is created only if missing.
                    File nomediaDir = new File(saveFolder + folder);
                    if (!nomediaDir.exists()) {
                        nomediaDir.mkdirs();
                    }
                }
            }
            // The marker goes only in saveFolder itself. createNewFile leaves an existing file as
            // it is, and a .nomedia file makes media scanners skip that folder and the folders
            // below it.
            new File(saveFolder + ".nomedia").createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void openMarketStore(String marketUri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // marketUri is parsed as a complete URI, not a bare package name.
            intent.setData(Uri.parse(marketUri));
            // FLAG_ACTIVITY_NEW_DOCUMENT opens the target as a separate document in the recents
            // list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            appContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void openBrowser(String openLink) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openLink));
            // No flags are set here. A failure such as having no activity that can handle the link
            // is caught and printed.
            appContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void showFacebookLike() {
        String pageId = "YOUR_FACEBOOK_PAGE_ID";
        String fb_URL = "fb://page/" + pageId;
        String fb_Link = "https://www.facebook.com/pages/example-studio/" + pageId;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // getPackageInfo throws when the package is not installed, so the catch branch is what
            // normally picks the web link. startActivity sits outside the try, so its failures
            // reach the caller.
            if (appContext.getPackageManager().getPackageInfo("com.facebook.katana", 0) != null) {
                intent.setData(Uri.parse(fb_URL));
            } else {
                intent.setData(Uri.parse(fb_Link));
            }
        } catch (Exception e) {
            intent.setData(Uri.parse(fb_Link));
        }
        appContext.startActivity(intent);
    }


    public static void shareToInstagram(Activity activity, String filename) {
        try {
            PackageManager packageManager = activity.getPackageManager();
            // A null launch intent means the target app is not installed, which leads to the toast
            // instead of a share.
            Intent launchIntent = packageManager.getLaunchIntentForPackage("com.instagram.android");
            if (launchIntent != null) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.setPackage("com.instagram.android");
                File media = new File(filename);
                // The stream is a content URI from BitmapHelper.getImageContentUri, and the type
                // is set to image/jpeg whatever the file holds.
                Uri uri = BitmapHelper.getImageContentUri(activity, media);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                activity.startActivity(share);
            } else {
                Toast.makeText(activity, "Instagram not found! Please check and install it.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean sharePhotoChooser(Activity activity, String filename) {
        try {
            File media = new File(filename);
            Uri uri = Uri.fromFile(media);

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // Returns true once the chooser has been started, and false if anything throws before
            // that.
            activity.startActivity(Intent.createChooser(share, "Share Photo"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static boolean hasInternet() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) return false;
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // Returns true only when an active network exists and reports that it is connected.
            return activeNetwork != null && activeNetwork.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
