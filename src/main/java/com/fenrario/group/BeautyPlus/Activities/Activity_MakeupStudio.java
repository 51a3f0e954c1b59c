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
    }

    public static Activity activity;
    public static SharedPreferences.Editor editor;
    public static Activity_MakeupStudio instance;
    public static boolean isVisible = true;
    public static int studioMode = 1;
    public static boolean canSave = true;
    public static boolean canUndo = true;
    public static boolean isLoaded;
    public static boolean rateUspopup;
    public static SharedPreferences sharedPreferences;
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
    AlertDialog adAlertDialog;
    private AdView adView;
    LinearLayout baannnerbottom;
    ImageView blamish;
    ImageView bluse;
    LinearLayout bottom;
    LinearLayout color;
    ImageView contour;
    HorizontalScrollView demo;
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
    public ViewGroup eyePanel;
    public Button confirmButton;
    public Button cancelButton;
    private ViewGroup barContainer;
    public TextView compareText;
    public TextView valueText;
    private ViewGroup compareLayout;
    public ViewGroup cheekPanel;
    public ViewGroup itemsBox;
    private ViewGroup bottomSbBar;
    public ViewGroup optionPanel;
    private ViewGroup bottomJewelBar;
    public TextView titleText;
    private ViewGroup acceBar;
    public ViewGroup panelLayout;
    public ViewGroup effectLayer;
    private ViewGroup hairPanel;
    public ViewGroup cosplayBar;
    private ViewGroup blushPanel;
    public ViewGroup beautyBar;
    private ViewGroup accessoryPanel;
    private ViewGroup scrollPanel;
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
    private InterstitialAd interstitialAd;
    ArrayList<Point> landmarks;
    RecyclerView lipstickcolorhorizontal;
    public LinearLayout mmode;
    ImageView nackless;
    ImageView noise;
    ImageView noneImage;
    ToggleButton redEyes;
    boolean redEyesBoolean;
    ImageView redeye;
    SeekBar seek_bar;
    LinearLayout seek_layout;
    ImageView shine;
    ImageView smoother;
    String[] tattooName;
    LinearLayout texture;
    LinearLayout vDecoBox;
    LinearLayout vEtredeye;
    private Drawable backgroundDrawable = null;
    public List<MakeupItem> items = new ArrayList<>();
    /**
     * Color.rgb packs the three channels into one opaque ARGB int, which can be compared directly
     * with colour values held in the fields below.
     */
    private final int accentColor = Color.rgb(242, 60, 121);
    private final int grayTint = Color.rgb(92, 92, 92);
    public boolean applied = false;
    private Bitmap originalBitmap = null;
    public boolean firstLoad = true;
    private List<ImageView> lockOverlays = new ArrayList<>();
    private String cropAction = "cropPhoto";
    private String snapAction = "snapPhoto";
    private Uri photoUri = null;
    public Dialog loadingDialog = null;
    String[] blushPatternArray = {"xyz", "xyz1", "xyz2", "xyz3"};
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
    public ViewGroup currentBar = null;
    public String currentFolder = "";
    public String imagePath = null;
    public String savedFileName = null;
    public int screenWidth = 0;
    public int canvasHeight = 0;
    public boolean faceDetected = false;
    public float[] faceLandmarks = new float[140];
    public boolean commentPending = true;
    public String comment = "";
    private float[] cropCorners = new float[8];
    String foldername = "";
    ArrayList<MakeupItem> lipcolorSet = new ArrayList<>();
    public ArrayList<String> listImages = new ArrayList<>();
    public MakeupView makeupviewobg = null;
    String[] textureData = {"abc", "abc1", "abc2", "abc3", "abc4", "abc5"};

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

    public void ApplyLips() {
        // Clearing first keeps list positions starting at zero; otherwise a second call would
        // append after the previous entries and shift every index.
        lipcolorSet.clear();
        listImages.clear();
        // Nothing is rebuilt unless clickMenu is "mouth". Because it starts as "look", an early
        // call only empties the two lists and leaves the current adapter in place.
        if (clickMenu.equals("mouth")) {
            int i = 0;
            // Makes one item per entry of Helpers.lipColors, in table order, so item k carries
            // lipColors[k] and index k.
            for (int i1 = 0; i1 < Helpers.lipColors.length; i1++) {
                new MakeupItem(this);
                MakeupItem makeupItem = new MakeupItem(this);
                makeupItem.index = i1;
                makeupItem.label = "Color";
                makeupItem.colorValue = Helpers.lipColors[i1];
                makeupItem.thumbnail = null;
                lipcolorSet.add(makeupItem);
            }
            // The picker rows come from the lipcolor asset files, while the items come from the
            // colour table, so a row and an item correspond only through their shared position.
            tattooName = getImage("lipcolor");
            // This reuses the counter i declared above, which is still 0 because the colour loop
            // used i1.
            for (; i < tattooName.length; i++) {
                listImages.add("lipcolor/" + tattooName[i]);
            }
            lipstickcolorhorizontal.setAdapter(new Adapter_Goggles(getApplicationContext(), listImages,
                    new Adapter_Goggles.OnItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    // The clicked row position is used directly as an index into lipcolorSet, so
                    // it must be smaller than the number of entries in Helpers.lipColors.
                    Activity_MakeupStudio.this.makeupviewobg.applyMakeup(Activity_MakeupStudio.this.lipcolorSet.get(i));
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
        for (int i1 = 0; i1 < tattooName.length; i1++) {
            listImages.add("hair/" + tattooName[i1]);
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
                Activity_MakeupStudio.this.makeupviewobg.applyMakeup(Activity_MakeupStudio.this.lipcolorSet.get(i));
            }
        }, "eyeline"));
    }
}
