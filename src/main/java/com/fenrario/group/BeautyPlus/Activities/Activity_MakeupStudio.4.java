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
package com.fenrario.group.BeautyPlus.Activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.fenrario.group.BeautyPlus.Adapters.Adapter_Goggles;
import com.fenrario.group.BeautyPlus.BeautyStyle.Helpers;
import com.fenrario.group.BeautyPlus.BeautyStyle.MyUtils;
import com.fenrario.group.BeautyPlus.R;
import com.fenrario.group.BeautyPlus.UtilsLib.ResMgr;
import com.fenrario.group.BeautyPlus.UtilsLib.UtilApp;
import com.fenrario.group.BeautyPlus.Views.MakeupView;
import com.prinotra.android.YouFace.NativeFunc;
import java.util.ArrayList;

/**
 * The click handlers dereference lipTool, optionPanel, confirmButton, Option1, Option2, color,
 * texture, seek_layout, demo, the sub-bars and makeupviewobg without null checks. All of them must
 * be assigned before any bottom-bar entry can be tapped.
 */
public class Activity_MakeupStudio extends Activity {
    // 1 = makeup mode, 2 = cosplay mode
    public static int studioMode = 1;
    /**
     * Static and false by default; its only use here is as the last argument of
     * makeupviewobg.applyallfiltertask1 in the looks bar.
     */
    public static boolean rateUspopup;
    /**
     * Multiplier for the LightingColorFilter on the bar icons. Each channel is scaled by 92/255,
     * so a white pixel (255) becomes 92, and the filter's add value of 1 then raises blue alone to
     * 93.
     */
    private final int grayTint = Color.rgb(92, 92, 92);

    /**
     * The single thumbnail strip shared by every tool; each menu click replaces its adapter.
     */
    RecyclerView lipstickcolorhorizontal;
    ImageView Eye, Mouth, Face,Hair,Accessaries;
    public ViewGroup optionPanel,barContainer;
    TextView Option1,Option2;
    public ViewGroup lipTool;
    LinearLayout faceTool,accessories;
    public LinearLayout mmode;
    HorizontalScrollView demo;
    public Button confirmButton;
    public ViewGroup cosplayBar,cheekPanel;
    LinearLayout color, texture,seek_layout;
    public ViewGroup  bottomEyesBar,bottomHairBar;
    /**
     * Names returned by getImage for the folder the last handler loaded; each name is joined with
     * its folder to build listImages.
     */
    String[] tattooName;
    /**
     * Name of the active tool. The handlers set it to "look", "eyeline", "face", "accessary",
     * "hair" or "mouth", and the thumbnail callbacks read it back.
     */
    String clickMenu ="look";
    String foldername = "";
    /**
     * Parallel to listImages in the accessory and eye handlers: the thumbnail at adapter position
     * p applies lipcolorSet.get(p), so both lists must be rebuilt together.
     */
    ArrayList<MakeupItem> lipcolorSet = new ArrayList<>();
    /**
     * Paths of the form "folder/name" for the adapter; the same list instance is cleared and
     * refilled on each menu click before a new adapter is attached.
     */
    public ArrayList<String> listImages = new ArrayList<>();
    public MakeupView makeupviewobg = null;

    /**
     * Panel the eye tool last made visible; null until the first eye click, which lets that first
     * click show its panel without hiding anything.
     */
    public ViewGroup currentBar =null;

