/*
 * Wires the studio's tool buttons to editing modes and fills a horizontal strip with selectable
 * asset images. Each setup method looks up its buttons with findViewById and attaches listeners
 * that call clearSelection and then switchMakeupMode with a numeric mode and a category. The
 * accessory listeners also rebuild listImages and lipcolorSet together and give them to a new
 * Adapter_Goggles. Its position callbacks index back into lipcolorSet and apply the item through
 * makeupviewobg. expand and collapse share slideAnimator to animate a LinearLayout's width, and
 * collapse also hides the layout when it finishes.
 */
package com.fenrario.group.BeautyPlus.Activities;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.fenrario.group.BeautyPlus.Adapters.Adapter_Goggles;
import com.fenrario.group.BeautyPlus.BeautyStyle.MyUtils;
import com.fenrario.group.BeautyPlus.R;
import com.fenrario.group.BeautyPlus.Views.MakeupView;
import java.util.ArrayList;

public class Activity_MakeupStudio extends Activity {

    /**
     * Static, so one value is shared by every instance of this activity. It is passed as the last
     * argument to applyallfiltertask1 when a hairband strip item is tapped in "look" mode.
     */
    public static boolean rateUspopup=false;

    /**
     * Chooses the branch in the hairband strip callback: while it equals "look", a tap runs
     * applyallfiltertask1, and any other value makes the tap apply the stored MakeupItem instead.
     */
    String clickMenu = "look";
    LinearLayout seek_layout;
    /**
     * Set by the hairband handler just before it builds its adapter, which receives this value as
     * its folder argument.
     */
    String foldername = "";

    /**
     * Kept parallel to listImages: entry i is built from listImages.get(i) with index i. This lets
     * the adapter's position select the matching item here.
     */
    ArrayList<MakeupItem> lipcolorSet = new ArrayList<>();
    RecyclerView lipstickcolorhorizontal;
  /**
   * Holds the file names from the most recent getImage call. Each accessory handler prefixes them
   * with its folder before adding them to listImages.
   */
  String[] tattooName;
  /**
   * Asset paths of the form "folder/name" that the strip adapter displays. Each accessory handler
   * clears it before refilling it, so entries from an earlier category never shift the positions.
   */
  public ArrayList<String> listImages = new ArrayList<>();

    /**
     * Starts as null and must refer to a view before a strip item is tapped. Otherwise the call in
     * the click callback throws, and the surrounding try catches it.
     */
    public MakeupView makeupviewobg = null;
    public TextView titleText;
    public ViewGroup optionPanel;
    LinearLayout texture;
    LinearLayout color;


    // One entry of the item strip: its position and the asset path it shows
    public class MakeupItem {
        public int index;
        public Bitmap bitmap;
        public String label;
        public int colorValue;
        public String colorCode;
        public String imagePath;
        public boolean selected;
        public Bitmap thumbnail;
        public String blush_pattern;

        /**
         * The studio argument is accepted but not stored. Callers fill index and imagePath after
         * construction, and the other fields keep their defaults.
         */
        MakeupItem(Activity_MakeupStudio studio) {}
    }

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
        // Holds the current laid-out width, despite its name. A width of 300 animates 300 down to
        // 0. A width that is already 0 gives an animation with no change, and the end listener
        // still hides the layout.
        int finalHeight = v.getWidth();

        ValueAnimator mAnimator =  slideAnimator(finalHeight, 0,v);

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
                            titleText.setText(titles[3]);
                            subSetPressUnpress(4,3);
                            lipcolorSet.clear();
                            listImages.clear();
                            endEditing(true);
                            switchMakeupMode(5, 1);

                            // Loads the "earrings" folder into the two lists under the title
                            // stored at titles[3].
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


}
