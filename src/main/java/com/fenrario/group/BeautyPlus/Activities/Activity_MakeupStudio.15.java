/*
 * Runs a makeup editing screen with Facebook banner and interstitial ads and a set of click
 * listeners, one per makeup category. Each category listener clears the selection, puts
 * makeupviewobg and NativeFunc into a numbered edit mode, refills the shared lipcolorSet and
 * listImages lists, and installs a new Adapter_Goggles on lipstickcolorhorizontal. A tap in that
 * adapter applies the MakeupItem at the tapped position to makeupviewobg. All listeners overwrite
 * the same lists and clickMenu, so the last category tapped decides what a tap applies.
 */
package com.fenrario.group.BeautyPlus.Activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fenrario.group.BeautyPlus.Adapters.Adapter_Goggles;
import com.fenrario.group.BeautyPlus.BeautyStyle.Helpers;
import com.fenrario.group.BeautyPlus.BeautyStyle.MyUtils;
import com.fenrario.group.BeautyPlus.R;
import com.fenrario.group.BeautyPlus.Views.MakeupView;
import com.prinotra.android.YouFace.NativeFunc;
import java.util.ArrayList;

import lal.adhish.gifprogressbar.GifView;

public class Activity_MakeupStudio extends Activity {

    LinearLayout texture, color;
    TextView Option1, Option2;
    public ViewGroup optionPanel;
    String[] tattooName;
    AlertDialog adAlertDialog;
    /**
     * Names the active category; the blush listener sets "blush" and the eyebrows listener sets
     * "eyebrows".
     */
    String clickMenu = "look";

    LinearLayout seek_layout;
    RecyclerView lipstickcolorhorizontal;
    /**
     * Items applied on a tap, looked up by adapter position; every listener clears and rebuilds
     * it.
     */
    ArrayList<MakeupItem> lipcolorSet = new ArrayList<>();

    /**
     * Asset paths shown by the adapter; these are separate from lipcolorSet, and a position is
     * only applied if it also exists in lipcolorSet.
     */
    public ArrayList<String> listImages = new ArrayList<>();
    /**
     * Starts null, and every category listener dereferences it, so it must be assigned before any
     * listener can fire.
     */
    public MakeupView makeupviewobg = null;

    public Button confirmButton;

    private AdView adView;

    private InterstitialAd interstitialAd;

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
    }

    /**
     * Holds one selectable makeup choice; each listener fills only the fields its category needs
     * (blush sets colorCode and blush_pattern, eyebrows sets label and colorValue) and leaves the
     * rest at defaults.
     */
    public class MakeupItem {

        public boolean selected;
        public String label;
        public String colorCode;
        public int colorValue;
        public Bitmap thumbnail;
        public int index;
        public String imagePath;
        public String blush_pattern;
        public Bitmap bitmap;

        /**
         * The studio argument is accepted but not stored.
         */
        MakeupItem(Activity_MakeupStudio studio) {
        }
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
            Helpers.nativeSetPhoto(makeupviewobg.photo, 1);
            makeupviewobg.enterEditMode(3);
            NativeFunc.onStartEditor(3);
            makeupviewobg.getFeaturePoint(3);
            new ArrayList<>();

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
     * Hands lip editing entirely to switchMakeupMode with arguments 3 and 1, after clearing the
     * selection.
     */
    class LipsClickListener implements View.OnClickListener {

        final Activity_MakeupStudio activity;

        LipsClickListener(Activity_MakeupStudio activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.clearSelection();
            activity.switchMakeupMode(3, 1);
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
            // Each item carries an integer RGB value and no thumbnail, with index equal to its
            // position in lipcolorSet.
            for (int i = 0; i < Helpers.lipColorRgb.length; i++) {
                new MakeupItem(Activity_MakeupStudio.this);
                MakeupItem item2 = new MakeupItem(Activity_MakeupStudio.this);
                item2.index = i;
                item2.label = "Color";
                item2.colorValue = Helpers.lipColorRgb[i];
                item2.thumbnail = null;
                lipcolorSet.add(item2);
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
