/*
 * Builds the makeup studio screen's state and fills a horizontal picker with selectable makeup
 * items. ApplyLips and applyHair both clear and refill the shared lists listImages and
 * lipcolorSet, using asset folder listings and the Helpers colour table, then install an
 * Adapter_Goggles on lipstickcolorhorizontal. A tap on a picker row looks up lipcolorSet by its
 * position and passes that MakeupItem to makeupviewobg. Both views must be assigned before either
 * method runs. Many fields are static, so their values are shared by every instance of the
 * activity.
 */
package com.fenrario.group.BeautyPlus.Activities;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.fenrario.group.BeautyPlus.Adapters.Adapter_Goggles;
import com.fenrario.group.BeautyPlus.BeautyStyle.Helpers;
import com.fenrario.group.BeautyPlus.Views.MakeupView;
import com.fenrario.group.BeautyPlus.Views.VerticalSeekBar;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.fenrario.group.BeautyPlus.BeautyStyle.BeautyBrow;
import com.fenrario.group.BeautyPlus.BeautyStyle.BeautyEyes;
import com.fenrario.group.BeautyPlus.BeautyStyle.BeautyHair;
import com.fenrario.group.BeautyPlus.BeautyStyle.BeautyLips;
import com.fenrario.group.BeautyPlus.BeautyStyle.MyUtils;
import com.fenrario.group.BeautyPlus.R;
import com.fenrario.group.BeautyPlus.UtilsLib.UtilApp;
import com.fenrario.group.BeautyPlus.Views.AccesoriesView;
import com.fenrario.group.BeautyPlus.Views.ColspyView;
import com.prinotra.android.YouFace.AppMain;
import com.prinotra.android.YouFace.NativeFunc;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import com.fenrario.group.BeautyPlus.UtilsLib.Constants;
import com.fenrario.group.BeautyPlus.Views.MakeupSubView;
import android.graphics.LightingColorFilter;
import com.fenrario.group.BeautyPlus.UtilsLib.ResMgr;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;
import com.fenrario.group.BeautyPlus.UtilsLib.SysHelper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.provider.MediaStore;
import com.fenrario.group.BeautyPlus.UtilsLib.BitmapHelper;
import com.fenrario.group.BeautyPlus.Views.AnimLib;
import com.fenrario.group.BeautyPlus.Views.CustomSeekBarView;
import java.io.File;
import android.os.Handler;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.fenrario.group.BeautyPlus.UtilsLib.UriToUrl;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.view.Gravity;
import com.fenrario.group.BeautyPlus.UtilsLib.ShareApp;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import lal.adhish.gifprogressbar.GifView;

public class Activity_MakeupStudio extends Activity {

    /**
     * One selectable picker entry, with only some fields set depending on the caller: ApplyLips
     * fills index, label and colorValue, while applyHair fills index and imagePath.
     */
    public class MakeupItem {
        public Bitmap bitmap;
        public String blush_pattern;
        public String colorCode;
        public int index;
        public int colorValue;
        public String label;
        public boolean selected;
        public String imagePath;
        public Bitmap thumbnail;

        /**
         * The studio argument is not stored, so every field starts at its Java default (null, 0 or
         * false) until the caller assigns it.
         */
        MakeupItem(Activity_MakeupStudio studio) {
        }

        MakeupItem() {
        }
    }

    /**
     * The item picked for a cosplay or effect slot, as ColspyView and CosEffect take it.
     */
    public static class HirstoryStates {
        public int subcatIndex;
        public String imgPath;

        public HirstoryStates(int subcatIndex, String imgPath) {
            this.subcatIndex = subcatIndex;
            this.imgPath = imgPath;
        }
    }

    /**
     * Static handle to the most recently created screen, set in onCreate; a second creation
     * replaces the first for any code that reads it.
     */
    public static Activity activity;
    /**
     * Editor obtained once per creation from the default shared preferences; it is static, so
     * every reader shares the editor of the latest instance.
     */
    public static SharedPreferences.Editor editor;
    /**
     * Static reference read by the share handlers as the Context for the toast and the SysHelper
     * share calls. It must be assigned before those buttons are tapped.
     */
    public static Activity_MakeupStudio instance;
    public static boolean isVisible = true;
    /**
     * A value of 2 gives the cosplay header and the custom style buttons. Any other value gives
     * the makeup header, but only 1 runs the makeup, brow, eye and lip setup, so 3 would mix a
     * makeup header with cosplay buttons.
     */
    public static int studioMode = 1;
    /**
     * Cleared when loadPhoto receives the path "EXTERNAL"; it is static and nothing here sets it
     * back to true, so the cleared value carries over to later instances.
     */
    public static boolean canSave = true;
    public static boolean canUndo = true;
    public static boolean isLoaded;
    /**
     * Static, so one value is shared by every instance of this activity. It is passed as the last
     * argument to applyallfiltertask1 when a hairband strip item is tapped in "look" mode.
     */
    public static boolean rateUspopup;
    public static SharedPreferences sharedPreferences;
    /**
     * Set to the path of the latest save; being static, it stays readable after this activity has
     * finished.
     */
    public static String storeFile;
    /**
     * Fifty flags that are all false at class load and shared across instances because the array
     * is static.
     */
    public static boolean[] modeDone = new boolean[50];
    ImageView Accessaries;
    ImageView Eye;
    ImageView Face;
    ImageView Hair;
    ImageView LipColor;
    ImageView Look;
    ImageView Mouth;
    TextView Option1;
    TextView Option2;
    ImageView Teethwhite;
    LinearLayout accessories;
    /**
     * Dismissed just before the interstitial is shown in the save flow, after showAdDialog has
     * run.
     */
    AlertDialog adAlertDialog;
    private AdView adView;
    LinearLayout baannnerbottom;
    ImageView blamish;
    ImageView bluse;
    LinearLayout bottom;
    LinearLayout color;
    ImageView contour;
    HorizontalScrollView demo;
    /**
     * Overwritten with the 50dp cell size and 45dp icon size on each buildDecoBar or
     * buildDecoBarAlt call.
     */
    private int dp2Px;
    private int dp2Px2;
    ImageView earring;
    ImageView eyebeg;
    ImageView eyebriten;
    ImageView eyecolor;
    ImageView eyeebrow;
    ImageView eyeleshesh;
    ImageView eyelid;
    ImageView eyeliner;
    ImageView eyeshadow;
    ImageView eyetuner;
    ImageView eyewhere;
    private ViewGroup botDecorBar;
    private ViewGroup botCosplayBar;
    private ViewGroup botEffectBar;
    public ImageButton btnSubCancel;
    public ImageButton btnSubOk;
    public SeekBar intensitySeekBar;
    public VerticalSeekBar verticalSeekBar;
    public ViewGroup lipPanel;
    public ViewGroup facePanel;
    public ViewGroup mainBar;
    public Button confirmButton;
    public Button detailsButton;
    public ViewGroup barContainer;
    public TextView compareText;
    public TextView valueText;
    private ViewGroup compareLayout;
    public ViewGroup makeupBar;
    public ViewGroup itemsBox;
    /**
     * Its view tag holds the option view that carries the selection border. Most handlers read
     * that tag, reset the view's background, write it back and repaint it. The effect handlers
     * also make this bar visible.
     */
    public ViewGroup bottomSbBar;
    public ViewGroup optionPanel;
    private ViewGroup bottomJewelBar;
    public TextView titleText;
    private ViewGroup acceBar;
    public ViewGroup panelLayout;
    public ViewGroup effectLayer;
    private ViewGroup editorTopBar;
    public ViewGroup cosplayBar;
    private ViewGroup lipsBar;
    public ViewGroup beautyBar;
    private ViewGroup filterBar;
    private ViewGroup topBar;
    public ViewGroup bottomEyesBar;
    public ViewGroup bottomLipBar;
    public ViewGroup bottomFaceBar;
    public ViewGroup bottomLookBar;
    LinearLayout faceTool;
    ImageView facepain;
    ImageView faceshape;
    LinearLayout filterView;
    ImageView foundation;
    ImageView hairband;
    ImageView haircolor;
    ImageView hairstyle;
    ImageView hat;
    /**
     * Checked when save action 2 completes: if it is not loaded, the share screen opens at once;
     * if it is loaded, the screen opens only after the ad is dismissed.
     */
    private InterstitialAd interstitialAd;
    ArrayList<Point> landmarks;
    /**
     * The single thumbnail strip shared by every tool; each menu click replaces its adapter.
     */
    RecyclerView lipstickcolorhorizontal;
    public LinearLayout mmode;
    ImageView nackless;
    ImageView noise;
    ImageView noneImage;
    ToggleButton redEyes;
    /**
     * Starts false, so the first tap on redEyes runs the else branch, which clears the eye color;
     * after that each tap switches between the two branches.
     */
    boolean redEyesBoolean;
    ImageView redeye;
    /**
     * Limited to 0..30 in onCreate, and every change is passed straight to
     * makeupviewobg.setSmoother.
     */
    SeekBar seek_bar;
    LinearLayout seek_layout;
    ImageView shine;
    ImageView smoother;
    /**
     * Holds the file names from the most recent getImage call. Each accessory handler prefixes them
     * with its folder before adding them to listImages.
     */
    String[] tattooName;
    LinearLayout texture;
    LinearLayout vDecoBox;
    LinearLayout vEtredeye;
    private Drawable backgroundDrawable = null;
    /**
     * Rebuilt by initBarBeauty: it is filled on the background thread and read on the UI thread
     * once the task finishes, so it should not be touched while that task runs.
     */
    public List<MakeupItem> items = new ArrayList<>();
    /**
     * Color.rgb packs the three channels into one opaque ARGB int, which can be compared directly
     * with colour values held in the fields below.
     */
    private final int accentColor = Color.rgb(242, 60, 121);
    /**
     * Multiplier for the LightingColorFilter on the bar icons. Each channel is scaled by 92/255,
     * so a white pixel (255) becomes 92, and the filter's add value of 1 then raises blue alone to
     * 93.
     */
    private final int grayTint = Color.rgb(92, 92, 92);
    /**
     * Becomes true on the first touch-up over the photo. The on-screen back button shows the save
     * dialog only while this is true.
     */
    public boolean applied = false;
    /**
     * Reused target for the round eye preview, created once as a 200dp square and cleared on every
     * createEyePreview call.
     */
    private Bitmap originalBitmap = null;
    public boolean firstLoad = true;
    /**
     * Filled by the deco bar builders for each item flagged selected, and cleared of their lock
     * images by markFeatureShared.
     */
    private List<ImageView> lockOverlays = new ArrayList<>();
    /**
     * Replaced in onCreate with an absolute path under the app files directory, so this initial
     * value only holds until creation succeeds that far.
     */
    private String cropAction = "cropPhoto";
    /**
     * snapAction and cropAction are passed as cropImage's two path arguments when request 5004
     * succeeds.
     */
    private String snapAction = "snapPhoto";
    /**
     * Set from the result of request 5001 and logged again under request 5005.
     */
    private Uri photoUri = null;
    /**
     * Shared by both dismiss methods; it is created outside these methods.
     */
    public Dialog loadingDialog = null;
    /**
     * Four pattern names matched by index to the blush texture items, so texture item i carries
     * blushPatternArray[i].
     */
    String[] blushPatternArray = {"xyz", "xyz1", "xyz2", "xyz3"};
    /**
     * Chooses the branch in the hairband strip callback: while it equals "look", a tap runs
     * applyallfiltertask1, and any other value makes the tap apply the stored MakeupItem instead.
     */
    String clickMenu = "look";
    /**
     * Packed ARGB colour ints; they are negative because a full alpha byte sets the sign bit of a
     * Java int. The array contains duplicate entries, so a colour's position here does not
     * identify it uniquely.
     */
    int[] color1 = {-14521120, -1092784, -1294214, -5552196, -12627531, -14575885, -10011977, -14273992, -8825528,
            -16611119, -16742021, -16757440, -13154481, -10453621, -16728876, -12434878, -10354454, -11922292, -6381922,
            -8825528, -2937041, -12756226, -12232092, -14983648, -37120, -10011977, -8708190, -16725933, -16540699,
            -720809, -769226, -16742021, -2818048, -16752540, -14606047, -16728155};
    public ViewGroup itemsBar = null;
    public ViewGroup activePanel = null;
    /**
     * Panel the eye tool last made visible; null until the first eye click, which lets that first
     * click show its panel without hiding anything.
     */
    public ViewGroup currentBar = null;
    public String currentFolder = "";
    /**
     * Read only when the Instagram or "more" button is tapped, so a path assigned after
     * setupShareButtons is still used.
     */
    public String imagePath = null;
    /**
     * Generated on the first save and then reused, so later saves in the same activity overwrite
     * the same file.
     */
    public String savedFileName = null;
    public int screenWidth = 0;
    /**
     * Screen height minus the height that dp2Px gives for 90 dp, worked out in onCreate.
     */
    public int canvasHeight = 0;
    /**
     * Reset to false when detection starts and set to true only when the detection task reports
     * success.
     */
    public boolean faceDetected = false;
    /**
     * Flat x,y pairs filled by NativeFunc.facialDetect: point n has x at index 2n and y at 2n+1,
     * so 140 floats hold 70 points. For example, point 27 is read from indices 54 and 55.
     */
    public float[] faceLandmarks = new float[140];
    /**
     * Stays true until a Facebook tap, made while a connection is available, has stored the
     * comment text.
     */
    public boolean commentPending = true;
    /**
     * Copied into the etSvComment field once during setup. It is overwritten by the typed text, or
     * by the app_share_msg string when the field is empty.
     */
    public String comment = "";
    /**
     * Four corners as x,y pairs in clockwise order from the top-left: (0,0), (w,0), (w,h), (0,h),
     * where w and h come from AppMain's screen size.
     */
    private float[] cropCorners = new float[8];
    /**
     * Folder tag passed to Adapter_Goggles by the eyeline handler, which sets it to "lipcolorss"
     * first; the eyeshadow handler also overwrites it.
     */
    String foldername = "";
    /**
     * Parallel to listImages: the adapter reports a position, and handlers read
     * lipcolorSet.get(position), so entry i must describe the thumbnail at listImages index i. It
     * stays empty for "look", whose picks come from MyUtils lists.
     */
    ArrayList<MakeupItem> lipcolorSet = new ArrayList<>();
    /**
     * Asset paths of the form "folder/name" that the strip adapter displays. Each accessory handler
     * clears it before refilling it, so entries from an earlier category never shift the positions.
     */
    public ArrayList<String> listImages = new ArrayList<>();
    /**
     * Null until assigned; the dialog reads its preview bitmaps while being built, so if it is
     * still null the outer catch ends showMakeupDetailDialog before dialog.show().
     */
    public MakeupView makeupviewobg = null;
    /**
     * Six names used by index as imagePath for the lip texture items, so texture thumbnail i maps
     * to textureData[i].
     */
    String[] textureData = {"abc", "abc1", "abc2", "abc3", "abc4", "abc5"};
    public boolean autoSave = true;
    public ViewGroup filterPanel, editorLayout;
    public ViewGroup lipTool;
    public ViewGroup bottomHairBar;
    private ViewGroup bottomBrowBar;

    // Lists the file names in an assets folder, or an empty array if it can't be read
    public String[] getImage(String s) {
        // Returning this empty array on failure means callers' loops over the result run zero
        // times instead of failing on null.
        String[] ss = new String[0];
        try {
            // The names come back relative to the folder, which is why callers prepend "lipcolor/"
            // or "hair/" to build a full asset path.
            return getAssets().list(s);
        } catch (IOException e) {
            e.printStackTrace();
            return ss;
        }
    }

    // One colour item per entry, matched by position to the swatch thumbnails of the strip.
    void addColorItems(int[] colors) {
        for (int i = 0; i < colors.length; i++) {
            MakeupItem item = new MakeupItem(this);
            item.index = i;
            item.label = "Color";
            item.colorValue = colors[i];
            lipcolorSet.add(item);
        }
    }

