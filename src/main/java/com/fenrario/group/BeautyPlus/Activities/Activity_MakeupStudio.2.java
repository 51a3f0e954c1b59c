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
package com.fenrario.group.BeautyPlus.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.fenrario.group.BeautyPlus.Adapters.Adapter_Goggles;
import com.fenrario.group.BeautyPlus.BeautyStyle.BeautyBrow;
import com.fenrario.group.BeautyPlus.BeautyStyle.BeautyEyes;
import com.fenrario.group.BeautyPlus.BeautyStyle.BeautyHair;
import com.fenrario.group.BeautyPlus.BeautyStyle.BeautyLips;
import com.fenrario.group.BeautyPlus.BeautyStyle.Helpers;
import com.fenrario.group.BeautyPlus.BeautyStyle.MyUtils;
import com.fenrario.group.BeautyPlus.R;
import com.fenrario.group.BeautyPlus.UtilsLib.UtilApp;
import com.fenrario.group.BeautyPlus.Views.AccesoriesView;
import com.fenrario.group.BeautyPlus.Views.ColspyView;
import com.fenrario.group.BeautyPlus.Views.MakeupView;
import com.prinotra.android.YouFace.AppMain;
import com.prinotra.android.YouFace.NativeFunc;
import java.util.ArrayList;

/**
 * Screen activity whose listeners all read and write the same instance fields, so the meaning of a
 * thumbnail tap depends on which panel was opened last and on the value of clickMenu at tap time.
 */
public class Activity_MakeupStudio extends Activity {
    /**
     * Static handle to the most recently created screen, set in onCreate; a second creation
     * replaces the first for any code that reads it.
     */
    public static Activity activity;
    /**
     * Assigned in onCreate before Helpers.init, so Helpers receives the activity that is being set
     * up.
     */
    public static Activity_MakeupStudio instance;
    LinearLayout accessories, faceTool;
    /**
     * Editor obtained once per creation from the default shared preferences; it is static, so
     * every reader shares the editor of the latest instance.
     */
    public static SharedPreferences.Editor editor;
    /**
     * Replaced in onCreate with an absolute path under the app files directory, so this initial
     * value only holds until creation succeeds that far.
     */
    private String cropAction = "cropPhoto";
    private String snapAction = "snapPhoto";
    /**
     * Four pattern names matched by index to the blush texture items, so texture item i carries
     * blushPatternArray[i].
     */
    String[] blushPatternArray = {"xyz", "xyz1", "xyz2", "xyz3"};
    /**
     * Limited to 0..30 in onCreate, and every change is passed straight to
     * makeupviewobg.setSmoother.
     */
    SeekBar seek_bar;
    /**
     * Category key checked by the none button and by both panels' click handlers; it starts as
     * "look", which matches the filter strip that onCreate installs first.
     */
    String clickMenu = "look";
    HorizontalScrollView demo;
    /**
     * Static, so it is reset to 1 on every creation before the intent can raise it to 2; without
     * the reset a previous cosplay launch would carry over.
     */
    public static int studioMode = 1;
    public int screenWidth = 0;

    /**
     * Screen height minus the height that dp2Px gives for 90 dp, worked out in onCreate.
     */
    public int canvasHeight = 0;

    /**
     * Four corners as x,y pairs in clockwise order from the top-left: (0,0), (w,0), (w,h), (0,h),
     * where w and h come from AppMain's screen size.
     */
    private float[] cropCorners = new float[8];
    LinearLayout baannnerbottom;
    /**
     * Read once in onCreate with a default of false, then passed to every filter call; a
     * preference change made later is only seen after the screen is created again.
     */
    public static boolean rateUspopup;
    public static SharedPreferences sharedPreferences;
    /**
     * Fifty static flags, one per edit mode slot, all set back to false in onCreate so a new
     * session starts with no mode marked done.
     */
    public static boolean[] modeDone = new boolean[50];

    LinearLayout color;
    LinearLayout texture;
    private int dp2Px;
    public ViewGroup optionPanel;
    public Button confirmButton;
    ImageView noneImage;
    ToggleButton redEyes;
    /**
     * Starts false, so the first tap on redEyes runs the else branch, which clears the eye color;
     * after that each tap switches between the two branches.
     */
    boolean redEyesBoolean;
    LinearLayout seek_layout;
    String[] tattooName;
    LinearLayout vDecoBox;
    LinearLayout vEtredeye;
    /**
     * Passed as the last argument to each new Adapter_Goggles, and changed in every panel branch
     * before the adapter is built.
     */
    String foldername = "";
    /**
     * Parallel to listImages: the adapter reports a position, and handlers read
     * lipcolorSet.get(position), so entry i must describe the thumbnail at listImages index i. It
     * stays empty for "look", whose picks come from MyUtils lists.
     */
    ArrayList<MakeupItem> lipcolorSet = new ArrayList<>();
    /**
     * The same list object is handed to every adapter; the panels clear and refill it in place and
     * then set a new adapter, so no old adapter is left showing stale content.
     */
    public ArrayList<String> listImages = new ArrayList<>();
    /**
     * Starts null, and every listener dereferences it, so it has to be assigned before the user
     * can tap any control.
     */
    public MakeupView makeupviewobg = null;
    /**
     * Six names used by index as imagePath for the lip texture items, so texture thumbnail i maps
     * to textureData[i].
     */
    String[] textureData = {"abc", "abc1", "abc2", "abc3", "abc4", "abc5"};

