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
package com.fenrario.group.BeautyPlus.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.fenrario.group.BeautyPlus.Adapters.Adapter_Goggles;
import com.fenrario.group.BeautyPlus.BeautyStyle.Helpers;
import com.fenrario.group.BeautyPlus.BeautyStyle.MyUtils;
import com.fenrario.group.BeautyPlus.R;
import com.fenrario.group.BeautyPlus.Views.MakeupView;
import com.prinotra.android.YouFace.NativeFunc;
import java.util.ArrayList;

/**
 * Holds the views and the mutable selection state that the dialog's handlers read and rewrite. The
 * handlers dereference these views directly inside onClick, outside any try, so the views must be
 * non-null before a dialog button is pressed.
 */
public class Activity_MakeupStudio extends Activity {
    HorizontalScrollView demo;
    ImageView Face, Mouth;
    LinearLayout faceTool, accessories;
    public LinearLayout mmode;
    LinearLayout seek_layout;
    public ViewGroup lipTool, optionPanel, bottomHairBar, bottomEyesBar;
    LinearLayout color, texture;
    TextView Option1, Option2;
    RecyclerView lipstickcolorhorizontal;
    public Button confirmButton;
    private Bitmap originalBitmap = null;
    /**
     * Tag of the active menu, starting as "look". Handlers overwrite it with "eyelash", "eyeline",
     * "eyelid", "eyeshadow", "eyeboll", "eyebrows", "mouth" or "blush".
     */
    String clickMenu = "look";
    /**
     * Folder tag passed to Adapter_Goggles by the eyeline handler, which sets it to "lipcolorss"
     * first; the eyeshadow handler also overwrites it.
     */
    String foldername = "";
    /**
     * Items the strip listener applies by tapped position; every handler clears it before
     * refilling, so items never pile up across parts.
     */
    ArrayList<MakeupItem> lipcolorSet = new ArrayList<MakeupItem>();
    /**
     * Paths shown as strip thumbnails, each built as folder plus "/" plus a name from getImage,
     * e.g. "lipcolor/" + tattooName[0].
     */
    public ArrayList<String> listImages = new ArrayList<>();
    /**
     * Null until assigned; the dialog reads its preview bitmaps while being built, so if it is
     * still null the outer catch ends showMakeupDetailDialog before dialog.show().
     */
    public MakeupView makeupviewobg = null;
    /**
     * Names returned by the most recent getImage call; reused by every handler, so it only
     * reflects the last folder loaded.
     */
    String[] tattooName;

    /**
     * Plain holder handed to makeupviewobg.applyItem; each part fills a different subset of fields
     * (color items, image-path items, blush color-code items).
     */
    public class MakeupItem {
        /**
         * Asset path such as "eyeshadow/" plus a name, set only by the eyeshadow handler.
         */
        public String imagePath;
        public Bitmap bitmap;
        public Bitmap thumbnail;
        public int index;
        public String label;
        /**
         * Packed int color copied from Helpers.lipColorRgb by the eyeline and eyebrow handlers.
         */
        public int colorValue;
        public boolean selected;
        public String blush_pattern;
        /**
         * String from Helpers.ColorString; the blush listener compares it with "" and copies
         * non-empty values into MyUtils.lastcolorcode.
         */
        public String colorCode;

        /**
         * Empty body: every field is set by the caller after construction, so unset fields keep
         * Java defaults of null, 0 and false.
         */
        MakeupItem(Activity_MakeupStudio studio) {}
    }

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
                    Helpers.nativeSetPhoto(makeupviewobg.photoBitmap, 1);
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
                        new MakeupItem(Activity_MakeupStudio.this);
                        MakeupItem hairItem = new MakeupItem(Activity_MakeupStudio.this);
                        hairItem.index = i;
                        hairItem.label = "Color";
                        hairItem.colorValue = Helpers.lipColorRgb[i];
                        hairItem.thumbnail = null;
                        lipcolorSet.add(hairItem);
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
                    Helpers.nativeSetPhoto(makeupviewobg.photoBitmap, 1);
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
                        MakeupItem obj = new MakeupItem(Activity_MakeupStudio.this);
                        obj.index = i;
                        obj.imagePath = path;
                        lipcolorSet.add(obj);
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
            ((ImageView) dialog.findViewById(R.id.ivEyebrow)).setImageBitmap(makeupviewobg.decidebrowobg.getEyebrowBitmap());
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
                    makeupviewobg.getFeaturePoint(1);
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
                        new MakeupItem(Activity_MakeupStudio.this);
                        MakeupItem hairItem = new MakeupItem(Activity_MakeupStudio.this);
                        hairItem.index = i;
                        hairItem.label = "Color";
                        hairItem.colorValue = Helpers.lipColorRgb[i];
                        hairItem.thumbnail = null;
                        lipcolorSet.add(hairItem);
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
                    // The second setTextColor call is the one that takes effect, leaving Option1
                    // in the disabled text color.
                    Option1.setTextColor(Color.parseColor("#eb2964"));
                    Option1.setTextColor(getResources().getColor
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
                    Helpers.nativeSetPhoto(makeupviewobg.photoBitmap, 1);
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
                    Helpers.nativeSetPhoto(makeupviewobg.photoBitmap, 1);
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
                        MakeupItem obj = new MakeupItem(Activity_MakeupStudio.this);
                        obj.index = i;
                        obj.blush_pattern = "xyz";
                        obj.colorCode = Helpers.ColorString[i];
                        lipcolorSet.add(obj);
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

}