    public void ApplyLips() {
        // Clearing first keeps list positions starting at zero; otherwise a second call would
        // append after the previous entries and shift every index.
        lipcolorSet.clear();
        listImages.clear();
        // Nothing is rebuilt unless clickMenu is "mouth". Because it starts as "look", an early
        // call only empties the two lists and leaves the current adapter in place.
        if (clickMenu.equals("mouth")) {
            int i = 0;
            // Makes one item per entry of Helpers.lipColorRgb, in table order, so item k carries
            // lipColorRgb[k] and index k.
            for (int k = 0; k < Helpers.lipColorRgb.length; k++) {
                MakeupItem makeupItem = new MakeupItem(this);
                makeupItem.index = k;
                makeupItem.label = "Color";
                makeupItem.colorValue = Helpers.lipColorRgb[k];
                makeupItem.thumbnail = null;
                lipcolorSet.add(makeupItem);
            }
            // The picker rows come from the lipcolor asset files, while the items come from the
            // colour table, so a row and an item correspond only through their shared position.
            tattooName = getImage("lipcolor");
            // This reuses the counter i declared above, which is still 0 because the colour loop
            // used k.
            for (; i < tattooName.length; i++) {
                listImages.add("lipcolor/" + tattooName[i]);
            }
            lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages,
                    new Adapter_Goggles.OnItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    // The clicked row position is used directly as an index into lipcolorSet, so
                    // it must be smaller than the number of entries in Helpers.lipColorRgb.
                    Activity_MakeupStudio.this.makeupviewobg.applyItem(Activity_MakeupStudio.this.lipcolorSet.get(i));
                }
            }, "lipcolorss"));
        }
    }

    /**
     * Shows the hair asset images and links each row to an item carrying that image's path. For
     * example, two assets a.png and b.png become the paths "hair/a.png" and "hair/b.png" with
     * items of index 0 and 1.
     */
    public void applyHair() {
        lipcolorSet.clear();
        listImages.clear();
        // Unlike ApplyLips, this method does not check clickMenu, so it always replaces the picker
        // contents.
        tattooName = getImage("hair");
        int i = 0;
        for (int k = 0; k < tattooName.length; k++) {
            listImages.add("hair/" + tattooName[k]);
        }
        // Items are built from listImages itself, so row i and lipcolorSet.get(i) always refer to
        // the same asset path and the list sizes match.
        for (; i < listImages.size(); i++) {
            String s = listImages.get(i);
            MakeupItem makeupItem = new MakeupItem(this);
            makeupItem.index = i;
            makeupItem.imagePath = s;
            lipcolorSet.add(makeupItem);
        }
        lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages,
                new Adapter_Goggles.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // The row position selects the item whose imagePath matches the tapped image, and
                // MakeupView receives that item.
                Activity_MakeupStudio.this.makeupviewobg.applyItem(Activity_MakeupStudio.this.lipcolorSet.get(i));
            }
        }, "eyeline"));
    }

    /*
     * Runs a single makeup-editing screen. On creation it sets up ad banners, shared preferences, a
     * smoothing seek bar and a horizontal thumbnail strip, then reads the launch intent to pick the
     * studio mode and the canvas size. The string in clickMenu selects a makeup category, and the
     * color and texture panels each rebuild two parallel lists, thumbnail paths in listImages and
     * MakeupItem entries in lipcolorSet, before installing a fresh Adapter_Goggles whose click
     * position indexes both. Picks go to the MakeupView in makeupviewobg, while MyUtils keeps the last
     * color code, blush pattern and eyeline path so that a color picked in one panel and a shape
     * picked in the other combine. Many fields are static, so each new creation overwrites them for
     * every other reader.
     */
    /*
     * Screen activity whose listeners all read and write the same instance fields, so the meaning of a
     * thumbnail tap depends on which panel was opened last and on the value of clickMenu at tap time.
     */

    /**
     * Creating of the activity, here loads all of the other views.
     *
     * @param savedInstanceState Saved instance state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before any findViewById call below, or every lookup returns
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__face_makeup);

        // The banner container is shown only when isOnline reports a connection, and the banner
        // load is attempted only then; the interstitial load that follows runs either way.
        baannnerbottom = (LinearLayout) findViewById(R.id.baannnerbottom);

        if (isOnline()) {

            loadFbBannerAd();
            baannnerbottom.setVisibility(View.VISIBLE);

        } else {
            baannnerbottom.setVisibility(View.GONE);
        }
        loadFbInterstitialAd();


        // Static fields are set before the preferences are read, so code reading activity during
        // setup already sees this instance.
        activity = this;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sharedPreferences.edit();
        rateUspopup = sharedPreferences.getBoolean("rateUspopup", false);


        // Looks up views used by the later setup; the listeners below refer to fields such as
        // Option1 and lipstickcolorhorizontal that are assigned further down, which works because
        // those listeners only run after onCreate returns.
        AllfindviewByid();
        vDecoBox = (LinearLayout) findViewById(R.id.vDecoBox);
        seek_bar = (SeekBar) findViewById(R.id.seek_bar);
        // With a maximum of 30, setSmoother receives values from 0 to 30.
        seek_bar.setMax(30);

        vEtredeye = (LinearLayout) findViewById(R.id.vEtredeye);
        vEtredeye.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Marks the red-eye entry as pressed, then shows the option panel with the two
                // option labels and the thumbnail strip while hiding the color and texture tabs.
                subSetPressUnpress(2, 9);
                optionPanel.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                Option1.setText("Natural");
                Option2.setText("Costume");
                color.setVisibility(View.GONE);
                texture.setVisibility(View.GONE);
                lipstickcolorhorizontal.setVisibility(View.VISIBLE);
                seek_layout.setVisibility(View.VISIBLE);


            }

        });

        redEyes = (ToggleButton)findViewById(R.id.redEyes);
        // Both branches enter edit mode 2, start native editor 2 and fetch feature point 5 before
        // applying an item, because applyItem acts on the currently selected editor. They differ
        // only in the image path applied and in the noneEyeColor call.
        redEyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(redEyesBoolean){
                    makeupviewobg.enterEditMode(2);
                    NativeFunc.onStartEditor(2);
                    makeupviewobg.getFeaturePoint(5);
                    // A fresh item with index 0 and an eyecontact image path, applied directly
                    // without going through lipcolorSet.
                    MakeupItem makeupItem = new MakeupItem(Activity_MakeupStudio.this);
                    makeupItem.index = 0;
                    makeupItem.imagePath = "eyecontact/Image-7512.png";
                    makeupviewobg.applyItem(makeupItem);
                    redEyesBoolean = false;
                } else {
                    makeupviewobg.enterEditMode(2);
                    NativeFunc.onStartEditor(2);
                    makeupviewobg.getFeaturePoint(5);
                    MakeupItem makeupItem = new MakeupItem(Activity_MakeupStudio.this);
                    makeupItem.index = 0;
                    makeupItem.imagePath = "sdfd";
                    makeupviewobg.applyItem(makeupItem);
                    // After the second path is applied the eye color is cleared as well, and the
                    // flag flips so that the next tap takes the first branch.
                    BeautyEyes.noneEyeColor();
                    redEyesBoolean= true;
                }
            }
        });

        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Called for every change, including programmatic ones, so setting the seek bar's
                // progress in code also changes the smoothing.
                makeupviewobg.setSmoother(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        lipstickcolorhorizontal = (RecyclerView) findViewById(R.id.recyclerview1);

        noneImage= (ImageView) findViewById(R.id.noneImage);
        // Removes the current category's effect. Eyeline, eyelash and eyelid all share
        // noneEyelashesh, and "look" reapplies filter index 1 with MyUtils.noneFilterArray instead
        // of calling a none method. A category not listed here, such as "eyes", does nothing.
        noneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickMenu.equals("blush")) {

                    BeautyLips.noneBlush();

                } else if (clickMenu.equals("mouth")) {

                    BeautyLips.noneLips();

                } else if (clickMenu.equals("vEtCospHallo")) {
                    ColspyView.noneFacePaint();

                } else if (clickMenu.equals("eyeline")) {

                    BeautyEyes.noneEyelashesh();

                } else if (clickMenu.equals("eyelash")) {

                    BeautyEyes.noneEyelashesh();

                } else if (clickMenu.equals("eyeshadow")) {

                    BeautyEyes.noneShadow();

                } else if (clickMenu.equals("eyeboll")) {

                    BeautyEyes.noneEyeColor();

                } else if (clickMenu.equals("eyelid")) {

                    BeautyEyes.noneEyelashesh();

                } else if (clickMenu.equals("eyebrows")) {

                    BeautyBrow.noneBrow();

                } else if (clickMenu.equals("hair")) {

                    BeautyHair.noneHair();

                } else if (clickMenu.equals("accessary")) {

                    AccesoriesView.noneAsscessaries();

                } else if (clickMenu.equals("look")) {

                    makeupviewobg.applyallfiltertask1(1,
                            MyUtils.noneFilterArray, 0, rateUspopup);

                }
            }
        });
        // Thumbnail paths are the names getImage returns for a folder, each prefixed with that
        // folder name and a slash; tattooName is reused as scratch space for this by every branch
        // below.
        tattooName = getImage("filter");
        foldername = "look";
        // The strip's size does not depend on its content, so a new adapter does not force a
        // layout pass of the RecyclerView itself.
        lipstickcolorhorizontal.setHasFixedSize(true);
        RecyclerView.LayoutManager
                LayoutManager
                = new LinearLayoutManager
                (Activity_MakeupStudio.this,
                        LinearLayoutManager.HORIZONTAL,
                        false);
        // Builds the first strip from the filter folder so the screen opens on the "look" category
        // that clickMenu starts with.
        for (int i = 0; i < tattooName.length; i++) {
            String temp = "filter/" + tattooName[i];
            listImages.add(temp);
        }

        // The first adapter reads filters from MyUtils.formList by position instead of
        // lipcolorSet, which is still empty here; a position with no filter throws, and the catch
        // only prints the stack trace.
        lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    makeupviewobg.applyallfiltertask1(position,
                            MyUtils.formList.get(position), position, rateUspopup);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },"look"));


        Option1 = findViewById(R.id.option1);
        Option2 = findViewById(R.id.option2);


        // Setting the layout manager after the adapter is allowed, because RecyclerView only lays
        // out once both are present.
        lipstickcolorhorizontal.setLayoutManager(LayoutManager);
        texture = findViewById(R.id.texture);
        color = findViewById(R.id.color);

        // Opens the color panel: empties both parallel lists, swaps the tab backgrounds, fills the
        // lists for the current clickMenu category and installs a new adapter. For example, with
        // clickMenu "mouth" and lipColorRgb of length n, lipcolorSet gets n color items with index
        // 0..n-1 and the strip shows the lipcolor thumbnails.
        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lists are cleared first because each branch only appends to them; without
                // this a second tap would double the strip.
                lipcolorSet.clear();
                listImages.clear();
                Option1.setTextColor(Color.parseColor("#eb2964"));
                Option2.setTextColor(getResources().getColor(R.color.text_disable_color));
                color.setBackgroundColor(getResources().getColor(R.color.white));
                texture.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));

                if (clickMenu.equals("mouth")) {
                    // The none button is made visible only for mouth and look here, and the
                    // texture panel hides it for mouth, so its visibility follows the last panel
                    // opened.
                    noneImage.setVisibility(View.VISIBLE);

                    for (int i = 0; i < Helpers.lipColorRgb.length; i++) {
                        MakeupItem makeupItem = new MakeupItem(Activity_MakeupStudio.this);
                        makeupItem.index = i;
                        makeupItem.label = "Color";
                        makeupItem.colorValue = Helpers.lipColorRgb[i];
                        makeupItem.thumbnail = null;
                        lipcolorSet.add(makeupItem);
                    }
                    tattooName = getImage("lipcolor");
                    foldername = "lipcolorss";
                    for (int j = 0; j < tattooName.length; j++) {
                        String temp = "lipcolor/" + tattooName[j];
                        listImages.add(temp);
                    }


                } else if (clickMenu.equals("blush")) {

                    // Blush colors come from Helpers.ColorString as colorCode strings with a
                    // default pattern, while lips and brows use integer colorValue entries from
                    // Helpers.lipColorRgb.
                    for (int i = 0; i < Helpers.ColorString.length; i++) {
                        MakeupItem makeupItem = new MakeupItem(Activity_MakeupStudio.this);
                        makeupItem.index = i;
                        makeupItem.blush_pattern = "xyz";
                        makeupItem.colorCode = Helpers.ColorString[i];
                        lipcolorSet.add(makeupItem);
                    }
                    tattooName = getImage("lipcolor");
                    for (int i = 0; i < 11; i++) {
                        String temp = "lipcolor/" + tattooName[i];
                        listImages.add(temp);
                    }
                    foldername = "lipcolorss";
                } else if (clickMenu.equals("hair")) {
                    // Hair needs the photo passed to the native side and editor 4 started before
                    // any hair item is applied.
                    Helpers.nativeSetPhoto(makeupviewobg.bitmap, 1);

                    makeupviewobg.enterEditMode(4);
                    NativeFunc.onStartEditor(4);

                    tattooName = getImage("hair");
                    for (int i = 0; i < tattooName.length; i++) {
                        String temp = "hair/" + tattooName[i];
                        listImages.add(temp);
                    }
                    for (int i = 0; i < listImages.size(); i++) {
                        String object = listImages.get(i);
                        MakeupItem makeupItem = new MakeupItem(Activity_MakeupStudio.this);
                        makeupItem.index = i;
                        makeupItem.imagePath = object;
                        lipcolorSet.add(makeupItem);
                    }

                    foldername = "blushess";

                } else if (clickMenu.equals("accessary")) {
                    tattooName = getImage("hairband");
                    for (int i = 0; i < tattooName.length; i++) {
                        String temp = "hairband/" + tattooName[i];
                        listImages.add(temp);
                    }

                    foldername = "hairband";
                    for (int i = 0; i < listImages.size(); i++) {
                        String object = listImages.get(i);
                        MakeupItem makeupItem = new MakeupItem(Activity_MakeupStudio.this);
                        makeupItem.index = i;
                        makeupItem.imagePath = object;
                        lipcolorSet.add(makeupItem);
                    }
                } else if (clickMenu.equals("eyes")) {

                    for (int i = 0; i < Helpers.darkColorRgb.length; i++) {
                        MakeupItem makeupItem = new MakeupItem(Activity_MakeupStudio.this);
                        makeupItem.index = i;
                        makeupItem.label = "Color";
                        makeupItem.colorValue = Helpers.darkColorRgb[i];
                        makeupItem.thumbnail = null;
                        lipcolorSet.add(makeupItem);
                    }
                    tattooName = getImage("lipcolor");
                    foldername = "lipcolorss";

                    for (int j = 0; j < tattooName.length; j++) {
                        String temp = "lipcolor/" + tattooName[j];
                        listImages.add(temp);
                    }
                } else if (clickMenu.equals("eyeline")) {

                    tattooName = getImage("lipcolor");
                    for (int i = 0; i < tattooName.length; i++) {
                        String temp = "lipcolor/" + tattooName[i];
                        listImages.add(temp);
                    }


                    // Each eyeline entry pairs a thumbnail path with the color string at the same
                    // index in Helpers.ColorString.
                    for (int i = 0; i < listImages.size(); i++) {
                        String object = listImages.get(i);
                        MakeupItem makeupItem = new MakeupItem(Activity_MakeupStudio.this);
                        makeupItem.index = i;
                        makeupItem.imagePath = object;
                        makeupItem.colorCode = Helpers.ColorString[i];

                        lipcolorSet.add(makeupItem);
                    }

                    foldername = "lipcolorss";

                } else if (clickMenu.equals("eyelash")) {

                    tattooName = getImage("lipcolor");
                    for (int i = 0; i < tattooName.length; i++) {

                        String temp = "lipcolor/" + tattooName[i];
                        listImages.add(temp);
                    }

                    for (int i = 0; i < listImages.size(); i++) {
                        String object = listImages.get(i);
                        MakeupItem makeupItem = new MakeupItem(Activity_MakeupStudio.this);
                        makeupItem.index = i;
                        makeupItem.imagePath = object;
                        makeupItem.colorCode = Helpers.ColorString[i];
                        lipcolorSet.add(makeupItem);
                    }
                    foldername = "lipcolorss";

                } else if (clickMenu.equals("eyeshadow")) {

                    tattooName = getImage("lipcolor");
                    for (int i = 0; i < tattooName.length; i++) {
                        String temp = "lipcolor/" + tattooName[i];
                        listImages.add(temp);
                    }
                    foldername = "lipcolorss";
                    for (int i = 0; i < listImages.size(); i++) {
                        String object = listImages.get(i);
                        MakeupItem makeupItem = new MakeupItem(Activity_MakeupStudio.this);
                        makeupItem.index = i;
                        makeupItem.imagePath = object;

                        lipcolorSet.add(makeupItem);
                    }
                } else if (clickMenu.equals("eyeboll")) {

                    tattooName = getImage("lipcolor");
                    for (int i = 0; i < tattooName.length; i++) {
                        String temp = "lipcolor/" + tattooName[i];
                        listImages.add(temp);
                    }


                    for (int i = 0; i < listImages.size(); i++) {
                        String object = listImages.get(i);
                        MakeupItem makeupItem = new MakeupItem(Activity_MakeupStudio.this);
                        makeupItem.index = i;
                        makeupItem.imagePath = object;
                        makeupItem.colorCode = Helpers.ColorString[i];
                        lipcolorSet.add(makeupItem);
                    }
                    foldername = "lipcolorss";

                } else if (clickMenu.equals("eyelid")) {

                    tattooName = getImage("lipcolor");
                    for (int i = 0; i < tattooName.length; i++) {
                        String temp = "lipcolor/" + tattooName[i];
                        listImages.add(temp);
                    }

                    for (int i = 0; i < listImages.size(); i++) {
                        String object = listImages.get(i);
                        MakeupItem makeupItem = new MakeupItem(Activity_MakeupStudio.this);
                        makeupItem.index = i;
                        makeupItem.imagePath = object;
                        makeupItem.colorCode = Helpers.ColorString[i];
                        lipcolorSet.add(makeupItem);
                    }


                    foldername = "lipcolorss";

                } else if (clickMenu.equals("look")) {
                    // "look" builds thumbnails only; its clicks use MyUtils.formList, so
                    // lipcolorSet stays empty for this category.
                    noneImage.setVisibility(View.VISIBLE);
                    tattooName = getImage("filter");
                    foldername = "look";
                    for (int i = 0; i < tattooName.length; i++) {
                        String temp = "filter/" + tattooName[i];
                        listImages.add(temp);
                    }

                } else if (clickMenu.equals("eyebrows")) {

                    // Eyebrows start editor 1 when the panel opens, so later picks apply to the
                    // brows; the texture panel does the same but fetches feature point 1 instead
                    // of 2.
                    makeupviewobg.enterEditMode(1);
                    NativeFunc.onStartEditor(1);
                    makeupviewobg.getFeaturePoint(2);
                    for (int i = 0; i < Helpers.lipColorRgb.length; i++) {
                        MakeupItem makeupItem = new MakeupItem(Activity_MakeupStudio.this);
                        makeupItem.index = i;
                        makeupItem.label = "Color";
                        makeupItem.colorValue = Helpers.lipColorRgb[i];
                        makeupItem.thumbnail = null;
                        lipcolorSet.add(makeupItem);
                    }

                    tattooName = getImage("lipcolor");
                    foldername = "lipcolorss";
                    for (int i = 0; i < tattooName.length; i++) {
                        String temp = "lipcolor/" + tattooName[i];
                        listImages.add(temp);
                    }

                }
                // The handler reads clickMenu and the lists when the tap happens, not when the
                // adapter is created, so switching category without reopening the panel changes
                // what a tap does. Any exception, such as a position beyond lipcolorSet, is caught
                // and printed.
                lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener() {

                    @Override
                    public void onItemClick(int position) {

                        try {

                            if (clickMenu.equals("look")) {
                                makeupviewobg.applyallfiltertask1(position,
                                        MyUtils.formList.get(position), position, rateUspopup);
                            } else if (clickMenu.equals("blush")) {
                                // A pick with a color code records that code in
                                // MyUtils.lastcolorcode and takes the blush pattern last chosen in
                                // the texture panel; both branches then apply the same item.
                                if (!lipcolorSet.get(position).colorCode.equals("")) {
                                    MyUtils.lastcolorcode = lipcolorSet.get(position).colorCode;
                                    lipcolorSet.get(position).blush_pattern = MyUtils.blush_pattern;
                                    makeupviewobg.applyItem(lipcolorSet.get(position));
                                }else{
                                    makeupviewobg.applyItem(lipcolorSet.get(position));
                                }

                            }else if(clickMenu.equals("eyeline") || clickMenu.equals("eyelash") || clickMenu.equals("eyeboll") || clickMenu.equals("eyelid")){
                                // The color pick keeps the last shape from the texture panel: if
                                // the texture panel set MyUtils.eyelinePath to "eyeline/b.png",
                                // then color item 3 is applied with that path and ColorString[3],
                                // and its code becomes the new lastcolorcode.
                                MyUtils.lastcolorcode = lipcolorSet.get(position).colorCode;
                                lipcolorSet.get(position).imagePath = MyUtils.eyelinePath;
                                makeupviewobg.applyItem(lipcolorSet.get(position));
                            }
                            else {
                                makeupviewobg.applyItem(lipcolorSet.get(position));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },foldername));

            }
        });

        // Opens the texture panel, the counterpart of the color panel: it rebuilds the same two
        // lists from shape or pattern folders and installs an adapter whose picks record a shape
        // in MyUtils and borrow the color most recently stored there.
        texture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared for the same reason as in the color panel, since every branch below only
                // appends.
                lipcolorSet.clear();
                listImages.clear();
                Option2.setTextColor(Color.parseColor("#eb2964"));
                Option1.setTextColor(getResources().getColor(R.color.text_disable_color));
                color.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));
                texture.setBackgroundColor(getResources().getColor(R.color.white));

                if (clickMenu.equals("mouth")) {
                    noneImage.setVisibility(View.GONE);
                    tattooName = getImage("texurethumb");
                    foldername = "texture_pattern";
                    for (int i = 0; i < tattooName.length; i++) {
                        String temp = "texurethumb/" + tattooName[i];
                        listImages.add(temp);
                    }
                    for (int i = 0; i < listImages.size(); i++) {
                        MakeupItem makeupItem = new MakeupItem(Activity_MakeupStudio.this);
                        // Lip texture items carry only an imagePath taken from textureData by
                        // position, with index left at 0.
                        makeupItem.imagePath = textureData[i];
                        lipcolorSet.add(makeupItem);
                    }


                } else if (clickMenu.equals("blush")) {
                    tattooName = getImage("blush_pattern");
                    for (int i = 0; i < tattooName.length; i++) {
                        String temp = "blush_pattern/" + tattooName[i];
                        listImages.add(temp);
                    }
                    // The strip shows the blush_pattern thumbnails; the items are the blush
                    // textures in blushess, where the looks load them too.
                    String[] listImageOne = getImage("blushess");
                    ArrayList<String> listImagePath = new ArrayList<String>();
                    for (int i = 0; i < listImageOne.length; i++) {
                        String temp = "blushess/" + listImageOne[i];
                        listImagePath.add(temp);
                    }

                    foldername = "eyeline";

                    for (int i = 0; i < listImagePath.size(); i++) {
                        String object = listImagePath.get(i);
                        MakeupItem makeupItem = new MakeupItem(Activity_MakeupStudio.this);
                        makeupItem.index = i;
                        makeupItem.imagePath = object;
                        // Every blush texture item copies the color code stored when the panel was
                        // built; a color picked afterwards does not reach these items until the
                        // panel is reopened.
                        makeupItem.colorCode = MyUtils.lastcolorcode;
                        makeupItem.blush_pattern = blushPatternArray[i];
                        lipcolorSet.add(makeupItem);
                    }

                } else if (clickMenu.equals("hair")) {
                    // Hair texture first calls initBarHair with 4 and 2, then lists color entries
                    // rather than hair images.
                    initBarHair(4, 2);
                    for (int i = 0; i < Helpers.midColorRgb.length; i++) {
                        MakeupItem makeupItem = new MakeupItem(Activity_MakeupStudio.this);
                        makeupItem.index = i;
                        makeupItem.label = "Color";
                        makeupItem.colorValue = Helpers.midColorRgb[i];
                        makeupItem.thumbnail = null;
                        lipcolorSet.add(makeupItem);
                    }
                    tattooName = getImage("lipcolors");
                    for (int i = 0; i < tattooName.length; i++) {
                        String temp = "lipcolors/" + tattooName[i];
                        listImages.add(temp);
                    }
                    foldername = "lipcolorss";


                } else if (clickMenu.equals("eyes")) {
                    tattooName = getImage("eyeline");
                    for (int i = 0; i < tattooName.length; i++) {
                        String temp = "eyeline/" + tattooName[i];
                        listImages.add(temp);
                    }
                    foldername = "eyeline";
                    for (int j = 0; j < listImages.size(); j++) {
                        String object = listImages.get(j);
                        MakeupItem makeupItem = new MakeupItem(Activity_MakeupStudio.this);
                        makeupItem.index = j;
                        makeupItem.imagePath = object;
                        lipcolorSet.add(makeupItem);
                    }
                } else if (clickMenu.equals("eyeline")) {

                    tattooName = getImage("eyeline");
                    foldername = "eyeline";
                    for (int i = 0; i < tattooName.length; i++) {
                        String temp = "eyeline/" + tattooName[i];
                        listImages.add(temp);
                    }
                    for (int i = 0; i < listImages.size(); i++) {
                        String object = listImages.get(i);
                        MakeupItem makeupItem = new MakeupItem(Activity_MakeupStudio.this);
                        makeupItem.index = i;
                        makeupItem.imagePath = object;
                        makeupItem.colorCode = Helpers.ColorString[i];
                        lipcolorSet.add(makeupItem);

                    }
                } else if (clickMenu.equals("eyelash")) {


                    tattooName = getImage("eyelash");
                    foldername = "eyeline";
                    for (int i = 0; i < tattooName.length; i++) {
                        String temp = "eyelash/" + tattooName[i];
                        listImages.add(temp);
                    }

                    for (int i = 0; i < listImages.size(); i++) {
                        String object = listImages.get(i);
                        MakeupItem makeupItem = new MakeupItem(Activity_MakeupStudio.this);
                        makeupItem.index = i;
                        makeupItem.imagePath = object;

                        lipcolorSet.add(makeupItem);
                    }

                } else if (clickMenu.equals("eyeshadow")) {

                    tattooName = getImage("eyeshadow");
                    foldername = "eyeline";
                    for (int i = 0; i < tattooName.length; i++) {
                        String temp = "eyeshadow/" + tattooName[i];
                        listImages.add(temp);
                    }
                    for (int i = 0; i < listImages.size(); i++) {
                        String object = listImages.get(i);
                        MakeupItem makeupItem = new MakeupItem(Activity_MakeupStudio.this);
                        makeupItem.index = i;
                        makeupItem.imagePath = object;

                        lipcolorSet.add(makeupItem);
                    }
                } else if (clickMenu.equals("eyeboll")) {

                    tattooName = getImage("eyecontact");
                    foldername = "eyeline";
                    for (int i = 0; i < tattooName.length; i++) {
                        String temp = "eyecontact/" + tattooName[i];
                        listImages.add(temp);
                    }
                    for (int i = 0; i < listImages.size(); i++) {
                        String object = listImages.get(i);
                        MakeupItem makeupItem = new MakeupItem(Activity_MakeupStudio.this);
                        makeupItem.index = i;
                        makeupItem.imagePath = object;

                        lipcolorSet.add(makeupItem);
                    }

                } else if (clickMenu.equals("eyelid")) {


                    tattooName = getImage("eyelid");
                    foldername = "eyeline";
                    for (int i = 0; i < tattooName.length; i++) {
                        String temp = "eyelid/" + tattooName[i];
                        listImages.add(temp);
                    }

                    for (int i = 0; i < listImages.size(); i++) {
                        String object = listImages.get(i);
                        MakeupItem makeupItem = new MakeupItem(Activity_MakeupStudio.this);
                        makeupItem.index = i;
                        makeupItem.imagePath = object;

                        lipcolorSet.add(makeupItem);
                    }
                } else if (clickMenu.equals("look")) {
                    noneImage.setVisibility(View.VISIBLE);

                    // The costume folder feeds the strip, and taps read MyUtils.formList1 and
                    // applyallfiltertask2, the second set of look filters.
                    tattooName = getImage("costume");
                    foldername = "costume";
                    for (int i = 0; i < tattooName.length; i++) {
                        String temp = "costume/" + tattooName[i];
                        listImages.add(temp);
                    }

                } else if (clickMenu.equals("eyebrows")) {

                    makeupviewobg.enterEditMode(1);
                    NativeFunc.onStartEditor(1);
                    makeupviewobg.getFeaturePoint(1);

                    tattooName = getImage("eyebrows");
                    foldername = "eyeline";
                    for (int i = 0; i < tattooName.length; i++) {
                        String temp = "eyebrows/" + tattooName[i];
                        listImages.add(temp);
                    }
                    for (int i = 0; i < listImages.size(); i++) {
                        String object = listImages.get(i);
                        MakeupItem makeupItem = new MakeupItem(Activity_MakeupStudio.this);
                        makeupItem.index = i;
                        makeupItem.imagePath = object;
                        lipcolorSet.add(makeupItem);
                    }

                }
                // This adapter has no try/catch, so unlike the color panel an exception thrown by
                // a tap here is not caught at this level.
                lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        if (clickMenu.equals("look")) {
                            makeupviewobg.applyallfiltertask2(position, MyUtils.formList1.get(position),
                                    position, rateUspopup);
                        }else if(clickMenu.equals("blush")){

                            // Stores the tapped pattern in MyUtils.blush_pattern so the next blush
                            // color pick uses it; both branches apply the same item.
                            if(!lipcolorSet.get(position).colorCode.equals("")){
                                MyUtils.blush_pattern = lipcolorSet.get(position).blush_pattern;
                                makeupviewobg.applyItem(lipcolorSet.get(position));
                            }else{
                                makeupviewobg.applyItem(lipcolorSet.get(position));
                            }


                        } else if(clickMenu.equals("eyeline") || clickMenu.equals("eyelash") || clickMenu.equals("eyeboll") || clickMenu.equals("eyelid")){

                            // Records the tapped shape path for later color picks and stamps the
                            // item with the last stored color before applying, so color and shape
                            // combine whichever panel is used last.
                            MyUtils.eyelinePath = lipcolorSet.get(position).imagePath;
                            lipcolorSet.get(position).colorCode = MyUtils.lastcolorcode;
                            makeupviewobg.applyItem(lipcolorSet.get(position));
                        }
                        else{
                            makeupviewobg.applyItem(lipcolorSet.get(position));
                        }
                    }
                },foldername));

            }
        });


        {
            // Helpers is set up with this instance before the crop, canvas and intent steps, and
            // everything after the static assignments runs inside one try block.
            instance = this;
            Helpers.Instance();
            Helpers.init(instance);

            // Called on every creation with a fixed factor of 0.6.
            UtilApp.changeAppBrightness(instance, 0.6f);


            // Any exception from here on is caught and printed, and the rest of the block,
            // initViews among it, is skipped.
            try {
                // Crop corners default to the full screen.
                cropCorners[0] = 0.0f;
                cropCorners[1] = 0.0f;
                cropCorners[2] = AppMain.screenWidth;
                cropCorners[3] = 0.0f;
                cropCorners[4] = AppMain.screenWidth;
                cropCorners[5] = AppMain.screenHeight;
                cropCorners[6] = 0.0f;
                cropCorners[7] = AppMain.screenHeight;

                // Reset the width and height of the canvas.
                screenWidth = AppMain.screenWidth;
                // For example, if dp2Px(90) returns 270, a screen 1920 pixels high gives a canvas
                // 1650 pixels high.
                canvasHeight = AppMain.screenHeight - UtilApp.dp2Px(90.0f);

                // Both action fields become absolute paths in the app's private files directory,
                // replacing their initial plain names.
                snapAction = getFilesDir().getAbsolutePath() + "/" + "snapPhoto";


                cropAction = getFilesDir().getAbsolutePath() + "/" + "cropPhoto";

                // Reset all edit mode status to undone.
                for (int temp = 0; temp < modeDone.length; temp++) {
                    modeDone[temp] = false;
                }
                // Decode the intent data.
                Intent intent = getIntent();
                // A launch intent with no extras reads both as null.
                Bundle bundle = intent.getExtras() != null ? intent.getExtras() : Bundle.EMPTY;
                // Both extras are cast to String, so an extra of another type throws
                // ClassCastException, which is caught below.
                String mode = (String) bundle.get("CoMode");
                String photoFile = (String) bundle.get("PhotoFile");

                studioMode = 1;

                if (mode != null) {
                    // Only the exact value "PH_COSPLAY" selects mode 2; a missing or other value
                    // leaves mode 1.
                    if (mode.equals("PH_COSPLAY")) {
                        // cosplay mode
                        studioMode = 2;
                    }
                }

                // Views are set up only after the mode and canvas size are known, so they can use
                // studioMode and canvasHeight, and before the photo loads into the MakeupView.
                initViews();

                // Without intent data or a photo file, ask for a photo.
                if (intent.getData() == null && photoFile == null) {
                    // A photo is requested only when the intent carries neither a data URI nor a
                    // PhotoFile extra.
                    onSelectedPhoto(5001);
                } else if (intent.getData() != null) {
                    // EXTERNAL: the image another app handed over.
                    loadPhoto(mode, intent.getData());
                }
                faceTool = findViewById(R.id.faceTool);


                accessories = findViewById(R.id.accessories);

                demo = (HorizontalScrollView) findViewById(R.id.demo);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /*
     * Runs the makeup and cosplay editing screen. initViews finds the panels, builds a MakeupView and
     * places it over the photo layer, wires the back, share, save, compare and details controls, and
     * then calls the setup methods chosen by the static studioMode. The applied and autoSave flags are
     * set when the user lifts a finger from the photo, and applied later decides whether leaving asks
     * to save. highlightBar keeps the last highlighted bar in mainBar's tag.
     */

	@Override
	public void onBackPressed() {
		Constants.setfilter = true;
		this.showSaveChangesDialog();
	}
	
	public void initViews() {
		this.effectLayer = (ViewGroup) findViewById(R.id.photoLayout);
		this.filterPanel = (ViewGroup) findViewById(R.id.mainLayout);
		this.mmode = (LinearLayout) findViewById(R.id.vEtBotLips);
		this.panelLayout = (ViewGroup) findViewById(R.id.saveLayout);
		this.editorLayout = (ViewGroup) findViewById(R.id.editorLayout);
		this.topBar = (ViewGroup) findViewById(R.id.vTopBar);
		this.compareLayout = (ViewGroup) findViewById(R.id.vCompare);
		this.mainBar = (ViewGroup) findViewById(R.id.vMainBar);
		this.makeupBar = (ViewGroup) findViewById(R.id.vMakeupBar);
		this.beautyBar = (ViewGroup) findViewById(R.id.vBeautyBar);
		this.cosplayBar = (ViewGroup) findViewById(R.id.vCosplayBar);
		this.acceBar = (ViewGroup) findViewById(R.id.vAcceBar);
		
		ImageView modeIcon = (ImageView) findViewById(R.id.ivIcon);
		TextView modeText = (TextView) findViewById(R.id.tvHeader);
		if (studioMode == 2) {
			modeIcon.setImageResource(R.drawable.icon_cosplay);
			modeText.setText("YouFace Cosplay");
		} else {
			modeIcon.setImageResource(R.drawable.icon_makeup);
			modeText.setText("YouFace Makeup");
		}
		
        // The view gets whatever the static instance holds at this moment, so instance must
        // already be assigned before initViews runs.
        makeupviewobg = new MakeupView(instance);

        // These bitmaps and the drag icon are decoded once here and given to the view before it is
        // added to the layout.
        Bitmap[] aBm = { BitmapFactory.decodeResource(this.getResources(), R.drawable.star2_blue), BitmapFactory.decodeResource(this.getResources(), R.drawable.star2_red), BitmapFactory.decodeResource(this.getResources(), R.drawable.star2_yellow) };
        makeupviewobg.setAnimBitmaps(aBm);
        makeupviewobg.setMoveIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_dragger));
        
        this.makeupviewobg.setEtMode(0);
		this.makeupviewobg.setListener(new MakeupSubView.PhotoListener() {
            @Override
            public void onPhotoTouchDown() {
            }

            @Override
            public void onPhotoTouchUp() {
					// Each finished touch counts as an edit. It marks the photo as changed, shows
					// the details button and invalidates effectLayer so the new makeup is redrawn.
					makeupviewobg.startTwinkle(10);
					applied = true;
					autoSave = true;
					detailsButton.setVisibility(View.VISIBLE);
					effectLayer.invalidate();	
        }

            @Override
            public void onPhotoChanged() {
            }
        }
      );

        RelativeLayout.LayoutParams stickerParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        stickerParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(50, 200); 
    	stickerParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
 
        // The makeup view is added with the MATCH_PARENT parameters, so it covers the whole photo
        // layer.
        this.effectLayer.addView(makeupviewobg, stickerParam);

		ViewGroup backButton = (ViewGroup) findViewById(R.id.vBack1);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selection is cleared before any exit, share or save, on each of these paths.
				clearSelection();
				if (applied)
					showSaveChangesDialog();
				else {
					Constants.setfilter=true;
					finish();
				}
			}
		});
		
		ImageButton shareButton = (ImageButton) findViewById(R.id.btShare);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearSelection();
				// The argument picks the action: the share button passes 1 and the save button
				// passes 0.
				saveSharePhoto(1);
			}
		});
		
		ImageButton saveButton = (ImageButton) findViewById(R.id.btSave);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearSelection();
				saveSharePhoto(0);
			}
		});

		compareText = (TextView) this.findViewById(R.id.tvCompare);
		valueText = (TextView) this.findViewById(R.id.tvShowVal);
		final Button button = (Button) this.findViewById(R.id.btCompare);
		// While the compare button is held, the original photo is shown without makeup
		button.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning true below takes the whole gesture, so this listener also gets the
					// matching ACTION_UP. Down hides the makeup drawing and calls refreshPhoto(0).
					// Up brings the drawing back and calls refreshPhoto(1).
					if (event.getAction()==MotionEvent.ACTION_DOWN) {
						compareText.setVisibility(View.VISIBLE);
						button.setBackgroundResource(R.drawable.finetune_unpresed);
						makeupviewobg.setSkipDraw(true);
						refreshPhoto(0);
						
					} else if (event.getAction()==MotionEvent.ACTION_UP) {
						compareText.setVisibility(View.GONE);
						button.setBackgroundResource(R.drawable.finetune_presed);
						makeupviewobg.setSkipDraw(false);
						refreshPhoto(1);
					}
					return true;
				}
        });

		 detailsButton = (Button)findViewById(R.id.btDetails);		
		 detailsButton.setVisibility(View.VISIBLE);
		 detailsButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Makeup mode details the made-up parts; cosplay mode lists the cosplay parts.
					prepareAndShow(studioMode == 1);
				}
	        });

		setupBottomMenu();
		
		setupBeautyButtons();
		setupAccessoryButtons();

		setupShareButtons();
		
		initViews2();
		
		// Brow, eye and lip setup run only in mode 1. The cosmetic, hair, jewelry, beauty and
		// effect setups run in every mode, after the mode-specific ones.
		if (studioMode == 1) {

			setupMakeupButtons();
			
			setupBrowClicks();
			setupEyeMakeupClicks();
			setupLipAndTeethClicks();
		} else {
			setupCustomStyleButtons();
		}
		setupCosmeticButtons();
		setupHairButtons();
		setupJewelryButtons();
		setupBeautyButtons2();
		
		setupEffectButtons();
	}

	/**
	 * The tags must form a chain: bar's tag is an ImageView, and that view's tag is the TextView
	 * whose colour changes. If a tag is missing or has the wrong type, the exception is caught and
	 * printed, and mainBar keeps its old bar. For example, a bar whose button has no TextView tag
	 * gets a NullPointerException at setTextColor, so nothing is recorded.
	 */
	public void highlightBar(ViewGroup bar) {
		try {
			ViewGroup prevBar = (ViewGroup) mainBar.getTag();
			if (prevBar != null) {
				ImageView prevButton = (ImageView) prevBar.getTag();
				((TextView) prevButton.getTag()).setTextColor(grayTint);
			}
			ImageView barButton = (ImageView) bar.getTag();
			TextView barLabel = (TextView) barButton.getTag();
			barLabel.setTextColor(accentColor);
			mainBar.setTag(bar);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

    /*
     * Wires the bottom menu of a photo makeup screen. Each bottom-bar container gets a click handler
     * that does three things: it switches which tool panels are visible, expands one sub-bar while
     * collapsing the others, and fills the shared horizontal RecyclerView with thumbnails from one
     * image folder. The handlers share listImages, lipcolorSet, tattooName and clickMenu, and each
     * click rebuilds them. Tapping a thumbnail hands the entry at the same position to makeupviewobg.
     * Most tools first load the photo with Helpers.nativeSetPhoto, then pass one mode code to both
     * makeupviewobg.enterEditMode and NativeFunc.onStartEditor. MakeupItem carries one selectable
     * entry, either an image path or a color, with its index.
     */
    /*
     * The click handlers dereference lipTool, optionPanel, confirmButton, Option1, Option2, color,
     * texture, seek_layout, demo, the sub-bars and makeupviewobg without null checks. All of them must
     * be assigned before any bottom-bar entry can be tapped.
     */

    /**
     * Set up the various bottom menu.
     */
    public void setupBottomMenu()
    {
        //-- down-below looks bar
        ImageView imageView_looks;
        TextView textView_looks;
        // Every lookup here needs the layout to be inflated already, so this method must run after
        // setContentView. It only attaches listeners and tags; no panel changes until a container
        // is clicked.
        barContainer = findViewById(R.id.vMbLooks);
        barContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Looks mode shows the option panel with the Natural/Costume pair, hides the
                // confirm button and collapses all five sub-bars, so no tool bar stays open.
                lipTool.setVisibility(View.GONE);
                optionPanel.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);
                Option1.setText("Natural");
                Option2.setText("Costume");
                color.setVisibility(View.VISIBLE);
                texture.setVisibility(View.VISIBLE);
                lipstickcolorhorizontal.setVisibility(View.VISIBLE);
                seek_layout.setVisibility(View.GONE);
                clickMenu="look";
                setpressUnpress(0);
                clearSelection();
                collapse((LinearLayout) bottomEyesBar);
                collapse(faceTool);
                collapse(mmode);
                collapse(accessories);
                collapse((LinearLayout) bottomHairBar);
                listImages.clear();
                // With names {"a.png","b.png"}, the loop below yields "filter/a.png" and
                // "filter/b.png", in the order getImage returns them.
                tattooName = getImage("filter");
                for(int p = 0; p < tattooName.length; p++){
                    listImages.add("filter" + "/" + tattooName[p]);
                }
                // A new adapter is built on every click; the "look" string passed last is a tag
                // for Adapter_Goggles alongside the image list.
                lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        try {
                            // The tapped position is used three times: as the first and third
                            // argument, and as the index into MyUtils.formList. A position past
                            // that list's end throws and is caught just below.
                            makeupviewobg.applyallfiltertask1(position, MyUtils.formList.get(position), position,rateUspopup);
                            if (clickMenu.equals("hair"))
                            {
                            }
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                },"look"));
                // Cosplay mode adds the deco bar: its cosplay looks and frame covers, built once.
                if (studioMode == 2 && vDecoBox.getChildCount() == 0) {
                    setFirstFilter(0);
                    setFirstFilter(2);
                }
            }
        });


        imageView_looks = findViewById(R.id.ivMbLooks);
        // Each container's tag holds its icon and each icon's tag holds its label, so code holding
        // only the container can reach both.
        barContainer.setTag(imageView_looks);
        textView_looks = findViewById(R.id.tvMbLooks);
        imageView_looks.setTag(textView_looks);

        //-- down-below makeup bar
        ImageView imageView_makeup;
        TextView textView_makeup;
        // Captured by the eye tool's handler, which highlights this makeup container instead of
        // the eye tool's own view.
        final ViewGroup vMbMakeup = (ViewGroup) findViewById(R.id.vMbMakeup);
        vMbMakeup.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                clearSelection();
                lipTool.setVisibility(View.VISIBLE);

                setpressUnpress(3);


                // Enters edit mode 2, the same code the eye tool passes, then selects sub-item 2
                // of the press state.
                makeupviewobg.enterEditMode(2);
                NativeFunc.onStartEditor(2);
                // options for eye
                subSetPressUnpress(2, 0);
                Option1.setText("Color");
                Option2.setText("Pattern");
                clickMenu="eyeline";
                color.setVisibility(View.VISIBLE);
                texture.setVisibility(View.VISIBLE);
                lipstickcolorhorizontal.setVisibility(View.VISIBLE);
                seek_layout.setVisibility(View.GONE);
                 listImages.clear();
                 lipcolorSet.clear();
                ResMgr.getFolderFiles("eyes_eyeline", new ArrayList<String>());
                addColorItems(Helpers.lipColorRgb);
                tattooName = getImage("lipcolor");

                for (int p = 0; p < tattooName.length; p++) {
                    listImages.add("lipcolor" + "/" + tattooName[p]);
                }
                lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        try {
                            // Any exception from the list lookup or from applyItem is caught and
                            // ignored, so an out-of-range position leaves the photo unchanged.
                            makeupviewobg.applyItem(lipcolorSet.get(position));
                        } catch (Exception e) {
                        }
                    }
                },"lipcolorss"));
            }
        });

        imageView_makeup = findViewById(R.id.ivMbMakeup);
        imageView_makeup.setColorFilter(new LightingColorFilter(grayTint, 1));
        vMbMakeup.setTag(imageView_makeup);
        textView_makeup = findViewById(R.id.tvMbMakeup);
        imageView_makeup.setTag(textView_makeup);
        // Every value other than 2 shows the makeup icon and label; only cosplay mode switches
        // both.
        if(studioMode != 2)
        {
            imageView_makeup.setImageDrawable(getResources().getDrawable(R.drawable.ic_mbar_makeup));
            textView_makeup.setText(UtilApp.getStringRS(R.string.mbar_makeup));
        }
        else
        {
            imageView_makeup.setImageDrawable(getResources().getDrawable(R.drawable.ic_mbar_cosplay));
            textView_makeup.setText(UtilApp.getStringRS(R.string.mbar_cosplay));
        }

        //-- down-below beauty bar
        ViewGroup vMbBeauty = (ViewGroup) findViewById(R.id.vMbBeauty);

        vMbBeauty.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                lipTool.setVisibility(View.VISIBLE);
                optionPanel.setVisibility(View.GONE);
                color.setVisibility(View.GONE);
                texture.setVisibility(View.GONE);
                lipstickcolorhorizontal.setVisibility(View.GONE);
                seek_layout.setVisibility(View.GONE);
                color.setBackgroundColor(getResources().getColor(R.color.white));
                texture.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));
                confirmButton.setVisibility(View.GONE);
                // Press-state codes used across the handlers: 0 looks, 1 mouth, 2 face, 3 eye and
                // makeup, 4 hair, 5 accessories.
                setpressUnpress(2);
                subSetPressUnpress(1, 0);
                clearSelection();
                color.setBackgroundResource(R.drawable.list_thumb_1);
                texture.setBackgroundResource(R.drawable.list_thumb_2);

                Option1.setText("Color");
                Option2.setText("Pattern");
                clickMenu = "face";
                // A second tap on an open face bar collapses it and sets the pressed background on
                // the Face icon. Otherwise it expands and the other four sub-bars collapse, so at
                // most one is open.
                if (faceTool.getVisibility() == View.VISIBLE) {
                    collapse(faceTool);
                    Face.setBackgroundResource(R.drawable.face_presed);

                } else {
                    expand(faceTool);
                    collapse((LinearLayout) bottomEyesBar);
                    collapse(mmode);
                    collapse(accessories);
                    collapse((LinearLayout) bottomHairBar);
                    // fullScroll(FOCUS_RIGHT) moves the strip to its right end. Posting it with a
                    // 130 ms delay makes it run after this click handler returns rather than
                    // inside it.
                    demo.postDelayed(new Runnable() {
                        public void run() {
                            demo.fullScroll(demo.FOCUS_RIGHT);
                        }
                    }, 130);

                }
            }

        });


        ImageView imageView_beauty = findViewById(R.id.ivMbBeauty);
        // Same gray tint as the makeup icon: channels scaled to 92/255, with the add value 1
        // nudging blue by one.
        imageView_beauty.setColorFilter(new LightingColorFilter(grayTint, 1)); // tint the icon gray
        vMbBeauty.setTag(imageView_beauty);
        TextView textView_beauty = findViewById(R.id.tvMbBeauty);
        imageView_beauty.setTag(textView_beauty);

        //-- down-Below accessories
        ViewGroup vMbAcce = (ViewGroup) findViewById(R.id.vMbAcce);
        vMbAcce.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
              clearSelection();
                lipTool.setVisibility(View.VISIBLE);
                optionPanel.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                setpressUnpress(5);
                subSetPressUnpress(4, 0);
                Option1.setText("");
                Option2.setText("");
                clickMenu="accessary";
                listImages.clear();
                lipcolorSet.clear();
                color.setVisibility(View.GONE);
                texture.setVisibility(View.GONE);
                lipstickcolorhorizontal.setVisibility(View.VISIBLE);
                seek_layout.setVisibility(View.GONE);
                // Same toggle as the face bar; the pressed drawable is set only on the collapse
                // path.
                if (accessories.getVisibility() == View.VISIBLE) {
                    collapse(accessories);
                    Accessaries.setBackgroundResource(R.drawable.accessories_presed);

                }
                else{
                     expand(accessories);
                    collapse(faceTool);
                    collapse((LinearLayout) bottomEyesBar);
                    collapse(mmode);
                    collapse((LinearLayout) bottomHairBar);
                    vMbAcce.getTop();

                    demo.postDelayed(new Runnable() {
                        public void run() {
                            demo.fullScroll(demo.FOCUS_RIGHT);
                        }
                    },500);
                }

                // The accessory strip is filled from the hairband folder, and foldername records
                // that folder for the handler.
                tattooName = getImage("hairband");
                for(int p = 0; p < tattooName.length; p++){
                    listImages.add("hairband" + "/" + tattooName[p]);
                }
                // One MakeupItem per path, with matching index and imagePath. For "hairband/a.png"
                // and "hairband/b.png", item 1 gets index 1 and imagePath "hairband/b.png", which
                // is what tapping position 1 applies.
                for(int i = 0; i < listImages.size(); i++){


                    String images = listImages.get(i);

                    MakeupItem item = new MakeupItem(Activity_MakeupStudio.this);
                    item.index = i;
                    item.imagePath = images;

                    lipcolorSet.add(item);
                }
                foldername = "hairband";

                lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        try {

                            if (clickMenu.equals("hair"))
                            {
                            }
                            // Exceptions from the lookup or applyItem are swallowed, as in the
                            // other thumbnail callbacks.
                            makeupviewobg.applyItem(lipcolorSet.get(position));
                        }
                        catch(Exception e)
                        {

                        }
                    }
                },"eyeline"));


                // Order used by the accessory, hair, mouth and eye tools: load photoBitmap into
                // the native side, then pass the same mode code to enterEditMode and
                // NativeFunc.onStartEditor. Accessories use mode 5 and additionally request
                // feature points with argument 2.
                Helpers.nativeSetPhoto(makeupviewobg.bitmap, 1);
                makeupviewobg.enterEditMode(5);
                NativeFunc.onStartEditor(5);
                makeupviewobg.getFeaturePoint(2);
            }
        });
        ImageView imageView_acce = (ImageView) findViewById(R.id.ivMbAcce);
        imageView_acce.setColorFilter(new LightingColorFilter(grayTint, 1));
        vMbAcce.setTag(imageView_acce);
        TextView textView_acce = (TextView) findViewById(R.id.tvMbAcce);
        imageView_acce.setTag(textView_acce);

        //-- down-Below Hair
        LinearLayout vHair = (LinearLayout) findViewById(R.id.vMbHair);
        vHair.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                lipTool.setVisibility(View.VISIBLE);
                optionPanel.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                setpressUnpress(4);
                subSetPressUnpress(3, 0);
                Option1.setText("Hair Style");
                Option2.setText("Color");
                clickMenu = "hair";
                color.setVisibility(View.VISIBLE);
                texture.setVisibility(View.VISIBLE);
                // Color starts white and texture starts in the disabled color, marking the first
                // option as active.
                color.setBackgroundColor(getResources().getColor(R.color.white));
                texture.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));
                lipstickcolorhorizontal.setVisibility(View.VISIBLE);
                seek_layout.setVisibility(View.GONE);
                // Toggle as above; when expanding, the other four sub-bars collapse and the strip
                // scrolls right after 500 ms.
                if (bottomHairBar.getVisibility() == View.VISIBLE) {
                    collapse((LinearLayout) bottomHairBar);
                    Hair.setBackgroundResource(R.drawable.hair1_presed);
                  }
                else {
                    expand((LinearLayout) bottomHairBar);
                    collapse(faceTool);
                    collapse((LinearLayout) bottomEyesBar);
                    collapse(mmode);
                    collapse(accessories);
                    demo.postDelayed(new Runnable() {
                        public void run() {
                            demo.fullScroll(demo.FOCUS_RIGHT);
                        }
                    }, 500);

                }

             clearSelection();

                // Hair loads the photo and starts mode 4 on both sides before applyHair runs, so
                // applyHair works inside that editor state.
                Helpers.nativeSetPhoto(makeupviewobg.bitmap, 1);
                makeupviewobg.enterEditMode(4);

                NativeFunc.onStartEditor(4);

                applyHair();

            }
        });

        //-- down-Below MouthTool
        LinearLayout vMouthTool = (LinearLayout) findViewById(R.id.vMbMouth);
        vMouthTool.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                lipTool.setVisibility(View.VISIBLE);
                optionPanel.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                // Mouth is the only tool that re-enables drawing and calls refreshPhoto(1) before
                // switching modes.
                makeupviewobg.setSkipDraw(false);
                refreshPhoto(1);
                setpressUnpress(1);
                subSetPressUnpress(0, 0);
                Option1.setText("Color");
                Option2.setText("Texture");
                Option1.setTextColor(Color.parseColor("#eb2964"));
                Option2.setTextColor(getResources().getColor(R.color.text_disable_color));
                color.setBackgroundColor(getResources().getColor(R.color.white));
                texture.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));
                clickMenu = "mouth";
                color.setVisibility(View.GONE);
                texture.setVisibility(View.GONE);
                lipstickcolorhorizontal.setVisibility(View.VISIBLE);
                seek_layout.setVisibility(View.GONE);
                // Unlike the other toggles, the mouth branch posts no scroll of the strip.
                if (mmode.getVisibility() == View.VISIBLE) {
                    collapse(mmode);
                    Mouth.setBackgroundResource(R.drawable.mouth_presed);

                } else {
                    expand(mmode);
                    collapse(faceTool);
                    collapse((LinearLayout) bottomEyesBar);
                    collapse(accessories);
                    collapse((LinearLayout) bottomHairBar);
                }
               clearSelection();
                // Mode 3 is started on both sides before ApplyLips, mirroring the hair sequence.
                Helpers.nativeSetPhoto(makeupviewobg.bitmap, 1);
                makeupviewobg.enterEditMode(3);
                NativeFunc.onStartEditor(3);
                ApplyLips();

            }
        });
        //-- down-Below EyeTool
        LinearLayout vEyeTool = (LinearLayout) findViewById(R.id.vMbeye);
        vEyeTool.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

               clearSelection();

                lipTool.setVisibility(View.VISIBLE);
                optionPanel.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                // Mode 2 is started on both sides and feature points are requested with argument 2
                // before the panels are rearranged.
                Helpers.nativeSetPhoto(makeupviewobg.bitmap, 1);
                makeupviewobg.enterEditMode(2);
                NativeFunc.onStartEditor(2);
                makeupviewobg.getFeaturePoint(2);
                setpressUnpress(3);
                subSetPressUnpress(2, 0);
                Option1.setText("Color");
                Option2.setText("Pattern");
                clickMenu="eyeline";
                color.setVisibility(View.VISIBLE);
                texture.setVisibility(View.VISIBLE);
                // options for eye

                color.setBackgroundColor(getResources().getColor(R.color.white));
                texture.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));
                 listImages.clear();
               lipcolorSet.clear();
                lipstickcolorhorizontal.setVisibility(View.VISIBLE);
                seek_layout.setVisibility(View.GONE);
                if (bottomEyesBar.getVisibility() == View.VISIBLE) {
                    collapse((LinearLayout) bottomEyesBar);
                    Eye.setBackgroundResource(R.drawable.eye_presed);

                } else {
                    expand((LinearLayout) bottomEyesBar);
                    collapse(faceTool);
                    collapse(mmode);
                    collapse(accessories);
                    collapse((LinearLayout) bottomHairBar);

                    demo.postDelayed(new Runnable() {
                        public void run() {
                            demo.fullScroll(demo.FOCUS_RIGHT);
                        }
                    }, 150);

                }
                // colors for eye

                for (int j = 0; j < Helpers.lipColorRgb.length; j++)
                {
                    MakeupItem item = new MakeupItem(Activity_MakeupStudio.this);
                    item.index = j;
                    item.label = "Color";
                    item.colorValue = Helpers.lipColorRgb[j];
                    item.thumbnail = null;
                    lipcolorSet.add(item);
                }

                tattooName = getImage("lipcolor");
                // foldername is read once, when the adapter is built just below, so this
                // assignment decides the tag the eye strip gets.
                foldername="lipcolorss";
                for (int p = 0; p < tattooName.length; p++)
                {

                    listImages.add("lipcolor" + "/" + tattooName[p]);
                }
                lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        try {
                            if (clickMenu.equals("hair"))
                            {
                            }
                            makeupviewobg.applyItem(lipcolorSet.get(position));
                        }
                        catch(Exception e)
                        {

                        }
                    }
                },foldername));

                // Mode 1 pairs the eye tool with makeupBar and every other mode with cosplayBar.
                // If that panel is already current, the handler returns here, skipping both
                // highlightBar and the visibility call. The adapter and lists above are still
                // rebuilt on every click.
                if(studioMode == 1)
                {
                    if (currentBar != null) {
                        if (currentBar == makeupBar) return;
                        // The previous panel is hidden before the swap, so at most one of
                        // makeupBar and cosplayBar is shown by this path.
                        currentBar.setVisibility(View.GONE);
                    }
                    currentBar=makeupBar;
                }
                else
                {
                    if (currentBar != null) {
                        if (currentBar == cosplayBar) return;
                        currentBar.setVisibility(View.GONE);
                    }
                    currentBar=cosplayBar;
                }
                highlightBar(vMbMakeup);


                // Reached on the first click, when currentBar was null, or after a switch from the
                // other panel.
                currentBar.setVisibility(View.VISIBLE);


            }
        });



    }

    /*
     * Wires the studio's tool buttons to editing modes and fills a horizontal strip with selectable
     * asset images. Each setup method looks up its buttons with findViewById and attaches listeners
     * that call clearSelection and then switchMakeupMode with a numeric mode and a category. The
     * accessory listeners also rebuild listImages and lipcolorSet together and give them to a new
     * Adapter_Goggles. Its position callbacks index back into lipcolorSet and apply the item through
     * makeupviewobg. expand and collapse share slideAnimator to animate a LinearLayout's width, and
     * collapse also hides the layout when it finishes.
     */

    /**
     * Holds the activity so the click can reach its methods. On a tap it clears the current
     * selection and then switches to mode 3, category 1, the same clear-then-switch order the
     * anonymous listeners use.
     */
    class LipsClickListener implements View.OnClickListener {
        final Activity_MakeupStudio activity;

        LipsClickListener(Activity_MakeupStudio activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.clearSelection();
            activity.switchMakeupMode(3, 1);
        }
    }

    /**
     * Animates a layout open horizontally. It first makes the layout visible so it can be measured
     * and its width change can be seen.
     */
    public void expand(final LinearLayout v) {
        v.setVisibility(View.VISIBLE);
        // Measuring with UNSPECIFIED specs in both directions lets the layout report its natural
        // size, free of any width it currently has, such as 0 after a collapse.
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, heightSpec);
        // Animates the width from 0 up to the measured width. For example, a measured width of 300
        // gives widths from 0 to 300 spread over the 500 ms set next.
        ValueAnimator mAnimator = slideAnimator(0, v.getMeasuredWidth(),v);
        mAnimator.setDuration(500);
        mAnimator.start();

    }

    /**
     * Reverses expand: it shrinks the width from its current value to 0, then sets the layout to
     * GONE so it takes no space and is not drawn.
     */
    public void collapse(final LinearLayout v) {
        // Holds the current laid-out width. A width of 300 animates 300 down to 0. A width that is
        // already 0 gives an animation with no change, and the end listener still hides the
        // layout.
        int startWidth = v.getWidth();

        ValueAnimator mAnimator =  slideAnimator(startWidth, 0,v);

        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Width is now 0; hide the layout as well
                v.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationStart(Animator animator) {}

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}
        });

        mAnimator.setDuration(500);
        mAnimator.start();
    }

    /**
     * Builds an integer animator between start and end whose every frame writes the value into the
     * layout's width. The caller sets the duration and starts it, and collapse adds its end
     * listener before starting.
     */
    private ValueAnimator slideAnimator(int start, int end,final LinearLayout v) {

        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // ofInt produces boxed Integer values, so the cast unboxes the current frame's
                // width.
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.width = value;

                // Calling setLayoutParams again, rather than only changing the field, requests a
                // new layout pass so the new width shows on this frame.
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }



    /**
     * Must run after the layout holding these ids is set on the activity, since each findViewById
     * result is cast and dereferenced right away. Brow, lips and blush use named listener classes,
     * and hair and jewel use inline ones.
     */
    public void setupMakeupButtons() {
        ((ViewGroup) findViewById(R.id.vMkBrow)).setOnClickListener(new EyebrowsClickListener(this));
        ((ViewGroup) findViewById(R.id.vMkLips)).setOnClickListener(new LipsClickListener(this));
        ((ViewGroup) findViewById(R.id.vMkBlush)).setOnClickListener(new BlushClickListener(this));


        ((ViewGroup) findViewById(R.id.vMkHair)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelection();

                // Mode 4 with category -1 is the same pair that the hair button in
                // setupCustomStyleButtons sends.
                switchMakeupMode(4, -1);
            }
        });

        ((ViewGroup) findViewById(R.id.vMkJewel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelection();

                // Mode 5 with category -1 is the same pair that the jewel button in
                // setupCustomStyleButtons sends.
                switchMakeupMode(5, -1);
            }
        });
    }



    /**
     * Six accessory buttons, matched by index to item_ids and categories. The first five handlers
     * share one sequence: clear the selection, switch mode, mark the sub-button, empty both lists,
     * load one asset folder into them, and install a fresh adapter on the strip.
     */
    public void setupAccessoryButtons() {

        final int[] item_ids = new int[] {R.id.vDcHairBand, R.id.vDcNeckle,
                R.id.vDcEyeglass, R.id.vDcEarrings, R.id.vDcHat, R.id.vDcMagaz };
        // Parallel to item_ids: entry i goes with button i where a handler reads categories[i].
        final int[] categories = new int[] {
                2, 3, 4, 6, 4, 5
        };
        // Has four entries for six buttons, so only indexes 0 to 3 may be read here. The handlers
        // read indexes 0 and 3.
        final String[] titles = new String[] {
                "Hairband", "Neckle", "Eye-Glass", "Magazine Covers"
        };
        final String[] subtitles = new String[] {
                "Choose a Hairband to apply",
                "Choose a Neckle to apply",
                "Choose a Glass to apply",
                "Choose a Cover to apply"
        };

         {
            ((ViewGroup) findViewById(item_ids[0]))
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            clearSelection();
                            // The first argument 4 is shared by every accessory handler that calls
                            // this, and the second is the button's position in item_ids.
                            subSetPressUnpress(4, 0);
                            titleText.setText(titles[0]);

                            endEditing(true);
                            switchMakeupMode(5, categories[0]);
                            // Both lists are emptied before the refill. This keeps lipcolorSet and
                            // listImages the same length with matching positions for the new
                            // adapter.
                            lipcolorSet.clear();
                            listImages.clear();
                            // Each returned name becomes "hairband/<name>". For example,
                            // {"a.png","b.png"} gives ["hairband/a.png","hairband/b.png"].
                            tattooName = getImage("hairband");
                            for (int j = 0; j < tattooName.length; j++) {
                                listImages.add("hairband/"+tattooName[j]);
                            }
                            foldername="eyeline";

                            // Creates one MakeupItem per path with index equal to its list
                            // position. The strip's position can then be used directly on
                            // lipcolorSet.
                            for(int i=0; i<listImages.size(); i++){
                                String path = listImages.get(i);
                                MakeupItem item = new MakeupItem(Activity_MakeupStudio.this);
                                item.index = i;
                                item.imagePath = path;
                                lipcolorSet.add(item);
                            }
                            // A new adapter replaces the strip's previous one, so the strip shows
                            // only this folder's paths. The application context is passed rather
                            // than the activity.
                            lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    try {
                                        // In "look" mode, the position also indexes
                                        // MyUtils.formList, so that list must have at least as
                                        // many entries as the strip for the call to succeed.
                                        if (clickMenu.equals("look")) {
                                            makeupviewobg.applyallfiltertask1(position, MyUtils.formList.get(position),position,rateUspopup);
                                        }else {
                                                // Outside "look" mode, the item is looked up by the
                                                // same position the adapter reported.
                                                makeupviewobg.applyItem(lipcolorSet.get(position));
                                        }
                                    } catch (Exception e) {
                                        // Any failure while applying, including an out-of-range
                                        // position, is printed and the tap has no other effect.
                                        e.printStackTrace();
                                    }
                                }
                            },foldername));
                        }
                    });
            ((ViewGroup) findViewById(item_ids[1])).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // From here on, the necklace, glasses, earrings and hat handlers call
                    // endEditing(true) and switchMakeupMode before the lists are rebuilt. The
                    // hairband handler does the same after setting its title.
                    clearSelection();
                    endEditing(true);
                    switchMakeupMode(5, categories[1]);
                    subSetPressUnpress(4,1);
                    lipcolorSet.clear();
                    listImages.clear();


                    // Loads the "neckless" folder. Paths take the form "neckless/<name>", matching
                    // the folder name that getImage is given.
                    tattooName = getImage("neckless");
                    for (int j = 0; j < tattooName.length; j++) {
                        listImages.add("neckless/"+tattooName[j]);
                    }
                    for(int i=0; i<listImages.size(); i++){

                        String path = listImages.get(i);
                        MakeupItem item = new MakeupItem(Activity_MakeupStudio.this);
                        item.index = i;
                        item.imagePath = path;
                        lipcolorSet.add(item);
                    }
                    lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            try {
                                clickMenu.equals("hair");
                                // Applies the tapped item. An exception here, for example from a
                                // position past the end of lipcolorSet, is caught and ignored
                                // without logging.
                                makeupviewobg.applyItem(lipcolorSet.get(position));
                            } catch (Exception e) {

                            }
                        }
                    },"eyeline"));
                }
            });
            ((ViewGroup) findViewById(item_ids[2])).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearSelection();
                    endEditing(true);
                    switchMakeupMode(5, categories[2]);
                    subSetPressUnpress(4,2);
                    lipcolorSet.clear();
                    listImages.clear();


                    // Same rebuild as the other accessories, for the "glasses" folder.
                    tattooName = getImage("glasses");
                    for (int j = 0; j < tattooName.length; j++) {
                        listImages.add("glasses/"+tattooName[j]);
                    }
                    for(int i=0; i<listImages.size(); i++){

                        String path = listImages.get(i);
                        MakeupItem item = new MakeupItem(Activity_MakeupStudio.this);
                        item.index = i;
                        item.imagePath = path;
                        lipcolorSet.add(item);
                    }
                    lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            try {
                                    // Applies the tapped glasses item by the adapter's position.
                                    // Any exception is caught and dropped.
                                    makeupviewobg.applyItem(lipcolorSet.get(position));
                            } catch (Exception e) {

                            }
                        }
                    },"eyeline"));
                }
            });


            ((ViewGroup) findViewById(item_ids[3]))
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            clearSelection();
                            titleText.setText("Earrings");
                            subSetPressUnpress(4,3);
                            lipcolorSet.clear();
                            listImages.clear();
                            endEditing(true);
                            switchMakeupMode(5, 1);

                            // Loads the "earrings" folder into the two lists.
                            tattooName = getImage("earrings");
                            for (int j = 0; j < tattooName.length; j++) {
                                listImages.add("earrings/"+tattooName[j]);
                            }
                            for(int i=0; i<listImages.size(); i++){

                                String path = listImages.get(i);
                                MakeupItem item = new MakeupItem(Activity_MakeupStudio.this);
                                item.index = i;
                                item.imagePath = path;
                                lipcolorSet.add(item);
                            }
                            // Every accessory adapter receives "eyeline" as its folder argument,
                            // whatever asset folder its paths come from.
                            lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    try {
                                            makeupviewobg.applyItem(lipcolorSet.get(position));
                                    } catch (Exception e) {

                                    }
                                }
                            },"eyeline"));


                        }
                    });

            ((ViewGroup) findViewById(item_ids[4]))
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            clearSelection();
                            endEditing(true);
                            switchMakeupMode(5, 6);
                            subSetPressUnpress(4,4);
                            lipcolorSet.clear();
                            listImages.clear();


                            // Same rebuild for the "hat" folder, after switching to mode 5 with
                            // category 6.
                            tattooName = getImage("hat");
                            for (int j = 0; j < tattooName.length; j++) {
                                listImages.add("hat/"+tattooName[j]);
                            }
                            for(int i=0; i<listImages.size(); i++){

                                String path = listImages.get(i);
                                MakeupItem item = new MakeupItem(Activity_MakeupStudio.this);
                                item.index = i;
                                item.imagePath = path;
                                lipcolorSet.add(item);
                            }
                            // Replaces the strip's adapter with the hat list. Taps apply
                            // lipcolorSet entries through makeupviewobg.
                            lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    try {
                                            makeupviewobg.applyItem(lipcolorSet.get(position));
                                    } catch (Exception e) {

                                    }
                                }
                            },"eyeline"));



                        }
                    });
            ((ViewGroup) findViewById(item_ids[5]))
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // This handler does not rebuild the lists or the adapter, so the strip
                            // keeps whatever the last accessory button loaded.
                            clearSelection();
                            titleText.setText(titles[3]);

                            // categories[5] is 5, so this switches to mode 5, category 5.
                            switchMakeupMode(5, categories[5]);
                        }
                    });

        }
    }



    /**
     * Eyes mask, mouth/lips, paint and animal map to mode 10 with categories 1 to 4. Hair and
     * jewel send the same pairs as their buttons in setupMakeupButtons.
     */
    public void setupCustomStyleButtons()
    {
        ((ViewGroup) findViewById(R.id.vCsEyesMask)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelection();

                // Like every handler here, it clears the selection first so a previous choice does
                // not carry into the new mode.
                switchMakeupMode(10, 1);
            }
        });

        ((ViewGroup) findViewById(R.id.vCsMouLips)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelection();

                switchMakeupMode(10, 2);
            }
        });

        ((ViewGroup) findViewById(R.id.vCsPaint)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelection();

                switchMakeupMode(10, 3);
            }
        });

        ((ViewGroup) findViewById(R.id.vCsAnimal)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelection();

                switchMakeupMode(10, 4);
            }
        });

        ((ViewGroup) findViewById(R.id.vCsHair)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelection();

                switchMakeupMode(4, -1);
            }
        });

        ((ViewGroup) findViewById(R.id.vCsJewel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelection();

                switchMakeupMode(5, -1);
            }
        });
    }

    /**
     * Five beauty tools share mode 15 with categories 1, 2, 4, 5 and 6 taken from the parallel
     * arrays below. Two filter buttons use mode 16.
     */
    public void setupBeautyButtons()
    {
        final int[] item_ids = new int[] {R.id.vBbFaceSmooth, R.id.vBbFaceWhiten,
                R.id.vBbFaceVLine, R.id.vBbSlim, R.id.vBbBlemish };
        // Indexed in parallel with item_ids and titles. Button i switches to mode 15 with
        // categories[i].
        final int[] categories = new int[] {
                1, 2,
                4, 5,
                6
        };
        final String[] titles = new String[] {
                "Beauty Smooth", "Beauty Whitening",
                "Face shape", "Beauty Slimming",
                "Blemish Removal"
        };
        final String[] subtitles = new String[] {
                "Slide value to smooth","Slide value to whiten","Face shape","Touch & drag to slim","Drag & drop to remove blemish"
        };

        {

            ((ViewGroup) findViewById(item_ids[0]))
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            clearSelection();
                            // Only the smoothing handler hides these panels and the strip before
                            // switching. Each of these fields must already refer to a view when
                            // the button is pressed, because they are dereferenced here.
                            optionPanel.setVisibility(View.GONE);
                            color.setVisibility(View.GONE);
                            texture.setVisibility(View.GONE);
                            lipstickcolorhorizontal.setVisibility(View.GONE);
                            seek_layout.setVisibility(View.GONE);
                            // The first argument 1 is shared by the beauty sub-buttons: smooth
                            // marks 0, slim marks 6 and blemish marks 7. Whitening and face shape
                            // do not call it.
                            subSetPressUnpress(1, 0);
                            titleText.setText(titles[0]);
                            // These two logs bracket the mode switch, so their output shows
                            // whether switchMakeupMode returned.
                            Log.e("enter in smooth:","come");
                            switchMakeupMode(15, categories[0]);
                            Log.e("enter in smooth:","over");
                        }
                    });

            ((ViewGroup) findViewById(item_ids[1]))
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            clearSelection();
                            titleText.setText(titles[1]);
                            // Switches to mode 15, category 2, after setting the title for
                            // whitening.
                            switchMakeupMode(15, categories[1]);
                        }
                    });

            ((ViewGroup) findViewById(item_ids[2]))
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            clearSelection();
                            titleText.setText(titles[2]);

                            switchMakeupMode(15, categories[2]);
                        }
                    });

            ((ViewGroup) findViewById(item_ids[3]))
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            clearSelection();
                            // Marks sub-button 6 and then switches to mode 15, category 5, for
                            // slimming.
                            subSetPressUnpress(1, 6);
                            titleText.setText(titles[3]);
                            switchMakeupMode(15, categories[3]);
                        }
                    });

            ((ViewGroup) findViewById(item_ids[4]))
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            clearSelection();
                            // Marks sub-button 7 and then switches to mode 15, category 6, for
                            // blemish removal.
                            subSetPressUnpress(1, 7);
                            titleText.setText(titles[4]);
                            switchMakeupMode(15, categories[4]);
                        }
                    });

        }

        ((ViewGroup) findViewById(R.id.vBbSkFilter)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelection();

                // The skin filter button uses mode 16, category 2.
                switchMakeupMode(16, 2);
            }
        });

        ((ViewGroup) findViewById(R.id.vBbCvFilter)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelection();

                // The second filter button uses mode 16, category 3. Both filter buttons share the
                // clear-then-switch order of the other handlers.
                switchMakeupMode(16, 3);
            }
        });
    }

    /*
     * Hosts the makeup editing screen: each handler wires a feature button (eye, brow, lip and teeth
     * tools) to a MakeupView, switches it into the right native edit mode and feature point, and
     * restyles the shared option panel for that feature. The eye handlers all rebuild two shared
     * lists, lipcolorSet (the MakeupItem records that MakeupView.applyItem consumes) and listImages
     * (asset paths the Adapter_Goggles strip shows), then install a fresh adapter whose clicks look up
     * lipcolorSet by position. Because both lists and clickMenu are fields, whichever feature was
     * opened last defines what a strip tap applies. The setup methods read views through findViewById,
     * so they must run after the layout holding these ids is set.
     */

    /**
     * Attaches click handlers to the six eye feature buttons; the ids and labels are parallel
     * arrays, so index i of each refers to the same feature.
     */
    public void setupEyeMakeupClicks(){

        final int[] eyeMenuIds = {
                R.id.vEtEyeline,
                R.id.vEtEyedlid,
                R.id.vEtEyelash,
                R.id.vEtEyeshadow,
                R.id.vEtEyeball,
                R.id.vEtEyeBig
        };
        final String[] eyeMenuLabels = {
                "Eyeliner Makeup",
                "Double Eyelid",
                "Eyelash Makeup",
                "Eyes Shadow",
                "Eyeball Makeup",
                "Eye Enlarge"
        };

        ((ViewGroup) findViewById(eyeMenuIds[0])).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the static colour code held in MyUtils before the new feature starts,
                // since that value is shared across the app.
                MyUtils.lastcolorcode ="";
                clearSelection();
                // Hands the current photo to the native helper before edit mode starts; of the eye
                // handlers, only eyeliner and eyeshadow do this.
                Helpers.nativeSetPhoto(makeupviewobg.bitmap, 1);
                // All eye handlers use edit mode 2 and differ only in the feature point they
                // request: 1 eyeliner, 3 eyelid, 2 eyelash, 4 eyeshadow, 5 eyeball.
                makeupviewobg.enterEditMode(2);
                NativeFunc.onStartEditor(2);
                makeupviewobg.getFeaturePoint(1);
                setpressUnpress(3);
                subSetPressUnpress(2, 0);
                Option1.setText("Color");
                Option2.setText("Pattern");
                clickMenu = "eyeline";
                // Shows both tabs and paints Color white and Pattern in the disabled colour, so
                // Color appears as the active tab.
                color.setVisibility(LinearLayout.VISIBLE);
                texture.setVisibility(LinearLayout.VISIBLE);

                color.setBackgroundColor(getResources().getColor(R.color.white));
                texture.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));


                // Both lists are emptied before being refilled, so items from the previous feature
                // never remain at lower positions.
                listImages.clear();
                lipcolorSet.clear();

                lipstickcolorhorizontal.setVisibility(View.VISIBLE);
                seek_layout.setVisibility(View.GONE);
                // Builds one colour item per entry of Helpers.lipColorRgb with the same index; for
                // example, with three entries the list holds items 0, 1 and 2 whose colorValue is
                // entries 0, 1 and 2, and no thumbnail.
                for (int i = 0; i < Helpers.lipColorRgb.length; i++) {
                    MakeupItem item = new MakeupItem(Activity_MakeupStudio.this);
                    item.index = i;
                     item.label = "Color";
                     item.colorValue = Helpers.lipColorRgb[i];
                    item.thumbnail = null;
                    lipcolorSet.add(item);

                }

                // The thumbnails come from the "lipcolor" asset folder, so a returned entry "x" is
                // shown from "lipcolor/x"; the strip's positions line up with the colour items
                // only when both lists have the same order.
                tattooName = getImage("lipcolor");
                foldername = "lipcolorss";
                for (int i = 0; i < tattooName.length; i++) {
                    listImages.add("lipcolor" + "/" + tattooName[i]);
                }

                // A new adapter replaces the previous one on each switch, so the click listener
                // always reads the lists as just rebuilt.
                lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        // A strip tap applies the item at the same position in lipcolorSet; if no
                        // item sits there, get throws and the empty catch makes the tap do
                        // nothing.
                        try {
                            clickMenu.equals("hair");
                            makeupviewobg.applyItem(lipcolorSet.get(position));
                        } catch (Exception e) {
                        }
                    }
                }, foldername));
            }
        });
        ((ViewGroup) findViewById(eyeMenuIds[1])).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clearSelection();
                MyUtils.lastcolorcode ="";
                makeupviewobg.enterEditMode(2);
                NativeFunc.onStartEditor(2);
                // Feature point 3 selects the eyelid, which also sets sub-button index 8 below.
                makeupviewobg.getFeaturePoint(3);

                Option1.setText("Color");
                Option2.setText("Pattern");
                clickMenu = "eyelid";
                color.setVisibility(LinearLayout.VISIBLE);
                texture.setVisibility(LinearLayout.VISIBLE);
                lipstickcolorhorizontal.setVisibility(View.VISIBLE);
                seek_layout.setVisibility(View.GONE);



                color.setBackgroundColor(getResources().getColor(R.color.white));
                texture.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));


                subSetPressUnpress(2, 8);

                lipcolorSet.clear();
                listImages.clear();
                addColorItems(Helpers.lipColorRgb);

                tattooName = getImage("lipcolor");
                for (int i = 0; i < tattooName.length; i++) {
                    listImages.add("lipcolor" + "/" + tattooName[i]);
                }

                // The folder argument is the literal "lipcolorss", the same value the eyeliner
                // handler stores in foldername.
                lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {



                        try {
                            makeupviewobg.applyItem(lipcolorSet.get(position));
                        } catch (Exception e) {
                        }
                    }
                }, "lipcolorss"));
            }
        });

        ((ViewGroup) findViewById(eyeMenuIds[2])).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clearSelection();
                MyUtils.lastcolorcode ="";
                makeupviewobg.enterEditMode(2);
                NativeFunc.onStartEditor(2);
                // Feature point 2 selects eyelash; the sub-button index passed just above is 1.
                makeupviewobg.getFeaturePoint(2);

                subSetPressUnpress(2, 1);
                Option1.setText("Color");
                Option2.setText("Pattern");
                clickMenu = "eyelash";
                color.setVisibility(LinearLayout.VISIBLE);
                texture.setVisibility(LinearLayout.VISIBLE);
                lipstickcolorhorizontal.setVisibility(View.VISIBLE);
                seek_layout.setVisibility(View.GONE);


                color.setBackgroundColor(getResources().getColor(R.color.white));
                texture.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));

                lipcolorSet.clear();
                listImages.clear();
                addColorItems(Helpers.lipColorRgb);
                tattooName = getImage("lipcolor");
                for (int i = 0; i < tattooName.length; i++) {
                    listImages.add("lipcolor" + "/" + tattooName[i]);
                }

                lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Any exception raised while applying is swallowed, leaving the view
                        // unchanged.
                        try {
                            clickMenu.equals("hair");
                            makeupviewobg.applyItem(lipcolorSet.get(position));
                        } catch (Exception e) {
                        }
                    }
                }, "lipcolorss"));
            }
        });

        ((ViewGroup) findViewById(eyeMenuIds[3])).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clearSelection();
                MyUtils.lastcolorcode ="";
                Option1.setText("Color");
                Option2.setText("Pattern");

                clickMenu = "eyeshadow";
                // Eyeshadow sends the photo to the native side again before entering mode 2 with
                // feature point 4.
                Helpers.nativeSetPhoto(makeupviewobg.bitmap, 1);
                makeupviewobg.enterEditMode(2);
                NativeFunc.onStartEditor(2);
                makeupviewobg.getFeaturePoint(4);
                subSetPressUnpress(2, 1);
                // The Color and Pattern tabs are hidden for eyeshadow; only the thumbnail strip
                // stays visible.
                color.setVisibility(LinearLayout.GONE);
                texture.setVisibility(LinearLayout.GONE);
                lipstickcolorhorizontal.setVisibility(View.VISIBLE);
                seek_layout.setVisibility(View.GONE);

                color.setBackgroundColor(getResources().getColor(R.color.white));
                texture.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));

                // Second sub-button call in this handler; it comes after subSetPressUnpress(2, 1),
                // so index 2 is the last one set.
                subSetPressUnpress(2, 2);

                lipcolorSet.clear();
                listImages.clear();

                // Eyeshadow reads its entries from the "eyeshadow" asset folder rather than
                // "lipcolor".
                tattooName = getImage("eyeshadow");
                for (int i = 0; i < tattooName.length; i++) {
                    listImages.add("eyeshadow"+ "/" + tattooName[i]);
                }

                foldername ="eyeline";
                // Pattern items carry an asset path instead of a colour: for example, with entries
                // "a" and "b", item 0 gets imagePath "eyeshadow/a" and item 1 gets "eyeshadow/b",
                // so positions match the strip exactly.
                for (int i = 0; i < listImages.size(); i++) {
                    String filePath = listImages.get(i);
                    MakeupItem item = new MakeupItem(Activity_MakeupStudio.this);
                    item.index = i;
                    item.imagePath = filePath;
                    lipcolorSet.add(item);

                }

                // The adapter is given the literal "lipcolor" as its folder, not the foldername
                // value set above.
                lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        // Applies the pattern item at the tapped position; failures are discarded
                        // by the empty catch.
                        try {
                            clickMenu.equals("hair");
                            makeupviewobg.applyItem(lipcolorSet.get(position));
                        } catch (Exception e) {
                        }
                    }
                }, "lipcolor"));
            }
        });

        ((ViewGroup) findViewById(eyeMenuIds[4])).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clearSelection();

                MyUtils.lastcolorcode ="";
                makeupviewobg.enterEditMode(2);
                NativeFunc.onStartEditor(2);
                // Feature point 5 selects the eyeball; the sub-button index used below is 4.
                makeupviewobg.getFeaturePoint(5);


                Option1.setText("Color");
                Option2.setText("Pattern");

                clickMenu = "eyeboll";

                color.setBackgroundColor(getResources().getColor(R.color.white));
                texture.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));

                color.setVisibility(LinearLayout.VISIBLE);
                texture.setVisibility(LinearLayout.VISIBLE);
                lipstickcolorhorizontal.setVisibility(View.VISIBLE);
                seek_layout.setVisibility(View.GONE);

                subSetPressUnpress(2, 4);

                lipcolorSet.clear();
                listImages.clear();
                addColorItems(Helpers.lipColorRgb);

                // Thumbnails again come from "lipcolor".
                tattooName = getImage("lipcolor");
                for (int i = 0; i < tattooName.length; i++) {
                    listImages.add("lipcolor" + "/" + tattooName[i]);
                }

                lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        try {
                            clickMenu.equals("hair");
                            makeupviewobg.applyItem(lipcolorSet.get(position));
                        } catch (Exception e) {
                        }
                    }
                }, "lipcolorss"));
            }
        });
        ((ViewGroup) findViewById(eyeMenuIds[5])).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

    }

    /**
     * Attaches handlers to the three brow buttons; each passes a category from browMenuCat to
     * initBarBrow.
     */
    public void setupBrowClicks(){

        final int[] browMenuIds = {
                R.id.vEtBrowTexel,
                R.id.vEtBrowColor,
                R.id.vEtBrowClean
        };
        // Category codes parallel to the ids: texel 1, colour 2, clean 3, always passed as the
        // second argument with 1 as the first.
        final int[] browMenuCat = {
               1,2,3
        };
        final String[] browMenuLabels = {
                "Eyebrow",
                "Eyebrow Color",
                "Cleaning"
        };
        ((ViewGroup) findViewById(browMenuIds[0])).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                clearSelection();
                // The bottom bar's tag holds the bar button currently drawn as selected; it is
                // restored to the normal state drawable before the new title and bar are shown.
                ViewGroup curBtn = (ViewGroup) bottomSbBar.getTag();
                if (curBtn != null)
                    curBtn.setBackgroundResource(R.drawable.btn_item_state);
                bottomSbBar.setTag(curBtn = (ViewGroup) v);
                curBtn.setBackgroundResource(R.drawable.border_barsel);

                titleText.setText(browMenuLabels[0]);

                // Sets up the brow bar for this button's category (1 here) after the title is
                // updated.
                initBarBrow(1, browMenuCat[0]);

            }
        });

        ((ViewGroup) findViewById(browMenuIds[1])).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
                ViewGroup curBtn = (ViewGroup) bottomSbBar.getTag();
                if (curBtn != null)
                    curBtn.setBackgroundResource(R.drawable.btn_item_state);
                bottomSbBar.setTag(curBtn = (ViewGroup) v);
                curBtn.setBackgroundResource(R.drawable.border_barsel);

                titleText.setText(browMenuLabels[1]);

                // Category 2 selects the eyebrow colour bar.
                initBarBrow(1, browMenuCat[1]);

            }
        });

        ((ViewGroup) findViewById(browMenuIds[2])).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
                ViewGroup curBtn = (ViewGroup) bottomSbBar.getTag();
                if (curBtn != null)
                    curBtn.setBackgroundResource(R.drawable.btn_item_state);
                bottomSbBar.setTag(curBtn = (ViewGroup) v);
                curBtn.setBackgroundResource(R.drawable.border_barsel);

                titleText.setText(browMenuLabels[2]);

                // Category 3 selects the cleaning bar.
                initBarBrow(1, browMenuCat[2]);

            }
        });

    }

    /**
     * Wires the lipstick and teeth-whitening buttons; both put the view in edit mode 3 and differ
     * in feature point and in whether the option panel shows.
     */
    public void setupLipAndTeethClicks() {

        final int[] menuIds = { R.id.vEtLipColor, R.id.vEtTeethWhiten};
        final String[] menuLabels = { "Lipstick", "Teeth Whiten"};

        ((ViewGroup) findViewById(menuIds[0])).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lipstick uses the option panel and confirm button, so both are made visible
                // here; teeth whitening hides them again.
                optionPanel.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);


                Option1.setTextColor(Color.parseColor("#eb2964"));
                Option2.setTextColor(getResources().getColor(R.color.text_disable_color));

                // Same tab styling as the eye handlers: Color white, Pattern in the disabled
                // colour.
                color.setBackgroundColor(getResources().getColor(R.color.white));
                texture.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));

                clearSelection();
                // Group 0 is the lip and teeth group; sub-index 0 is lipstick and 1 is teeth
                // whitening.
                subSetPressUnpress(0, 0);
               titleText.setText(menuLabels[0]);
                // Mode 3 with feature point 1 selects the lips; the teeth handler uses mode 3 with
                // point 2.
                makeupviewobg.setEtMode(3);
                makeupviewobg.getFeaturePoint(1);

            }
        });


        ((ViewGroup) findViewById(menuIds[1])).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clearSelection();
                subSetPressUnpress(0, 1);

                // Resets the tagged bar button to its normal drawable and leaves it as the tag
                // without drawing a new selection.
                ViewGroup curBtn = (ViewGroup) bottomSbBar.getTag();
                if (curBtn != null) curBtn.setBackgroundResource(R.drawable.btn_item_state);
                bottomSbBar.setTag(curBtn);

                titleText.setText(menuLabels[1]);
                makeupviewobg.setEtMode(3);
                makeupviewobg.getFeaturePoint(2);
                // Teeth whitening has no options, so the panel and confirm button are hidden.
                optionPanel.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);

            }
        });




    }

    /*
     * Sets up the click handlers of a makeup-editing screen. Each setup method looks up a fixed group
     * of option views by resource id and attaches listeners. Most listeners clear the selection, move
     * a highlight border using the tag stored on bottomSbBar, then pass a category number and an item
     * id to a bar initializer or to makeupviewobg. The handlers share state through fields:
     * bottomSbBar's tag, clickMenu, and the paired lists listImages and lipcolorSet that map an
     * adapter position back to a MakeupItem. Because every method calls findViewById and the listeners
     * read fields only when tapped, the layout must be inflated and the panel fields assigned before
     * any setup method runs.
     */

    /**
     * Three jewelry options, each calling initBarJewel with category 5 and its own id. Only the
     * earrings handler also sets clickMenu.
     */
    public void setupJewelryButtons() {
        // vEtJewl and idJewl are read by position: the view at index k gets id idJewl[k]. For
        // example, necklets at index 2 leads to initBarJewel(5, 3).
        int[] vEtJewl =
            {R.id.vEtJewelEar, R.id.vEtJewelHBand, R.id.vEtJewelNeckle};
        final int[] idJewl =
            {1, 2, 3};
        final String[] strJewl = {"Earrings",
            "Hair-bands",
            "Necklets"
        };

        final ViewGroup vEtJewelEar = findViewById(vEtJewl[0]);
        vEtJewelEar.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearSelection();
                clickMenu = "accessary";
                // The view taken from bottomSbBar's tag gets btn_item_state if non-null; the clicked
                // view is stored in the tag and given border_barsel. The same sequence repeats in
                // most handlers below.
                ViewGroup viewGroup = (ViewGroup) bottomSbBar.getTag();
                if (viewGroup != null)
                    viewGroup.setBackgroundResource(R.drawable.btn_item_state);
                

                bottomSbBar.setTag(viewGroup = (ViewGroup) v);
                viewGroup.setBackgroundResource(R.drawable.border_barsel);
                initBarJewel(5, idJewl[0]);

            }
        });


        final ViewGroup vEtJewelHBand = findViewById(vEtJewl[1]);
        vEtJewelHBand.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearSelection();

                ViewGroup viewGroup = (ViewGroup) bottomSbBar.getTag();
                if (viewGroup != null)
                    viewGroup.setBackgroundResource(R.drawable.btn_item_state);
                

                bottomSbBar.setTag(viewGroup = (ViewGroup) v);
                viewGroup.setBackgroundResource(R.drawable.border_barsel);

                initBarJewel(5, idJewl[1]);

            }
        });


        final ViewGroup vEtJewelNeckle = findViewById(vEtJewl[2]);
        vEtJewelNeckle.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearSelection();

                ViewGroup viewGroup = (ViewGroup) bottomSbBar.getTag();
                if (viewGroup != null)
                    viewGroup.setBackgroundResource(R.drawable.btn_item_state);
                

                bottomSbBar.setTag(viewGroup = (ViewGroup) v);
                viewGroup.setBackgroundResource(R.drawable.border_barsel);

                initBarJewel(5, idJewl[2]);

            }
        });

    }

    /**
     * The hair-style handler only clears the selection. The hair-color handler also updates the
     * bar state, titles the panel and opens the hair bar.
     */
    public void setupHairButtons() {
        final int[] vEtHair =
            {R.id.vEtHairStyle, R.id.vEtHairColor};
        final String[] strHair = {"Hair style",
            "Hair color"
        };

        final ViewGroup vEtHairStyle = findViewById(vEtHair[0]);
        vEtHairStyle.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearSelection();
            }
        });


        final ViewGroup vEtHairColor = findViewById(vEtHair[1]);
        // idHair runs parallel to strHair, so index 1 gives both the title "Hair color" and id 2
        // for initBarHair(4, 2).
        final int[] idHair =
            {1, 2};
        vEtHairColor.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearSelection();

                subSetPressUnpress(3, 1);

                ViewGroup viewGroup = (ViewGroup) bottomSbBar.getTag();
                if (viewGroup != null)
                    viewGroup.setBackgroundResource(R.drawable.btn_item_state);
                

                bottomSbBar.setTag(viewGroup);
                titleText.setText(strHair[1]);

                initBarHair(4, idHair[1]);

            }
        });
    }


    /**
     * The first three cosmetic options open initBarCosplay with category 10 and ids 1 to 3. The
     * face-art option builds its own item list from assets instead.
     */
    public void setupCosmeticButtons() {
        int[] vEtCosp;
        vEtCosp = new int[] {R.id.vEtCospEyes, R.id.vEtCospLips, R.id.vEtCospDraw, R.id.vEtCospHallo};
        final int[] idCosplay = {1, 2, 3, 4};
        final String[] strCosplay =
            {"Eyes mask",
            "Lipstick",
            "Tattoo",
            "Faceart"
        };

        final ViewGroup vEtCospEyes = findViewById(vEtCosp[0]);
        vEtCospEyes.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearSelection();

    ViewGroup viewGroup = (ViewGroup) bottomSbBar.getTag();
                if (viewGroup != null)
                    viewGroup.setBackgroundResource(R.drawable.btn_item_state);
                
                viewGroup = (ViewGroup) v;
                bottomSbBar.setTag(viewGroup);
                viewGroup.setBackgroundResource(R.drawable.border_barsel);
                initBarCosplay(10, idCosplay[0]);
            }
        });


        final ViewGroup vEtCospLips = findViewById(vEtCosp[1]);
        vEtCospLips.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearSelection();
                ViewGroup viewGroup = (ViewGroup) bottomSbBar.getTag();
                if (viewGroup != null)
                    viewGroup.setBackgroundResource(R.drawable.btn_item_state);
                
                viewGroup = (ViewGroup) v;
                bottomSbBar.setTag(viewGroup);
                viewGroup.setBackgroundResource(R.drawable.border_barsel);

                initBarCosplay(10, idCosplay[1]);
            }
        });

        final ViewGroup vEtCospDraw = findViewById(vEtCosp[2]);
        vEtCospDraw.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearSelection();

                ViewGroup viewGroup = (ViewGroup) bottomSbBar.getTag();
                if (viewGroup != null)
                    viewGroup.setBackgroundResource(R.drawable.btn_item_state);

                bottomSbBar.setTag(v);
                v.setBackgroundResource(R.drawable.border_barsel);
                initBarCosplay(10, idCosplay[2]);
            }
        });

        final ViewGroup vEtCospHallo = findViewById(vEtCosp[3]);
        // Configures the panels for face art first: it hides color, texture and seek_layout, and
        // shows the option panel, the horizontal list and the confirm button. It then enters edit
        // mode 10 on both makeupviewobg and NativeFunc, the same 10 used by the other cosmetic
        // handlers, before filling the list.
        vEtCospHallo.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearSelection();
                clickMenu = "vEtCospHallo";
                color.setVisibility(View.GONE);
                texture.setVisibility(View.GONE);
                optionPanel.setVisibility(View.VISIBLE);
                lipstickcolorhorizontal.setVisibility(View.VISIBLE);
                seek_layout.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
                color.setBackgroundColor(getResources().getColor(R.color.white));
                texture.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));

                subSetPressUnpress(1, 4);
                makeupviewobg.enterEditMode(10);
                NativeFunc.onStartEditor(10);
                makeupviewobg.getFeaturePoint(4);
                // Clearing both lists before rebuilding them keeps repeated taps from stacking
                // duplicate items, and keeps the two lists the same length.
                lipcolorSet.clear();

                // face art items come from the "facepaint" asset folder
                listImages.clear();
                // Each returned name gets the "facepaint/" prefix to form an asset-relative path.
                // For example, a name "x.png" becomes "facepaint/x.png".
                tattooName = getImage("facepaint");
                for (int i = 0; i < tattooName.length; i++) {
                    listImages.add("facepaint/" + tattooName[i]);
                }
                foldername = "facepaint";

                // Builds one MakeupItem per path with index i, so the list position,
                // listImages.get(i) and item.index always agree.
                for(int i = 0; i < listImages.size(); i++) {
                    String jPath = listImages.get(i);
                    MakeupItem item = new MakeupItem(Activity_MakeupStudio.this);
                    item.index = i;
                    item.imagePath = jPath;
                    lipcolorSet.add(item);
                }
				// The adapter displays listImages. A tap at position itemIndex looks up
				// lipcolorSet.get(itemIndex) and applies it. Any exception from the lookup or from
				// applyItem is caught and discarded without a message.
				lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener(){
					@Override
					public void onItemClick(final int itemIndex) {

						try {
                        clickMenu.equals("hair");
                        makeupviewobg.applyItem(lipcolorSet.get(itemIndex));
                    }
							catch(Exception e) {}

} }, "lipcolorss"));
            }
        });
    }


    /**
     * Three effect options. Each handler swaps the highlight, enters the effect mode 11, queries
     * makeupviewobg for the effect id (1 to 3), shows bottomSbBar and lipTool, and loads the
     * slider from the result.
     */
    public void setupEffectButtons() {
        int[] vEtEffect;
        vEtEffect = new int[] {R.id.vEtEffBlur, R.id.vEtEffOil, R.id.vEtEffDisplace};
        final int[] idEffect =
            {1, 2, 3};
        final String[] strEffect =
            {"Posterize Effect",
                "Oil-Painting Effect",
                "Displace Effect"
        };
        final ViewGroup vEtEffBlur = findViewById(vEtEffect[0]);
        vEtEffBlur.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearSelection();

                ViewGroup viewGroup = (ViewGroup) bottomSbBar.getTag();
                if (viewGroup != null)
                    viewGroup.setBackgroundResource(R.drawable.btn_item_state);
                
                viewGroup = (ViewGroup) v;
                bottomSbBar.setTag(viewGroup);
                viewGroup.setBackgroundResource(R.drawable.border_barsel);
                // Only the x of the returned Point is used, as the slider position. For example, a
                // point with x 40 sets the progress to 40.
                makeupviewobg.enterEditMode(11);
                NativeFunc.onStartEditor(11);
                Point value = makeupviewobg.getFeaturePoint(idEffect[0]);
                bottomSbBar.setVisibility(View.VISIBLE);
                lipTool.setVisibility(View.VISIBLE);
                verticalSeekBar.setNewProgress(value.x);
            }
        });


        // This handler belongs to vEtEffect[1], which is R.id.vEtEffOil, and it queries id 2.
        final ViewGroup vEtEffOil = findViewById(vEtEffect[1]);
        vEtEffOil.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearSelection();

                ViewGroup viewGroup = (ViewGroup) bottomSbBar.getTag();
                if (viewGroup != null)
                    viewGroup.setBackgroundResource(R.drawable.btn_item_state);
                
                viewGroup = (ViewGroup) v;
                bottomSbBar.setTag(viewGroup);
                viewGroup.setBackgroundResource(R.drawable.border_barsel);
                makeupviewobg.enterEditMode(11);
                NativeFunc.onStartEditor(11);
                Point value = makeupviewobg.getFeaturePoint(idEffect[1]);
                bottomSbBar.setVisibility(View.VISIBLE);
                lipTool.setVisibility(View.VISIBLE);
                verticalSeekBar.setNewProgress(value.x);
            }
        });

        final ViewGroup vEtEffDisplace = findViewById(vEtEffect[2]);
        vEtEffDisplace.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearSelection();

                ViewGroup viewGroup = (ViewGroup) bottomSbBar.getTag();
                if (viewGroup != null)
                    viewGroup.setBackgroundResource(R.drawable.btn_item_state);
                viewGroup = (ViewGroup) v;
                bottomSbBar.setTag(viewGroup);
                viewGroup.setBackgroundResource(R.drawable.border_barsel);
                makeupviewobg.enterEditMode(11);
                NativeFunc.onStartEditor(11);
                Point value = makeupviewobg.getFeaturePoint(idEffect[2]);
                bottomSbBar.setVisibility(View.VISIBLE);
                lipTool.setVisibility(View.VISIBLE);
                verticalSeekBar.setNewProgress(value.x);
            }
        });

    }

    /**
     * Three beauty filters, each opening initBarFilter with category 16 and ids 1, 2 or 3 by
     * position in idBeauty.
     */
    public void setupBeautyButtons2() {
        int[] vEtBeauty =
            {R.id.vEtBeRetouch, R.id.vEtBeFSkin, R.id.vEtBeFCurve};
        final int[] idBeauty =
            {1, 2, 3};
        final String[] strBeauty =
            {"Skin Retouch",
                "Beauty Filter",
                "Curve Filter"
        };

        final ViewGroup vEtBeRetouch = findViewById(vEtBeauty[0]);
        vEtBeRetouch.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearSelection();

                ViewGroup viewGroup = (ViewGroup) bottomSbBar.getTag();
                if (viewGroup != null)
                    viewGroup.setBackgroundResource(R.drawable.btn_item_state);
                

                viewGroup = (ViewGroup) v;
                bottomSbBar.setTag(viewGroup);


                viewGroup.setBackgroundResource(R.drawable.border_barsel);

                initBarFilter(16, idBeauty[0]);

            }
        });


        final ViewGroup vEtBeFSkin = findViewById(vEtBeauty[1]);
        vEtBeFSkin.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearSelection();

                ViewGroup viewGroup = (ViewGroup) bottomSbBar.getTag();
                if (viewGroup != null)
                    viewGroup.setBackgroundResource(R.drawable.btn_item_state);
                

                viewGroup = (ViewGroup) v;
                bottomSbBar.setTag(viewGroup);
                viewGroup.setBackgroundResource(R.drawable.border_barsel);
                initBarFilter(16, idBeauty[1]);

            }
        });

        final ViewGroup vEtBeFCurve = findViewById(vEtBeauty[2]);
        vEtBeFCurve.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearSelection();

                ViewGroup viewGroup = (ViewGroup) bottomSbBar.getTag();
                if (viewGroup != null)
                    viewGroup.setBackgroundResource(R.drawable.btn_item_state);
                

                viewGroup = (ViewGroup) v;
                bottomSbBar.setTag(viewGroup);
                viewGroup.setBackgroundResource(R.drawable.border_barsel);

                initBarFilter(16, idBeauty[2]);

            }
        });

    }

    /**
     * Back and done both clear the selection and hide panelLayout. Home clears the selection and
     * finishes the activity. The Facebook button captures the comment, the Google+ button is
     * hidden, and Instagram and "more" hand imagePath to SysHelper.
     */
    public void setupShareButtons() {
        ((ImageButton) findViewById(R.id.btSvBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
                panelLayout.setVisibility(View.GONE);
            }
        });
        ((ImageButton) findViewById(R.id.btSvHome)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
                finish();
            }
        });
        ((ImageButton) findViewById(R.id.btSvDone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
                panelLayout.setVisibility(View.GONE);
            }
        });

        // The field is seeded from comment only here. Later edits are read back when the Facebook
        // button is tapped.
        final EditText editText = (EditText) findViewById(R.id.etSvComment);
        editText.setText(comment);

        final Button btnFb = (Button) findViewById(R.id.btSvFacebook);
        btnFb.setVisibility(View.VISIBLE);
        btnFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection, comment and commentPending are left untouched and only a
                // toast appears.
                if (SysHelper.hasInternet()) {
                    try {
                        comment = editText.getText().toString();
                        // An empty field falls back to the default share message. For example, a
                        // blank field stores app_share_msg, while "hi" is kept as typed.
                        if (comment.length() <= 0) {
                            comment = UtilApp.getStringRS(R.string.app_share_msg);
                        }
                        // Reached only after comment has been assigned. If an exception occurs
                        // earlier, it is printed and commentPending stays true.
                        commentPending = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(Activity_MakeupStudio.instance, "No Internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //skip Google+ share
        final Button btnGPlus = (Button) findViewById(R.id.btSvGPlus);
        btnGPlus.setVisibility(View.GONE);

        final Button btnInsta = (Button) findViewById(R.id.btSvInsta);
        btnInsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysHelper.shareToInstagram(Activity_MakeupStudio.instance, imagePath);
            }
        });

        final Button btnShmore = (Button) findViewById(R.id.btSvShmore);
        btnShmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysHelper.sharePhotoChooser(Activity_MakeupStudio.instance, imagePath);
            }
        });
    }

    /*
     * Runs the makeup editing screen. It connects the editor's buttons, seek bars and tool panels to a
     * MakeupView and to native image routines, runs face landmark detection off the UI thread, and
     * builds a round eye preview. Photo pixels move between makeupviewobg.bitmap and the native
     * side through Helpers.nativeSetPhoto and nativeGetPhoto, and each redraw pairs such a call with
     * invalidate. Entering a tool such as eyeFunction shows its panels and starts a native edit mode.
     * The sub OK and cancel buttons hide those panels again and end the sub mode with true or false.
     * The eye preview reads faceLandmarks, which only the detection task in setlandmark fills.
     */
    /*
     * Holds the editor's views and shared editing state. The seek bar listeners, button handlers and
     * async tasks below all act on makeupviewobg, so it must be set before initViews2 runs, because
     * that method calls it right away.
     */

    /**
     * Looks up the editor's panels and installs every listener. Each findViewById result is used
     * without a null check, so the layout holding these ids must already be set.
     */
    @SuppressWarnings("deprecation")
    public void initViews2() {

        titleText = (TextView) findViewById(R.id.tvEtTitle);

        editorTopBar = (ViewGroup) findViewById(R.id.vEtTopBar);
        bottomSbBar = (ViewGroup) findViewById(R.id.vEtBotSb);
        bottomBrowBar = (ViewGroup) findViewById(R.id.vEtBotBrow);
        bottomEyesBar = (ViewGroup) findViewById(R.id.vEtBotEyes);
        lipsBar = (ViewGroup) findViewById(R.id.vEtBotLips);
        bottomHairBar = (ViewGroup) findViewById(R.id.vEtBotHair);
        bottomJewelBar = (ViewGroup) findViewById(R.id.vEtBotJewel);
        botCosplayBar = (ViewGroup) findViewById(R.id.vEtBotCosplay);
        filterBar = (ViewGroup) findViewById(R.id.vEtBotFilter);
        botDecorBar = (ViewGroup) findViewById(R.id.vEtBotDecor);
        botEffectBar = (ViewGroup) findViewById(R.id.vEtBotEffect);

        optionPanel = (ViewGroup) findViewById(R.id.vEtItemsBar);
        itemsBox = (ViewGroup) findViewById(R.id.vEtItemsBox);

        makeupviewobg.setHintView((ImageView) findViewById(R.id.ivEtHint));

        // Both dimensions fill the right bar, so the vertical seek bar added below takes its whole
        // area.
        RelativeLayout.LayoutParams params_vs = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // init vertical progress bar
        backgroundDrawable = getResources().getDrawable(R.drawable.scrubber_progress_horizontal_holo_light);
        // The vertical bar drives feature slot 1 and the horizontal bar further down drives slot
        // 0, so each bar tunes a separate parameter of the active tool.
        verticalSeekBar = new VerticalSeekBar(this.getApplicationContext());
        verticalSeekBar.setProgressDrawable(backgroundDrawable);
        verticalSeekBar.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_selector));
        verticalSeekBar.setMax(100);
        verticalSeekBar.setListener(new CustomSeekBarView.OnSeekListener() {
            @Override
            public void onSeekStop(int progress) {
                valueText.setVisibility(View.GONE);
                // The level is committed with setFeatureLevel only on release. During the drag,
                // setHairParams receives each value as a live preview and the value label stays
                // visible.
                makeupviewobg.setFeatureLevel(1, progress);
            }

            @Override
            public void onSeekChange(int progress) {
                valueText.setText("" + progress);
                valueText.setVisibility(View.VISIBLE);
                makeupviewobg.setHairParams(1, progress);
            }
        });

        lipTool = (ViewGroup) findViewById(R.id.vEtRightBar);

        // The bar lives inside lipTool, so showing or hiding that panel also shows or hides the
        // bar. It starts hidden until a tool such as eyeFunction opens it.
        lipTool.addView(verticalSeekBar, params_vs);
        lipTool.setVisibility(View.GONE);

        confirmButton = (Button) findViewById(R.id.btKeyPoint);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The tag holds the toggle state, and a never-tapped button has a null tag that
                // counts as OFF. The first tap sets ON and enables feature editing; the second
                // sets OFF and disables it.
                String tag = (String) confirmButton.getTag();
                if (tag == null || tag.equals("OFF")) {
                    confirmButton.setBackgroundResource(R.drawable.finetune_presed);
                    confirmButton.setTag("ON");
                    makeupviewobg.setFeatureEnabled(true);
                    return;
                }
                confirmButton.setBackgroundResource(R.drawable.finetune_unpresed);
                confirmButton.setTag("OFF");
                makeupviewobg.setFeatureEnabled(false);
            }
        });

        // Returning true consumes every touch on the seek bar strip, so taps there never reach the
        // views underneath.
        bottomSbBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        ((ImageButton) findViewById(R.id.btEtCompare)).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Pressing sets skip-draw and shows
                // the original (level 0); releasing clears it and shows level 1, so the
                // comparison lasts only while the finger is down. Moves and other actions are
                // consumed with no change.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ImageButton) findViewById(R.id.btEtCompare)).setImageResource(R.drawable.compare_presed);
                    makeupviewobg.setSkipDraw(true);
                    refreshPhoto(0);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    ((ImageButton) findViewById(R.id.btEtCompare)).setImageResource(R.drawable.compare_unpresed);
                    makeupviewobg.setSkipDraw(false);
                    refreshPhoto(1);
                }
                return true;
            }
        });

        intensitySeekBar = (SeekBar) findViewById(R.id.sbEtVal);
        intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                valueText.setVisibility(View.GONE);
                makeupviewobg.setFeatureLevel(0, progress);
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean userTouch) {
                // Only user drags update the preview; programmatic setProgress calls arrive with
                // userTouch false and are ignored here.
                if (userTouch) {
                    valueText.setText("" + progress);
                    valueText.setVisibility(View.VISIBLE);
                    makeupviewobg.setHairParams(0, progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });


        btnSubOk = (ImageButton) findViewById(R.id.btSubOK);
        btnSubOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {

                    // Apply path: clears the selection, ends the sub-mode, hides every sub-tool
                    // panel, then shows again the bar kept in titleText's tag.
                    clearSelection();
                    makeupviewobg.endSubMode(true);
                    bottomSbBar.setVisibility(View.GONE);
                    optionPanel.setVisibility(View.GONE);
                    lipTool.setVisibility(View.GONE);
                    confirmButton.setVisibility(View.GONE);
                    // The title's tag must hold the bar to restore. If it is null, the next line
                    // throws and the catch prints the exception.
                    ViewGroup btBar = (ViewGroup) titleText.getTag();
                    btBar.setVisibility(View.VISIBLE);
                    AnimLib.flyIn(btBar, 600, AnimLib.Direction.BOTTOM);
                    // When set, bottomSbBar's tag is the item box that was highlighted; its
                    // background goes back to the normal state drawable.
                    ViewGroup selectedBox = (ViewGroup) bottomSbBar.getTag();
                    if (selectedBox != null) {
                        selectedBox.setBackgroundResource(R.drawable.btn_item_state);
                    }
                    Toast.makeText(Activity_MakeupStudio.instance, "Applied", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        btnSubCancel = (ImageButton) findViewById(R.id.btSubCancel);
        btnSubCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {

                    // Same teardown as the OK handler, including the tag precondition, but with no
                    // toast.
                    clearSelection();
                    makeupviewobg.endSubMode(false);
                    bottomSbBar.setVisibility(View.GONE);
                    optionPanel.setVisibility(View.GONE);
                    lipTool.setVisibility(View.GONE);
                    confirmButton.setVisibility(View.GONE);
                    ViewGroup btBar = (ViewGroup) titleText.getTag();
                    btBar.setVisibility(View.VISIBLE);
                    AnimLib.flyIn(btBar, 600, AnimLib.Direction.BOTTOM);
                    ViewGroup selectedBox = (ViewGroup) bottomSbBar.getTag();
                    if (selectedBox != null) {
                        selectedBox.setBackgroundResource(R.drawable.btn_item_state);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ((ImageButton) findViewById(R.id.btEtDone)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Marks the edit as applied, ends editing with true, then saves through
                // saveSharePhoto with 2, so saving comes after editing has ended.
                clearSelection();
                applied = true;
                endEditing(true);
                saveSharePhoto(2);
            }
        });
        ((ImageButton) findViewById(R.id.btEtCancel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clearSelection();
                // Discards the edit (view, native editor and photo) before asking whether to save
                // changes.
                endEditing(false);
                showSaveChangesDialog();
            }
        });
    }

    public void onSelectedPhoto(int pick) {
        try {
            // Both the path string and the URI come from the shared MyUtils selection. Any
            // failure, including a null selection, is caught and printed.
            loadPhoto(MyUtils.seleceted_uri_path.toString(), MyUtils.seleceted_uri_path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void refreshPhoto(final int renderLevel) {
        // Posted to the UI thread so that background tasks can call it. The native copy and
        // invalidate run in that order, so the redraw sees the new pixels.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Helpers.nativeGetPhoto(makeupviewobg.bitmap, renderLevel);
                makeupviewobg.invalidate();
            }
        });
    }

    /**
     * Builds closed outlines for both eyes on a canvas over photoBitmap, then invalidates the
     * view. The array needs at least 96 floats, because point 47's y sits at index 95. Any
     * exception is caught and printed.
     */
    public void drawLandmarks(float[] landmakrmas) {
        try {

            float xlefteyeboll1, xlefteyeboll2, xrighteyeboll1, xrighteyeboll2, ykleft1, ykleft2, ykright1, ykright2, xygroupL, xygroupR;
            int itr;
            Canvas canvas = new Canvas(makeupviewobg.bitmap);
            Paint mTextPaint = new Paint();
            mTextPaint.setAntiAlias(true);
            mTextPaint.setStrokeWidth(1.5f);
            mTextPaint.setStyle(Paint.Style.STROKE);

            Paint mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);
            mPaint.setStyle(Paint.Style.STROKE);

            xlefteyeboll1 = landmakrmas[36 * 2 + 0];
            xrighteyeboll1 = landmakrmas[39 * 2 + 0];
            ykleft1 = landmakrmas[36 * 2 + 1];
            ykright1 = landmakrmas[39 * 2 + 1];
            mPaint.setColor(Color.WHITE);

            xlefteyeboll2 = landmakrmas[42 * 2 + 0];
            xrighteyeboll2 = landmakrmas[45 * 2 + 0];
            ykleft2 = landmakrmas[42 * 2 + 1];
            ykright2 = landmakrmas[45 * 2 + 1];
            mPaint.setColor(Color.WHITE);

            itr = 37 * 2;
            xygroupL = (landmakrmas[itr + 0] + landmakrmas[itr + 2]) / 2.0F;
            xygroupR = (landmakrmas[itr + 1] + landmakrmas[itr + 3]) / 2.0F;

            itr = 40 * 2;
            xygroupL = (landmakrmas[itr + 0] + landmakrmas[itr + 2]) / 2.0F;
            xygroupR = (landmakrmas[itr + 1] + landmakrmas[itr + 3]) / 2.0F;

            itr = 43 * 2;
            xygroupL = (landmakrmas[itr + 0] + landmakrmas[itr + 2]) / 2.0F;
            xygroupR = (landmakrmas[itr + 1] + landmakrmas[itr + 3]) / 2.0F;

            itr = 46 * 2;
            xygroupL = (landmakrmas[itr + 0] + landmakrmas[itr + 2]) / 2.0F;
            xygroupR = (landmakrmas[itr + 1] + landmakrmas[itr + 3]) / 2.0F;
            mPaint.setColor(Color.WHITE);

            // contour of the first eye (points 36..41)
            List<PointF> pointList1 = new ArrayList<PointF>();
            // Points 36 to 41 give six vertices; for example, point 36 is read from indices 72 and
            // 73.
            for (int index = 36; index < 42; index++) {
                pointList1.add(new PointF(landmakrmas[index * 2], landmakrmas[index * 2 + 1]));
            }
            drawSmoothPath(canvas, pointList1, mTextPaint);


            // contour of the second eye (points 42..47)
            List<PointF> pointList = new ArrayList<PointF>();
            // Points 42 to 47 read indices 84 through 95.
            for (int index = 42; index < 48; index++) {
                pointList.add(new PointF(landmakrmas[index * 2 + 0], landmakrmas[index * 2 + 1]));
            }
            drawSmoothPath(canvas, pointList, mTextPaint);

            makeupviewobg.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a closed Path of cubic segments through the points in order. An empty list makes
     * get(0) throw, which the catch prints.
     */
    public void drawSmoothPath(Canvas canvas, List<PointF> pointList, Paint mPaint1) {
        try {
            Path path = new Path();

            // The point to start the path at.
            PointF startPoint = pointList.get(0);

            path.moveTo(startPoint.x, startPoint.y);

            // The loop runs size times, one segment per point: segment i goes from point i-1 to
            // point i, and the last one returns to the start. Six points give six segments.
            for (int i = 1; i <= pointList.size(); i++) {

                PointF newPoint = pointList.get((i - 1));
                PointF endPoint = null;

                // The last segment closes the path back to the start point
                if (i == pointList.size()) {
                    endPoint = startPoint;
                } else {
                    endPoint = pointList.get(i);
                }

                // The second control point sits halfway along x, at the smaller y when moving
                // right and the larger y when moving left. Example: from (10,20) to (30,5), x
                // rises, so min(5,20) gives the control point (20,5).
                float deltaY = endPoint.x > newPoint.x ? Math.min(endPoint.y, newPoint.y) : Math.max(endPoint.y, newPoint.y);

                path.cubicTo(newPoint.x, newPoint.y, (newPoint.x + endPoint.x) / 2.0F, deltaY,
                        endPoint.x, endPoint.y);
            }
            canvas.drawPath(path, mPaint1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs native face detection in an AsyncTask. Before the background step, drawing is skipped
     * and a loading dialog is shown. The result step dismisses the dialog, applies the first
     * filter entry, and then either draws the landmarks or offers to reselect a photo.
     */
    public void setlandmark(){
                com.fenrario.group.BeautyPlus.UtilsLib.Log.logDebug("MakeupStudio", "# doFacialDetection...");
                AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>() {

                    // Default message, replaced with the no-faces string when detection returns a
                    // non-positive code.
                    String errorMessage = "Error occurred! Please try again.";

                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        faceDetected = false;
                        makeupviewobg.setSkipDraw(true);
                        showLoadingDialog("Loading...  ");
                    }

                    /**
                     * Entry point of detection task
                     */
                    @Override
                    public Boolean doInBackground(Void... params) {
                        return detectInBackground(params);
                    }

                    /**
                     * Detection handler on task complete
                     */
                    @Override
                    public void onPostExecute(Boolean success) {
                        onDetectDone(success);
                    }

                    /**
                     * Detection processing
                     * @return true if succeeds, otherwise false
                     */
                    public Boolean detectInBackground(Void... params) {
                        try {
                            // Perform facial feature detection
                            int code = NativeFunc.facialDetect(faceLandmarks, faceLandmarks.length);
                            if (code > 0) {
                                // Marks facial features in image
                                makeupviewobg.setFaceLandmarks(faceLandmarks);
                            } else {
                                errorMessage = UtilApp.getStringRS(R.string.detect_no_faces);
                                Log.e("Face Detenathi Thayu", "na");
                                return false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                        return true;
                    }

                    /**
                     * Handles result of detection
                     * @param success true if detection processing succeeds, otherwise false
                     */
                    public void onDetectDone(Boolean success) {
                        super.onPostExecute(success);
                        dismissDialogDelayed();
                        Log.e("m9200a::", success + "");
                        // Runs whether or not detection succeeded, and needs MyUtils.formList to
                        // hold at least one entry.
                        makeupviewobg.applyallfiltertask1(0, MyUtils.formList.get(0), 0,true);

                        if (success) {
                            faceDetected = true;
                            // Drawing resumes only on success. On failure, skip-draw stays on from
                            // onPreExecute and the reselect dialog is shown with the stored
                            // message.
                            makeupviewobg.setSkipDraw(false);
                            drawLandmarks(faceLandmarks);

                        } else {
                            showReselectDialog(errorMessage);
                        }
                    }
                };

                // Called from the UI thread; onPreExecute runs at once, before the background step
                // starts.
                asyncTask.execute();
    }

    /**
     * Asks the media scanner to index the file. With selfInsert, it also adds the file to
     * MediaStore unless a content URI already exists for it, which avoids a duplicate entry. The
     * null MIME types and null callback mean the scan result is not observed.
     */
    public void scanAndInsertImage(String filename, boolean selfInsert) {
        try {
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{filename}, null, null);
            if (selfInsert) {
                File filePath = new File(filename);
                if (!BitmapHelper.isExistContentUri(instance, filePath))
                    MediaStore.Images.Media.insertImage(getContentResolver(), filename, "", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders a round crop centred on landmark point 27 into originalBitmap. With flattened false,
     * flattenToBitmap is called on the view first, before the photo is sampled.
     */
    public void createEyePreview(boolean flattened) {
        try {
            int size = UtilApp.dp2Px(200.0f);
            if (this.originalBitmap == null) {
                this.originalBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(this.originalBitmap);
            // Clearing to 0 makes the reused bitmap fully transparent, so only the new oval
            // carries alpha.
            this.originalBitmap.eraseColor(Color.TRANSPARENT);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setFilterBitmap(true);
            paint.setStyle(Paint.Style.FILL);
            RectF rectF = new RectF(0.0f, 0.0f, size, size);
            // The filled oval acts as the mask: with SRC_IN set below, the photo lands only where
            // the oval has pixels, which gives a circular crop.
            canvas.drawOval(rectF, paint);
            int centerX = (int) this.faceLandmarks[54];
            int centerY = (int) this.faceLandmarks[55];
            // Half-width of the square source region: 1.1 times the gap between index 17 and point
            // 27's y. Example: centre (300,400) and index 17 at 600 give 220, so the source rect
            // is (80,180)-(520,620), scaled into the 200dp square.
            int halfSize = (int) ((this.faceLandmarks[17] - centerY) * 1.1f);
            Rect rect = new Rect(centerX - halfSize, centerY - halfSize, centerX + halfSize, centerY + halfSize);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            if (!flattened) {
                this.makeupviewobg.flattenToBitmap();
            }
            canvas.drawBitmap(this.makeupviewobg.bitmap, rect, rectF, paint);
            // Afterwards photoBitmap gets nativeGetPhoto at level 1, the same call that
            // refreshPhoto makes before a redraw.
            Helpers.nativeGetPhoto(this.makeupviewobg.bitmap, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While autoSave is still true, builds the eye preview in a background task behind a loading
     * dialog and then clears autoSave. After that, or at once when autoSave is false, show picks
     * the detail dialog when true and the cosmetics dialog when false.
     */
    public void prepareAndShow(final boolean show) {
        if (this.autoSave) {
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    Activity_MakeupStudio.this.showLoadingDialog("Loading...  ");
                }

                @Override
                public Boolean doInBackground(Void... params) {
                    return applyInBackground(params);
                }

                @Override
                public void onPostExecute(Boolean result) {
                    onApplyDone(result);
                }

                public Boolean applyInBackground(Void... params) {
                    Activity_MakeupStudio.this.createEyePreview(false);
                    Activity_MakeupStudio.this.autoSave = false;
                    return true;
                }

                public void onApplyDone(Boolean result) {
                    super.onPostExecute(result);
                    Activity_MakeupStudio.this.dismissDialogDelayed();
                    if (show) {
                        Activity_MakeupStudio.this.showMakeupDetailDialog();
                    } else {
                        Activity_MakeupStudio.this.showCosmeticsDialog();
                    }
                }
            }.execute();
        } else if (show) {
            showMakeupDetailDialog();
        } else {
            showCosmeticsDialog();
        }
    }

    /**
     * Opens the eye tool: shows the vertical seek bar, option panel and fine-tune button, hands
     * photoBitmap to the native side, and starts edit mode 2.
     */
    public void eyeFunction() {
        this.lipTool.setVisibility(View.VISIBLE);
        this.optionPanel.setVisibility(View.VISIBLE);
        this.confirmButton.setVisibility(View.VISIBLE);
        Helpers.nativeSetPhoto(this.makeupviewobg.bitmap, 1);
        // The same mode 2 goes to enterEditMode, onStartEditor and getFeaturePoint.
        this.makeupviewobg.enterEditMode(2);
        NativeFunc.onStartEditor(2);
        this.makeupviewobg.getFeaturePoint(2);
        setpressUnpress(3);
        subSetPressUnpress(2, 0);

        Option1.setText("Color");
        Option2.setText("Pattern");
        clickMenu = "eyeline";
        color.setVisibility(View.VISIBLE);
        texture.setVisibility(View.VISIBLE);
        // Colour starts selected in white and Pattern is greyed with the disabled colour, matching
        // the visible colour strip and the hidden seek layout.
        color.setBackgroundColor(getResources().getColor(R.color.white));
        texture.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));
        // Both lists are emptied on every entry into the tool.
        listImages.clear();
        lipcolorSet.clear();
        lipstickcolorhorizontal.setVisibility(View.VISIBLE);
        seek_layout.setVisibility(View.GONE);

        // A second tap closes the tool: a visible eye bar is collapsed. Otherwise the eye bar is
        // expanded and the other tool bars are collapsed, so only one bar is open.
        if (bottomEyesBar.getVisibility() == View.VISIBLE) {


            collapse((LinearLayout) bottomEyesBar);


            Eye.setBackgroundResource(R.drawable.eye_presed);

        } else {

            expand((LinearLayout) bottomEyesBar);
            collapse(faceTool);
            collapse(mmode);
            collapse(accessories);
            collapse((LinearLayout) bottomHairBar);

            // The scroll waits 150 ms after expanding, so fullScroll runs after the bar has been
            // laid out again.
            demo.postDelayed(new Runnable() {
                public void run() {
                    demo.fullScroll(View.FOCUS_RIGHT);
                }
            }, 150L);
        }
    }

    /*
     * Builds and shows a makeup-detail dialog: each makeup part gets a preview taken from
     * makeupviewobg and a button that closes the dialog and switches the activity into editing that
     * part. Every button handler follows the same path. It resets shared selection state and puts the
     * editor into a numbered mode through makeupviewobg.enterEditMode and NativeFunc.onStartEditor
     * with the same number. It then relabels and shows or hides the option rows, rebuilds lipcolorSet
     * and listImages, and gives the horizontal strip a new Adapter_Goggles. The strip's listener
     * passes lipcolorSet.get(index) to makeupviewobg.applyItem, so whichever handler ran last decides
     * what a tap applies.
     */
    /*
     * Holds the views and the mutable selection state that the dialog's handlers read and rewrite. The
     * handlers dereference these views directly inside onClick, outside any try, so the views must be
     * non-null before a dialog button is pressed.
     */

    // Shows a dialog with previews of the current makeup parts; each button opens the editor for that part.
    public void showMakeupDetailDialog() {
        // Any exception while building the dialog lands in the catch below, so a failure part-way
        // leaves no dialog shown.
        try {
            // Anonymous listeners below capture this final reference to dismiss the same dialog.
            final Dialog dialog = new Dialog(Activity_MakeupStudio.this,
                    R.style.dialog_style);
            dialog.setContentView(R.layout.dialog_makeup_detail);
            // A tap outside the dialog dismisses it without running any part handler, leaving the
            // current edit state unchanged.
            dialog.setCanceledOnTouchOutside(true);
            ((ImageView) dialog.findViewById(R.id.ivThumb)).setImageBitmap(originalBitmap);
            ((ImageButton) dialog.findViewById(R.id.btClose)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only closes the dialog; no editor mode or selection state is touched.
                    dialog.dismiss();
                }
            });
            ((ImageView) dialog.findViewById(R.id.ivEyelash)).setImageBitmap(makeupviewobg.decodeeyeobg.getEyelashBitmap());
            ((Button) dialog.findViewById(R.id.btEyelash)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every handler dismisses first, so the dialog is gone before the editor views
                    // are switched.
                    dialog.dismiss();
                    eyeFunction();
                    // Clears the remembered color code so a code picked for another part does not
                    // carry over into this one.
                    MyUtils.lastcolorcode = "";
                    // The eye parts all use mode 2, and the same number is passed to enterEditMode
                    // and NativeFunc.onStartEditor; keep the two in step when changing a mode.
                    makeupviewobg.enterEditMode(2);
                    NativeFunc.onStartEditor(2);
                    makeupviewobg.getFeaturePoint(2);
                    subSetPressUnpress(2, 1);
                    Option1.setText("Color");
                    Option2.setText("Pattern");
                    clickMenu = "eyelash";
                    color.setVisibility(View.VISIBLE);
                    texture.setVisibility(View.VISIBLE);
                    lipstickcolorhorizontal.setVisibility(View.VISIBLE);
                    seek_layout.setVisibility(View.GONE);
                    color.setBackgroundColor(getResources().getColor(R.color.white));
                    texture.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));
                    // Both lists are cleared before the strip is rebuilt, so stale entries from
                    // the previous part cannot be tapped.
                    lipcolorSet.clear();
                    listImages.clear();
                    addColorItems(Helpers.lipColorRgb);
                    // Loads the "lipcolor" folder names; each becomes a thumbnail path, e.g. a
                    // name n gives "lipcolor/n".
                    tattooName = getImage("lipcolor");
                    for (int i = 0; i < tattooName.length; i++) {
                        listImages.add("lipcolor/" + tattooName[i]);
                    }
                    // A new adapter replaces the old one, so only this handler's listener receives
                    // later taps.
                    lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener() {
                        @Override
                        public void onItemClick(int index) {
                            try {
                                clickMenu.equals("hair");
                                // The tapped position indexes lipcolorSet directly; an
                                // out-of-range index or applyItem failure is caught here and the
                                // tap does nothing visible.
                                makeupviewobg.applyItem(lipcolorSet.get(index));
                            } catch (Exception e) {
                            }
                        }
                    }, "lipcolorss"));
                }
            });
            ((ImageView) dialog.findViewById(R.id.ivEyeline)).setImageBitmap(makeupviewobg.decodeeyeobg.getEyelineBitmap());
            ((Button) dialog.findViewById(R.id.btEyeline)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    eyeFunction();
                    MyUtils.lastcolorcode = "";
                    clearSelection();
                    // The eyeline and eyeshadow handlers hand the current photo to the native side
                    // before entering the edit mode, in that order.
                    Helpers.nativeSetPhoto(makeupviewobg.bitmap, 1);
                    makeupviewobg.enterEditMode(2);
                    NativeFunc.onStartEditor(2);
                    // Feature point 1 is requested here, the same number the eyebrow handler uses.
                    makeupviewobg.getFeaturePoint(1);
                    setpressUnpress(3);
                    subSetPressUnpress(2, 0);
                    Option1.setText("Color");
                    Option2.setText("Pattern");
                    clickMenu = "eyeline";
                    color.setVisibility(View.VISIBLE);
                    texture.setVisibility(View.VISIBLE);
                    color.setBackgroundColor(getResources().getColor(R.color.white));
                    texture.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));
                    listImages.clear();
                    lipcolorSet.clear();
                    lipstickcolorhorizontal.setVisibility(View.VISIBLE);
                    seek_layout.setVisibility(View.GONE);
                    // Builds one color item per entry of Helpers.lipColorRgb, so tapping strip
                    // position 2 applies the item whose colorValue is lipColorRgb[2].
                    for (int i = 0; i < Helpers.lipColorRgb.length; i++) {
                        MakeupItem item = new MakeupItem(Activity_MakeupStudio.this);
                        item.index = i;
                        item.label = "Color";
                        item.colorValue = Helpers.lipColorRgb[i];
                        item.thumbnail = null;
                        lipcolorSet.add(item);
                    }
                    // Thumbnails come from the "lipcolor" folder while the applied items come from
                    // lipColorRgb; the listener pairs them only by position.
                    tattooName = getImage("lipcolor");
                    foldername = "lipcolorss";
                    for (int k = 0; k < tattooName.length; k++) {
                        listImages.add("lipcolor/" + tattooName[k]);
                    }
                    // The folder tag comes from the foldername field, set to "lipcolorss" just
                    // above.
                    lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener() {
                        @Override
                        public void onItemClick(int index) {
                            try {
                                clickMenu.equals("hair");
                                makeupviewobg.applyItem(lipcolorSet.get(index));
                            } catch (Exception e) {
                            }
                        }
                    }, foldername));
                }
            });
            ((ImageView) dialog.findViewById(R.id.ivEyelid)).setImageBitmap(makeupviewobg.decodeeyeobg.getEyelidBitmap());
            ((Button) dialog.findViewById(R.id.btEyelid)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same sequence as the other eye parts, with feature point 3 and no call to
                    // clearSelection or nativeSetPhoto.
                    dialog.dismiss();
                    eyeFunction();
                    MyUtils.lastcolorcode = "";
                    makeupviewobg.enterEditMode(2);
                    NativeFunc.onStartEditor(2);
                    makeupviewobg.getFeaturePoint(3);
                    Option1.setText("Color");
                    Option2.setText("Pattern");
                    clickMenu = "eyelid";
                    color.setVisibility(View.VISIBLE);
                    texture.setVisibility(View.VISIBLE);
                    lipstickcolorhorizontal.setVisibility(View.VISIBLE);
                    seek_layout.setVisibility(View.GONE);
                    color.setBackgroundColor(getResources().getColor(R.color.white));
                    texture.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));
                    // Eyelid passes sub-index 8 to subSetPressUnpress within group 2.
                    subSetPressUnpress(2, 8);
                    lipcolorSet.clear();
                    listImages.clear();
                    addColorItems(Helpers.lipColorRgb);
                    tattooName = getImage("lipcolor");
                    for (int i = 0; i < tattooName.length; i++) {
                        listImages.add("lipcolor/" + tattooName[i]);
                    }
                    lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener() {
                        @Override
                        public void onItemClick(int index) {
                            try {
                                // Only this listener omits the clickMenu comparison; it goes
                                // straight to applyItem.
                                makeupviewobg.applyItem(lipcolorSet.get(index));
                            } catch (Exception e) {
                            }
                        }
                    }, "lipcolorss"));
                }
            });
            ((ImageView) dialog.findViewById(R.id.ivEyeshadow)).setImageBitmap(makeupviewobg.decodeeyeobg.getEyeshadowBitmap());
            ((Button) dialog.findViewById(R.id.btEyeshadow)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Eyeshadow is the eye part that hides the Color and Pattern rows, so the
                    // strip alone chooses the pattern.
                    dialog.dismiss();
                    eyeFunction();
                    MyUtils.lastcolorcode = "";
                    Option1.setText("Color");
                    Option2.setText("Pattern");
                    clickMenu = "eyeshadow";
                    Helpers.nativeSetPhoto(makeupviewobg.bitmap, 1);
                    makeupviewobg.enterEditMode(2);
                    NativeFunc.onStartEditor(2);
                    makeupviewobg.getFeaturePoint(4);
                    subSetPressUnpress(2, 1);

                    // Color and texture rows are hidden for eyeshadow while the strip stays
                    // visible.
                    color.setVisibility(View.GONE);
                    texture.setVisibility(View.GONE);
                    lipstickcolorhorizontal.setVisibility(View.VISIBLE);
                    seek_layout.setVisibility(View.GONE);

                    color.setBackgroundColor(getResources().getColor(R.color.white));
                    texture.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));
                    // This second call with sub-index 2 follows the earlier one with 1, so 2 is
                    // the state the buttons end in.
                    subSetPressUnpress(2, 2);
                    lipcolorSet.clear();
                    listImages.clear();
                    // Eyeshadow loads its own "eyeshadow" folder instead of "lipcolor".
                    tattooName = getImage("eyeshadow");
                    for (int i = 0; i < tattooName.length; i++) {
                        listImages.add("eyeshadow/" + tattooName[i]);
                    }
                    foldername = "eyeline";
                    // Each item takes the path at the same position, so listImages and lipcolorSet
                    // have equal length. Tapping position 0 applies the item whose imagePath is
                    // "eyeshadow/" + tattooName[0].
                    for (int i = 0; i < listImages.size(); i++) {
                        String path = listImages.get(i);
                        MakeupItem item = new MakeupItem(Activity_MakeupStudio.this);
                        item.index = i;
                        item.imagePath = path;
                        lipcolorSet.add(item);
                    }
                    // Passes the literal "lipcolor" as the folder tag, not the foldername field
                    // set just above.
                    lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener() {
                        @Override
                        public void onItemClick(int index) {
                            try {
                                clickMenu.equals("hair");
                                makeupviewobg.applyItem(lipcolorSet.get(index));
                            } catch (Exception e) {
                            }
                        }
                    }, "lipcolor"));
                }
            });
            ((ImageView) dialog.findViewById(R.id.ivEyeball)).setImageBitmap(makeupviewobg.decodeeyeobg.getEyeballBitmap());
            ((Button) dialog.findViewById(R.id.btEyeball)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses feature point 5 and sub-index 4, otherwise the same flow as eyelash.
                    dialog.dismiss();
                    eyeFunction();
                    MyUtils.lastcolorcode = "";
                    makeupviewobg.enterEditMode(2);
                    NativeFunc.onStartEditor(2);
                    makeupviewobg.getFeaturePoint(5);
                    Option1.setText("Color");
                    Option2.setText("Pattern");
                    // The tag is spelled "eyeboll"; any code comparing clickMenu must use this
                    // exact string.
                    clickMenu = "eyeboll";
                    color.setBackgroundColor(getResources().getColor(R.color.white));
                    texture.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));
                    color.setVisibility(View.VISIBLE);
                    texture.setVisibility(View.VISIBLE);
                    lipstickcolorhorizontal.setVisibility(View.VISIBLE);
                    seek_layout.setVisibility(View.GONE);
                    subSetPressUnpress(2, 4);
                    lipcolorSet.clear();
                    listImages.clear();
                    addColorItems(Helpers.lipColorRgb);
                    tattooName = getImage("lipcolor");
                    for (int i = 0; i < tattooName.length; i++) {
                        listImages.add("lipcolor/" + tattooName[i]);
                    }
                    lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener() {
                        @Override
                        public void onItemClick(int index) {
                            try {
                                clickMenu.equals("hair");
                                makeupviewobg.applyItem(lipcolorSet.get(index));
                            } catch (Exception e) {
                            }
                        }
                    }, "lipcolorss"));
                }
            });
            ((ImageView) dialog.findViewById(R.id.ivEyebrow)).setImageBitmap(makeupviewobg.decidebrowobg.getBrowBitmap());
            ((Button) dialog.findViewById(R.id.btEyebrow)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Eyebrow does not reset MyUtils.lastcolorcode, so a code stored by an earlier
                    // part is still set while editing brows.
                    dialog.dismiss();
                    eyeFunction();
                    // Eyebrows use mode 1, unlike the other eye parts, and both calls must get the
                    // same number.
                    makeupviewobg.enterEditMode(1);
                    NativeFunc.onStartEditor(1);
                    makeupviewobg.getFeaturePoint(2);
                    subSetPressUnpress(2, 3);
                    Option1.setText("Color");
                    Option2.setText("Pattern");
                    clickMenu = "eyebrows";
                    color.setVisibility(View.VISIBLE);
                    texture.setVisibility(View.VISIBLE);
                    lipstickcolorhorizontal.setVisibility(View.VISIBLE);
                    seek_layout.setVisibility(View.GONE);
                    color.setBackgroundColor(getResources().getColor(R.color.white));
                    texture.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));
                    lipcolorSet.clear();
                    listImages.clear();
                    // Same color list as eyeline: one item per Helpers.lipColorRgb entry, indexed
                    // from 0.
                    for (int i = 0; i < Helpers.lipColorRgb.length; i++) {
                        MakeupItem item = new MakeupItem(Activity_MakeupStudio.this);
                        item.index = i;
                        item.label = "Color";
                        item.colorValue = Helpers.lipColorRgb[i];
                        item.thumbnail = null;
                        lipcolorSet.add(item);
                    }
                    tattooName = getImage("lipcolor");
                    for (int k = 0; k < tattooName.length; k++) {
                        listImages.add("lipcolor/" + tattooName[k]);
                    }
                    lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener() {
                        @Override
                        public void onItemClick(int index) {
                            try {
                                clickMenu.equals("hair");
                                makeupviewobg.applyItem(lipcolorSet.get(index));
                            } catch (Exception e) {
                            }
                        }
                    }, "lipcolorss"));
                }
            });

            ((ImageView) dialog.findViewById(R.id.ivLips)).setColorFilter(new LightingColorFilter(makeupviewobg.decodelips.getLipColor(), 0x00000001));
            ((Button) dialog.findViewById(R.id.btLips)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Lips do not rebuild the strip adapter; the strip keeps the adapter set by
                    // the last handler that replaced it.
                    dialog.dismiss();
                    lipTool.setVisibility(View.VISIBLE);
                    optionPanel.setVisibility(View.VISIBLE);
                    confirmButton.setVisibility(View.VISIBLE);
                    makeupviewobg.setSkipDraw(false);

                    // refreshPhoto, setpressUnpress and subSetPressUnpress are called before the
                    // tool rows are toggled below.
                    refreshPhoto(1);
                    setpressUnpress(1);
                    subSetPressUnpress(0, 0);
                    Option1.setText("Color");
                    Option2.setText("Texture");
                    Option1.setTextColor(Color.parseColor("#eb2964"));
                    Option2.setTextColor(getResources().getColor
                            (R.color.text_disable_color));
                    color.setBackgroundColor(getResources().getColor(R.color.white));
                    texture.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));
                    clickMenu = "mouth";
                    color.setVisibility(View.GONE);
                    texture.setVisibility(View.GONE);
                    lipstickcolorhorizontal.setVisibility(View.VISIBLE);
                    seek_layout.setVisibility(View.GONE);
                    // Acts as a toggle. If the mouth row is already open it collapses and the
                    // Mouth icon gets its pressed background. Otherwise it expands and every other
                    // tool row collapses, so at most one row is open.
                    if(mmode.getVisibility()==View.VISIBLE){
                        collapse(mmode);
                        Mouth.setBackgroundResource(R.drawable.mouth_presed);
                    }else{
                        expand(mmode);
                        collapse(faceTool);
                        collapse((LinearLayout) bottomEyesBar);
                        collapse(accessories);
                        collapse((LinearLayout) bottomHairBar);
                    }

                    // The editor is switched to mode 3 after the rows are settled, and ApplyLips
                    // runs last, once the native editor has started.
                    clearSelection();
                    Helpers.nativeSetPhoto(makeupviewobg.bitmap, 1);
                    makeupviewobg.enterEditMode(3);
                    NativeFunc.onStartEditor(3);
                    ApplyLips();
                }
            });
            ((ImageView) dialog.findViewById(R.id.ivBlusher)).setImageBitmap(makeupviewobg.decodelips.getBlusherBitmap());
            ((Button) dialog.findViewById(R.id.btBlusher)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first block hides every row and the confirm button; the block after the
                    // faceTool toggle shows them again, so the final visibility is the later one.
                    dialog.dismiss();
                    lipTool.setVisibility(View.VISIBLE);
                    optionPanel.setVisibility(View.GONE);
                    color.setVisibility(View.GONE);
                    texture.setVisibility(View.GONE);
                    lipstickcolorhorizontal.setVisibility(View.GONE);
                    seek_layout.setVisibility(View.GONE);
                    color.setBackgroundColor(getResources().getColor(R.color.white));
                    texture.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));
                    confirmButton.setVisibility(View.GONE);

                    setpressUnpress(2);
                    subSetPressUnpress(1, 0);
                    clearSelection();
                    color.setBackgroundResource(R.drawable.list_thumb_1);
                    texture.setBackgroundResource(R.drawable.list_thumb_2);
                    Option1.setText("Color");
                    Option2.setText("Pattern");
                    // This "face" tag is overwritten with "blush" further down before any listener
                    // can read it.
                    clickMenu = "face";

                    // Same toggle pattern as the mouth row, applied to faceTool.
                    if(faceTool.getVisibility()==View.VISIBLE){
                        collapse(faceTool);
                        Face.setBackgroundResource(R.drawable.face_presed);
                    }else{
                        expand(faceTool);
                        collapse((LinearLayout) bottomEyesBar);
                        collapse(mmode);
                        collapse(accessories);
                        collapse((LinearLayout) bottomHairBar);
                        // Runs the scroll 130 ms later on the UI thread instead of at once, after
                        // expand(faceTool) has been called; fullScroll(FOCUS_RIGHT) moves the
                        // scroll view to its right end.
                        demo.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                demo.fullScroll(View.FOCUS_RIGHT);
                            }}, 130);

                    }

                    // From here the panel, rows and confirm button are made visible regardless of
                    // which toggle branch ran.
                    confirmButton.setVisibility(View.VISIBLE);
                    listImages.clear();
                    lipcolorSet.clear();
                    clickMenu = "blush";
                    color.setVisibility(View.VISIBLE);
                    texture.setVisibility(View.VISIBLE);
                    optionPanel.setVisibility(View.VISIBLE);
                    lipstickcolorhorizontal.setVisibility(View.VISIBLE);
                    seek_layout.setVisibility(View.GONE);
                    color.setBackgroundColor(getResources().getColor(R.color.white));
                    texture.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));
                    subSetPressUnpress(1, 2);
                    String name[] = getImage("blushess");
                    ArrayList<String> listImg = new ArrayList<>();
                    for (int i = 0; i < name.length; i++) {
                        listImg.add("blushess/" + name[i]);
                    }
                    // Blush uses the same photo, mode 3 and feature point 3 sequence as the lips
                    // and eyelid parts.
                    Helpers.nativeSetPhoto(makeupviewobg.bitmap, 1);
                    makeupviewobg.enterEditMode(3);
                    NativeFunc.onStartEditor(3);
                    makeupviewobg.getFeaturePoint(3);
                    ArrayList<String> myListImage = new ArrayList<>();
                    // Strip thumbnails are the "lipcolor" folder images, while the applied items
                    // below come from Helpers.ColorString, paired only by position.
                    tattooName = getImage("lipcolor");
                    for (int i = 0; i < tattooName.length; i++) {
                        listImages.add("lipcolor/" + tattooName[i]);
                    }
                    // One item per Helpers.ColorString entry; position i carries colorCode
                    // ColorString[i].
                    for (int i = 0; i < Helpers.ColorString.length; i++) {
                        MakeupItem item = new MakeupItem(Activity_MakeupStudio.this);
                        item.index = i;
                        item.blush_pattern = "xyz";
                        item.colorCode = Helpers.ColorString[i];
                        lipcolorSet.add(item);
                    }
                    lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener() {
                        @Override
                        public void onItemClick(int index) {
                            try {
                                // A null colorCode throws here and is caught below. An empty one
                                // skips the store, so MyUtils.lastcolorcode keeps its earlier
                                // value and applyItem still runs.
                                if (!lipcolorSet.get(index).colorCode.equals("")) {
                                    MyUtils.lastcolorcode = lipcolorSet.get(index).colorCode;
                                    makeupviewobg.applyItem(lipcolorSet.get(index));
                                } else
                                    makeupviewobg.applyItem(lipcolorSet.get(index));
                                if (clickMenu.equals("hair")) {
                                }
                            } catch (Exception e) {
                                // Unlike the other listeners, this one prints the failure's stack
                                // trace.
                                e.printStackTrace();
                            }
                        }
                    }, "lipcolorss"));
                }
            });
            // show() is the final step, so the dialog appears only if every preview and listener
            // above was set up without throwing.
            dialog.show();

        } catch (Exception e) {
            // A setup failure is only printed; the caller receives no signal and the screen stays
            // as it was.
            e.printStackTrace();
        }
    }

    /*
     * Edits a photo with makeup effects. loadPhoto decodes the chosen image on a background thread,
     * within a 1200x1500 bound, hands it to native init and loads it into makeupviewobg. initBarBeauty
     * rebuilds the items list for one feature mode and resets the toolbars and level bar.
     * saveSharePhoto flattens the view, writes a PNG and refreshes the native cache, then shares it,
     * stays put, or moves to the share screen, possibly after an interstitial ad. The dialogs lead
     * users back into these flows. makeupviewobg, the toolbar views and the static instance are
     * dereferenced throughout, so they must be assigned before any of these methods run.
     */

    /**
     * Each row previews the current bitmap of one cosmetic layer; its button closes the dialog and
     * calls switchMakeupMode with a mode and a sub-index. Hair uses (4, -1), while the other four
     * share mode 10 with sub-indexes 1 to 4. Any exception thrown while building is printed and
     * the dialog is not shown.
     */
    public void showCosmeticsDialog() {
        try {
            final Dialog dialog = new Dialog(this, R.style.dialog_style);
            dialog.setContentView(R.layout.dialog_makeupalert);
            // Touching outside simply closes the dialog without switching mode.
            dialog.setCanceledOnTouchOutside(true);
            ImageView thumb = (ImageView) dialog.findViewById(R.id.ivThumb);
            thumb.setImageBitmap(originalBitmap);
            ImageButton btClose = (ImageButton) dialog.findViewById(R.id.btClose);
            btClose.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ImageView ivEyes = (ImageView) dialog.findViewById(R.id.ivCosEyes);
            ivEyes.setImageBitmap(makeupviewobg.cosplayView.getFirstBitmap());
            Button btCosEyes = (Button) dialog.findViewById(R.id.btCosEyes);
            btCosEyes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    Activity_MakeupStudio.this.switchMakeupMode(10, 1);
                }
            });

            ImageView ivLips = (ImageView) dialog.findViewById(R.id.ivCosLips);
            ivLips.setImageBitmap(makeupviewobg.cosplayView.getSecondBitmap());
            Button btCosLips = (Button) dialog.findViewById(R.id.btCosLips);
            btCosLips.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    Activity_MakeupStudio.this.switchMakeupMode(10, 2);
                }
            });

            ImageView ivDaw = (ImageView) dialog.findViewById(R.id.ivCosDaw);
            ivDaw.setImageBitmap(makeupviewobg.cosplayView.getThirdBitmap());
            Button btCosDaw = (Button) dialog.findViewById(R.id.btCosDaw);
            btCosDaw.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    Activity_MakeupStudio.this.switchMakeupMode(10, 3);
                }
            });

            ImageView ivHair = (ImageView) dialog.findViewById(R.id.ivCosHair);
            // Hair is the only row whose bitmap comes from hairView instead of cosplayView.
            ivHair.setImageBitmap(makeupviewobg.hairView.getHairBitmap());
            Button btCosHair = (Button) dialog.findViewById(R.id.btCosHair);
            btCosHair.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    Activity_MakeupStudio.this.switchMakeupMode(4, -1);
                }
            });

            ImageView ivHallo = (ImageView) dialog.findViewById(R.id.ivCosHallo);
            ivHallo.setImageBitmap(makeupviewobg.cosplayView.getFourthBitmap());
            Button btCosHallo = (Button) dialog.findViewById(R.id.btCosHallo);
            btCosHallo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    Activity_MakeupStudio.this.switchMakeupMode(10, 4);
                }
            });

            // Shown only after all five rows are wired, so a failure partway leaves no half-built
            // dialog on screen.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a blocking dialog with exactly two exits: "Re-Select" opens the photo picker for request
     * 5001, whose cancelled result finishes this screen once the picker has opened a new studio, and
     * "Home" finishes the activity. Back and outside touches are disabled, so one of the two must be
     * chosen.
     */
    public void showReselectDialog(String message) {
        final Dialog dialog = new Dialog(this, R.style.dialog_style);
        dialog.setContentView(R.layout.dialog_alert);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        txtTitle.setText(UtilApp.getStringRS(R.string.app_name));
        ImageView imgIcon = (ImageView) dialog.findViewById(R.id.ivIcon);
        imgIcon.setImageResource(R.drawable.alert_dialog_icon);
        TextView txtMsgs = (TextView) dialog.findViewById(R.id.tvMessage);
        txtMsgs.setText(message);
        Button btClose = (Button) dialog.findViewById(R.id.btClose);
        // The close button is hidden, so its listener is never reached while this layout is in
        // use.
        btClose.setVisibility(View.GONE);
        btClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btOk = (Button) dialog.findViewById(R.id.btOK);
        btOk.setText("Re-Select");
        btOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                startActivityForResult(new Intent(Activity_MakeupStudio.this, Activity_DisplayImage.class), 5001);
            }
        });
        Button btCancel = (Button) dialog.findViewById(R.id.btNo);
        btCancel.setText("Home");
        btCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                Activity_MakeupStudio.this.finish();
            }
        });
        Button btDiscard = (Button) dialog.findViewById(R.id.btCancel);
        // The third button is hidden, leaving only the two exits described above.
        btDiscard.setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * Asks whether to keep the edits. "Yes" saves with action 2, which leads to the share screen.
     * The "No" button finishes and ends the process. Close and the third button only dismiss,
     * leaving the editor open.
     */
    public void showSaveChangesDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog_style);
        dialog.setContentView(R.layout.dialog_alert);
        dialog.setCanceledOnTouchOutside(false);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        txtTitle.setText("Save change?");
        ImageView imgIcon = (ImageView) dialog.findViewById(R.id.ivIcon);
        imgIcon.setImageResource(R.drawable.icon_save);
        TextView txtMsgs = (TextView) dialog.findViewById(R.id.tvMessage);
        txtMsgs.setText(" Do you want to save the changes? ");
        Button btClose = (Button) dialog.findViewById(R.id.btClose);
        btClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btOk = (Button) dialog.findViewById(R.id.btOK);
        btOk.setText("Yes");
        btOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // Set before saving, just as the "No" branch sets it before leaving, so both exits
                // mark Constants.setfilter.
                Constants.setfilter = true;
                saveSharePhoto(2);
            }
        });
        Button btCancel = (Button) dialog.findViewById(R.id.btNo);
        btCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                Constants.setfilter = true;
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        Button btDiscard = (Button) dialog.findViewById(R.id.btCancel);
        btDiscard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * action picks what follows a successful save: 0 does nothing more, 1 opens the share
     * chooser over the share panel, 2 shows a toast and moves on to the share screen. Any other value saves without a
     * follow-up. The render, the file write and the native cache update all run off the UI thread,
     * while the loading dialog wraps the whole task.
     */
    public void saveSharePhoto(final int action) {
        com.fenrario.group.BeautyPlus.UtilsLib.Log.logDebug("MakeupStudio", "# procSaveSharePhoto... ");

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoadingDialog("Loading");
            }

            @Override
            public Boolean doInBackground(Void... v) {
                return saveInBackground(v);
            }

            @Override
            public void onPostExecute(Boolean result) {
                onSaveDone(result);
            }

            public Boolean saveInBackground(Void... params) {
                try {
                    if (savedFileName == null) {
                        // The quoted '.png' in the pattern is literal text, so the name is
                        // "IFace_" followed by twelve digits and ".png".
                        savedFileName = "IFace_" + new SimpleDateFormat("yyMMddhhmmss'.png'").format(new Date());
                    }

                    // No separator is added, so AppMain.appFolderPath must already end with one.
                    imagePath = AppMain.appFolderPath + savedFileName;
                    storeFile = imagePath;

                    // call draw() to render new bitmap
                    makeupviewobg.flattenToBitmap();

                    // save makeup result to file.
                    BitmapHelper.saveBitmapPNG(makeupviewobg.bitmap, imagePath);

                    createEyePreview(true);

                    // update cache bitmap and data
                    Helpers.nativeGetPhoto(makeupviewobg.bitmap, 1);

                    // Reached only if the render, the write and the cache update all complete; any
                    // exception skips the rest and returns false.
                    return true; // Save OK.
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return false; // Save error.
                }
            }

            // Runs on the UI thread. On failure, it only dismisses the loading dialog: no media
            // scan, no reset of applied and no follow-up action.
            public void onSaveDone(Boolean result) {
                super.onPostExecute(result);
                dismissDialogDelayed();

                if (result) {
                    // The scan happens only after the file is fully written, using the path chosen
                    // in the background step.
                    scanAndInsertImage(imagePath, false);
                    applied = false;
                    // Redraws the view with the flattened source bitmap after the save.
                    makeupviewobg.invalidate();

                    switch (action) {
                        case 0:
                            break;
                        case 1:
                            SysHelper.sharePhotoChooser(instance, imagePath);
                            panelLayout.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            Toast.makeText(instance, "Saved Successfully", Toast.LENGTH_SHORT).show();
                            // With no ad ready, the user goes straight to the share screen and
                            // this activity closes.
                            if (interstitialAd.isAdLoaded() == false) {
                                startActivity(new Intent(getApplicationContext(), Activity_ShareImage.class));
                                Activity_MakeupStudio.this.finish();
                            } else {
                                showAdDialog();
                                (new Handler()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again because the ad field and its loaded state
                                        // are read after the delay, not when the timer was set.
                                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                            // Only the dismiss callback acts, so the share screen
                                            // opens after the user closes the ad. If the ad
                                            // reports an error instead, no callback here moves on.
                                            interstitialAd.setAdListener(new InterstitialAdListener() {
                                                @Override
                                                public void onInterstitialDisplayed(Ad ad) {
                                                }

                                                @Override
                                                public void onInterstitialDismissed(Ad ad) {
                                                    startActivity(new Intent(getApplicationContext(), Activity_ShareImage.class));
                                                    Activity_MakeupStudio.this.finish();
                                                }

                                                @Override
                                                public void onError(Ad ad, AdError adError) {
                                                }

                                                @Override
                                                public void onAdLoaded(Ad ad) {
                                                }

                                                @Override
                                                public void onAdClicked(Ad ad) {
                                                }

                                                @Override
                                                public void onLoggingImpression(Ad ad) {
                                                }
                                            });
                                            // The waiting dialog is closed first so it does not
                                            // stay over the ad.
                                            adAlertDialog.dismiss();
                                            interstitialAd.show();
                                        } else {
                                            // The ad went away during the wait: go on as
                                            // without one.
                                            adAlertDialog.dismiss();
                                            startActivity(new Intent(getApplicationContext(), Activity_ShareImage.class));
                                            Activity_MakeupStudio.this.finish();
                                        }
                                    }
                                }, 3000);
                            }
                            break;
                    }
                }
            }
        }.execute();
    }


    /**
     * When uri is non-null, the bitmap is decoded from uri, which is also passed to UriToUrl.get.
     * Otherwise path is decoded as a file.
     * Either way the result is bounded by 1200x1500, and a null result closes the screen.
     */
    public void loadPhoto(final String path, final Uri uri) {

        Log.e("MakeupStudio", "# String path  fileURI = " + path);
        Log.e("MakeupStudio", "# Uri path  fileURI = " + uri);

        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // The "EXTERNAL" marker is checked before loading starts, so canSave is already
                // false by the time the image appears.
                if (path != null && path.equals("EXTERNAL")) {
                    canSave = false;
                }

                showLoadingDialog("Loading...  ");
            }

            @Override
            public Bitmap doInBackground(Void... v) {
                return decodeInBackground(v);
            }

            @Override
            public void onPostExecute(Bitmap result) {
                onDecodeDone(result);
            }

            public Bitmap decodeInBackground(Void... params) {
                try {
                    Bitmap bitmap = null;

                    if (uri != null) {
                        bitmap = BitmapHelper.decodeBitmapFromURI(uri, 1200, 1500);
                    } else {
                        bitmap = BitmapHelper.decodeBitmapFromFile(path, 1200, 1500);
                    }
                    // Records the decoded width in MyUtils for use elsewhere.
                    MyUtils.bitmapWidth = bitmap.getWidth();
                    Log.e("decode width::", bitmap.getWidth() + "");
                    if (uri != null) {
                        UriToUrl.get(Activity_MakeupStudio.instance, uri);
                    }

                    if (bitmap != null) {
                        // A failure in native init is only logged; the bitmap is still returned
                        // and loaded into the view.
                        try {
                            Log.e("Main ma j error nathi", "ha");
                            Helpers.nativeInitPhoto(bitmap);
                            Log.e("Main ma j error nathi", "ha");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("Main ma j error 6", e.getMessage() + "");
                        }
                    }

                    return bitmap;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
            }

            // Runs on the UI thread after decoding and closes the loading dialog first in every
            // case.
            public void onDecodeDone(Bitmap result) {
                super.onPostExecute(result);
                dismissDialogDelayed();

                if (result != null) {
                    // Decode successful.
                    if (!AppMain.isGold()) {
                        // Show the image size when not in gold mode.
                        com.fenrario.group.BeautyPlus.UtilsLib.Log.showMsg(String.format("Image W=%d, H=%d", result.getWidth(), result.getHeight()));
                    }

                    // The bitmap must be in the view before setlandmark runs, so these two calls
                    // keep this order.
                    makeupviewobg.loadBitmap(result);
                    setlandmark();
                } else {
                    Log.e("Error in m9206a:", result + "");
                    // Error to decode image, close this screen.
                    finish();
                }
            }

        }.execute();
    }

    /**
     * Rebuilds the option bar for one makeup mode. type is only passed through to
     * buildItemsBar. Mode 3 is the only mode that fills items, with one entry per skin color.
     * Other modes get an empty list and a hidden option panel, and most of them still show the
     * level bar.
     */
    public void initBarBeauty(final int type, final int mode) {
        com.fenrario.group.BeautyPlus.UtilsLib.Log.logDebug("MakeupStudio", "# doInitBarBeauty... ");
        com.fenrario.group.BeautyPlus.UtilsLib.Log.logDebug("value of i2:", "" + mode);

        runBarTask(new AsyncTask<Void, Void, Boolean>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoadingDialog("Loading");

                // Clears the old item views and hides the panel before the list is rebuilt, so
                // stale items never appear while the background work runs.
                itemsBox.removeAllViews();
                optionPanel.setVisibility(View.GONE);
            }

            @Override
            public Boolean doInBackground(Void... v) {
                return prepareInBackground(v);
            }

            @Override
            public void onPostExecute(Boolean result) {
                onPrepareDone(result);
            }

            public Boolean prepareInBackground(Void... params) {
                Log.e("doinbackground m9208a::", "");
                int i = 0;
                // Recycles each old thumbnail and drops its reference before the list is cleared,
                // freeing the bitmaps instead of leaving them to the collector.
                while (i < items.size()) {
                    try {
                        MakeupItem item = items.get(i);
                        if (item.thumbnail != null) {
                            item.thumbnail.recycle();
                        }
                        item.thumbnail = null;
                        i++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                items.clear();

                // Builds one item per entry of Helpers.skinColorRgb, so a table of n colors gives
                // indexes 0 to n-1 with no thumbnails.
                if (mode == 3) {
                    // skin color
                    for (int j = 0; j < Helpers.skinColorRgb.length; j++) {
                        MakeupItem item = new MakeupItem(Activity_MakeupStudio.this);
                        item.index = j;
                        item.label = "Color";
                        item.colorValue = Helpers.skinColorRgb[j];
                        item.thumbnail = null;
                        items.add(item);
                    }
                }

                return true;
            }

            public void onPrepareDone(Boolean result) {
                super.onPostExecute(result);
                dismissDialogDelayed();

                // pos.x is treated as the mode's current level; it feeds both the seek bar and
                // setFeatureLevel below.
                Point pos = makeupviewobg.getFeaturePoint(mode);
                // The panel is shown only when the background step produced items, which in the
                // shown code happens only for mode 3.
                if (items.size() > 0) {
                    Log.e("onpost m9208a::", "");
                    buildItemsBar(type, mode, 0);
                    optionPanel.setVisibility(View.VISIBLE);
                } else {
                    optionPanel.setVisibility(View.GONE);
                }

                // Every mode passes through this reset: feature editing disabled, confirm button
                // hidden and tagged "OFF", and the bottom bar shown.
                makeupviewobg.setFeatureEnabled(false);

                confirmButton.setVisibility(View.GONE);
                confirmButton.setBackgroundResource(R.drawable.finetune_unpresed);
                confirmButton.setTag("OFF");
                bottomSbBar.setVisibility(View.VISIBLE);

                // titleText's tag holds the tab bar ViewGroup; when no tag is set, nothing is
                // hidden.
                ViewGroup tabbar = (ViewGroup) titleText.getTag();
                if (tabbar != null) {
                    tabbar.setVisibility(View.GONE);
                }

                // The sub-toolbar OK and cancel buttons stay hidden while an option bar is open.
                btnSubOk.setVisibility(View.GONE);
                btnSubCancel.setVisibility(View.GONE);

                // Mode 5 shows no level bar; mode 6 shows it without applying a level.
                if (mode != 5) {
                    // Mode 6 moves the seek bar to pos.x but applies no level.
                    if (mode == 6) {
                        lipTool.setVisibility(View.VISIBLE);
                        verticalSeekBar.setNewProgress(pos.x);
                    } else {
                        verticalSeekBar.setNewProgress(pos.x);
                        lipTool.setVisibility(View.VISIBLE);
                        // Applies the level only when it is positive: pos.x 40 calls
                        // setFeatureLevel(1, 40), while pos.x 0 leaves the feature untouched and
                        // only resets the bar.
                        if (pos.x > 0) {
                            makeupviewobg.setFeatureLevel(1, pos.x);
                        }
                    }
                }
            }

        });
    }

    /*
     * Loads the option list for each makeup tool and sets the editing controls to match it. Every
     * initBar method runs an AsyncTask in three steps. The pre-step clears the item strip on the UI
     * thread. The background step recycles the old thumbnails and rebuilds the shared items list from
     * a color table or an asset folder chosen by tag. The post-step reads a feature point from the
     * makeup view to set the vertical slider and build the item bar. All tools share the same items
     * list and views, so starting one replaces what the previous tool showed, and makeupviewobg and
     * the view fields must be assigned before any task finishes.
     */

	// The tool bar's task that runs now. A newer tool's task cancels it, so its post-step does not
	// build the bar from the items that the newer task's background step is replacing.
	private AsyncTask<Void, Void, Boolean> barTask;

	private void runBarTask(AsyncTask<Void, Void, Boolean> task) {
		if (barTask != null)
			barTask.cancel(false);
		barTask = task;
		task.execute();
	}

	// make up tools controller ---------------------------------------------
	public void initBarBrow(final int type, final int tag) {
		// Brow tool: fills the list with color swatches only.
		com.fenrario.group.BeautyPlus.UtilsLib.Log.logDebug("MakeupStudio", "# doInitBarBrow... ");

		AsyncTask<Void, Void, Boolean> myTask = new AsyncTask<Void, Void, Boolean>() {// 声明一个子类继承自AsyncTask

			@Override
			public void onPreExecute()// 该方法在任务执行前执行
			{
				super.onPreExecute();
				dismissDialog("Loading");
				// View changes stay in the pre-step and post-step, which run on the UI thread; the
				// background step touches only items.
				itemsBox.removeAllViews();
			}

			@Override
			public Boolean doInBackground(Void... params)// 内部执行后台任务,不可在此方法内修改UI
			{
				// Recycles each thumbnail to release its pixel memory, then drops the reference so
				// a later pass cannot recycle the same bitmap twice.
				int i = 0;
				while (i < items.size()) {
					try {
						MakeupItem mi = items.get(i);
						if (mi.thumbnail != null)
							mi.thumbnail.recycle();
						mi.thumbnail = null;
						i++;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				items.clear();
				List<String> imgs = new ArrayList<String>();

				MakeupItem it;
				// Adds one entry per value in Helpers.darkColorRgb. For example, a table of 12
				// colors gives items indexed 0 to 11, all with null thumbnails.
				for (int c = 0; c < Helpers.darkColorRgb.length; c++) {
					it = new MakeupItem();
					it.index = c;
					it.label = "Color";
					it.colorValue = Helpers.darkColorRgb[c];
					it.thumbnail = null;
					items.add(it);
				}

				// imgs gets no files in this method, so only the color entries reach the item bar.
				for (int c = 0; c < imgs.size(); c++) {
					String file = imgs.get(c);
					it = new MakeupItem();
					it.index = c;
					it.imagePath = file;
					it.thumbnail = ResMgr.getBitmapPath(file, c == 0 ? 1 : 2);
					// The label is the file name without its extension: "/a/b/pink.png" gives s
					// "pink.png", pst 4 and label "pink". A name with no dot (pst -1) or a leading
					// dot (pst 0) is used whole.
					String s = file.substring(file.lastIndexOf('/') + 1);
					int pst = s.lastIndexOf('.');
					if (pst > 0)
						it.label = s.substring(0, pst);
					else
						it.label = s;
					items.add(it);

				}

				return true;
			}

			@Override
			public void onPostExecute(Boolean result)// 这里的result就是上面doInBackground执行后的返回值，所以这里是"执行完毕"
			{
				super.onPostExecute(result);
				dismissDialogDelayed();

				// pf.x feeds the vertical slider and pf.y goes to buildItemsBar as its third
				// argument.
				Point pf = makeupviewobg.getFeaturePoint(tag);

				if (items.size() > 0) {
					buildItemsBar(type, tag, pf.y);
					optionPanel.setVisibility(View.VISIBLE);
				} else
					optionPanel.setVisibility(View.GONE);

				lipTool.setVisibility(View.VISIBLE);
				verticalSeekBar.setNewProgress(pf.x);
				// Brow editing starts with the feature disabled, and the confirm button gets the
				// unpressed drawable and the "OFF" tag to match.
				makeupviewobg.setFeatureEnabled(false);
				confirmButton.setBackgroundResource(R.drawable.finetune_unpresed);
				confirmButton.setTag("OFF");
				confirmButton.setVisibility(View.VISIBLE);
				// The button is made visible just above and then hidden here, so it ends hidden
				// only for tag 3.
				if (tag == 3)
					confirmButton.setVisibility(View.GONE);

			}
		};
		runBarTask(myTask);
	}

	public void initBarEyes(final int type, final int tag) {

		// Eye tool: tags 1 to 5 pick the eyeline, eyelash, eyedlid, shadow or eyeball folder. Any
		// other tag leaves the list empty and the option panel hidden.
		com.fenrario.group.BeautyPlus.UtilsLib.Log.logDebug("MakeupStudio", "# doInitBarEyes... ");
		AsyncTask<Void, Void, Boolean> myTask = new AsyncTask<Void, Void, Boolean>() {// 声明一个子类继承自AsyncTask

			@Override
			public void onPreExecute()// 该方法在任务执行前执行
			{
				super.onPreExecute();

				dismissDialog("Loading");
				itemsBox.removeAllViews();
				// Hidden up front, so the panel stays down while loading and reappears only if
				// items are found.
				optionPanel.setVisibility(View.GONE);

			}

			@Override
			public Boolean doInBackground(Void... params)// 内部执行后台任务,不可在此方法内修改UI
			{
				int c = 0;
				while (c < items.size()) {
					try {
						MakeupItem mi = items.get(c);
						if (mi.thumbnail != null)
							mi.thumbnail.recycle();
						mi.thumbnail = null;
						c++;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				items.clear();

				List<String> imgs = new ArrayList<String>();

				if (tag == 1) {
					ResMgr.getFolderFiles("eyes_eyeline", imgs);

				} else if (tag == 3) {
					ResMgr.getFolderFiles("eyes_eyedlid", imgs);
				} else if (tag == 2) {
					ResMgr.getFolderFiles("eyes_eyelash", imgs);
				} else if (tag == 4) {
					ResMgr.getFolderFiles("eyes_shadow", imgs);
				} else if (tag == 5) {
					ResMgr.getFolderFiles("eyes_eyeball", imgs);
				}

				for (int i = 0; i < imgs.size(); i++) {
					String file = imgs.get(i);
					MakeupItem it = new MakeupItem();
					it.index = i;
					it.imagePath = file;
					// The first file gets 1 as the second argument and the rest get tag. With tag
					// 4, files 0, 1 and 2 pass 1, 4 and 4.
					it.thumbnail = ResMgr.getBitmapPath(file, i == 0 ? 1 : tag);
					String s = file.substring(file.lastIndexOf('/') + 1);
					int pst = s.lastIndexOf('.');
					if (pst > 0)
						it.label = s.substring(0, pst);
					else
						it.label = s;
					items.add(it);

				}

				return true;
			}

			@Override
			public void onPostExecute(Boolean result)// 这里的result就是上面doInBackground执行后的返回值，所以这里是"执行完毕"
			{
				super.onPostExecute(result);
				dismissDialogDelayed();

				Point pf = makeupviewobg.getFeaturePoint(tag);

				if (items.size() > 0) {
					buildItemsBar(type, tag, pf.y);
					optionPanel.setVisibility(View.VISIBLE);
				} else
					optionPanel.setVisibility(View.GONE);

				// Eye tools hide the intensity bar and show bottomSbBar.
				intensitySeekBar.setVisibility(View.GONE);
				lipTool.setVisibility(View.VISIBLE);
				verticalSeekBar.setNewProgress(pf.x);
				bottomSbBar.setVisibility(View.VISIBLE);
				makeupviewobg.setFeatureEnabled(false);
				confirmButton.setVisibility(View.VISIBLE);
				confirmButton.setBackgroundResource(R.drawable.finetune_unpresed);
				confirmButton.setTag("OFF");
			}
		};
		runBarTask(myTask);

	}

	public void initBarHair(final int type, final int tag) {
		// Hair tool: the background step does nothing, so items still holds the previous tool's
		// entries; only the slider, the feature flag and the confirm button change.
		com.fenrario.group.BeautyPlus.UtilsLib.Log.logDebug("MakeupStudio", "# doInitBarHair... ");
		AsyncTask<Void, Void, Boolean> myTask = new AsyncTask<Void, Void, Boolean>() {

			@Override
			public void onPreExecute() {
				super.onPreExecute();
				dismissDialog("Loading");
				itemsBox.removeAllViews();
			}

			@Override
			public Boolean doInBackground(Void... params) {
				return true;
			}

			@Override
			public void onPostExecute(Boolean result)// 这里的result就是上面doInBackground执行后的返回值，所以这里是"执行完毕"
			{
				super.onPostExecute(result);
				dismissDialogDelayed();

				Point pf = makeupviewobg.getFeaturePoint(tag);
				verticalSeekBar.setNewProgress(pf.x);
				// Here the enabled feature is paired with the "ON" tag and the pressed drawable.
				makeupviewobg.setFeatureEnabled(true);
				confirmButton.setBackgroundResource(R.drawable.finetune_presed);
				confirmButton.setTag("ON");

			}
		};
		runBarTask(myTask);
	}

	public void initBarLips(final int type, final int tag) {
		// Lip tool: tag 1 gives lip colors from Helpers.lipColorRgb, tag 3 gives blusher files,
		// and any other tag gives an empty list.
		com.fenrario.group.BeautyPlus.UtilsLib.Log.logDebug("MakeupStudio", "# doInitBarLips... ");
		AsyncTask<Void, Void, Boolean> myTask = new AsyncTask<Void, Void, Boolean>() {

			@Override
			public void onPreExecute() {
				super.onPreExecute();
				dismissDialog("Loading");
				itemsBox.removeAllViews();
			}

			@Override
			public Boolean doInBackground(Void... params) {
				int c = 0;
				while (c < items.size()) {
					try {
						MakeupItem mi = items.get(c);
						if (mi.thumbnail != null)
							mi.thumbnail.recycle();
						mi.thumbnail = null;
						c++;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				items.clear();
				List<String> imgs = new ArrayList<String>();

				if (tag == 1) {

					MakeupItem it;
					for (int i = 0; i < Helpers.lipColorRgb.length; i++) {
						it = new MakeupItem();
						it.index = i;
						it.label = "Color";
						it.colorValue = Helpers.lipColorRgb[i];
						it.thumbnail = null;
						items.add(it);
					}
				} else if (tag == 3) {
					ResMgr.getFolderFiles("face_blusher", imgs);

					for (int i = 0; i < imgs.size(); i++) {
						String file = imgs.get(i);
						MakeupItem it = new MakeupItem();
						it.index = i;
						it.imagePath = file;
						// Files after the first get 4 as the second argument, so files 0, 1 and 2
						// pass 1, 4 and 4.
						it.thumbnail = ResMgr.getBitmapPath(file, i == 0 ? 1 : 4);
						String s = file.substring(file.lastIndexOf('/') + 1);
						int pst = s.lastIndexOf('.');
						if (pst > 0)
							it.label = s.substring(0, pst);
						else
							it.label = s;

						items.add(it);

					}
				}

				return true;
			}

			@Override
			public void onPostExecute(Boolean result)// 这里的result就是上面doInBackground执行后的返回值，所以这里是"执行完毕"
			{
				super.onPostExecute(result);
				dismissDialogDelayed();
				Point pf = makeupviewobg.getFeaturePoint(tag);

				// There is no else branch here, so with an empty list the option panel keeps
				// whatever visibility it had.
				if (items.size() > 0) {
					buildItemsBar(type, tag, pf.y);
					optionPanel.setVisibility(View.VISIBLE);
				}

				lipTool.setVisibility(View.VISIBLE);
				verticalSeekBar.setNewProgress(pf.x);
				makeupviewobg.setFeatureEnabled(false);
				confirmButton.setBackgroundResource(R.drawable.finetune_unpresed);
				confirmButton.setTag("OFF");
				confirmButton.setVisibility(View.VISIBLE);

			}
		};
		runBarTask(myTask);
	}

	public void initBarJewel(final int type, final int tag) {
		// Jewel tool: clears the item strip and the dialog. The post-step queries the feature
		// point for tag and changes no other control.
		com.fenrario.group.BeautyPlus.UtilsLib.Log.logDebug("MakeupStudio", "# doInitBarJewel... ");
		AsyncTask<Void, Void, Boolean> myTask = new AsyncTask<Void, Void, Boolean>() {

			@Override
			public void onPreExecute() {
				super.onPreExecute();
				dismissDialog("Loading");
				itemsBox.removeAllViews();
			}

			@Override
			public Boolean doInBackground(Void... params) {
				return true;
			}

			@Override
			public void onPostExecute(Boolean result)// 这里的result就是上面doInBackground执行后的返回值，所以这里是"执行完毕"
			{
				super.onPostExecute(result);
				dismissDialogDelayed();
				makeupviewobg.getFeaturePoint(tag);

			}
		};
		runBarTask(myTask);
	}

	public void initBarFilter(final int type, final int tag) {
		// Filter tool: tag 2 loads skin filters and tag 3 scene filters. Any other tag keeps the
		// "Beauty Filters" title with an empty list.
		Log.e("MakeupStudio", "# doInitBarFilter... ");
		AsyncTask<Void, Void, Boolean> myTask = new AsyncTask<Void, Void, Boolean>() {
			// Written in the background step and read in onPostExecute. AsyncTask runs those steps
			// in order, so the title shows the value chosen there.
			String filtertype = "Beauty Filters";

			@Override
			public void onPreExecute()// 该方法在任务执行前执行
			{
				super.onPreExecute();

				dismissDialog("Loading");
				itemsBox.removeAllViews();
				optionPanel.setVisibility(View.GONE);
			}

			@Override
			public Boolean doInBackground(Void... params)// 内部执行后台任务,不可在此方法内修改UI
			{
				int c = 0;
				while (c < items.size()) {
					try {
						MakeupItem mi = items.get(c);
						if (mi.thumbnail != null)
							mi.thumbnail.recycle();
						mi.thumbnail = null;
						c++;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				items.clear();

				List<String> imgs = new ArrayList<String>();

				if (tag == 2) {
					filtertype = "Skin Filters";
					ResMgr.getFolderFiles("ic_beauty_texfilter", imgs);
				} else if (tag == 3) {
					filtertype = "Scene Filters";
					ResMgr.getFolderFiles("ic_beauty_curves", imgs);
				}

				for (int i = 0; i < imgs.size(); i++) {
					String file = imgs.get(i);
					MakeupItem it = new MakeupItem();
					it.index = i;
					it.imagePath = file;
					it.thumbnail = ResMgr.getBitmapPath(file, 1);
					// The +4 skips the slash and the next three characters: "/d/ic_warm.png" gives
					// "warm.png" and then the label "warm". File names need at least three
					// characters after the slash, or substring throws.
					String s = file.substring(file.lastIndexOf('/') + 4);
					int pst = s.lastIndexOf('.');
					if (pst > 0)
						it.label = s.substring(0, pst);
					else
						it.label = s;
					items.add(it);

				}

				return true;
			}

			@Override
			public void onPostExecute(Boolean result)// 这里的result就是上面doInBackground执行后的返回值，所以这里是"执行完毕"
			{
				super.onPostExecute(result);
				dismissDialogDelayed();

				Point pf = makeupviewobg.getFeaturePoint(tag);

				if (items.size() > 0) {
					// Passes -1 instead of pf.y; only pf.x from the feature point is used, to set
					// the slider.
					buildItemsBar(type, tag, -1);
					optionPanel.setVisibility(View.VISIBLE);
				} else
					optionPanel.setVisibility(View.GONE);

				titleText.setText(filtertype);
				lipTool.setVisibility(View.VISIBLE);
				verticalSeekBar.setNewProgress(pf.x);
				bottomSbBar.setVisibility(View.VISIBLE);

			}
		};
		runBarTask(myTask);

	}

	public void initBarCosplay(final int type, final int tag) {
		// Cosplay tool: tags 1 to 4 pick the cosplay_eyes, cosplay_lips, cosplay_draw or
		// cosplay_hallo folder; any other tag gives an empty list.
		com.fenrario.group.BeautyPlus.UtilsLib.Log.logDebug("MakeupStudio", "# doInitBarCosp... ");
		AsyncTask<Void, Void, Boolean> myTask = new AsyncTask<Void, Void, Boolean>() {

			@Override
			public void onPreExecute() {
				super.onPreExecute();
				dismissDialog("Loading");
				itemsBox.removeAllViews();
			}

			@Override
			public Boolean doInBackground(Void... params) {
				int c = 0;
				while (c < items.size()) {
					try {
						MakeupItem mi = items.get(c);
						if (mi.thumbnail != null)
							mi.thumbnail.recycle();
						mi.thumbnail = null;
						c++;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				items.clear();
				List<String> imgs = new ArrayList<String>();

				// b is the second argument for files after the first: 8 for tags 1, 3 and 4, 4 for
				// tag 2, and 2 when no folder matched.
				int b = 2;
				if (tag == 1) {
					ResMgr.getFolderFiles("cosplay_eyes", imgs);
					b = 8;
				} else if (tag == 2) {
					ResMgr.getFolderFiles("cosplay_lips", imgs);
					b = 4;
				} else if (tag == 3) {
					ResMgr.getFolderFiles("cosplay_draw", imgs);
					b = 8;
				} else if (tag == 4) {
					ResMgr.getFolderFiles("cosplay_hallo", imgs);
					b = 8;
				}

				for (int i = 0; i < imgs.size(); i++) {
					String file = imgs.get(i);
					MakeupItem it = new MakeupItem();
					it.index = i;
					it.imagePath = file;
					it.thumbnail = ResMgr.getBitmapPath(file, i == 0 ? 1 : b);
					// Uses the same +4 label rule as the filter tool, so the same minimum name
					// length applies.
					String s = file.substring(file.lastIndexOf('/') + 4);
					int pst = s.lastIndexOf('.');
					if (pst > 0)
						it.label = s.substring(0, pst);
					else
						it.label = s;
					items.add(it);

				}

				return true;
			}

			@Override
			public void onPostExecute(Boolean result)// 这里的result就是上面doInBackground执行后的返回值，所以这里是"执行完毕"
			{
				super.onPostExecute(result);
				dismissDialogDelayed();

				Point pf = makeupviewobg.getFeaturePoint(tag);
				verticalSeekBar.setNewProgress(pf.x);
				buildItemsBar(type, tag, pf.y);
				optionPanel.setVisibility(View.VISIBLE);
				bottomSbBar.setVisibility(View.VISIBLE);
				makeupviewobg.setFeatureEnabled(true);

			}

		};
		runBarTask(myTask);
	}

    /*
     * Builds the horizontal item strips of a makeup/cosplay editing screen and sends the user's picks
     * to a shared MakeupView. setFirstFilter lists asset files on a background thread, turns each into
     * a MakeupItem with a thumbnail and label, then buildDecoBar turns them into clickable cells whose
     * clicks go through setFilterOnclick to the view. buildItemsBar does the same for an item list
     * already held in the activity, but applies the item directly. Every builder creates views with
     * the static instance as their Context, so instance, makeupviewobg and the panel fields must be
     * set before any of them runs.
     */

	/**
	 * Appends one cell per entry of this.items to itemsBox; selectedItem is the list position
	 * drawn as already picked, and any other value leaves none picked. itemsBox's tag holds the
	 * currently picked cell, and each click swaps the highlight from that cell to the clicked one
	 * before applying the item.
	 */
	public void buildItemsBar(int filterType, int subBarType, int selectedItem) {
		try {
			final int ft = filterType;
			final int st = subBarType;

			List<MakeupItem> items = this.items;
			final ViewGroup viewGroup = itemsBox;

			int margin = UtilApp.dp2Px(5);
			// Colour-style cells use a separate pair of backgrounds, both when built and when the
			// highlight moves.
			final boolean colorItems = (ft == 5 && st == 5) || ft == 16 || ft == 15;

			int itemSize = UtilApp.dp2Px(52);
			int itemBmp = UtilApp.dp2Px(48);
			Integer drawIcon = null;

			// Filter types 15 and 16 get 60dp cells with a 40dp image, 2dp padding and a text
			// label; type 5 with sub-bar 5 gets 56dp and 50dp with no label; all others get 52dp
			// and 48dp with 5dp padding.
			if(ft == 16 || ft == 15)
			{
				itemSize = UtilApp.dp2Px(60);
				itemBmp = UtilApp.dp2Px(40);
				margin = UtilApp.dp2Px(2);
				drawIcon = Integer.valueOf(1);
			}
			else if(ft == 5 && st == 5)
			{
				itemSize = UtilApp.dp2Px(56);
				itemBmp = UtilApp.dp2Px(50);
				margin = UtilApp.dp2Px(2);
			}
			// One params object is shared by every cell, so all cells in one call are the same
			// size.
			LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
			itemLayoutParams.setMargins(UtilApp.dp2Px(5), 0, 0, 0);

			for (int i = 0; i < items.size(); i++) {
				final MakeupItem item = items.get(i);

				final LinearLayout linearLayout = new LinearLayout(instance);
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				linearLayout.setGravity(Gravity.CENTER);
				linearLayout.setLayoutParams(itemLayoutParams);
				linearLayout.setClickable(true);
				if (colorItems)
					linearLayout.setBackgroundResource(R.drawable.btn_item_state);
				else
					linearLayout.setBackgroundResource(R.drawable.btn_itembar_off);
				linearLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// clearSelection runs on every click, even when the already-picked cell is
						// clicked again and the method returns right after.
						clearSelection();
						try {
							ViewGroup vSel = (ViewGroup)viewGroup.getTag();
							if(vSel != null) {
								// Clicking the picked cell again does not re-apply its item.
								if(vSel == linearLayout) return;
								if (colorItems)
									vSel.setBackgroundResource(R.drawable.btn_item_state);
								else
									vSel.setBackgroundResource(R.drawable.btn_itembar_off);
							}
							viewGroup.setTag(linearLayout); // Save current selected view
							if (colorItems)
								linearLayout.setBackgroundResource(R.drawable.btn_itemsel);
							else
								linearLayout.setBackgroundResource(R.drawable.btn_itembar_on);
							makeupviewobg.applyItem(item);
						}
						catch(Exception e) {
							e.printStackTrace();
							Log.e("error in click:m9228a", "");
						}
					}
				});

				if(selectedItem == i) {
					if (colorItems)
						linearLayout.setBackgroundResource(R.drawable.btn_itemsel);
					else
						linearLayout.setBackgroundResource(R.drawable.btn_itembar_on);
					viewGroup.setTag(linearLayout);
				}

				// Show item image
				LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(itemBmp, itemBmp);
				ImageView imageview = new ImageView(instance);
				imageview.setLayoutParams(btnLayoutParams);
				imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageview.setPadding(margin, margin, margin, margin);
				// A thumbnail always wins; without one, only an item labelled "Color" gets an
				// image, and any other item shows an empty image. A null label here throws, and
				// the outer catch then stops the remaining items from being added.
				if(item.thumbnail != null) {
					imageview.setImageBitmap(item.thumbnail);
				} else {
					if(item.label.equals("Color")) {
						if(ft == 3) {
							imageview.setImageResource(R.drawable.ic_circle_white);
							// Multiplying the white circle's channels by colorValue tints it to
							// that colour; the add of 1 only touches the lowest blue bit. Type 4
							// uses the hair-shaped circle, every other type the white one.
							imageview.setColorFilter(new LightingColorFilter(item.colorValue, 1));
						}
						else if(ft == 4) {
							imageview.setImageResource(R.drawable.ic_circle_hair);
							imageview.setColorFilter(new LightingColorFilter(item.colorValue, 1));
						} else {
							imageview.setImageResource(R.drawable.ic_circle_white);
							imageview.setColorFilter(new LightingColorFilter(item.colorValue, 1));
						}
					}
				}
				// The cell's tag holds its image view, while itemsBox's tag holds the picked cell.
				linearLayout.setTag(imageview);
				linearLayout.addView(imageview);
				if (drawIcon != null) {
					// Show item label as text
					LinearLayout.LayoutParams colorLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					TextView textview = new TextView(instance);
					textview.setLayoutParams(colorLayoutParams);
					textview.setMaxLines(1);
					textview.setTextColor(Color.rgb(92, 92, 92));
					textview.setTextSize(10);
					textview.setText(item.label);
					linearLayout.addView(textview);
				}

				// Add to view
				viewGroup.addView(linearLayout);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Error click fct:m9228a", "");
		}
	}

	// Check the feature locked
	public boolean isFeatureLocked() {
		// Each mode checks its own share key; any studioMode other than 1 or 2 is never locked.
		if(studioMode == 2 && ShareApp.isFeaLock(ShareApp.statusShared))
			return true;
		return studioMode == 1 && ShareApp.isFeaLock(ShareApp.sharedCount);
	}

	/**
	 * Records a share under the current mode's key, then strips the lock image from every overlay
	 * made so far. Overlays built after this call still get the lock image.
	 */
	public void markFeatureShared() {
		try {
			if(studioMode == 2) {
				ShareApp.setShared(ShareApp.statusShared);
				new StringBuilder().append("SharedFeature: ").append("SHARE_COSPLAY").toString();
			} else {
				ShareApp.setShared(ShareApp.sharedCount);
				new StringBuilder().append("SharedFeature: ").append("FEATURE_MAKEUP").toString();
			}

			for(int i=0; i<lockOverlays.size(); i++) {
				ImageView ivLock = lockOverlays.get(i);
				ivLock.setBackgroundDrawable(null);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the face box, widened by an eighth of its width on each side, raised by a quarter of
	 * its height and lowered by an eighth, and clamped to the photo's bounds, scaled to fill
	 * bitmapOut. SRC_IN keeps the photo only where bitmapOut already has alpha. For a box
	 * 100,200,300,440: width 200, height 240, so the source is 75,140,325,470 before clamping.
	 */
	public void captureFaceRegion(Bitmap bitmapOut) {
		try {
			Canvas c = new Canvas(bitmapOut);
			Paint p = new Paint();
			p.setFilterBitmap(true);
			p.setStyle(Paint.Style.FILL);
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			int width = (int)(faceLandmarks[138] - faceLandmarks[136]);
			int height = (int)(faceLandmarks[139] - faceLandmarks[137]);
			Rect rectSrc = new Rect(Math.max((int)faceLandmarks[136] - width/8, 0), // left
									Math.max((int)faceLandmarks[137] - height/4, 0), // top
									Math.min((int)faceLandmarks[138] + width/8, makeupviewobg.bitmap.getWidth()), // right
									Math.min((int)faceLandmarks[139] + height/8, makeupviewobg.bitmap.getHeight())); // bottom
			Rect rectResize = new Rect(0, 0, bitmapOut.getWidth(), bitmapOut.getHeight());
			c.drawBitmap(makeupviewobg.bitmap, rectSrc, rectResize, p);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lists asset files off the UI thread, then builds the deco bar from them on the UI thread.
	 * Type 0 reads the makeup or cosplay folder by studioMode, type 2 the covers folder, and any
	 * other type yields an empty bar.
	 */
	public void setFirstFilter(final int filterType) {
		com.fenrario.group.BeautyPlus.UtilsLib.Log.logDebug("MakeupStudio", "# doInitBarSubMain... ");

		new AsyncTask<Void, Void, Boolean>() {

			List<MakeupItem> resultItems = new ArrayList<MakeupItem>();
			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					List<String> names = new ArrayList<String>();
					int ft = filterType;

					if(ft == 0) {
						if(studioMode == 1)
							ResMgr.getFolderFiles("ic_youlook_makeup", names);
						else
							ResMgr.getFolderFiles("ic_youlook_cosplay", names);
					} else if(ft == 2) {
						ResMgr.getFolderFiles("ic_main_covers", names);
					}

					for(int i=0; i<names.size(); i++) {
						String name = names.get(i);
						// index is the file's list position, so the first file becomes the index-0
						// item that setFilterOnclick treats as none.
						MakeupItem item = new MakeupItem(Activity_MakeupStudio.this);
						item.index = i;
						item.imagePath = name;
						item.thumbnail = ResMgr.getBitmapPath(name, 1);
						// Label is the file name without its 3-character prefix ("ic_") and extension
						String label = name.substring(name.lastIndexOf('/')+4);
						int pos = label.lastIndexOf('.');
						if(pos > 0)
							item.label = label.substring(0, pos);
						else
							item.label = label;
						// Items built here are never flagged, so this path never adds lock
						// overlays.
						item.selected = false;
						resultItems.add(item);
					}

				} catch (Exception e) { e.printStackTrace(); }
				// Always reports success; an exception part way keeps the items built before it.
				return true;
			}

			@Override
			protected void onPreExecute(){
				super.onPreExecute();
				if(filterType == 0) {
					highlightBar(barContainer);
					mainBar.invalidate();
				}
				dismissDialog("Loading");
			}

			@Override
			protected void onPostExecute(Boolean value){
				super.onPostExecute(value);
				dismissDialogDelayed();
				// filterType doubles as the picked position, so type 0 highlights the first cell
				// and type 2 the third.
				buildDecoBar(filterType, resultItems, filterType);
				itemsBar = (ViewGroup)findViewById(R.id.vEtItemsBar);
				if(filterType == 0)
				{
					// Only cosplay mode preloads an item on opening; makeup mode clears canSave
					// and cosplay mode clears canUndo.
					if(studioMode != 1) // Cosplay mode
						makeupviewobg.loadCosplayItem(filterType, "youlook_cosplay/Carnival.yol");

					if(studioMode == 1)
						canSave = false;
					else
						canUndo = false;
				}
				currentBar = itemsBar;
				if(activePanel == null)
					activePanel = (ViewGroup) findViewById(R.id.vDecoBar);
				// The bar left visible is activePanel, looked up once and then reused, not
				// itemsBar.
				currentBar = activePanel;
				currentBar.setVisibility(View.VISIBLE);
			}
		}.execute();
	}

	/**
	 * Appends one cell per item to vDecoBox, whose tag tracks the picked cell the same way
	 * buildItemsBar does, and routes clicks to setFilterOnclick with this call's filterType.
	 */
	public void buildDecoBar(final int filterType, List<MakeupItem> items, int selectedItem) {
		if (filterType == 0) {
			try {
				UtilApp.dp2Px(62);
				UtilApp.dp2Px(46);
				Integer.valueOf(1);
				ViewGroup itemsBoxView = (ViewGroup) findViewById(R.id.vEtItemsBox);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}

		// Init control params
		dp2Px = UtilApp.dp2Px(50);
		dp2Px2 = UtilApp.dp2Px(45);

		final ViewGroup viewGroup = (ViewGroup) findViewById(R.id.vDecoBox);
		int itemSize = dp2Px;
		int padding = UtilApp.dp2Px(2);
		LinearLayout.LayoutParams layoutParamsItem = new LinearLayout.LayoutParams(itemSize, itemSize);
		layoutParamsItem.setMargins(UtilApp.dp2Px(5), 0, 0, 0);

		for (int i = 0; i < items.size(); i++) {
			final MakeupItem itemData = items.get(i);
			final LinearLayout layout = new LinearLayout(instance);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER);
			layout.setLayoutParams(layoutParamsItem);
			layout.setClickable(true);
			layout.setBackgroundResource(R.drawable.btn_item_state);
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					clearSelection();
					try {
						ViewGroup vSel = (ViewGroup) viewGroup.getTag();
						if (vSel != null) {
							if (vSel == layout)
								return;
							vSel.setBackgroundResource(R.drawable.btn_item_state);
						}
						viewGroup.setTag(layout); // Save current selected view
						layout.setBackgroundResource(R.drawable.btn_itemsel);
						setFilterOnclick(filterType, itemData);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			if (selectedItem == i) {
				viewGroup.setTag(layout); // Save current selected view
				layout.setBackgroundResource(R.drawable.btn_itemsel);
			}
			// Show item bar
			LinearLayout.LayoutParams layoutParamsBmp = new LinearLayout.LayoutParams(dp2Px2, dp2Px2);
			ImageView ivIcon = new ImageView(instance);
			ivIcon.setLayoutParams(layoutParamsBmp);
			if (filterType >= 0) {
				ivIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
				ivIcon.setPadding(0, padding, 0, padding);
				ivIcon.setImageBitmap(itemData.thumbnail);
			}
			layout.addView(ivIcon);
			// A flagged item is wrapped in a RelativeLayout with a lock image stacked over it at
			// full size; the icon is stretched to the cell's size, and the lock is kept so
			// markFeatureShared can clear it later.
			if(itemData.selected) {
				// Lock this feature
				RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				RelativeLayout relativeLayout = new RelativeLayout(instance);
				ivIcon.setLayoutParams(layoutParamsItem);
				ImageView ivLock = new ImageView(instance);
				ivLock.setBackgroundResource(R.drawable.bg_item_lock);
				lockOverlays.add(ivLock);
				relativeLayout.addView(layout, rootParams);
				relativeLayout.addView(ivLock, rootParams);
				viewGroup.addView(relativeLayout);
			} else {
				viewGroup.addView(layout);
			}
		}
	}

	/**
	 * Builds the same strip as buildDecoBar, with the same sizes, click handling and lock
	 * overlays.
	 */
	public void buildDecoBarAlt(final int filterType, List<MakeupItem> items, int selectedItem) {
		if (filterType == 0) {
			try {
				UtilApp.dp2Px(62);
				UtilApp.dp2Px(46);
				Integer.valueOf(1);
				ViewGroup itemsBoxView = (ViewGroup) findViewById(R.id.vEtItemsBox);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}

		// Init control params
		dp2Px = UtilApp.dp2Px(50);
		dp2Px2 = UtilApp.dp2Px(45);

		final ViewGroup viewGroup = (ViewGroup) findViewById(R.id.vDecoBox);
		int itemSize = dp2Px;
		int padding = UtilApp.dp2Px(2);
		LinearLayout.LayoutParams layoutParamsItem = new LinearLayout.LayoutParams(itemSize, itemSize);
		layoutParamsItem.setMargins(UtilApp.dp2Px(5), 0, 0, 0);

		for (int i = 0; i < items.size(); i++) {
			final MakeupItem itemData = items.get(i);
			final LinearLayout layout = new LinearLayout(instance);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER);
			layout.setLayoutParams(layoutParamsItem);
			layout.setClickable(true);
			layout.setBackgroundResource(R.drawable.btn_item_state);
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					clearSelection();
					try {
						ViewGroup vSel = (ViewGroup) viewGroup.getTag();
						if (vSel != null) {
							if (vSel == layout)
								return;
							vSel.setBackgroundResource(R.drawable.btn_item_state);
						}
						viewGroup.setTag(layout); // Save current selected view
						layout.setBackgroundResource(R.drawable.btn_itemsel);
						setFilterOnclick(filterType, itemData);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			if (selectedItem == i) {
				viewGroup.setTag(layout); // Save current selected view
				layout.setBackgroundResource(R.drawable.btn_itemsel);
			}
			// Show item bar
			LinearLayout.LayoutParams layoutParamsBmp = new LinearLayout.LayoutParams(dp2Px2, dp2Px2);
			ImageView ivIcon = new ImageView(instance);
			ivIcon.setLayoutParams(layoutParamsBmp);
			if (filterType >= 0) {
				ivIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
				ivIcon.setPadding(0, padding, 0, padding);
				ivIcon.setImageBitmap(itemData.thumbnail);
			}
			layout.addView(ivIcon);
			if(itemData.selected) {
				// Lock this feature
				RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				RelativeLayout relativeLayout = new RelativeLayout(instance);
				ivIcon.setLayoutParams(layoutParamsItem);
				ImageView ivLock = new ImageView(instance);
				ivLock.setBackgroundResource(R.drawable.bg_item_lock);
				lockOverlays.add(ivLock);
				relativeLayout.addView(layout, rootParams);
				relativeLayout.addView(ivLock, rootParams);
				viewGroup.addView(relativeLayout);
			} else {
				viewGroup.addView(layout);
			}
		}
	}

	/**
	 * Only types 0 and 2 do anything; other types are ignored. Errors from type 2 are not caught
	 * here, but the cell's click listener catches them.
	 */
	public void setFilterOnclick(int type, MakeupItem itemData) {

		if(type == 0)
		{
			try {
				// A flagged item does nothing while its mode's feature is still locked; the check
				// comes first, so it outranks the index-0 reset.
				if(itemData.selected && isFeatureLocked())
					Log.e("apply youlook makeup:", "f9571d");
				else if(itemData.index == 0) // No item
				{
					Log.e("apply youlook makeup:", "f9568a");
					makeupviewobg.resetPhoto();
					makeupviewobg.invalidate();
				}
				else if(studioMode == 1)
				{
					// In makeup mode, picking a real item only logs; only cosplay mode loads a
					// file, named from the item's label.
					Log.e("apply youlook makeup:", "f9577c");
				}
				else
					makeupviewobg.loadCosplayItem(itemData.index, "youlook_cosplay/"+itemData.label+".yol");
			} catch (Exception e1) {e1.printStackTrace(); }
		}
		else if(type == 2)
		{ // Frame
			// The first cover means no frame; others load the PNG whose name matches the label
			// built in setFirstFilter.
			if(itemData.index == 0) {
				Log.e("setFrameCover::", "null");
				makeupviewobg.setFrameCover(null);
			} else {
				Log.e("setFrameCover::", "not null");
				makeupviewobg.setFrameCover(ResMgr.getBitmapPath("main_covers/" + itemData.label+".png", 1));
			}
			makeupviewobg.invalidate();
		}
	}

	/**
	 * Ids 1 to 5 map to the eyeline, eyelash, eyelid, eyeshadow and eyeball tabs; each highlights
	 * its tab, stores it in bottomSbBar's tag and rebuilds the bar with that id. Other ids do
	 * nothing, and only id 2 catches its own exceptions.
	 */
	public void selectEyePart(int eyebar_id) {
		if (eyebar_id == 2) {
			try {
				ViewGroup vSel = (ViewGroup) findViewById(R.id.vEtEyelash);
				vSel.setBackgroundResource(R.drawable.border_barsel);
				bottomSbBar.setTag(vSel);
				initBarEyes(2, 2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (eyebar_id == 1) {
			ViewGroup vSel = (ViewGroup) findViewById(R.id.vEtEyeline);
			vSel.setBackgroundResource(R.drawable.border_barsel);
			bottomSbBar.setTag(vSel);
			initBarEyes(2, 1);
		}else if (eyebar_id == 3) {
			ViewGroup vSel = (ViewGroup) findViewById(R.id.vEtEyedlid);
			vSel.setBackgroundResource(R.drawable.border_barsel);
			bottomSbBar.setTag(vSel);
			initBarEyes(2, 3);
		}else if (eyebar_id == 4) {
			ViewGroup vSel = (ViewGroup) findViewById(R.id.vEtEyeshadow);
			vSel.setBackgroundResource(R.drawable.border_barsel);
			bottomSbBar.setTag(vSel);
			initBarEyes(2, 4);
		}else if (eyebar_id == 5) {
			ViewGroup vSel = (ViewGroup) findViewById(R.id.vEtEyeball);
			vSel.setBackgroundResource(R.drawable.border_barsel);
			bottomSbBar.setTag(vSel);
			initBarEyes(2, 5);
		}
	}

    /*
     * Runs the makeup editing screen around a MakeupView that owns the working photo bitmap.
     * switchMakeupMode hands that bitmap to the native side, puts both the view and NativeFunc into
     * the chosen edit mode, then shows and animates the bottom bar for that mode. endEditing ends the
     * cycle: it confirms or discards the edit, copies the native result back into the same bitmap and
     * empties the items box, so each switchMakeupMode call is paired with an endEditing call. The
     * static instance and modeDone flags are shared state, and the bitmap is recycled in onDestroy.
     * The class also launches the system crop intent, turns content URIs into file paths, handles
     * activity results and dismisses a shared loading dialog.
     */
	/**
	 * Value 1 highlights the lipstick tile, stores that tile as bottomSbBar's tag and builds lips
	 * bar sub-mode 1, catching any error. Value 3 only builds sub-mode 3, and any other value does
	 * nothing.
	 */
	public void applyLipColor(int subOption) {
		if (subOption == 1) {
			try {

				ViewGroup tile = (ViewGroup) findViewById(R.id.vEtLipColor);
				tile.setBackgroundResource(R.drawable.border_barsel);
				bottomSbBar.setTag(tile);
				titleText.setText("Lipstick");
				initBarLips(3, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (subOption == 3) {
			initBarLips(3, 3);

		}
	}
	/**
	 * Values 1 to 3 highlight the eyes, lips or draw tile, store it as bottomSbBar's tag and build
	 * cosplay bar 10 with the same value. Value 4 builds the bar without a tile. Only branch 1
	 * catches its own errors; in the others, errors reach the caller, which is caught in
	 * switchMakeupMode.
	 */
	public void applyCosplayOption(int subOption) {
		if (subOption == 1) {
			try {

				ViewGroup tile = (ViewGroup) findViewById(R.id.vEtCospEyes);
				tile.setBackgroundResource(R.drawable.border_barsel);
				bottomSbBar.setTag(tile);
				initBarCosplay(10, subOption);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (subOption == 2) {
			ViewGroup tile = (ViewGroup) findViewById(R.id.vEtCospLips);
			tile.setBackgroundResource(R.drawable.border_barsel);
			bottomSbBar.setTag(tile);
			initBarCosplay(10, subOption);
		} else if (subOption == 3) {
			ViewGroup tile = (ViewGroup) findViewById(R.id.vEtCospDraw);
			tile.setBackgroundResource(R.drawable.border_barsel);
			bottomSbBar.setTag(tile);
			initBarCosplay(10, subOption);
		} else if (subOption == 4) {
			initBarCosplay(10, subOption);

		}
	}

	/**
	 * The first argument picks the mode branch and the second picks a sub-option, where -1 means
	 * none. The photo is pushed to native code before anything else, so the editor always starts
	 * from the current bitmap. For example, (1, 1) flies the brow bar in over 600 ms and rebuilds
	 * it even on a later visit, while (1, -1) rebuilds it only the first time. An exception is
	 * logged and leaves whatever panels were already shown.
	 */
	public void switchMakeupMode(int mode, int subOption) {
		Log.e("value of i::", ""+mode);
		Log.e("value of i2::", ""+subOption);
		try {
			Helpers.nativeSetPhoto(makeupviewobg.bitmap, 1);
			makeupviewobg.enterEditMode(mode);
			NativeFunc.onStartEditor(mode);
			Log.e("start switch::", ""+mode);
			// Most branches store the panel they reveal as titleText's tag, which pairs the title
			// with the visible panel.
			switch (mode) {
			case 1:

				titleText.setText("Eyebrow");
				bottomBrowBar.setVisibility(View.VISIBLE);
				titleText.setTag(bottomBrowBar);
				AnimLib.flyIn(bottomBrowBar, 600L, AnimLib.Direction.BOTTOM);
				// The brow bar is rebuilt on the first entry or when sub-option 1 is asked for,
				// and after that the flag stays set.
				if (!modeDone[mode] || subOption == 1)
					initBarBrow(1, 1);
				modeDone[mode] = true;

				break;

			case 2:

				titleText.setText("Eyes Makeup");
				bottomEyesBar.setVisibility(View.VISIBLE);
				titleText.setTag(bottomEyesBar);
				// With a sub-option, selectEyePart picks the eye part directly.
				if (subOption != -1) {
					selectEyePart(subOption);
				} else {
					modeDone[mode] = false;
					if (!modeDone[mode])
						initBarEyes(2, 2);
					modeDone[mode] = true;
				}
				break;

			case 3:

				titleText.setText("Lips Makeup");
				// Sub-option 3 shows bottomSbBar titled Blusher with its OK and Cancel buttons
				// hidden. Any other value shows lipsBar.
				if (subOption != 3) {
					lipsBar.setVisibility(View.VISIBLE);
					titleText.setTag(lipsBar);

				} else {
					bottomSbBar.setVisibility(View.VISIBLE);
					titleText.setText("Blusher Makeup");
					btnSubOk.setVisibility(View.GONE);
					btnSubCancel.setVisibility(View.GONE);
				}
				// With sub-option 3 this reaches applyLipColor(3), which builds lips bar (3, 3).
				// With -1 the flag is reset just before the check, so the lipstick bar is rebuilt
				// on every entry.
				if (subOption != -1) {
					applyLipColor(subOption);
				} else {
					modeDone[mode] = false;
					if (!modeDone[mode]) {
						titleText.setText("Lipstick");
						initBarLips(mode, 1);
					}
					modeDone[mode] = true;
				}
				break;

			case 4:

				titleText.setText("Hair Salon");
				bottomHairBar.setVisibility(View.VISIBLE);
				titleText.setTag(bottomHairBar);

				// The flag is forced false and never set afterwards, so the hair bar is rebuilt
				// every time and modeDone[4] stays false.
				modeDone[mode] = false;
				if (!modeDone[mode])
					initBarHair(mode, 1);
				break;

			case 5:

				// With no sub-option this shows the jewel bar. With a sub-option it builds the
				// jewel bar without showing any panel here.
				if (subOption == -1) {
					titleText.setText("Jewelry Makeup");
					bottomJewelBar.setVisibility(View.VISIBLE);
					titleText.setTag(bottomJewelBar);
					Log.e("Jewelry Makeup", "Jewelry Makeup");

				} else {
					initBarJewel(5, subOption);
				}
				break;

			case 10:

				titleText.setText("Photo Cosplay");
				botCosplayBar.setVisibility(View.VISIBLE);
				titleText.setTag(botCosplayBar);
				AnimLib.flyIn(botCosplayBar, 600L, AnimLib.Direction.BOTTOM);

				if (subOption != -1) {
					applyCosplayOption(subOption);
				}
				break;

			case 11:

				titleText.setText("Cosplay Effect");
				botEffectBar.setVisibility(View.VISIBLE);
				titleText.setTag(botEffectBar);
				AnimLib.flyIn(botEffectBar, 600L, AnimLib.Direction.BOTTOM);
				break;

			// Mode 15 marks itself done and builds the beauty bar only for a real sub-option. It
			// leaves the title and panels as they were.
			case 15:
				Log.e("Enter in case 15:", "");
				modeDone[mode] = true;
				if (subOption != -1)
					initBarBeauty(15, subOption);

				break;

			case 16:
				Log.e("Enter in case 16:", "");
				titleText.setText("");
				// With no sub-option the filter bar flies in. With a sub-option, bottomSbBar
				// is shown without OK and Cancel, and the filter bar is built just below.
				if (subOption == -1) {
					filterBar.setVisibility(View.VISIBLE);
					titleText.setTag(filterBar);
					AnimLib.flyIn(filterBar, 600L, AnimLib.Direction.BOTTOM);
				} else {
					bottomSbBar.setVisibility(View.VISIBLE);
					btnSubOk.setVisibility(View.GONE);
					btnSubCancel.setVisibility(View.GONE);
				}

				if (subOption != -1) {
					initBarFilter(16, subOption);
				}

				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Eroor in m9263i:", ""+e.getMessage());
		}

	}
	
	/**
	 * True confirms and false discards. The flag goes to the view and to native code as 1 or 0,
	 * and in both cases nativeGetPhoto then copies the native image back into photoBitmap before
	 * the items box is emptied and the view redrawn.
	 */
	public void endEditing(boolean confirm) {
			try {
				
				makeupviewobg.confirmEdit(confirm);
				NativeFunc.onEndEditor(confirm ? 1 : 0);
				Helpers.nativeGetPhoto(makeupviewobg.bitmap, 1);
				if (confirm) {
					autoSave = true;
				}
				itemsBox.removeAllViews();
				makeupviewobg.invalidate();
				// This is only a hint to the runtime to reclaim the views removed above.
				System.gc();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		
	}
	/**
	 * Touches that no child view consumed reach the makeup view first, and the return value stays
	 * the Activity default.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// The event comes in window coordinates; the view and its items work in its own.
		int[] origin = new int[2];
		makeupviewobg.getLocationInWindow(origin);
		motionEvent.offsetLocation(-origin[0], -origin[1]);
		makeupviewobg.handleTouch(motionEvent);
		return super.onTouchEvent(motionEvent);
	}
	
	
	
	/**
	 * Afterwards photoBitmap is null, so any later use needs a new bitmap; onDestroy calls this.
	 */
	public void clearEffectLayer()
	{
		try {
			effectLayer.removeAllViews();
			if (makeupviewobg.bitmap != null)
			{
				makeupviewobg.bitmap.recycle();
				makeupviewobg.bitmap = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 
	
	
	@Override
	public void onStart() {
		super.onStart();
		com.fenrario.group.BeautyPlus.UtilsLib.Log.logDebug("MakeupStudio", "### onStart().....");
	}
	
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The bitmap is recycled before the ad views are destroyed.
		clearEffectLayer();
		if (this.adView != null) {
			adView.destroy();
		}
		if (this.interstitialAd != null) {
			interstitialAd.destroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		com.fenrario.group.BeautyPlus.UtilsLib.Log.logDebug("MakeupStudio", "### onResume().....");
	}

	
	/**
	 * The crop result is written to ImagePath through EXTRA_OUTPUT instead of being returned in
	 * the intent, and it comes back under request code 5003. If no app handles the crop action,
	 * ActivityNotFoundException triggers the first toast.
	 */
	public void cropImage(String filePath, String ImagePath) 
	{
		try {
			
			 Intent cropIntent = new Intent("com.android.camera.action.CROP");
			  
				cropIntent.setDataAndType(Uri.fromFile(new File(filePath)), "image/*");
				cropIntent.putExtra("crop", "true");
				cropIntent.putExtra("scale", true);
				
				Uri imgUri = Uri.fromFile(new File(ImagePath));
				cropIntent.putExtra("return-data", false);
				cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);

				startActivityForResult(cropIntent, 5003);
			
		} catch (ActivityNotFoundException anfe) {
		  Toast toast = Toast
				  .makeText(instance, "Whoops - your device doesn't support the crop photo!",
		                	        Toast.LENGTH_SHORT);
		                toast.show();
			
			anfe.printStackTrace();
		}
		catch (Exception e) {
			 Toast toast = Toast
					  .makeText(instance, "Error occurred",
			                	        Toast.LENGTH_SHORT);
			                toast.show();
			
			e.printStackTrace();
		}
		
	}
	
	/**
	 * If the resolver returns no cursor, the URI's own path is returned as is. Otherwise the DATA
	 * column of the first row gives the file path.
	 */
	public static String getRealPathFromURI(Context context, Uri contentUri) {
	    Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
	    if(cursor==null){
	    	return contentUri.getPath();
	    }
	    cursor.moveToFirst(); 
	    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
	    String path = cursor.getString(column_index);
	    cursor.close();
	    return path;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("MakeupStudio", "# onActivityResult");
		// A cancelled result for request 5001 or 5004 finishes the activity.
		switch (requestCode) {
		case 5001:
			Log.e("enter in case::", "select photo");
			try {
				  
				// a cancelled pick may deliver no intent at all
				photoUri = data != null ? data.getData() : null;   
				if (resultCode == RESULT_OK)
				{
					
					Uri selectedPicUri = photoUri;
					if (resultCode == RESULT_OK) {
						
						Log.e("SelectedFilePath::", ""+getRealPathFromURI(getApplicationContext(), photoUri));
						
					}
				}
				else
				{
					finish();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// A successful 5004 result goes straight into the crop request.
		case 5004:
			
			if (resultCode == RESULT_OK) {
				  
				cropImage(snapAction, cropAction);
			}
			else
			{
				finish();
			}
			
			break;

		case 5005:
			
			
			if (photoUri != null)
			{
				Log.e("Image Path main::", ""+BitmapHelper.getAbsolutePathFromUri(photoUri));
			}
			if (resultCode == RESULT_OK) {
				
				String imgPath = (String) data.getExtras().get("FilePath");

			}
			break;

		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);

	}
	
	// Shows the view's non-cancelable loading dialog and keeps it in loadingDialog for dismissDialog
	public void showLoadingDialog(String msg) {
		makeupviewobg.showLoading(msg);
		loadingDialog = makeupviewobg.loadingDialog;
	}

	public void dismissDialog(String tag)
	{
		try {
			// Dismissing is skipped when there is no dialog or it is not showing, and any error is
			// printed.
			if (loadingDialog != null && loadingDialog.isShowing())
				loadingDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void dismissDialogDelayed() {
		Handler handler = new Handler();
 
		// The Handler posts to the looper of the calling thread. The field is read when the
		// runnable runs after 2000 ms, so a dialog assigned in the meantime is the one that gets
		// dismissed.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
                if(loadingDialog!=null)
                {
                    loadingDialog.dismiss();
                }
			}
		}, 2000L);
	}
	
	/**
	 * Must run after a layout with these ids has been set, because findViewById returns null for
	 * any id it cannot find and the field then stays null.
	 */
	public void AllfindviewByid() {
		Look = (ImageView) findViewById(R.id.ivMbLooks);
		Mouth = (ImageView) findViewById(R.id.ivMbMouth);
		Face = (ImageView) findViewById(R.id.ivMbBeauty);
		Eye = (ImageView) findViewById(R.id.ivMbeye);
		Hair = (ImageView) findViewById(R.id.ivMbHair);
		Accessaries = (ImageView) findViewById(R.id.ivMbAcce);
		

		LipColor = (ImageView) findViewById(R.id.lipcolor);
		Teethwhite = (ImageView) findViewById(R.id.teethwhite);
		smoother = (ImageView) findViewById(R.id.imgsmoother);
		foundation = (ImageView) findViewById(R.id.imgfoundation);
		bluse = (ImageView) findViewById(R.id.ivMkBlush);
		contour = (ImageView) findViewById(R.id.imgcounter);
		facepain = (ImageView) findViewById(R.id.imgfacepaint);
		faceshape = (ImageView) findViewById(R.id.imgfaceshape);
		noise = (ImageView) findViewById(R.id.imgnoise);
		blamish = (ImageView) findViewById(R.id.imgblamise);
		shine = (ImageView) findViewById(R.id.imgshine);
		
		eyeliner = (ImageView) findViewById(R.id.imgeyeliner);
		eyeleshesh = (ImageView) findViewById(R.id.imgleshesh);
		eyeshadow = (ImageView) findViewById(R.id.imgeyeshadow);
		eyeebrow = (ImageView) findViewById(R.id.imgbrow);
		eyecolor = (ImageView) findViewById(R.id.eyecolor);
		eyebeg = (ImageView) findViewById(R.id.imgbeg);
		eyetuner = (ImageView) findViewById(R.id.imgeyetuner);
		eyebriten = (ImageView) findViewById(R.id.imgbtiten);
		eyelid = (ImageView) findViewById(R.id.imgeyelid);
		redeye = (ImageView) findViewById(R.id.imgredeye);
		hairstyle = (ImageView) findViewById(R.id.imghairstyle);
		haircolor = (ImageView) findViewById(R.id.imagehaircolor);
		hairband = (ImageView) findViewById(R.id.imghairband);
		nackless = (ImageView) findViewById(R.id.imgneckless);
		eyewhere = (ImageView) findViewById(R.id.imgeyewere);
		earring = (ImageView) findViewById(R.id.imgearring);
		hat = (ImageView) findViewById(R.id.imghat);
		
		seek_layout = (LinearLayout) findViewById(R.id.seeklayout);

	}

    /*
     * Keeps the highlight images of a makeup editor's toolbar buttons in step with the user's choice,
     * and reports whether the device has a network. A row of top-level tab views and five groups of
     * sub-option views are held as fields. setpressUnpress repaints the tab row and subSetPressUnpress
     * repaints one group: each gives exactly one view its selected drawable and every other view in
     * that row or group its unpressed one. Neither method keeps an index of its own, so the current
     * selection exists only in which drawables the views show. isOnline is separate from the buttons
     * and reads the system connectivity service.
     */
    /*
     * The button fields are package-private references that every repaint method uses without a null
     * check. All of them must be bound to inflated views before setpressUnpress or subSetPressUnpress
     * runs, or a NullPointerException follows.
     */

    /**
     * Marks sub-option pos of group main as pressed. Each branch sets every view of the chosen
     * group, not only the old and new selection, so the result never depends on what was shown
     * before. For example, main 2 with pos 4 leaves eyecolor pressed and the other nine eye views
     * unpressed. Views in other groups are not touched, so each group keeps its own highlight. A
     * main outside 0 to 4, or a pos with no branch in its group, changes nothing and raises no
     * error.
     */
    public void subSetPressUnpress(int main,int pos ){
        // Group 0 has only two views, so only pos 0 and 1 act: pos 0 presses LipColor and pos 1
        // presses Teethwhite.
        if(main == 0){
            if(pos == 0){
                LipColor.setBackgroundResource(R.drawable.lipcolor_presed);
                Teethwhite.setBackgroundResource(R.drawable.teetwhitener_unpresed);
            }
            else if(pos == 1){
                LipColor.setBackgroundResource(R.drawable.lipcolor_unpresed);
                Teethwhite.setBackgroundResource(R.drawable.teetwhitener_presed);
            }
        }
        else if(main == 1){
            // Group 1 has nine views and accepts pos 0 to 8 in the order smoother, foundation,
            // bluse, contour, facepain, faceshape, noise, blamish, shine. Only the order of the
            // branches fixes this numbering, so callers must use the same order.
            if(pos == 0){
                smoother.setBackgroundResource(R.drawable.smoother_presed);
                foundation.setBackgroundResource(R.drawable.foundation1_unpresed);
                bluse.setBackgroundResource(R.drawable.blus_unpresed);
                contour.setBackgroundResource(R.drawable.contour_unpresed);
                facepain.setBackgroundResource(R.drawable.facepaint_unpresed);
                faceshape.setBackgroundResource(R.drawable.faceshape_unpresed);
                noise.setBackgroundResource(R.drawable.nose_unpresed);
                // blamish's unpressed resource is blemis1_unpresed, but its pressed one at pos 7
                // is blemish1_presed. The two names are spelled differently, so renaming these
                // drawables means updating both spellings across all nine branches.
                blamish.setBackgroundResource(R.drawable.blemis1_unpresed);
                shine.setBackgroundResource(R.drawable.shine_unpresed);
            }
            else if(pos == 1){
                smoother.setBackgroundResource(R.drawable.smoother_unpresed);
                foundation.setBackgroundResource(R.drawable.foundation1_presed);
                bluse.setBackgroundResource(R.drawable.blus_unpresed);
                contour.setBackgroundResource(R.drawable.contour_unpresed);
                facepain.setBackgroundResource(R.drawable.facepaint_unpresed);
                faceshape.setBackgroundResource(R.drawable.faceshape_unpresed);
                noise.setBackgroundResource(R.drawable.nose_unpresed);
                blamish.setBackgroundResource(R.drawable.blemis1_unpresed);
                shine.setBackgroundResource(R.drawable.shine_unpresed);
            }
            else if(pos == 2){
                smoother.setBackgroundResource(R.drawable.smoother_unpresed);
                foundation.setBackgroundResource(R.drawable.foundation1_unpresed);
                bluse.setBackgroundResource(R.drawable.blus_presed);
                contour.setBackgroundResource(R.drawable.contour_unpresed);
                facepain.setBackgroundResource(R.drawable.facepaint_unpresed);
                faceshape.setBackgroundResource(R.drawable.faceshape_unpresed);
                noise.setBackgroundResource(R.drawable.nose_unpresed);
                blamish.setBackgroundResource(R.drawable.blemis1_unpresed);
                shine.setBackgroundResource(R.drawable.shine_unpresed);
            }
            else if(pos == 3){
                smoother.setBackgroundResource(R.drawable.smoother_unpresed);
                foundation.setBackgroundResource(R.drawable.foundation1_unpresed);
                bluse.setBackgroundResource(R.drawable.blus_unpresed);
                contour.setBackgroundResource(R.drawable.contour_presed);
                facepain.setBackgroundResource(R.drawable.facepaint_unpresed);
                faceshape.setBackgroundResource(R.drawable.faceshape_unpresed);
                noise.setBackgroundResource(R.drawable.nose_unpresed);
                blamish.setBackgroundResource(R.drawable.blemis1_unpresed);
                shine.setBackgroundResource(R.drawable.shine_unpresed);
            }
            else if(pos == 4){
                smoother.setBackgroundResource(R.drawable.smoother_unpresed);
                foundation.setBackgroundResource(R.drawable.foundation1_unpresed);
                bluse.setBackgroundResource(R.drawable.blus_unpresed);
                contour.setBackgroundResource(R.drawable.contour_unpresed);
                facepain.setBackgroundResource(R.drawable.facepaint_presed);
                faceshape.setBackgroundResource(R.drawable.faceshape_unpresed);
                noise.setBackgroundResource(R.drawable.nose_unpresed);
                blamish.setBackgroundResource(R.drawable.blemis1_unpresed);
                shine.setBackgroundResource(R.drawable.shine_unpresed);
            }
            else if(pos == 5){
                smoother.setBackgroundResource(R.drawable.smoother_unpresed);
                foundation.setBackgroundResource(R.drawable.foundation1_unpresed);
                bluse.setBackgroundResource(R.drawable.blus_unpresed);
                contour.setBackgroundResource(R.drawable.contour_unpresed);
                facepain.setBackgroundResource(R.drawable.facepaint_unpresed);
                faceshape.setBackgroundResource(R.drawable.faceshape_presed);
                noise.setBackgroundResource(R.drawable.nose_unpresed);
                blamish.setBackgroundResource(R.drawable.blemis1_unpresed);
                shine.setBackgroundResource(R.drawable.shine_unpresed);
            }
            else if(pos == 6){
                smoother.setBackgroundResource(R.drawable.smoother_unpresed);
                foundation.setBackgroundResource(R.drawable.foundation1_unpresed);
                bluse.setBackgroundResource(R.drawable.blus_unpresed);
                contour.setBackgroundResource(R.drawable.contour_unpresed);
                facepain.setBackgroundResource(R.drawable.facepaint_unpresed);
                faceshape.setBackgroundResource(R.drawable.faceshape_unpresed);
                noise.setBackgroundResource(R.drawable.nose_presed);
                blamish.setBackgroundResource(R.drawable.blemis1_unpresed);
                shine.setBackgroundResource(R.drawable.shine_unpresed);
            }
            else if(pos == 7){
                smoother.setBackgroundResource(R.drawable.smoother_unpresed);
                foundation.setBackgroundResource(R.drawable.foundation1_unpresed);
                bluse.setBackgroundResource(R.drawable.blus_unpresed);
                contour.setBackgroundResource(R.drawable.contour_unpresed);
                facepain.setBackgroundResource(R.drawable.facepaint_unpresed);
                faceshape.setBackgroundResource(R.drawable.faceshape_unpresed);
                noise.setBackgroundResource(R.drawable.nose_unpresed);
                // This is the only place in the group that uses the blemish1 spelling instead of
                // blemis1.
                blamish.setBackgroundResource(R.drawable.blemish1_presed);
                shine.setBackgroundResource(R.drawable.shine_unpresed);
            }
            else if(pos == 8){
                smoother.setBackgroundResource(R.drawable.smoother_unpresed);
                foundation.setBackgroundResource(R.drawable.foundation1_unpresed);
                bluse.setBackgroundResource(R.drawable.blus_unpresed);
                contour.setBackgroundResource(R.drawable.contour_unpresed);
                facepain.setBackgroundResource(R.drawable.facepaint_unpresed);
                faceshape.setBackgroundResource(R.drawable.faceshape_unpresed);
                noise.setBackgroundResource(R.drawable.nose_unpresed);
                blamish.setBackgroundResource(R.drawable.blemis1_unpresed);
                // pos 8, the last face option, presses shine. A pos of 9 or more in group 1
                // matches no branch.
                shine.setBackgroundResource(R.drawable.shine_presed);
            }
        }
        else if(main == 2){
            // Group 2 holds ten views and is the only group that reaches pos 9. Its index order is
            // eyeliner, eyeleshesh, eyeshadow, eyeebrow, eyecolor, eyebeg, eyetuner, eyebriten,
            // eyelid, redeye.
            if(pos == 0){
                eyeliner.setBackgroundResource(R.drawable.eyeliner_presed);
                eyeleshesh.setBackgroundResource(R.drawable.eyelashes_unpresed);
                // eyeshadow's unpressed drawable is syeshadow_unpresed in every branch, but pos 2
                // presses it with eyeshadow_presed. The two states therefore come from resources
                // with different prefixes.
                eyeshadow.setBackgroundResource(R.drawable.syeshadow_unpresed);
                eyeebrow.setBackgroundResource(R.drawable.eyebrows_unpresed);
                eyecolor.setBackgroundResource(R.drawable.eyecolor_unpresed);
                eyebeg.setBackgroundResource(R.drawable.eyebag_unpresed);
                eyetuner.setBackgroundResource(R.drawable.eyetuner_unpresed);
                // eyebriten's images are the brighten_ resources in both states, so its field name
                // and drawable names do not share a prefix.
                eyebriten.setBackgroundResource(R.drawable.brighten_unpresed);
                eyelid.setBackgroundResource(R.drawable.dobleeyelid_unpresed);
                redeye.setBackgroundResource(R.drawable.redeye_unpresed);
            }
            else if(pos == 1){
                eyeliner.setBackgroundResource(R.drawable.eyeliner_unpresed);
                eyeleshesh.setBackgroundResource(R.drawable.eyelashes_presed);
                eyeshadow.setBackgroundResource(R.drawable.syeshadow_unpresed);
                eyeebrow.setBackgroundResource(R.drawable.eyebrows_unpresed);
                eyecolor.setBackgroundResource(R.drawable.eyecolor_unpresed);
                eyebeg.setBackgroundResource(R.drawable.eyebag_unpresed);
                eyetuner.setBackgroundResource(R.drawable.eyetuner_unpresed);
                eyebriten.setBackgroundResource(R.drawable.brighten_unpresed);
                eyelid.setBackgroundResource(R.drawable.dobleeyelid_unpresed);
                redeye.setBackgroundResource(R.drawable.redeye_unpresed);
            }
            else if(pos == 2){
                eyeliner.setBackgroundResource(R.drawable.eyeliner_unpresed);
                eyeleshesh.setBackgroundResource(R.drawable.eyelashes_unpresed);
                eyeshadow.setBackgroundResource(R.drawable.eyeshadow_presed);
                eyeebrow.setBackgroundResource(R.drawable.eyebrows_unpresed);
                eyecolor.setBackgroundResource(R.drawable.eyecolor_unpresed);
                eyebeg.setBackgroundResource(R.drawable.eyebag_unpresed);
                eyetuner.setBackgroundResource(R.drawable.eyetuner_unpresed);
                eyebriten.setBackgroundResource(R.drawable.brighten_unpresed);
                eyelid.setBackgroundResource(R.drawable.dobleeyelid_unpresed);
                redeye.setBackgroundResource(R.drawable.redeye_unpresed);
            }
            else if(pos == 3){
                eyeliner.setBackgroundResource(R.drawable.eyeliner_unpresed);
                eyeleshesh.setBackgroundResource(R.drawable.eyelashes_unpresed);
                eyeshadow.setBackgroundResource(R.drawable.syeshadow_unpresed);
                eyeebrow.setBackgroundResource(R.drawable.eyebrows_presed);
                eyecolor.setBackgroundResource(R.drawable.eyecolor_unpresed);
                eyebeg.setBackgroundResource(R.drawable.eyebag_unpresed);
                eyetuner.setBackgroundResource(R.drawable.eyetuner_unpresed);
                eyebriten.setBackgroundResource(R.drawable.brighten_unpresed);
                eyelid.setBackgroundResource(R.drawable.dobleeyelid_unpresed);
                redeye.setBackgroundResource(R.drawable.redeye_unpresed);
            }
            else if(pos == 4){
                eyeliner.setBackgroundResource(R.drawable.eyeliner_unpresed);
                eyeleshesh.setBackgroundResource(R.drawable.eyelashes_unpresed);
                eyeshadow.setBackgroundResource(R.drawable.syeshadow_unpresed);
                eyeebrow.setBackgroundResource(R.drawable.eyebrows_unpresed);
                eyecolor.setBackgroundResource(R.drawable.eyecolor_presed);
                eyebeg.setBackgroundResource(R.drawable.eyebag_unpresed);
                eyetuner.setBackgroundResource(R.drawable.eyetuner_unpresed);
                eyebriten.setBackgroundResource(R.drawable.brighten_unpresed);
                eyelid.setBackgroundResource(R.drawable.dobleeyelid_unpresed);
                redeye.setBackgroundResource(R.drawable.redeye_unpresed);
            }
            else if(pos == 5){
                eyeliner.setBackgroundResource(R.drawable.eyeliner_unpresed);
                eyeleshesh.setBackgroundResource(R.drawable.eyelashes_unpresed);
                eyeshadow.setBackgroundResource(R.drawable.syeshadow_unpresed);
                eyeebrow.setBackgroundResource(R.drawable.eyebrows_unpresed);
                eyecolor.setBackgroundResource(R.drawable.eyecolor_unpresed);
                eyebeg.setBackgroundResource(R.drawable.eyebag_presed);
                eyetuner.setBackgroundResource(R.drawable.eyetuner_unpresed);
                eyebriten.setBackgroundResource(R.drawable.brighten_unpresed);
                eyelid.setBackgroundResource(R.drawable.dobleeyelid_unpresed);
                redeye.setBackgroundResource(R.drawable.redeye_unpresed);
            }
            else if(pos == 6){
                eyeliner.setBackgroundResource(R.drawable.eyeliner_unpresed);
                eyeleshesh.setBackgroundResource(R.drawable.eyelashes_unpresed);
                eyeshadow.setBackgroundResource(R.drawable.syeshadow_unpresed);
                eyeebrow.setBackgroundResource(R.drawable.eyebrows_unpresed);
                eyecolor.setBackgroundResource(R.drawable.eyecolor_unpresed);
                eyebeg.setBackgroundResource(R.drawable.eyebag_unpresed);
                eyetuner.setBackgroundResource(R.drawable.eyetuner_presed);
                eyebriten.setBackgroundResource(R.drawable.brighten_unpresed);
                eyelid.setBackgroundResource(R.drawable.dobleeyelid_unpresed);
                redeye.setBackgroundResource(R.drawable.redeye_unpresed);
            }
            else if(pos == 7){
                eyeliner.setBackgroundResource(R.drawable.eyeliner_unpresed);
                eyeleshesh.setBackgroundResource(R.drawable.eyelashes_unpresed);
                eyeshadow.setBackgroundResource(R.drawable.syeshadow_unpresed);
                eyeebrow.setBackgroundResource(R.drawable.eyebrows_unpresed);
                eyecolor.setBackgroundResource(R.drawable.eyecolor_unpresed);
                eyebeg.setBackgroundResource(R.drawable.eyebag_unpresed);
                eyetuner.setBackgroundResource(R.drawable.eyetuner_unpresed);
                eyebriten.setBackgroundResource(R.drawable.brighten_presed);
                eyelid.setBackgroundResource(R.drawable.dobleeyelid_unpresed);
                redeye.setBackgroundResource(R.drawable.redeye_unpresed);
            }
            else if(pos == 8){
                eyeliner.setBackgroundResource(R.drawable.eyeliner_unpresed);
                eyeleshesh.setBackgroundResource(R.drawable.eyelashes_unpresed);
                eyeshadow.setBackgroundResource(R.drawable.syeshadow_unpresed);
                eyeebrow.setBackgroundResource(R.drawable.eyebrows_unpresed);
                eyecolor.setBackgroundResource(R.drawable.eyecolor_unpresed);
                eyebeg.setBackgroundResource(R.drawable.eyebag_unpresed);
                eyetuner.setBackgroundResource(R.drawable.eyetuner_unpresed);
                eyebriten.setBackgroundResource(R.drawable.brighten_unpresed);
                // eyelid is pressed only at pos 8 and takes both of its images from the
                // dobleeyelid_ resources.
                eyelid.setBackgroundResource(R.drawable.dobleeyelid_presed);
                redeye.setBackgroundResource(R.drawable.redeye_unpresed);
            }
            else if(pos == 9){
                eyeliner.setBackgroundResource(R.drawable.eyeliner_unpresed);
                eyeleshesh.setBackgroundResource(R.drawable.eyelashes_unpresed);
                eyeshadow.setBackgroundResource(R.drawable.syeshadow_unpresed);
                eyeebrow.setBackgroundResource(R.drawable.eyebrows_unpresed);
                eyecolor.setBackgroundResource(R.drawable.eyecolor_unpresed);
                eyebeg.setBackgroundResource(R.drawable.eyebag_unpresed);
                eyetuner.setBackgroundResource(R.drawable.eyetuner_unpresed);
                eyebriten.setBackgroundResource(R.drawable.brighten_unpresed);
                eyelid.setBackgroundResource(R.drawable.dobleeyelid_unpresed);
                // pos 9 presses redeye, the last eye view. A larger pos in group 2 leaves all ten
                // views as they were.
                redeye.setBackgroundResource(R.drawable.redeye_presed);
            }
        }
        else if(main == 3){
            // Group 3: pos 0 presses hairstyle and pos 1 presses haircolor.
            if(pos == 0){
                hairstyle.setBackgroundResource(R.drawable.hairstyle_presed);
                haircolor.setBackgroundResource(R.drawable.haircolor_unpresed);
            }
            else if(pos == 1){
                // Here the unpressed hairstyle image is hair1_unpresed rather than a hairstyle_
                // name. The pressed and unpressed states of this view are therefore looked up
                // under different resource prefixes.
                hairstyle.setBackgroundResource(R.drawable.hair1_unpresed);
                haircolor.setBackgroundResource(R.drawable.haircolor_presed);
            }
        }
        else if(main == 4){
            // Group 4 covers five views in the order hairband, nackless, eyewhere, earring, hat
            // for pos 0 to 4.
            if(pos == 0){
                hairband.setBackgroundResource(R.drawable.headband_presed);
                nackless.setBackgroundResource(R.drawable.necklace_unpresed);
                eyewhere.setBackgroundResource(R.drawable.eyewear_unpresed);
                earring.setBackgroundResource(R.drawable.earrings_unpresed);
                hat.setBackgroundResource(R.drawable.hat_unpresed);
            }
            else if(pos == 1){
                hairband.setBackgroundResource(R.drawable.headband_unpresed);
                nackless.setBackgroundResource(R.drawable.necklace_presed);
                eyewhere.setBackgroundResource(R.drawable.eyewear_unpresed);
                earring.setBackgroundResource(R.drawable.earrings_unpresed);
                hat.setBackgroundResource(R.drawable.hat_unpresed);
            }
            else if(pos == 2){
                hairband.setBackgroundResource(R.drawable.headband_unpresed);
                nackless.setBackgroundResource(R.drawable.necklace_unpresed);
                eyewhere.setBackgroundResource(R.drawable.eyewear_presed);
                earring.setBackgroundResource(R.drawable.earrings_unpresed);
                hat.setBackgroundResource(R.drawable.hat_unpresed);
            }
            else if(pos == 3){
                hairband.setBackgroundResource(R.drawable.headband_unpresed);
                nackless.setBackgroundResource(R.drawable.necklace_unpresed);
                eyewhere.setBackgroundResource(R.drawable.eyewear_unpresed);
                earring.setBackgroundResource(R.drawable.earrings_presed);
                hat.setBackgroundResource(R.drawable.hat_unpresed);
            }
            else if(pos == 4){
                hairband.setBackgroundResource(R.drawable.headband_unpresed);
                nackless.setBackgroundResource(R.drawable.necklace_unpresed);
                eyewhere.setBackgroundResource(R.drawable.eyewear_unpresed);
                earring.setBackgroundResource(R.drawable.earrings_unpresed);
                // pos 4 presses hat and is the last index group 4 handles.
                hat.setBackgroundResource(R.drawable.hat_presed);
            }
        }
    }
    /**
     * Repaints the tab row for tab pos, numbered 0 to 5 in the order Look, Mouth, Face, Eye, Hair,
     * Accessaries. All six views are set in every branch, so only the chosen tab differs from the
     * rest. Any other pos leaves the row unchanged. The sub-option groups are not touched. Tabs
     * run 0 to 5 while groups in subSetPressUnpress run 0 to 4, and nothing in this class converts
     * one numbering into the other.
     */
    public void setpressUnpress(int pos ){
        if(pos == 0){
            // Only Look gets a pressed image of its own when selected. No group in
            // subSetPressUnpress contains a Look sub-option.
            Look.setBackgroundResource(R.drawable.look_presed);
            Mouth.setBackgroundResource(R.drawable.mouth_unpresed);
            Face.setBackgroundResource(R.drawable.face_unpresed);
            Eye.setBackgroundResource(R.drawable.eye_unpresed);
            Hair.setBackgroundResource(R.drawable.hair_unpresed);
            Accessaries.setBackgroundResource(R.drawable.accessories_unpresed);
        }
        else if(pos == 1){
            Look.setBackgroundResource(R.drawable.look_unpresed);
            // For tabs 1 to 5, the selected tab shows back_arrow instead of a pressed version of
            // its own image, so one drawable marks whichever of these tabs is open. For example,
            // pos 3 puts back_arrow on Eye and unpressed images on the other five.
            Mouth.setBackgroundResource(R.drawable.back_arrow);
            Face.setBackgroundResource(R.drawable.face_unpresed);
            Eye.setBackgroundResource(R.drawable.eye_unpresed);
            Hair.setBackgroundResource(R.drawable.hair_unpresed);
            Accessaries.setBackgroundResource(R.drawable.accessories_unpresed);
        }
        else if(pos == 2){
            Look.setBackgroundResource(R.drawable.look_unpresed);
            Mouth.setBackgroundResource(R.drawable.mouth_unpresed);
            Face.setBackgroundResource(R.drawable.back_arrow);
            Eye.setBackgroundResource(R.drawable.eye_unpresed);
            Hair.setBackgroundResource(R.drawable.hair_unpresed);
            Accessaries.setBackgroundResource(R.drawable.accessories_unpresed);
        }
        else if(pos == 3){
            Look.setBackgroundResource(R.drawable.look_unpresed);
            Mouth.setBackgroundResource(R.drawable.mouth_unpresed);
            Face.setBackgroundResource(R.drawable.face_unpresed);
            Eye.setBackgroundResource(R.drawable.back_arrow);
            Hair.setBackgroundResource(R.drawable.hair_unpresed);
            Accessaries.setBackgroundResource(R.drawable.accessories_unpresed);
        }
        else if(pos == 4){
            Look.setBackgroundResource(R.drawable.look_unpresed);
            Mouth.setBackgroundResource(R.drawable.mouth_unpresed);
            Face.setBackgroundResource(R.drawable.face_unpresed);
            Eye.setBackgroundResource(R.drawable.eye_unpresed);
            Hair.setBackgroundResource(R.drawable.back_arrow);
            Accessaries.setBackgroundResource(R.drawable.accessories_unpresed);
        }
        else if(pos == 5){
            Look.setBackgroundResource(R.drawable.look_unpresed);
            Mouth.setBackgroundResource(R.drawable.mouth_unpresed);
            Face.setBackgroundResource(R.drawable.face_unpresed);
            Eye.setBackgroundResource(R.drawable.eye_unpresed);
            Hair.setBackgroundResource(R.drawable.hair_unpresed);
            // Accessaries is tab 5, the last tab. A pos of 6 or more matches no branch.
            Accessaries.setBackgroundResource(R.drawable.back_arrow);
        }
    }


    /**
     * Returns true when the system reports an active network that is connected or still
     * connecting, and false otherwise. It calls getSystemService on this Activity, so it needs a
     * live Context. Reading network state through ConnectivityManager requires the
     * ACCESS_NETWORK_STATE permission in the manifest.
     */
    public boolean isOnline() {
        // getSystemService returns Object, so the result is cast. Passing CONNECTIVITY_SERVICE
        // yields a ConnectivityManager.
        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, such as in airplane
        // mode. That is why null is checked before any method is called on it.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // isConnectedOrConnecting is also true while a link is still being set up, so a true
        // result does not promise that data can be sent yet.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /*
     * Runs a makeup editing screen with Facebook banner and interstitial ads and a set of click
     * listeners, one per makeup category. Each category listener clears the selection, puts
     * makeupviewobg and NativeFunc into a numbered edit mode, refills the shared lipcolorSet and
     * listImages lists, and installs a new Adapter_Goggles on lipstickcolorhorizontal. A tap in that
     * adapter applies the MakeupItem at the tapped position to makeupviewobg. All listeners overwrite
     * the same lists and clickMenu, so the last category tapped decides what a tap applies.
     */

    /**
     * Builds a 50dp banner with the banner_fb placement id and attaches it to banner_container
     * before loading, so the ad renders in place once it arrives; errors are only logged.
     */
    private void loadFbBannerAd() {
        adView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to the activity layout
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);

        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.loadAd();
    }

    /**
     * Shows a non-cancelable dialog with an animated image; since back and outside taps cannot
     * close it, only code calling dismiss on adAlertDialog removes it.
     */
    public void showAdDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_MakeupStudio.this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_ad, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        GifView gifView = dialogView.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.ad);
        adAlertDialog = builder.create();
        // getWindow is non-null after create, and the transparent background leaves only the
        // inflated layout visible.
        adAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adAlertDialog.setCancelable(false);
        adAlertDialog.show();
    }

    /**
     * Creates the interstitial with the interstitial_fb id and starts loading it immediately, so
     * an ad can be ready before it is needed.
     */
    private void loadFbInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(
                new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Starts the next load as soon as one ad is closed, so another
                        // interstitial is being fetched after each display.
                        interstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
        interstitialAd.loadAd();
    }

    public void clearSelection() {
        // Drops the on-photo selection before the next action: the outlines and handles go, and
        // the fine-tune toggle shows OFF.
        makeupviewobg.setFeatureEnabled(false);
        confirmButton.setBackgroundResource(R.drawable.finetune_unpresed);
        confirmButton.setTag("OFF");
    }

    /**
     * Switches the editor to blush editing: shows the color and texture panels, hides the seek
     * bar, enters edit mode 3 and lists one item per Helpers.ColorString entry.
     */
    class BlushClickListener implements View.OnClickListener {

        final Activity_MakeupStudio activity;

        BlushClickListener(Activity_MakeupStudio activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.clearSelection();
            confirmButton.setVisibility(View.VISIBLE);
            // Both lists are cleared first so items from a previously chosen category cannot be
            // applied by position.
            listImages.clear();
            lipcolorSet.clear();
            clickMenu = "blush";
            color.setVisibility(View.VISIBLE);
            texture.setVisibility(View.VISIBLE);
            optionPanel.setVisibility(View.VISIBLE);
            lipstickcolorhorizontal.setVisibility(View.VISIBLE);
            seek_layout.setVisibility(View.GONE);

            // Marks the color tab as active in white and greys out the texture tab.
            color.setBackgroundColor(getResources().getColor(R.color.white));
            texture.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));
            subSetPressUnpress(1, 2);

            String[] blushImages = getImage("blushess");
            ArrayList<String> blushList = new ArrayList<>();
            for (int i = 0; i < blushImages.length; i++) {
                blushList.add("blushess/" + blushImages[i]);
            }
            // The photo is handed to native code, then the view and native editor enter mode 3,
            // then feature points are fetched; items are only applied later from the adapter,
            // after this setup.
            Helpers.nativeSetPhoto(makeupviewobg.bitmap, 1);
            makeupviewobg.enterEditMode(3);
            NativeFunc.onStartEditor(3);
            makeupviewobg.getFeaturePoint(3);

            tattooName = getImage("lipcolor");

            for (int i = 0; i < tattooName.length; i++) {
                listImages.add("lipcolor/" + tattooName[i]);
            }

            // One item per color string, with index matching its position, so tapping position 2
            // applies Helpers.ColorString[2].
            for (int i = 0; i < Helpers.ColorString.length; i++) {
                MakeupItem item = new MakeupItem(Activity_MakeupStudio.this);
                item.index = i;
                item.blush_pattern = "xyz";
                item.colorCode = Helpers.ColorString[i];
                lipcolorSet.add(item);
            }
            lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    try {

                        // A non-empty color code is also saved in MyUtils.lastcolorcode before
                        // applying; an empty code is applied without updating it.
                        if (!lipcolorSet.get(position).colorCode.equals("")) {
                            MyUtils.lastcolorcode = lipcolorSet.get(position).colorCode;
                            makeupviewobg.applyItem(lipcolorSet.get(position));
                        } else {
                            makeupviewobg.applyItem(lipcolorSet.get(position));
                        }
                        if (clickMenu.equals("hair")) {
                        } else {

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, "lipcolorss"));
        }
    }

    /**
     * Switches to eyebrow editing: enters edit mode 1, relabels the two tabs as Color and Pattern,
     * and lists one item per Helpers.lipColorRgb entry.
     */
    class EyebrowsClickListener implements View.OnClickListener {

        final Activity_MakeupStudio activity;

        EyebrowsClickListener(Activity_MakeupStudio activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.clearSelection();

            // Edit mode is entered on the view and native side before feature points for mode 1
            // are requested.
            makeupviewobg.enterEditMode(1);
            NativeFunc.onStartEditor(1);

            makeupviewobg.getFeaturePoint(2);
            subSetPressUnpress(2, 3);
            Option1.setText("Color");
            Option2.setText("Pattern");
            clickMenu = "eyebrows";
            color.setVisibility(View.VISIBLE);
            texture.setVisibility(View.VISIBLE);
            lipstickcolorhorizontal.setVisibility(View.VISIBLE);
            seek_layout.setVisibility(View.GONE);

            color.setBackgroundColor(getResources().getColor(R.color.white));
            texture.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));

            lipcolorSet.clear();
            listImages.clear();
            // Each item carries an integer RGB value and no thumbnail, with index equal to its
            // position in lipcolorSet.
            for (int i = 0; i < Helpers.lipColorRgb.length; i++) {
                MakeupItem item = new MakeupItem(Activity_MakeupStudio.this);
                item.index = i;
                item.label = "Color";
                item.colorValue = Helpers.lipColorRgb[i];
                item.thumbnail = null;
                lipcolorSet.add(item);
            }

            tattooName = getImage("lipcolor");

            for (int i = 0; i < tattooName.length; i++) {
                listImages.add("lipcolor/" + tattooName[i]);
            }
            // Unlike the blush adapter, taps here do not update MyUtils.lastcolorcode.
            lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages, new Adapter_Goggles.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    try {
                        if (clickMenu.equals("hair")) {
                        } else {
                        }
                        // An out-of-range position throws and is swallowed silently by the empty
                        // catch, so nothing is applied or logged.
                        makeupviewobg.applyItem(lipcolorSet.get(position));
                    } catch (Exception e) {

                    }
                }
            }, "lipcolorss"));
        }
    }
}