    /**
     * One selectable makeup entry: a color, a pattern or an image path.
     */
    public class MakeupItem {
        /**
         * Filled per category: color entries set colorValue or colorCode, image entries set
         * imagePath, and blush entries add blush_pattern; fields a category does not use stay at
         * their Java defaults.
         */
        public Bitmap bitmap;
        public String blush_pattern;
        /**
         * Blush and eye handlers read and write this through MyUtils.lastcolorcode, so a color
         * picked in the color panel can be attached to a shape picked later in the texture panel.
         */
        public String colorCode;
        /**
         * Set to the item's position in lipcolorSet when the list is built.
         */
        public int index;
        public int colorValue;
        public String label;
        public boolean selected;
        /**
         * For eyeline, eyelash, eyeball and eyelid color picks this is overwritten with
         * MyUtils.eyelinePath just before the item is applied.
         */
        public String imagePath;
        public Bitmap thumbnail;

        MakeupItem(Activity_MakeupStudio studio) {
        }
    }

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
                Option1.setTextColor(getResources().getColor(R.color.text_disable_color));
                color.setBackgroundColor(getResources().getColor(R.color.white));
                texture.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));

                if (clickMenu.equals("mouth")) {
                    // The none button is made visible only for mouth and look here, and the
                    // texture panel hides it for mouth, so its visibility follows the last panel
                    // opened.
                    noneImage.setVisibility(View.VISIBLE);

                    for (int i = 0; i < Helpers.lipColorRgb.length; i++) {
                        MakeupItem makeupItem = new MakeupItem(Activity_MakeupStudio.this);
                        makeupItem = new MakeupItem(Activity_MakeupStudio.this);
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
                    Helpers.nativeSetPhoto(makeupviewobg.photo, 1);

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

                    tattooName = getImage("hair");
                    for (int i = 0; i < tattooName.length; i++) {
                        String temp = "hair/" + tattooName[i];
                        listImages.add(temp);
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
                    tattooName = getImage("lipcolor");
                    for (int i = 0; i < tattooName.length; i++) {
                        String temp = "lipcolor/" + tattooName[i];
                        listImages.add(temp);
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
                        makeupItem = new MakeupItem(Activity_MakeupStudio.this);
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
                Option1.setTextColor(Color.parseColor("#eb2964"));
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
                    // The items take their paths from the names getImage returns for "blushess",
                    // while the strip shows the blush_pattern thumbnails, so item i and thumbnail
                    // i come from different listings.
                    String[] listImageOne = getImage("blushess");
                    ArrayList<String> listImagePath = new ArrayList<String>();
                    for (int i = 0; i < listImageOne.length; i++) {
                        String temp = "blush_pattern/" + listImageOne[i];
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
                    // Hair texture first calls initHairBar with 4 and 2, then lists color entries
                    // rather than hair images.
                    initHairBar(4, 2);
                    for (int i = 0; i < Helpers.midColorRgb.length; i++) {
                        MakeupItem makeupItem = new MakeupItem(Activity_MakeupStudio.this);
                        makeupItem.index = i;
                        makeupItem.label = "Color";
                        makeupItem.colorValue = Helpers.lipColorRgb[i];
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


            // Any exception from here on, including a launch intent with no extras, where
            // bundle.get fails on a null bundle, is caught and printed, and the rest of the block,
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
                Bundle bundle = intent.getExtras();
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

                // Without intent data or a photo file, ask for a photo.
                if (intent.getData() == null && photoFile == null) {
                    // A photo is requested only when the intent carries neither a data URI nor a
                    // PhotoFile extra.
                    onSelectedPhoto(5001);
                }

                // Views are set up only after the mode and canvas size are known, so they can use
                // studioMode and canvasHeight.
                initViews();
                faceTool = findViewById(R.id.faceTool);


                accessories = findViewById(R.id.accessories);

                demo = (HorizontalScrollView) findViewById(R.id.demo);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Declared after onCreate, which Java allows; they are assigned in onCreate before any
     * listener that uses them can run.
     */
    TextView Option1, Option2;
    RecyclerView lipstickcolorhorizontal;

}
