/*
 * Home screen of a photo makeup app. At creation it reads two filter JSON assets into static lists
 * in MyUtils and asks for runtime permissions. Then setupApp starts the helper singletons, wires
 * the buttons and copies the venus face data and frontalface.xml to external storage on an
 * AsyncTask. Each route into the studio, the picker or the gallery screen is gated by one shared
 * interstitial ad: with no ad loaded the target opens at once, otherwise a wait dialog appears and
 * the ad is checked again after 3000 ms. Static fields such as instance, appFolderPath and
 * mFileTemp are set in onCreate before setupApp and the listeners read them. Offline first
 * launches are counted in preferences, and pressing back twice within two seconds ends the
 * process.
 */
package com.prinotra.android.YouFace;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.fenrario.group.BeautyPlus.Activities.Activity_DisplayImage;
import com.fenrario.group.BeautyPlus.Activities.Activity_MakeupStudio;
import com.fenrario.group.BeautyPlus.Activities.Activity_MyCreation;
import com.fenrario.group.BeautyPlus.BeautyStyle.ImageUtill;
import com.fenrario.group.BeautyPlus.BeautyStyle.MyUtils;
import com.fenrario.group.BeautyPlus.Controller.MediaGalleryController;
import com.fenrario.group.BeautyPlus.Controller.MyApplication;
import com.fenrario.group.BeautyPlus.R;
import com.fenrario.group.BeautyPlus.UtilsLib.BitmapHelper;
import com.fenrario.group.BeautyPlus.UtilsLib.Comparator;
import com.fenrario.group.BeautyPlus.UtilsLib.Constants;
import com.fenrario.group.BeautyPlus.UtilsLib.LibNet;
import com.fenrario.group.BeautyPlus.UtilsLib.Log;
import com.fenrario.group.BeautyPlus.UtilsLib.PrefSave;
import com.fenrario.group.BeautyPlus.UtilsLib.ResMgr;
import com.fenrario.group.BeautyPlus.UtilsLib.ShareApp;
import com.fenrario.group.BeautyPlus.UtilsLib.SysHelper;
import com.fenrario.group.BeautyPlus.UtilsLib.UtilApp;
import com.fenrario.group.BeautyPlus.Views.PushReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import lal.adhish.gifprogressbar.GifView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Public static fields outlive any one screen, and onCreate overwrites them for each new instance;
 * per-instance values such as launchCount and forceExit are reset there as well.
 */
public class AppMain extends Activity {


    static {
        // Runs once, when the class is first initialised and before any instance exists, so the
        // library is in place before any method of this class runs; if the library is missing,
        // class initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("YouFace");
    }

    /**
     * Request code matched by the first case of onActivityResult, where a RESULT_OK answer is
     * expected to carry its picture URI in the "data" extra.
     */
    private static final int CAMERA_REQUEST = 1888;
    public List<Comparator> comparators = null;
    /**
     * Set in onCreate to the newest AppMain and used as the Context for helper setup, toasts,
     * dialogs and the alarm cancel, so it must be assigned before setupApp, showLoadingDialog or
     * cancelPushAlarm run.
     */
    public static AppMain instance;

    public static boolean isGoldVersion = true; // true == gold version, false == free (beta) version
    /**
     * Built in onCreate as the external storage root, the app_name string and a trailing slash;
     * setupApp creates the folder when it is missing.
     */
    public static String appFolderPath;

    /**
     * Width in pixels of the default display, read in onCreate from the same DisplayMetrics as
     * screenHeight.
     */
    public static int screenWidth;

    public static int screenHeight;

    public static DisplayImageOptions displayImageOptions;
    /**
     * Scratch JPEG chosen in onCreate: on external storage when it is mounted, in the internal
     * files folder otherwise. rotateImage overwrites it with the downsampled picture each time a
     * gallery image is handled.
     */
    public static File mFileTemp;
    ImageView btnrate;


    /**
     * Bottom bar that hosts the native ad; onCreate shows it only when a network is available at
     * creation.
     */
    LinearLayout bottom;



    /**
     * Bare names of the entries in the venus asset folder, in the order listAssets returns them;
     * each index also addresses the matching entry of venusAssetPaths.
     */
    public String[] venusFileNames;




    public void initialzeAutoFlipperview() {


         HashMap<String,Integer> file_maps = new HashMap<>();
         file_maps.put("Hannibal", R.drawable.img1);
         file_maps.put("Big Bang Theory",R.drawable.img2);
         file_maps.put("House of Cards", R.drawable.img3);


         for(String name : file_maps.keySet()){
             TextSliderView textSliderView = new TextSliderView(this);
             textSliderView
                     .image(file_maps.get(name))
                     .setScaleType(BaseSliderView.ScaleType.Fit)
                     .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                         @Override
                         public void onSliderClick(BaseSliderView slider) {

                         }
                     });


