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
package com.fenrario.group.BeautyPlus.Activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.fenrario.group.BeautyPlus.Adapters.Adapter_Goggles;
import com.fenrario.group.BeautyPlus.R;
import com.fenrario.group.BeautyPlus.UtilsLib.SysHelper;
import com.fenrario.group.BeautyPlus.UtilsLib.UtilApp;
import com.fenrario.group.BeautyPlus.Views.MakeupView;
import com.fenrario.group.BeautyPlus.Views.VerticalSeekBar;
import com.prinotra.android.YouFace.NativeFunc;
import java.util.ArrayList;

public class Activity_MakeupStudio extends Activity {

    /**
     * Static reference read by the share handlers as the Context for the toast and the SysHelper
     * share calls. It must be assigned before those buttons are tapped.
     */
    public static Activity_MakeupStudio instance;

    /**
     * Panels shown or hidden by the handlers: optionPanel appears for face art, lipTool appears
     * with the effect sliders, and panelLayout is hidden by the share back and done buttons.
     */
    public ViewGroup optionPanel, lipTool, panelLayout;
    public VerticalSeekBar verticalSeekBar;
    /**
     * In face-art mode, texture, color and seek_layout are hidden, but color and texture still get
     * their backgrounds set.
     */
    LinearLayout texture, color, seek_layout;
    public TextView titleText;
    /**
     * Its view tag holds the option view that carries the selection border. Most handlers read
     * that tag, reset the view's background, write it back and repaint it. The effect handlers
     * also make this bar visible.
     */
    public ViewGroup bottomSbBar;

    public Button confirmButton;
    /**
     * Name of the active menu. It starts as "look", becomes "hair" on an earrings tap and
     * "vEtCospHallo" on a face-art tap.
     */
    String clickMenu = "look";

    /**
     * File names returned by the last getImage call. foldername records which asset folder they
     * came from.
     */
    String[] tattooName;
    String foldername = "";
    /**
     * Kept parallel to listImages: entry i has index i and assetPath listImages.get(i). Both lists
     * are cleared and rebuilt on every face-art tap, so an adapter position picks the matching
     * item.
     */
    ArrayList<MakeupItem> lipcolorSet = new ArrayList<>();
    public ArrayList<String> listImages = new ArrayList<>();

    public MakeupView makeupviewobg = null;
    RecyclerView lipstickcolorhorizontal;


    /**
     * Read only when the Instagram or "more" button is tapped, so a path assigned after
     * setupShareButtons is still used.
     */
    public String imagePath = null;//path of the image to share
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
     * Plain holder for one selectable item. The face-art path fills only index and assetPath, so
     * the other fields keep Java defaults: null, 0 or false.
     */
    public class MakeupItem {
        public Bitmap bitmap;
        public String blush_pattern;
        public String colorCode;
        public int index;
        public int level;
        public String name;
        public boolean selected;
        public String assetPath;
        public Bitmap thumbnail;

        /**
         * The argument is ignored. Because the class is non-static, each instance is still bound
         * to an enclosing activity, which is why callers pass and qualify
         * Activity_MakeupStudio.this.
         */
        MakeupItem(Activity_MakeupStudio studio) {}
    }