    /**
     * Set up the various bottom menu.
     */
    public void setupBottomMenu()
    {
        //-- down-below looks bar
        ImageView imageView_makeup;
        TextView textView_makeup;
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
            }
        });


        imageView_makeup = findViewById(R.id.ivMbLooks);
        // Each container's tag holds its icon and each icon's tag holds its label, so code holding
        // only the container can reach both.
        barContainer.setTag(imageView_makeup);
        textView_makeup = findViewById(R.id.tvMbLooks);
        imageView_makeup.setTag(textView_makeup);

        //-- down-below makeup bar
        ImageView imageView_beauty;
        TextView textView_beauty;
        // Captured by the eye tool's handler, which highlights this makeup container instead of
        // the eye tool's own view.
        final ViewGroup finalViewGroup = (ViewGroup) findViewById(R.id.vMbMakeup);
        finalViewGroup.setOnClickListener(new View.OnClickListener()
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

        imageView_beauty = findViewById(R.id.ivMbMakeup);
        imageView_beauty.setColorFilter(new LightingColorFilter(grayTint, 1));
        finalViewGroup.setTag(imageView_beauty);
        textView_beauty = findViewById(R.id.tvMbMakeup);
        imageView_beauty.setTag(textView_beauty);
        // Every value other than 2 shows the makeup icon and label; only cosplay mode switches
        // both.
        if(studioMode != 2)
        {
            imageView_beauty.setImageDrawable(getResources().getDrawable(R.drawable.ic_mbar_makeup));
            textView_beauty.setText(UtilApp.getStringRS(R.string.mbar_makeup));
        }
        else
        {
            imageView_beauty.setImageDrawable(getResources().getDrawable(R.drawable.ic_mbar_cosplay));
            textView_beauty.setText(UtilApp.getStringRS(R.string.mbar_cosplay));
        }

        //-- down-below beauty bar
        ViewGroup vMbCrop = (ViewGroup) findViewById(R.id.vMbBeauty);

        vMbCrop.setOnClickListener(new View.OnClickListener()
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


        imageView_beauty = findViewById(R.id.ivMbBeauty);
        // Same gray tint as the makeup icon: channels scaled to 92/255, with the add value 1
        // nudging blue by one.
        imageView_beauty.setColorFilter(new LightingColorFilter(grayTint, 1)); // tint the icon gray
        vMbCrop.setTag(imageView_beauty);
        textView_beauty = findViewById(R.id.tvMbBeauty);
        imageView_beauty.setTag(textView_beauty);

        //-- down-Below accessories
        ViewGroup vMbFilter = (ViewGroup) findViewById(R.id.vMbAcce);
        vMbFilter.setOnClickListener(new View.OnClickListener()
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
                    vMbFilter.getTop();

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
                Helpers.nativeSetPhoto(makeupviewobg.photoBitmap, 1);
                makeupviewobg.enterEditMode(5);
                NativeFunc.onStartEditor(5);
                makeupviewobg.getFeaturePoint(2);
            }
        });
        ImageView imageView_filter = (ImageView) findViewById(R.id.ivMbAcce);
        imageView_filter.setColorFilter(new LightingColorFilter(grayTint, 1));
        vMbFilter.setTag(imageView_filter);
        TextView textView_filter = (TextView) findViewById(R.id.tvMbAcce);
        imageView_filter.setTag(textView_filter);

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
                Helpers.nativeSetPhoto(makeupviewobg.photoBitmap, 1);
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
                Option1.setTextColor(getResources().getColor(R.color.text_disable_color));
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
                Helpers.nativeSetPhoto(makeupviewobg.photoBitmap, 1);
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
                Helpers.nativeSetPhoto(makeupviewobg.photoBitmap, 1);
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
                    item = new MakeupItem(Activity_MakeupStudio.this);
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

                // Mode 1 pairs the eye tool with cheekPanel and every other mode with cosplayBar.
                // If that panel is already current, the handler returns here, skipping both
                // highlightBar and the visibility call. The adapter and lists above are still
                // rebuilt on every click.
                if(studioMode == 1)
                {
                    if (currentBar != null) {
                        if (currentBar == cheekPanel) return;
                        // The previous panel is hidden before the swap, so at most one of
                        // cheekPanel and cosplayBar is shown by this path.
                        currentBar.setVisibility(View.GONE);
                    }
                    currentBar=cheekPanel;
                }
                else
                {
                    if (currentBar != null) {
                        if (currentBar == cosplayBar) return;
                        currentBar.setVisibility(View.GONE);
                    }
                    currentBar=cosplayBar;
                }
                highlightBar(finalViewGroup);


                // Reached on the first click, when currentBar was null, or after a switch from the
                // other panel.
                currentBar.setVisibility(View.VISIBLE);


            }
        });



    }


    /**
     * An inner, non-static class, so every instance needs an enclosing activity. The accessory
     * handler fills index and imagePath; the eye handler fills index, label and colorValue. The
     * other fields keep their defaults here.
     */
    public class MakeupItem {
        public String imagePath;
        public String label;
        public int index;
        public String colorCode;
        public int colorValue;
        public String blush_pattern;
        public Bitmap thumbnail;
        public Bitmap bitmap;
        public boolean selected;

        /**
         * The studio argument is ignored; the enclosing instance is bound implicitly because
         * construction happens inside the activity.
         */
        MakeupItem(Activity_MakeupStudio studio) {}
    }
}