             //add your extra information
             textSliderView.bundle(new Bundle());
             textSliderView.getBundle()
                     .putString("extra",name);




        }

    }


    /**
     * Loads the photo albums through a new MediaGalleryController with the application context. It
     * is called only right after setupApp, on the paths where the permissions are already granted
     * or were just granted.
     */
    public void loadMedia() {
            /* initialize MediaGalleryController() */
        MediaGalleryController mController = new MediaGalleryController();
        mController.loadGalleryPhotosAlbums(MyApplication.getContext());

    }

    /**
     * Order matters here: the layout, the ads, the JSON tables and the static fields are all set
     * before setupApp, which reads instance, appFolderPath and the venus arrays whether it runs
     * from here or from the permission callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, including those in setupApp and in
        // the ad loaders.
        setContentView(R.layout.app_main);

        bottom=(LinearLayout)findViewById(R.id.bottom);

        // The native ad is requested and its bar shown only when a connection exists at creation;
        // offline, the bar is hidden and stays hidden for this instance.
        if (isOnline()==true)
        {
            loadFbNativeAd();
            bottom.setVisibility(View.VISIBLE);
        }
        else
        {

            bottom.setVisibility(View.GONE);

        }



        // The interstitial is created on every start, online or not, because each navigation
        // handler calls isAdLoaded on it without a null check; when it never loads, navigation
        // takes the no-ad path.
        loadFbInterstitialAd();

        appFolderPath = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/";

        initialzeAutoFlipperview();


        // listAssets returns an empty array when the asset folder cannot be listed. In that case
        // venusAssetPaths stays empty and no venus files are copied. This must run before setupApp,
        // which starts the copy task that reads both arrays.
        venusFileNames=listAssets("venus");

        // Each name becomes "venus/" plus the name, the path form getAssets().open needs, while
        // the bare name stays in venusFileNames as the copy destination. Example: an entry "a.dat"
        // becomes "venus/a.dat".
        for (int i=0;i<venusFileNames.length;i++)
        {
            venusAssetPaths.add("venus/"+venusFileNames[i]);
        }


        Constants.global_contex = getApplicationContext();

        // Both filter tables are rebuilt from assets on every onCreate: readJsonFile fills
        // MyUtils.formList from filter.json, and readJsonFile1 fills MyUtils.formList1 and
        // noneFilterArray from filter1.json.
        readJsonFile();
        readJsonFile1();

        // Keeps the display awake while this window is shown, including while the loading dialog
        // of the asset copy is up.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");

        } else {
            mFileTemp = new File(getFilesDir(), "temp_photo.jpg");

        }

        Log.logDebug("AppMain", "## onCreate... " + isGoldVersion);

        // instance must be assigned before setupApp, showLoadingDialog and cancelPushAlarm, which
        // all use it as their Context.
        instance = this;
        Log.init(! isGoldVersion, instance);

        // Resetting these per instance makes a recreated activity start fresh: launchCount 0 makes
        // its next onResume run onResumeFirst again.
        forceExit = false;
        comparators = null;

        launchCount = 0;

        // The metrics come from the default display and reflect the orientation at creation;
        // nothing refreshes them later.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // PrefSave is set up here because onResume follows onCreate and reads and writes the
        // launch counters through it in onResumeFirst.
        PrefSave.getInstance();
        PrefSave.init(instance);

        UtilApp.getInstance();
        android.util.Log.e("oncreate  Detect first","");
        UtilApp.init(instance);

        LibNet.init("youface");
        // From Android 6.0, dangerous permissions must be granted at run time. When any is
        // missing, setupApp and loadMedia wait for onRequestPermissionsResult; below that level,
        // or with all already granted, they run at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            android.util.Log.d("TAG","@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            if (!hasPermissions(getApplicationContext(), PERMISSIONS)) {
                android.util.Log.d("TAG","@@@ IN IF hasPermissions");
                // Request code 1 sends the answer to the first case of onRequestPermissionsResult,
                // which runs setupApp and loadMedia only if the first listed permission, CAMERA,
                // was granted.
                requestPermissions(PERMISSIONS, 1);
            } else {
                android.util.Log.d("TAG","@@@ IN ELSE hasPermissions");
                setupApp();
                loadMedia();
            }
        } else {
            android.util.Log.d("TAG","@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
            setupApp();
            loadMedia();
        }


    }

    /**
     * AssetManager.list returns entry names relative to the given folder, not full paths, which is
     * why onCreate adds "venus/" itself. An IOException is printed and turned into an empty array,
     * so callers can loop without a null check.
     */
    private String[] listAssets(String path)
    {
        String [] list;
        try
        {
            list=getAssets().list(path);
        }

        catch (IOException e)
        {
            e.printStackTrace();
            list=new String[0];
        }

        return list;



    }

    /**
     * Copies one asset to <external storage>/Android/data/<package>/venus/<fileNameDest>. The copy
     * happens only when the destination is absent, so a file from an earlier launch is kept even
     * if the bundled asset differs; deleting the old file is the only way to refresh it.
     */
    public void copyFileAsset (String fileNameSrc, String fileNameDest)
    {

        File destFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/venus/",fileNameDest);
        File venusFolder = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/venus");
        // mkdirs also creates the package folder above venus, which copyFileAsset1 writes into
        // without creating it.
        if (!venusFolder.exists()) {
            venusFolder.mkdirs();
        }
        if (!destFile.exists()) {
            try {
                InputStream assetStream = getAssets().open(fileNameSrc);
                FileOutputStream out = new FileOutputStream(destFile);
                // Streams the asset in 1024-byte chunks; read returns -1 at the end, and each
                // write uses the count actually read, so the last short chunk is written at its
                // true length.
                byte[] rb = new byte[1024];
                int len;
                while ((len = assetStream.read(rb)) != -1) {
                    out.write(rb, 0, len);
                }
                out.close();
                assetStream.close();
            } catch (IOException e) {
                // An IOException is logged and not rethrown, so the calling loop goes on with the
                // next file. A copy that stops after the output was opened can leave a file that
                // the existence check then skips on later runs.
                android.util.Log.e("copy error", e.getMessage() + "");
            }
        }
    }

    /**
     * Same copy as copyFileAsset, but into <external storage>/Android/data/<package>/ itself, and
     * it creates no folder. The preparation task calls it after the venus loop, where any
     * copyFileAsset call has already created that folder.
     */
    public void copyFileAsset1 (String fileNameSrc, String fileNameDest)
    {

        File destFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName()+"",fileNameDest);
        if (!destFile.exists()) {
            try {
                InputStream assetStream = getAssets().open(fileNameSrc);
                FileOutputStream out = new FileOutputStream(destFile);
                byte[] rb = new byte[1024];
                int len;
                while ((len = assetStream.read(rb)) != -1) {
                    out.write(rb, 0, len);
                }
                out.close();
                assetStream.close();
            } catch (IOException e) {
                android.util.Log.e("copy error", e.getMessage() + "");
            }
        }
    }

    /**
     * Reads filter.json whole into a UTF-8 string. The result depends on available() reporting the
     * whole remaining length and on one read filling the buffer. Returns null on IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getApplicationContext().getAssets().open("filter.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Parses filter1.json into MyUtils.formList1, one row per element of the "filter" array, each
     * row holding 35 strings in a fixed order that readers index by position. It then builds
     * noneFilterArray, a 35-entry row of the same shape.
     */
    public void readJsonFile1()
    {

        // The lists are static and outlive this screen, so a new home screen refills them.
        MyUtils.formList1.clear();
        MyUtils.noneFilterArray.clear();
        try {
            // loadJSONFromAsset1 returns null when the asset cannot be read; only JSONException is
            // caught below.
            JSONObject obj = new JSONObject(loadJSONFromAsset1());
            JSONArray m_jArry = obj.getJSONArray("filter");

            // Every key is read with getString, which throws JSONException when a key is missing.
            // The catch sits outside the loop, so one incomplete entry stops the parse: rows added
            // before it stay, later ones are dropped and noneFilterArray stays empty.
            for (int i = 0; i < m_jArry.length(); i++)
            {

                JSONObject jo_inside = m_jArry.getJSONObject(i);

                String name = jo_inside.getString("name");

                String type = jo_inside.getString("type");

                String beauty_level=jo_inside.getString("beauty_level");

                String filter_name=jo_inside.getString("filter_name");

                String filter_val=jo_inside.getString("filter_val");

                String face_vline=jo_inside.getString("face_vline");

                String face_whiten=jo_inside.getString("face_whiten");

                String eye_enlarge=jo_inside.getString("eye_enlarge");

                String lipcolor_id=jo_inside.getString("lipcolor_id");

                String lipcolor_val=jo_inside.getString("lipcolor_val");

                String teeth_whiten=jo_inside.getString("teeth_whiten");

                String blusher_tex=jo_inside.getString("blusher_tex");

                String blusher_tid=jo_inside.getString("blusher_tid");

                String blusher_val=jo_inside.getString("blusher_val");

                String eyebrow_tex=jo_inside.getString("eyebrow_tex");
                String eyebrow_tid=jo_inside.getString("eyebrow_tid");
                String eyebrow_cid=jo_inside.getString("eyebrow_cid");
                String eyebrow_val=jo_inside.getString("eyebrow_val");
                String eyebrow_clean=jo_inside.getString("eyebrow_clean");
                String eyelash_tex=jo_inside.getString("eyelash_tex");
                String eyelash_tid=jo_inside.getString("eyelash_tid");
                String eyelash_val=jo_inside.getString("eyelash_val");
                String eyeline_tex=jo_inside.getString("eyeline_tex");
                String eyeline_tid=jo_inside.getString("eyeline_tid");
                String eyeline_val=jo_inside.getString("eyeline_val");
                String eyedlid_tex=jo_inside.getString("eyedlid_tex");
                String eyedlid_tid=jo_inside.getString("eyedlid_tid");
                String eyedlid_val=jo_inside.getString("eyedlid_val");
                String eyeshadow_tex=jo_inside.getString("eyeshadow_tex");
                String eyeshadow_tid=jo_inside.getString("eyeshadow_tid");
                String eyeball_tex=jo_inside.getString("eyeball_tex");
                String eyeball_tid=jo_inside.getString("eyeball_tid");
                String eyeball_val=jo_inside.getString("eyeball_val");
                String deco_cover=jo_inside.getString("deco_cover");
                String deco_coverid=jo_inside.getString("deco_coverid");



                // Positions are fixed: 0 name, 1 type, 2 beauty_level, 3 filter_name, 4
                // filter_val, and so on through 34 deco_coverid. Changing the add order shifts
                // every later index for whatever reads formList1.
                ArrayList<String> m_li = new ArrayList<String>();
                m_li.add(name);
                m_li.add(type);
                m_li.add(beauty_level);
                m_li.add(filter_name);
                m_li.add(filter_val);
                m_li.add(face_vline);
                m_li.add(face_whiten);
                m_li.add(eye_enlarge);
                m_li.add(lipcolor_id);
                m_li.add(lipcolor_val);
                m_li.add(teeth_whiten);
                m_li.add(blusher_tex);
                m_li.add(blusher_tid);
                m_li.add(blusher_val);
                m_li.add(eyebrow_tex);
                m_li.add(eyebrow_tid);
                m_li.add(eyebrow_cid);
                m_li.add(eyebrow_val);
                m_li.add(eyebrow_clean);
                m_li.add(eyelash_tex);
                m_li.add(eyelash_tid);
                m_li.add(eyelash_val);
                m_li.add(eyeline_tex);
                m_li.add(eyeline_tid);
                m_li.add(eyeline_val);
                m_li.add(eyedlid_tex);
                m_li.add(eyedlid_tid);
                m_li.add(eyedlid_val);
                m_li.add(eyeshadow_tex);
                m_li.add(eyeshadow_tid);
                m_li.add(eyeball_tex);
                m_li.add(eyeball_tid);
                m_li.add(eyeball_val);
                m_li.add(deco_cover);
                m_li.add(deco_coverid);


                MyUtils.formList1.add(m_li);



            }



            // Mirrors a formList1 row position for position, 35 values in all, with "none"
            // everywhere except index 18.
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            // Index 18, the eyebrow_clean position in a formList1 row, is the one entry that is
            // not "none".
            MyUtils.noneFilterArray.add("100");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");
            MyUtils.noneFilterArray.add("none");


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads filter1.json the same way loadJSONFromAsset reads filter.json; readJsonFile1 is its
     * caller in this class.
     */
    public String loadJSONFromAsset1() {
        String json = null;
        try {
            InputStream is = getApplicationContext().getAssets().open("filter1.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Parses filter.json into MyUtils.formList with the same 35 leading fields as readJsonFile1
     * plus blush_color, so each row holds 36 strings and index 35 exists only in formList rows. A
     * missing key ends the parse through the outer catch, keeping the rows read so far.
     */
    public void readJsonFile()
    {

        MyUtils.formList.clear();
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray m_jArry = obj.getJSONArray("filter");

            for (int i = 0; i < m_jArry.length(); i++)
            {

                JSONObject jo_inside = m_jArry.getJSONObject(i);

                String name = jo_inside.getString("name");

                String type = jo_inside.getString("type");

                String beauty_level=jo_inside.getString("beauty_level");

                String filter_name=jo_inside.getString("filter_name");

                String filter_val=jo_inside.getString("filter_val");

                String face_vline=jo_inside.getString("face_vline");

                String face_whiten=jo_inside.getString("face_whiten");

                String eye_enlarge=jo_inside.getString("eye_enlarge");

                String lipcolor_id=jo_inside.getString("lipcolor_id");

                String lipcolor_val=jo_inside.getString("lipcolor_val");

                String teeth_whiten=jo_inside.getString("teeth_whiten");

                String blusher_tex=jo_inside.getString("blusher_tex");
                String blusher_tid=jo_inside.getString("blusher_tid");
                String blusher_val=jo_inside.getString("blusher_val");
                String eyebrow_tex=jo_inside.getString("eyebrow_tex");
                String eyebrow_tid=jo_inside.getString("eyebrow_tid");
                String eyebrow_cid=jo_inside.getString("eyebrow_cid");
                String eyebrow_val=jo_inside.getString("eyebrow_val");
                String eyebrow_clean=jo_inside.getString("eyebrow_clean");
                String eyelash_tex=jo_inside.getString("eyelash_tex");
                String eyelash_tid=jo_inside.getString("eyelash_tid");
                String eyelash_val=jo_inside.getString("eyelash_val");
                String eyeline_tex=jo_inside.getString("eyeline_tex");
                String eyeline_tid=jo_inside.getString("eyeline_tid");
                String eyeline_val=jo_inside.getString("eyeline_val");
                String eyedlid_tex=jo_inside.getString("eyedlid_tex");
                String eyedlid_tid=jo_inside.getString("eyedlid_tid");
                String eyedlid_val=jo_inside.getString("eyedlid_val");
                String eyeshadow_tex=jo_inside.getString("eyeshadow_tex");
                String eyeshadow_tid=jo_inside.getString("eyeshadow_tid");
                String eyeball_tex=jo_inside.getString("eyeball_tex");
                String eyeball_tid=jo_inside.getString("eyeball_tid");
                String eyeball_val=jo_inside.getString("eyeball_val");
                String deco_cover=jo_inside.getString("deco_cover");
                String deco_coverid=jo_inside.getString("deco_coverid");
                String blush_color=jo_inside.getString("blush_color");



                ArrayList<String> m_li = new ArrayList<String>();
                m_li.add(name);
                m_li.add(type);
                m_li.add(beauty_level);
                m_li.add(filter_name);
                m_li.add(filter_val);
                m_li.add(face_vline);
                m_li.add(face_whiten);
                m_li.add(eye_enlarge);
                m_li.add(lipcolor_id);
                m_li.add(lipcolor_val);
                m_li.add(teeth_whiten);
                m_li.add(blusher_tex);
                m_li.add(blusher_tid);
                m_li.add(blusher_val);
                m_li.add(eyebrow_tex);
                m_li.add(eyebrow_tid);
                m_li.add(eyebrow_cid);
                m_li.add(eyebrow_val);
                m_li.add(eyebrow_clean);
                m_li.add(eyelash_tex);
                m_li.add(eyelash_tid);
                m_li.add(eyelash_val);
                m_li.add(eyeline_tex);
                m_li.add(eyeline_tid);
                m_li.add(eyeline_val);
                m_li.add(eyedlid_tex);
                m_li.add(eyedlid_tid);
                m_li.add(eyedlid_val);
                m_li.add(eyeshadow_tex);
                m_li.add(eyeshadow_tid);
                m_li.add(eyeball_tex);
                m_li.add(eyeball_tid);
                m_li.add(eyeball_val);
                m_li.add(deco_cover);
                m_li.add(deco_coverid);
                m_li.add(blush_color);


                MyUtils.formList.add(m_li);



            }



        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns false as soon as one permission is not granted. Below Android 6.0, or when context
     * or the array is null, the check is skipped and the result is true, which lets onCreate go
     * straight to setupApp.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String perm : permissions) {
                if (ActivityCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Asks only for READ_EXTERNAL_STORAGE with request code 1, so a grant comes back through the
     * first case of onRequestPermissionsResult, which runs setupApp and loadMedia. When the
     * permission is already held, only setupApp runs here.
     */
    public void requestRead() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            setupApp();
        }
    }

    /**
     * Static accessor for isGoldVersion; setupApp uses it to decide whether the beta notice is
     * shown.
     */
    public static boolean isGold() {
        return isGoldVersion;
    }

    /**
     * Completes start-up once permissions allow: it starts the helper singletons with instance,
     * creates the storage folders, wires the home buttons, cancels the push alarm, starts the
     * asset copy task and finally handles an image sent by another app. It runs from onCreate,
     * from the permission result or from requestRead, and each call attaches the listeners and
     * starts a copy task again.
     */
    public void setupApp() {

        android.util.Log.e("m8887a facial Detect","");

        String resDir = "com.technoapp.android.YouFace";

        // SysHelper.init runs before createSaveFolder and before SysHelper.saveFolder is read
        // further down.
        SysHelper.init(instance, resDir);

        SysHelper.createSaveFolder(new String[]{"files", "downloads", "items"});

        BitmapHelper.getInstance();
        BitmapHelper.init(instance);

        ResMgr.loadHeader(instance);

        // appFolderPath, set in onCreate, is created here with mkdirs, which also creates missing
        // parents; a failure is not reported.
        File file = new File(appFolderPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Listeners are attached only here, so if the permission request is denied the home
        // buttons have no handlers until setupApp runs in a later instance.
        setupClickListeners(); // setup button click ...

        // Cancel any previous alarm manager.
        cancelPushAlarm();




        btnrate=(ImageView)findViewById(R.id.btn_rate);

        btnrate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the store page for this package through the market scheme. If no installed
                // app handles that scheme, ActivityNotFoundException leads to the web page for the
                // same package id.
                Uri uri = Uri.parse("market://details?id=" + v.getContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
// To count with Play market backstack, After pressing back button,
// to taken back to our application, we need to add following flags to intent.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try
                {
                    startActivity(goToMarket);
                }
                catch (ActivityNotFoundException e)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + v.getContext().getPackageName())));
                }

            }
        });
        // t1, t2 and t3 get the Lato font from the assets folder; if the font file is missing,
        // createFromAsset throws and setupApp stops at that point.
        t1 =(TextView) findViewById(R.id.t1);
        t2 =(TextView) findViewById(R.id.t2);
        t3 =(TextView) findViewById(R.id.t3);


        Typeface latoTypeface = Typeface.createFromAsset( getAssets(), "Lato-Regular.ttf" );


        t1.setTypeface(latoTypeface);
        t2.setTypeface(latoTypeface);
        t3.setTypeface(latoTypeface);




        // Loaded from res/anim on each setupApp call and kept in twinkleAnimation.
        twinkleAnimation = AnimationUtils.loadAnimation(instance, R.anim.twinkle);

        // data for sharing
        ShareApp.getInstance();
        ShareApp.init();

        String cachePath = getFilesDir().getAbsolutePath() + "/"; // Save to internal memory.
        if (!isGold()) cachePath = SysHelper.saveFolder + "files/"; // Save to external memory Android/data/

        cachePath = getFilesDir().getAbsolutePath() + "/";

        // Starts the background copy of the face data; the loading dialog it opens blocks the
        // screen until the task ends.
        prepareFacialData(cachePath, true);

        // Builds that are not gold show a beta notice that includes the cache path.
        if (!isGold()) {
            Log.showMsg("This is beta version! " + cachePath);
        }

        // Runs last, after the listeners and the copy task exist, so an image sent by another app
        // is opened once the screen is ready; a non-image intent finishes the activity from here.
        handleIncomingIntent();
    } // end of setupApp()

    /**
     * Acts only when the launch intent has both an action and a MIME type. For an image type, VIEW
     * and EDIT open the image in the studio and other actions do nothing; any other type shows a
     * toast and finishes the activity. Exceptions are reported by toast without finishing.
     */
    public void handleIncomingIntent() {
        try {
            Intent intent = getIntent();
            String action = intent.getAction();
            String type = intent.getType();
            if (action != null && type != null) {
                String logTxt = MessageFormat.format("action = {0} . mineType = {1}", action, type);

                // Example: a type of "image/jpeg" with ACTION_VIEW reaches openImageFromIntent,
                // while "video/mp4" closes the activity.
                if(type.startsWith("image/")) {

                    if (action.equals(Intent.ACTION_VIEW)) {
                        Toast.makeText(AppMain.instance, "Action is  VIEW!", Toast.LENGTH_SHORT).show();
                        openImageFromIntent(intent);

                    } else if(action.equals(Intent.ACTION_EDIT)) {
                        Toast.makeText(AppMain.instance, "Action is  EDIT!", Toast.LENGTH_SHORT).show();
                        openImageFromIntent(intent);
                    }

                } else {
                    Toast.makeText(AppMain.instance, "Action is not supported!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            android.util.Log.e("Error select photo:", e.getMessage() + "");
            Toast.makeText(AppMain.instance, "Error occurred!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the intent's data URI to Activity_MakeupStudio with CoMode "EXTERNAL". A null URI does
     * nothing; an exception is reported by toast and also finishes this activity.
     */
    public void openImageFromIntent(final Intent intent){
        try {
            final Uri data = intent.getData();
            if (data != null) {

                // With no ad ready, the target screen opens at once. Otherwise a blocking wait
                // dialog is shown, the ad check is repeated after 3000 ms, and the target screen
                // opens when the ad is dismissed, or after the check if the ad is no longer loaded.
                if(! interstitialAd.isAdLoaded())
                {
                    Intent studioIntent = new Intent(AppMain.instance, Activity_MakeupStudio.class);
                    studioIntent.putExtra("CoMode", "EXTERNAL"); // EXTERNAL - from an external app.
                    studioIntent.setData(data);
                    startActivity(studioIntent);


                }
                else
                {

                    showAdDialog();

                    // A Handler built without a Looper binds to the current thread, here the main
                    // thread, so the delayed check, the dialog dismissal and the ad call all run
                    // on the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {

                                // setAdListener replaces the listener installed in
                                // loadFbInterstitialAd, so after this ad is dismissed the studio
                                // opens, but that listener's loadAd call does not run.
                                interstitialAd.setAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        // Interstitial displayed callback
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {



                                        Intent studioIntent = new Intent(AppMain.instance, Activity_MakeupStudio.class);
                                        studioIntent.putExtra("CoMode", "EXTERNAL"); // EXTERNAL - from an external app.
                                        studioIntent.setData(data);
                                        startActivity(studioIntent);

                                        // Interstitial dismissed callback
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        // Ad error callback
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        // Interstitial ad is loaded and ready to be displayed
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                        // Ad clicked callback
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                        // Ad impression logged callback
                                    }
                                });

                                // The wait dialog is not cancelable, so this runnable is what
                                // closes it; it is dismissed before the ad is shown.
                                adAlertDialog.dismiss();

                                // Show the ad
                                interstitialAd.show();
                            } else {
                                // The ad went away during the wait: open the studio as with no ad.
                                adAlertDialog.dismiss();
                                Intent studioIntent = new Intent(AppMain.instance, Activity_MakeupStudio.class);
                                studioIntent.putExtra("CoMode", "EXTERNAL"); // EXTERNAL - from an external app.
                                studioIntent.setData(data);
                                startActivity(studioIntent);
                            }
                        }
                    }, 3000);


                }


            }
        } catch (Exception e) {
            // Unlike handleIncomingIntent, a failure here also finishes the activity.
            e.printStackTrace();
            android.util.Log.e("Error select photo:", e.getMessage() + "");
            Toast.makeText(AppMain.instance, "Error occurred!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Wires the makeup and gallery buttons with the same ad gate as openImageFromIntent, and
     * schedules a check for a promotion mark 1000 ms later.
     */
    public void setupClickListeners() {
        // Declared final because the delayed red-sign runnable at the end of this method reads it.
        final ImageView ivPhotoMakeup = (ImageView) findViewById(R.id.ivPhotoMakeup);
        ivPhotoMakeup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if(! interstitialAd.isAdLoaded())
                {

                    // Request code 12 is the code onActivityResult handles for a picked gallery
                    // image; this screen is finished right after the start.
                    Intent intent = new Intent(instance, Activity_DisplayImage.class);
                    startActivityForResult(intent, 12);
                    finish();

                }
                else
                {

                    showAdDialog();

                    // Same 3000 ms wait as the other gated routes: if the ad is still loaded, the
                    // picker opens when the ad is dismissed; otherwise it opens right after the
                    // wait.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {

                                interstitialAd.setAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        // Interstitial displayed callback
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {

                                        Intent intent = new Intent(instance, Activity_DisplayImage.class);
                                        startActivityForResult(intent, 12);
                                        finish();

                                        // Interstitial dismissed callback
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        // Ad error callback
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        // Interstitial ad is loaded and ready to be displayed
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                        // Ad clicked callback
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                        // Ad impression logged callback
                                    }
                                });

                                adAlertDialog.dismiss();

                                // Show the ad
                                interstitialAd.show();
                            } else {
                                // The ad went away during the wait: open the picker as with no ad.
                                adAlertDialog.dismiss();
                                startActivityForResult(new Intent(instance, Activity_DisplayImage.class), 12);
                                finish();
                            }
                        }
                    }, 3000);


                }



            }
        });

        ImageView ivGallery = (ImageView) findViewById(R.id.ivGallery);
        ivGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(! interstitialAd.isAdLoaded())
                {

                    Intent intent = new Intent(instance, Activity_MyCreation.class);
                    // Activity_MyCreation receives the "Mode" extra set to "Start" and no other
                    // data.
                    intent.putExtra("Mode", "Start");
                    startActivity(intent);

                    finish();


                }
                else
                {

                    showAdDialog();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {

                                interstitialAd.setAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        // Interstitial displayed callback
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {

                                        Intent intent = new Intent(instance, Activity_MyCreation.class);
                                        intent.putExtra("Mode", "Start");
                                        startActivity(intent);

                                        finish();


                                        // Interstitial dismissed callback
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        // Ad error callback
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        // Interstitial ad is loaded and ready to be displayed
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                        // Ad clicked callback
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                        // Ad impression logged callback
                                    }
                                });

                                adAlertDialog.dismiss();

                                // Show the ad
                                interstitialAd.show();
                            } else {
                                // No ad after the wait: the dialog is closed and the creation
                                // gallery opens, as in the no-ad branch above.
                                adAlertDialog.dismiss();
                                Intent intent = new Intent(instance, Activity_MyCreation.class);
                                intent.putExtra("Mode", "Start");
                                startActivity(intent);
                                finish();
                            }
                        }
                    }, 3000);


                }



            }
        });

        // Check for promoting red sign on app icons ...
        new Handler().postDelayed(new Runnable() {
            // Runs 1000 ms after the listeners are set, so the button has usually been laid out;
            // showRedSign does nothing while the view's width is 0. Any exception, including one
            // from a null red-sign value, is only printed.
            @Override
            public void run() {
                try {
                    // Showing promotion marks ...
                    String redSign = UtilApp.getRedSign();
                    if (redSign.startsWith("Random")) {
                        int num = new Random().nextInt() % 3;


                    }
                    // Only a red-sign value starting with "Makeup" marks the makeup button, and
                    // the comparison is case-sensitive.
                    if (redSign.startsWith("Makeup")) {
                        showRedSign(ivPhotoMakeup);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * Copies every venus asset and frontalface.xml to the package data folder on external storage
     * on an AsyncTask, then passes that folder to NativeFunc.setCacheFolder. onPreExecute opens
     * the loading dialog on the UI thread, and onPostExecute closes it whatever the result.
     */
    public void prepareFacialData(final String cachePath, boolean isFirstLaunch) {
        Log.logDebug("AppMain", "## prepareFacialData... " + cachePath);

        new AsyncTask<Void, Void, Boolean>() {
            final String venusPath = cachePath + "/venus/";

            @Override
            public Boolean doInBackground(Void... voids) {
                return copyAssetsInBackground(voids);
            }

            @Override
            public void onPostExecute(Boolean result) {
                onPreparationFinished(result);
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                AppMain.this.showLoadingDialog("Loading...");
            }

            // Runs on the background thread. Any exception stops the loop and returns false,
            // without copying frontalface.xml or setting the cache folder. copyFileAsset handles
            // its own IOException, so a failed copy of one file does not end the loop.
            public Boolean copyAssetsInBackground(Void... voids){
                for(int i=0;i<venusAssetPaths.size();i++)
                {
                    try {
                        // venusAssetPaths and venusFileNames are filled in the same loop in onCreate, so
                        // index i pairs the asset path "venus/<name>" with the bare file name used
                        // as the destination. Both must be filled before this task runs and must
                        // keep the same order.
                        copyFileAsset(venusAssetPaths.get(i), venusFileNames[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }

                // frontalface.xml goes to the package folder itself, not to venus, and like the
                // venus files it is copied only when absent.
                copyFileAsset1("frontalface.xml", "frontalface.xml");

                // The folder passed here is the one the copies above wrote into, and it is set
                // only after they finish.
                NativeFunc.setCacheFolder(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName());

                dismissLoadingDialog();

                return true;
            }

            // Called from onPostExecute on the UI thread; it closes the dialog and writes the same
            // log line whether the result is true or false.
            public void onPreparationFinished(Boolean result) {
                super.onPostExecute(result);
                dismissLoadingDialog();
                android.util.Log.e("AppMain", "# Preparing all facial files DONE!");
            }
        }.execute();

    }

    private void copyFileAsset(String filename){
        File dir = getExternalFilesDir(null);
        File file = new File(dir, filename);
        try {
            InputStream is = getAssets().open(filename);
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            for(int n; (n=is.read(buffer)) != -1;){
                fos.write(buffer, 0, n);
            }
            fos.close();
            is.close();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public void showRedSign(View targetView) {
        try {
            if (targetView.getWidth() > 0) {
                int vw = UtilApp.dp2Px(15.0f);
                int[] xy = new int[2];
                targetView.getLocationOnScreen(xy);
                int posX = xy[0] + targetView.getWidth();
                int posY = xy[1];
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(vw, vw);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.setMargins(posX - vw, posY - vw / 4, 0, 0);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        Log.logDebug("AppMain", "### onStart().....");
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onPause(){
        super.onPause();
        Log.logDebug("AppMain", "### onPause().....");
    }

    /**
     * launchCount is 0 only on the first resume after onCreate, so onResumeFirst runs once per
     * instance; later resumes run only onResumeIdle and the internet check. If anything throws
     * before the increment, the next resume is treated as the first again.
     */
    @Override
    public void onResume(){
        super.onResume();
        Log.logDebug("AppMain", "### onResume().....");

        try {
            if (launchCount == 0) {
                // This is first launch ...
                onResumeFirst();
                onResumeIdle();
                UtilApp.hasInternet();
            } else {
                onResumeIdle();
                UtilApp.hasInternet();
            }

            launchCount ++ ;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Code 1 comes from onCreate and from requestRead; code 2001 has its own case.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:{
                // Only the first entry decides: CAMERA for onCreate's list, READ_EXTERNAL_STORAGE
                // for requestRead. An empty array, as when the request is interrupted, counts as
                // denied. On denial, setupApp and loadMedia do not run for this instance.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    android.util.Log.d("TAG","@@@ PERMISSIONS grant");
                        setupApp();
                    loadMedia();

                } else {
                    android.util.Log.d("TAG","@@@ PERMISSIONS Denied");
                    Toast.makeText(getApplicationContext(), "PERMISSIONS Denied", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 2001:{
                try {
                    // An empty grantResults throws here and the catch swallows it, so neither
                    // toast appears; a denial finishes the activity.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(AppMain.instance, "Permission granted!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AppMain.instance, "Permission rejected! Your app may not work properly!", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }


    /**
     * Asset paths "venus/<name>", filled only in onCreate in the same order as venusFileNames;
     * each new instance starts with an empty list because this is an instance field.
     */
    public ArrayList<String> venusAssetPaths = new ArrayList<>();

    /**
     * Handles two request codes. CAMERA_REQUEST opens the studio in "PH_MAKEUP" mode; 12 takes a
     * picked image, fixes its orientation and opens the studio with no extras. Both use the same
     * 3000 ms ad gate as the buttons.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        android.util.Log.e("AppMain", "# i2" + resultCode + ",,,i" + requestCode);


        switch(requestCode){
            // When the result is not RESULT_OK, the URI step is skipped but the studio is still
            // opened below.
            case CAMERA_REQUEST: {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The "data" extra must be a String holding a URI. A null intent, missing
                        // extras or a value of another type throws, and the method returns without
                        // opening the studio.
                        Uri tempUri = Uri.parse((String) intent.getExtras().get("data"));
                        MyUtils.seleceted_uri_path=tempUri;
                    }
                    catch (Exception e){
                        return;
                    }

                }


                if(! interstitialAd.isAdLoaded())
                {

                    Intent studioIntent = new Intent(getApplicationContext(), Activity_MakeupStudio.class);
                    // CoMode "PH_MAKEUP" carries no data, unlike the "EXTERNAL" start in
                    // openImageFromIntent, which passes the URI.
                    studioIntent.putExtra("CoMode", "PH_MAKEUP"); // INTERNAL
                    startActivity(studioIntent);

                }
                else
                {

                    showAdDialog();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {

                                interstitialAd.setAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        // Interstitial displayed callback
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {

                                        Intent studioIntent = new Intent(getApplicationContext(), Activity_MakeupStudio.class);
                                        studioIntent.putExtra("CoMode", "PH_MAKEUP"); // INTERNAL
                                        startActivity(studioIntent);


                                        // Interstitial dismissed callback
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        // Ad error callback
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        // Interstitial ad is loaded and ready to be displayed
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                        // Ad clicked callback
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                        // Ad impression logged callback
                                    }
                                });

                                adAlertDialog.dismiss();

                                // Show the ad
                                interstitialAd.show();
                            } else {
                                adAlertDialog.dismiss();
                                Intent studioIntent = new Intent(getApplicationContext(), Activity_MakeupStudio.class);
                                studioIntent.putExtra("CoMode", "PH_MAKEUP"); // INTERNAL
                                startActivity(studioIntent);
                            }
                        }
                    }, 3000);


                }


            }
            break;
            case 12:
            // A null result intent makes getData throw; the outer catch prints it and nothing
            // opens.
            try{
                ImageUtill.isFromGallery = true;
                MyUtils.isboolean=false;
                ImageUtill.selectedImageUri=intent.getData();

                Constants.uripath=ImageUtill.selectedImageUri;

                // The content URI is turned into a file path because ExifInterface and
                // BitmapFactory in the orientation step need a path.
                String realPath=MyUtils.getRealPathFromURI(getApplicationContext(), ImageUtill.selectedImageUri);

                // Rewrites the file on disk when the EXIF tag asks for a rotation and returns null
                // on any failure, in which case no screen opens.
                String imagePath = getRightAngleImage(realPath);

                if (imagePath != null) {
                      if(! interstitialAd.isAdLoaded())
                      {

                          // The studio gets no extras here; the picked URI stays in
                          // ImageUtill.selectedImageUri and Constants.uripath.
                          startActivity(new Intent(AppMain.this, Activity_MakeupStudio.class));

                      }
                      else
                      {

                          showAdDialog();

                          new Handler().postDelayed(new Runnable() {
                              @Override
                              public void run() {
                                  if (interstitialAd != null && interstitialAd.isAdLoaded()) {

                                      interstitialAd.setAdListener(new InterstitialAdListener() {
                                          @Override
                                          public void onInterstitialDisplayed(Ad ad) {
                                              // Interstitial displayed callback
                                          }

                                          @Override
                                          public void onInterstitialDismissed(Ad ad) {

                                              startActivity(new Intent(getApplicationContext(), Activity_MakeupStudio.class));

                                              // Interstitial dismissed callback
                                          }

                                          @Override
                                          public void onError(Ad ad, AdError adError) {
                                              // Ad error callback
                                          }

                                          @Override
                                          public void onAdLoaded(Ad ad) {
                                              // Interstitial ad is loaded and ready to be displayed
                                          }

                                          @Override
                                          public void onAdClicked(Ad ad) {
                                              // Ad clicked callback
                                          }

                                          @Override
                                          public void onLoggingImpression(Ad ad) {
                                              // Ad impression logged callback
                                          }
                                      });

                                      adAlertDialog.dismiss();

                                      // Show the ad
                                      interstitialAd.show();
                                  } else {
                                      adAlertDialog.dismiss();
                                      startActivity(new Intent(getApplicationContext(), Activity_MakeupStudio.class));
                                  }
                              }
                          }, 3000);

                      }


                }
            }

            catch (Exception e) {

                e.printStackTrace();
            }

            break;
        }
    }

    /**
     * Rotates the photo according to its EXIF orientation.
     */
    private String getRightAngleImage(String photoPath) {
        int degree;
        try {
            ExifInterface exif = new ExifInterface(photoPath);
            // A missing orientation tag reads as ORIENTATION_NORMAL, which maps to 0 and leads to
            // a downsample with no rotation.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;

                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_NORMAL:
                    degree = 0;
                    break;

                // Every other tag value, such as the flipped and transposed ones, is treated as a
                // 90 degree rotation.
                default:
                    degree = 90;
            }
            // rotateImage returns the original path on success, so the caller keeps working with
            // the same file, which may now be rewritten.
            photoPath = rotateImage(degree,photoPath);

        } catch (Exception e) {
            Toast.makeText(AppMain.this, "Error getting image, try again",
                    Toast.LENGTH_LONG).show();
            // Any failure, including a null path from the URI lookup, gives a toast and a null
            // result.
            photoPath = null;

        }

        return photoPath;
    }


    /**
     * For degree 0 the image is only downsampled and written as JPEG to mFileTemp, and the
     * original path is returned. Otherwise the sampled image is written unrotated to mFileTemp,
     * then rotated and written back over the original file if it is a png, jpg or jpeg.
     */
    private String rotateImage(int degree, String imagePath){

        // Degrees arrive as 0, 90, 180 or 270 from getRightAngleImage; 0 and any negative value
        // take the downsample-only branch.
        if(degree<=0){


            try{
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass decodes only the bounds, which reads the picture size without
                // allocating pixels; the second pass decodes with the computed inSampleSize.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);
                // The target box is MyUtils.imageWidth by MyUtils.imageHeight minus 100 pixels;
                // calculateInSampleSize picks the subsampling factor by comparing the bounds with
                // that box.
                options.inSampleSize = MyUtils.calculateInSampleSize(options, MyUtils.imageWidth, MyUtils.imageHeight - 100);
                options.inJustDecodeBounds = false;

                Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
                FileOutputStream out = new FileOutputStream(mFileTemp);
                // An undecodable file gives a null bitmap, which throws here and ends in the
                // catch.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            }

            catch (Exception e){

                Toast.makeText(AppMain.this, "Error getting image, try again",
                        Toast.LENGTH_LONG).show();
                imagePath = null;

            }


            return imagePath;
        }

        try{

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            options.inSampleSize = MyUtils.calculateInSampleSize(options, MyUtils.imageWidth, MyUtils.imageHeight - 100);
            options.inJustDecodeBounds = false;

            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
            // The unrotated sample goes to mFileTemp first; the rotated bitmap is written only to
            // the original path below.
            FileOutputStream fOut = new FileOutputStream(mFileTemp.getAbsolutePath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            Matrix matrix = new Matrix();
            // Only landscape bitmaps are rotated. Example: a 2000x1500 sample tagged ROTATE_90
            // becomes 1500x2000, while a 1500x2000 sample with the same tag keeps its orientation.
            if (bitmap.getWidth() > bitmap.getHeight()){
                matrix.setRotate(degree);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }

            // Example: "/sdcard/DCIM/a.JPG" gives imageName "a.JPG" and imageType "JPG". A name
            // without a dot yields the whole name as the type, which matches no format, so the
            // file is not rewritten.
            String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
            String imageType = imageName.substring(imageName.lastIndexOf(".") + 1);

            FileOutputStream out;
            // The original is re-encoded in the format matching its extension. The match ignores
            // case, so "JPG", "jpg" and "jpeg" all produce JPEG. The original is opened, which
            // empties it, only when it is rewritten: any other extension leaves it as it is.
            if (imageType.equalsIgnoreCase("png")) {
                out = new FileOutputStream(imagePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }else if (imageType.equalsIgnoreCase("jpeg")|| imageType.equalsIgnoreCase("jpg")) {
                out = new FileOutputStream(imagePath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            fOut.flush();
            fOut.close();

        }
        catch (Exception e){
            Toast.makeText(AppMain.this, "Error getting image, try again",
                    Toast.LENGTH_LONG).show();
            // On any failure the caller receives null and opens nothing.
            imagePath = null;

        }


        return imagePath;
    }




    /**
     * Loaded in setupApp and null until then.
     */
    private Animation twinkleAnimation = null;

    /**
     * Time in milliseconds of the previous back press; 0 means no press yet in this instance.
     */
    private long lastBackPressTime = 0L;

    /**
     * Consumes every back press, so the default finish never runs; other keys go to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK : {

                // Process Double Click to exit!
                long currentTime = System.currentTimeMillis();
                // Example: presses at 10000 ms and 11500 ms are 1500 ms apart, under 2000, so
                // exitApp runs; a second press at 12500 ms would only show the toast again.
                if (lastBackPressTime > 0 && (currentTime - lastBackPressTime) < 2000) {
                    exitApp();
                } else {
                    Toast.makeText(instance, "Press again to exit", Toast.LENGTH_SHORT).show();
                }
                // Updated on every press, so each toast opens a new 2000 ms window.
                lastBackPressTime = currentTime;

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Process first time ... to lunch app
    public int launchCount = 0;
    /**
     * Set to true only in onResumeFirst after a long offline run; reset to false in onCreate.
     */
    public boolean forceExit = false;

    /**
     * Runs on the first resume of each instance. It cancels the push alarm, counts total launches
     * and consecutive offline first launches in preferences, stores the install time once, and
     * sets forceExit after a long offline run.
     */
    public void onResumeFirst() {
        Log.logDebug("AppMain", "## doActionFirstLaunch... ");
        try {

            cancelPushAlarm();

            // App_Offline_Count is the run of first launches without internet, App_ShowForce_Count
            // counts launches in that run at or past 20, and App_Launch_Total counts all first
            // launches.
            int oldNumInternet =  PrefSave.getInt("App_Offline_Count", 0);
            int oldForceCount =  PrefSave.getInt("App_ShowForce_Count", 0);

            int totalTimes = PrefSave.getInt("App_Launch_Total", 0);
            totalTimes ++;

            long time = System.currentTimeMillis();
            // The current time is the default, so equality below means no install time has been
            // stored yet.
            long appInstallTime =  PrefSave.getLong("App_Install_Time", time);
            long diffDays = (time - appInstallTime) / 1000 / 86400;

            // Any online launch resets both offline counters to 0.
            if (UtilApp.hasInternet()) {
                oldNumInternet = 0;
                oldForceCount = 0;
            } else {
                oldNumInternet ++;
            }

            PrefSave.setInt("App_Launch_Total", totalTimes);
            PrefSave.setInt("App_Offline_Count", oldNumInternet);

            // Example: on the 20th offline launch in a row the offline count is 20 and the force
            // count becomes 1; on the 24th it reaches 5, and forceExit is set below.
            if (oldNumInternet >= 20 && ! UtilApp.hasInternet()) {
                oldForceCount ++;
            }
            PrefSave.setInt("App_ShowForce_Count", oldForceCount);

            if (appInstallTime == time) {
                PrefSave.setLong("App_Install_Time", time);
            }

            // From the 20th consecutive offline launch on, the method returns here; forceExit also
            // needs the force count at 5 or more.
            if (oldNumInternet >= 20) {
                if (oldForceCount >= 5) {
                    forceExit = true;
                }
                return;
            }
            if (UtilApp.hasInternet() && totalTimes % 15 != 0) {
                int weekRemainder = totalTimes % 7;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AlarmManager.cancel removes alarms whose PendingIntent equals this one: the same
     * PushReceiver component, request code 12345 and no action or data. With none set, the call
     * has no effect. Errors are printed.
     */
    public void cancelPushAlarm() {
        try {
            PendingIntent pi = PendingIntent.getBroadcast(instance, 12345, new Intent(instance, PushReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) instance.getSystemService(ALARM_SERVICE);
            am.cancel(pi);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void readGoldFlag() {
        boolean goldFlag = isGoldVersion;
    }

    /**
     * Calls NativeFunc.exit first, then finishes and kills the process, so every activity and
     * thread of the app ends with it; the catch only prints.
     */
    public void exitApp() {
        try {
            readGoldFlag();
            NativeFunc.exit();
           finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks a single loading dialog: showLoadingDialog replaces it and dismissLoadingDialog
     * closes it.
     */
    private Dialog loadingDialog = null;

    /**
     * A dialog still showing is dismissed first, so only the new one stays referenced. Any failure
     * is printed, and then no dialog appears.
     */
    public void showLoadingDialog(String msg) {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            loadingDialog = new Dialog(instance, R.style.dialog_style);
            loadingDialog.setContentView(R.layout.dialog_loading);


            // The frame durations add up to 1180 ms, so one cycle of the 20 frames takes about 1.2
            // seconds before it repeats.
            AnimationDrawable anim = new AnimationDrawable();
            anim.addFrame(getResources().getDrawable(R.drawable.loading_000), 10);
            anim.addFrame(getResources().getDrawable(R.drawable.loading_001), 50);
            anim.addFrame(getResources().getDrawable(R.drawable.loading_002), 30);
            anim.addFrame(getResources().getDrawable(R.drawable.loading_003), 70);
            anim.addFrame(getResources().getDrawable(R.drawable.loading_004), 90);
            anim.addFrame(getResources().getDrawable(R.drawable.loading_005), 70);
            anim.addFrame(getResources().getDrawable(R.drawable.loading_006), 50);
            anim.addFrame(getResources().getDrawable(R.drawable.loading_007), 30);
            anim.addFrame(getResources().getDrawable(R.drawable.loading_008), 90);
            anim.addFrame(getResources().getDrawable(R.drawable.loading_009), 70);
            anim.addFrame(getResources().getDrawable(R.drawable.loading_010), 50);
            anim.addFrame(getResources().getDrawable(R.drawable.loading_011), 70);
            anim.addFrame(getResources().getDrawable(R.drawable.loading_012), 90);
            anim.addFrame(getResources().getDrawable(R.drawable.loading_013), 30);
            anim.addFrame(getResources().getDrawable(R.drawable.loading_014), 50);
            anim.addFrame(getResources().getDrawable(R.drawable.loading_015), 90);
            anim.addFrame(getResources().getDrawable(R.drawable.loading_016), 70);
            anim.addFrame(getResources().getDrawable(R.drawable.loading_017), 50);
            anim.addFrame(getResources().getDrawable(R.drawable.loading_018), 90);
            anim.addFrame(getResources().getDrawable(R.drawable.loading_019), 30);
            anim.setOneShot(false);

            // imageView in your xml file
            ImageView imageView = (ImageView) loadingDialog.findViewById(R.id.imageView);
            imageView.setImageDrawable(anim);


            anim.start();

            // Not cancelable, so back presses and taps outside leave it open until
            // dismissLoadingDialog.
            loadingDialog.setCancelable(false);



            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no dialog was created or it is already hidden; the copy task calls it when
     * it finishes.
     */
    public void dismissLoadingDialog() {
        if(loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }


    /**
     * Holds only the newest wait dialog from showAdDialog; each delayed runnable dismisses
     * whatever this refers to after its 3000 ms wait.
     */
    AlertDialog adAlertDialog;

    /**
     * Builds a non-cancelable wait dialog and keeps only the latest one in adAlertDialog. Only the
     * delayed runnables dismiss it, whether or not the ad is still loaded at that moment.
     */
    public void  showAdDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_ad,null);
        builder.setView(v);

        builder.setCancelable(false);
        GifView gifView=(GifView)v.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.ad);

        adAlertDialog = builder.create();
        // The transparent window background leaves only the inflated layout with its animated
        // image visible.
        adAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adAlertDialog.setCancelable(false);
        adAlertDialog.show();
    }


    /**
     * Home-screen labels that setupApp sets to the Lato font.
     */
    TextView t1,t2,t3;





    /**
     * Shared by every navigation gate; it is created in onCreate before setupApp attaches the
     * listeners that query it.
     */
    private InterstitialAd interstitialAd;



    /**
     * Creates the interstitial with the placement id from the interstitial_fb string and starts
     * loading. Its listener requests a new ad whenever one is dismissed, until a gate installs its
     * own listener.
     */
    private void loadFbInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                interstitialAd.loadAd();
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });


        interstitialAd.loadAd();

    }


    /**
     * Uses the active network from ConnectivityManager: with none it returns false, and a network
     * that is still connecting already counts as online.
     */
    public boolean isOnline() {

        // Returns true if a network connection is available
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }



    private LinearLayout adView;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;

    /**
     * Requests a native ad with the native_fb placement id and builds its view into
     * native_ad_container when it loads; offline, the container is hidden instead.
     */
    private void loadFbNativeAd() {
        LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.native_ad_container);

        if (isOnline()) {
            //Place native ad here
            nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // A callback for a stale or replaced NativeAd is ignored; unregisterView then
                    // clears any earlier registration before the views are bound again.
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container
                    nativeAd.unregisterView();
                    nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                    LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                    // Inflated with attachToRoot false, so the layout params come from the
                    // container, then added explicitly.
                    adView = (LinearLayout)inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
                    nativeAdContainer.addView(adView);
                    // Add the AdChoices icon
                    LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);
                    // The AdChoices view is placed first in its container, at index 0.
                    adChoicesContainer.addView(adChoicesView, 0);

                    // Create native UI using the ad metadata.
                    AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                    // Set the Text.
                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    // INVISIBLE rather than GONE keeps the button's space in the layout when the
                    // ad has no call to action.
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                    // Only the title and the call-to-action button respond to clicks; the media
                    // and icon views are passed separately to registerViewForInteraction.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    // Register the Title and CTA button to listen for clicks.
                    nativeAd.registerViewForInteraction(
                            adView,
                            nativeAdMedia,
                            nativeAdIcon,
                            clickableViews);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });

            // load the ad
            nativeAd.loadAd();
        } else {
            // When offline at load time, the native ad container is hidden and no request is made.
            bottomLayout.setVisibility(View.GONE);
        }
    }

    private void onResumeIdle() {
    }

}