    /**
     * Three jewelry options, each calling initJewelBar with category 5 and its own id. Only the
     * earrings handler also sets clickMenu.
     */
    public void setupJewelryButtons() {
        // vEtJewl and idJewl are read by position: the view at index k gets id idJewl[k]. For
        // example, necklets at index 2 leads to initJewelBar(5, 3).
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
                clickMenu = "hair";
                // The view taken from bottomSbBar's tag gets btn_item_state if non-null, is stored
                // back into the tag, and is then given border_barsel. The same sequence repeats in
                // most handlers below.
                ViewGroup viewGroup = (ViewGroup) bottomSbBar.getTag();
                if (viewGroup != null)
                    viewGroup.setBackgroundResource(R.drawable.btn_item_state);
                

                bottomSbBar.setTag(viewGroup);
                viewGroup.setBackgroundResource(R.drawable.border_barsel);
                initJewelBar(5, idJewl[0]);

            }
        });


        final ViewGroup vEtJewelHBand = findViewById(vEtJewl[1]);
        vEtJewelHBand.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearSelection();

                ViewGroup viewGroup = (ViewGroup) bottomSbBar.getTag();
                if (viewGroup != null)
                    viewGroup.setBackgroundResource(R.drawable.btn_item_state);
                

                bottomSbBar.setTag(viewGroup);
                viewGroup.setBackgroundResource(R.drawable.border_barsel);

                initJewelBar(5, idJewl[1]);

            }
        });


        final ViewGroup vEtJewelNeckle = findViewById(vEtJewl[2]);
        vEtJewelNeckle.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearSelection();

                ViewGroup viewGroup = (ViewGroup) bottomSbBar.getTag();
                if (viewGroup != null)
                    viewGroup.setBackgroundResource(R.drawable.btn_item_state);
                

                bottomSbBar.setTag(viewGroup);
                viewGroup.setBackgroundResource(R.drawable.border_barsel);

                initJewelBar(5, idJewl[2]);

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
        // for initHairBar(4, 2).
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

                initHairBar(4, idHair[1]);

            }
        });
    }


    /**
     * The first three cosmetic options open initCosplayBar with category 10 and ids 1 to 3. The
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
                

                bottomSbBar.setTag(viewGroup);
                viewGroup.setBackgroundResource(R.drawable.border_barsel);
                initCosplayBar(10, idCosplay[0]);
            }
        });


        final ViewGroup vEtCospLips = findViewById(vEtCosp[1]);
        vEtCospLips.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearSelection();
                ViewGroup viewGroup = (ViewGroup) bottomSbBar.getTag();
                if (viewGroup != null)
                    viewGroup.setBackgroundResource(R.drawable.btn_item_state);
                

                bottomSbBar.setTag(viewGroup);
                viewGroup.setBackgroundResource(R.drawable.border_barsel);

                initCosplayBar(10, idCosplay[1]);
            }
        });

        // Unlike its siblings, this handler takes the highlighted view from the captured
        // vEtCospEyes local. It stores that view in bottomSbBar's tag, then opens the bar with id
        // 3.
        final ViewGroup vEtCospDraw = findViewById(vEtCosp[2]);
        vEtCospDraw.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearSelection();

                if (vEtCospEyes != null)
                    vEtCospEyes.setBackgroundResource(R.drawable.btn_item_state);

                bottomSbBar.setTag(vEtCospEyes);
                vEtCospEyes.setBackgroundResource(R.drawable.border_barsel);
                initCosplayBar(10, idCosplay[2]);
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
                    item.assetPath = jPath;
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
     * Three effect options. Each handler swaps the highlight, queries makeupviewobg for the effect
     * id (1 to 3), shows bottomSbBar and lipTool, and loads the slider from the result.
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
                

                bottomSbBar.setTag(viewGroup);
                viewGroup.setBackgroundResource(R.drawable.border_barsel);
                // Only the x of the returned Point is used, as the slider position. For example, a
                // point with x 40 sets the progress to 40.
                Point value = makeupviewobg.getFeaturePoint(idEffect[0]);
                bottomSbBar.setVisibility(View.VISIBLE);
                lipTool.setVisibility(View.VISIBLE);
                verticalSeekBar.setNewProgress(value.x);
            }
        });


        // This handler belongs to vEtEffect[1], which is R.id.vEtEffOil, and it queries id 2.
        final ViewGroup vEtEffContrast = findViewById(vEtEffect[1]);
        vEtEffContrast.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearSelection();

                ViewGroup viewGroup = (ViewGroup) bottomSbBar.getTag();
                if (viewGroup != null)
                    viewGroup.setBackgroundResource(R.drawable.btn_item_state);
                

                bottomSbBar.setTag(viewGroup);
                viewGroup.setBackgroundResource(R.drawable.border_barsel);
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

                bottomSbBar.setTag(viewGroup);
                viewGroup.setBackgroundResource(R.drawable.border_barsel);
                Point value = makeupviewobg.getFeaturePoint(idEffect[2]);
                bottomSbBar.setVisibility(View.VISIBLE);
                lipTool.setVisibility(View.VISIBLE);
                verticalSeekBar.setNewProgress(value.x);
            }
        });

    }

    /**
     * Three beauty filters, each opening initFilterBar with category 16 and ids 1, 2 or 3 by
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
                

                bottomSbBar.setTag(viewGroup);


                viewGroup.setBackgroundResource(R.drawable.border_barsel);

                initFilterBar(16, idBeauty[0]);

            }
        });


        final ViewGroup vEtBeFSkin = findViewById(vEtBeauty[1]);
        vEtBeFSkin.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearSelection();

                ViewGroup viewGroup = (ViewGroup) bottomSbBar.getTag();
                if (viewGroup != null)
                    viewGroup.setBackgroundResource(R.drawable.btn_item_state);
                

                bottomSbBar.setTag(viewGroup);
                viewGroup.setBackgroundResource(R.drawable.border_barsel);
                initFilterBar(16, idBeauty[1]);

            }
        });

        final ViewGroup vEtBeFCurve = findViewById(vEtBeauty[2]);
        vEtBeFCurve.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearSelection();

                ViewGroup viewGroup = (ViewGroup) bottomSbBar.getTag();
                if (viewGroup != null)
                    viewGroup.setBackgroundResource(R.drawable.btn_item_state);
                

                bottomSbBar.setTag(viewGroup);
                viewGroup.setBackgroundResource(R.drawable.border_barsel);

                initFilterBar(16, idBeauty[2]);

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
}
