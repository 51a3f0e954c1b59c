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
package com.fenrario.group.BeautyPlus.Activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class Activity_MakeupStudio extends Activity{

    public ViewGroup optionPanel;
    public ViewGroup bottomSbBar;
    public Button confirmButton;
    public TextView titleText;

    /**
     * Labels of the two option tabs; every eye handler renames them to "Color" and "Pattern".
     */
    TextView Option1, Option2;
    RecyclerView lipstickcolorhorizontal;
    LinearLayout seek_layout;
    LinearLayout color,texture;
    /**
     * Key of the feature opened last, overwritten by each eye handler ("eyeline", "eyelid",
     * "eyelash", "eyeshadow", "eyeboll").
     */
    String clickMenu="look" ;
    /**
     * Entries returned by getImage for the current asset folder; each becomes "<folder>/<entry>"
     * in listImages.
     */
    String[] tattooName ;
    /**
     * Folder name handed to Adapter_Goggles; only the eyeliner and eyeshadow handlers assign it,
     * the others pass a literal instead.
     */
    String foldername="";

    /**
     * Items applied on a strip tap, indexed by the same position the adapter reports; rebuilt from
     * empty on every eye feature switch.
     */
    ArrayList<MakeupItem> lipcolorSet = new ArrayList<>();

    /**
     * Asset paths shown in the strip; cleared and refilled in step with lipcolorSet on each eye
     * feature switch.
     */
    public ArrayList<String> listImages = new ArrayList<>();
    /**
     * Editing view shared by all handlers; it must be set before any button is tapped, since every
     * handler calls into it without a null check.
     */
    public MakeupView makeupviewobg=null;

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
                Helpers.nativeSetPhoto(makeupviewobg.photo, 1);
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
                     item = new MakeupItem(Activity_MakeupStudio.this);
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

                // Only listImages is refilled here, so lipcolorSet stays empty after this clear
                // and any tap falls into the catch.
                lipcolorSet.clear();
                listImages.clear();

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

                // As with the eyelid, lipcolorSet is cleared but not refilled here, so taps on the
                // strip reach the catch.
                lipcolorSet.clear();
                listImages.clear();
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
                Helpers.nativeSetPhoto(makeupviewobg.photo, 1);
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

                // Thumbnails again come from "lipcolor"; lipcolorSet is left empty after the clear
                // above.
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
     * Attaches handlers to the three brow buttons; each passes a category from eyeMenuCat to
     * initBrowBar.
     */
    public void setupBrowClicks(){

        final int[] eyeMenuIds = {
                R.id.vEtBrowTexel,
                R.id.vEtBrowColor,
                R.id.vEtBrowClean
        };
        // Category codes parallel to the ids: texel 1, colour 2, clean 3, always passed as the
        // second argument with 1 as the first.
        final int[] eyeMenuCat = {
               1,2,3
        };
        final String[] eyeMenuLabels = {
                "Eyebrow",
                "Eyebrow Color",
                "Cleaning"
        };
        ((ViewGroup) findViewById(eyeMenuIds[0])).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                clearSelection();
                // The bottom bar's tag holds the bar button currently drawn as selected; it is
                // restored to the normal state drawable before the new title and bar are shown.
                ViewGroup curBtn = (ViewGroup) bottomSbBar.getTag();
                if (curBtn != null)
                    curBtn.setBackgroundResource(R.drawable.btn_item_state);
                bottomSbBar.setTag(curBtn);
                curBtn.setBackgroundResource(R.drawable.border_barsel);

                titleText.setText(eyeMenuLabels[0]);

                // Sets up the brow bar for this button's category (1 here) after the title is
                // updated.
                initBrowBar(1, eyeMenuCat[0]);

            }
        });

        ((ViewGroup) findViewById(eyeMenuIds[1])).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
                ViewGroup curBtn = (ViewGroup) bottomSbBar.getTag();
                if (curBtn != null)
                    curBtn.setBackgroundResource(R.drawable.btn_item_state);
                bottomSbBar.setTag(curBtn);
                curBtn.setBackgroundResource(R.drawable.border_barsel);

                titleText.setText(eyeMenuLabels[1]);

                // Category 2 selects the eyebrow colour bar.
                initBrowBar(1, eyeMenuCat[1]);

            }
        });

        ((ViewGroup) findViewById(eyeMenuIds[2])).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
                ViewGroup curBtn = (ViewGroup) bottomSbBar.getTag();
                if (curBtn != null)
                    curBtn.setBackgroundResource(R.drawable.btn_item_state);
                bottomSbBar.setTag(curBtn);
                curBtn.setBackgroundResource(R.drawable.border_barsel);

                titleText.setText(eyeMenuLabels[2]);

                // Category 3 selects the cleaning bar.
                initBrowBar(1, eyeMenuCat[2]);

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
                Option1.setTextColor(getResources().getColor(R.color.text_disable_color));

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

    /**
     * One selectable makeup entry; being an inner class, each instance is bound to an
     * Activity_MakeupStudio.
     */
    public  class MakeupItem {
        public int index;
        public String label;
        public String colorCode;
        /**
         * Packed colour used by colour items (from Helpers.lipColorRgb); pattern items leave it at
         * 0.
         */
        public int colorValue;
        public boolean selected;
        /**
         * Set only for pattern items, as "<folder>/<entry>"; colour items leave it null.
         */
        public String imagePath; // Asset path
        public Bitmap thumbnail;
        public Bitmap bitmap;
        public String blush_pattern;

        /**
         * The studio argument is not stored; the instance already refers to its enclosing
         * activity.
         */
        MakeupItem(Activity_MakeupStudio studio) {}
    }
}
