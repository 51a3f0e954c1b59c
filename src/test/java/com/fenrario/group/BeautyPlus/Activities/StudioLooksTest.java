/*
 * Checks the looks, mouth, face and filter tools of the studio by reading the photo with its
 * makeup layers flattened on, using Robolectric's native graphics so that the layers are really
 * drawn. Each test opens the studio on a written 300 by 400 photo, taps buttons and cells of the
 * item strip, and compares pixels at midpoints of face landmarks found by the studio, through
 * `at`. The studio's `applied` flag is cleared before a look is tapped, and the tests wait for it
 * to turn true again, which marks that the look has finished. `shot` flattens onto a copy, so
 * taking a reading leaves the view's own bitmap as it was.
 */
package com.fenrario.group.BeautyPlus.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrario.group.BeautyPlus.R;
import com.fenrario.group.BeautyPlus.Views.MakeupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Looks, mouth, face and filter tools of the studio, each from its button to the photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudioLooksTest {
    private File file;
    private Activity_MakeupStudio studio;
    private float[] face;

    @Before
    public void openStudio() throws Exception {
        file = StudioTestSupport.photo("face.png", 300, 400, true);
        // `face` holds the studio's landmarks as x, y pairs, which `at` turns into pixel indexes.
        studio = StudioTestSupport.openOn(file);
        face = studio.faceLandmarks;
    }

    @Test
    public void naturalAndCostumeLooksChangeThePhotoAndNoneRestoresTheOriginal() throws Exception {
        int[] original = pixels(BitmapFactory.decodeFile(file.getPath()));
        studio.findViewById(R.id.vMbLooks).performClick();
        // The look at position 1 changes the pixels at both the (51, 62) and (2, 31) midpoints.
        int[] natural = applyLook(1);
        assertNotEquals(original[at(51, 62)], natural[at(51, 62)]);
        assertNotEquals(original[at(2, 31)], natural[at(2, 31)]);

        // Once the texture option is chosen, position 0 of the strip gives a different result at
        // (2, 31) from the natural look and also changes (36, 39).
        studio.findViewById(R.id.texture).performClick();
        int[] costume = applyLook(0);
        assertNotEquals(natural[at(2, 31)], costume[at(2, 31)]);
        assertNotEquals(original[at(36, 39)], costume[at(36, 39)]);

        // Cleared first so that the wait below sees the none button's own apply and not an earlier
        // one.
        studio.applied = false;
        studio.findViewById(R.id.noneImage).performClick();
        StudioTestSupport.waitFor(() -> studio.applied);
        assertArrayEquals(original, shot());
    }

    @Test
    public void fromPosition7TheRateDialogShowsUntilRatedThenTheLookApplies() throws Exception {
        studio.findViewById(R.id.vMbLooks).performClick();
        int[] before = shot();
        // Two rounds: the first cancels the rate dialog and the second presses its button; in both
        // rounds the pixel at (51, 62) stays unchanged.
        for (int i = 0; i < 2; i++) {
            tapStrip(7);
            Dialog rate = ShadowDialog.getLatestDialog();
            assertTrue(rate.isShowing());
            assertEquals(before[at(51, 62)], shot()[at(51, 62)]);
            if (i == 0) rate.cancel(); else rate.findViewById(R.id.btnedit).performClick();
        }
        // The rate button starts a market URI for this package and stores rateUspopup as true.
        assertEquals("market://details?id=" + studio.getPackageName(), shadowOf(studio).getNextStartedActivity().getDataString());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(studio).getBoolean("rateUspopup", false));
        // With the rating stored, position 7 now applies, and the latest dialog no longer contains
        // the rate button.
        assertNotEquals(before[at(51, 62)], applyLook(7)[at(51, 62)]);
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnedit));
    }

    @Test
    public void aRatingIsRememberedSoALaterStudioAppliesPosition7AtOnce() throws Exception {
        // commit writes the flag at once, before the new studio is opened and can read it.
        PreferenceManager.getDefaultSharedPreferences(studio).edit().putBoolean("rateUspopup", true).commit();
        // A second studio in makeup mode replaces the first, and position 7 must apply without any
        // dialog.
        studio = StudioTestSupport.open(new Intent(studio, Activity_MakeupStudio.class).putExtra("CoMode", "PH_MAKEUP"));
        studio.findViewById(R.id.vMbLooks).performClick();
        int[] before = shot();
        assertNotEquals(before[at(51, 62)], applyLook(7)[at(51, 62)]);
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnedit));
    }

    @Test
    public void aLipColourAfterABlushTintsTheMouthAndTeethWhitenBrightensTheInnerMouth() throws Exception {
        studio.findViewById(R.id.vMkBlush).performClick();
        studio.findViewById(R.id.texture).performClick();
        tapStrip(0);
        int[] before = shot();
        studio.findViewById(R.id.vMbMouth).performClick();
        tapStrip(5);
        int[] lips = shot();
        assertNotEquals(before[at(51, 62)], lips[at(51, 62)]);
        // The lip colour changes (51, 62) but leaves (2, 31) as the blush made it.
        assertEquals(before[at(2, 31)], lips[at(2, 31)]);

        studio.findViewById(R.id.vEtTeethWhiten).performClick();
        slideLevel(75);
        int teeth = shot()[at(62, 66)];
        // Brightness is the sum of r, g and b, so whitening at level 75 must raise that sum at
        // (62, 66) while the (51, 62) pixel stays as the lip colour left it.
        assertTrue(brightness(teeth) > brightness(lips[at(62, 66)]));
        assertEquals(lips[at(51, 62)], shot()[at(51, 62)]);
    }

    @Test
    public void aBeautyBarLevelWhitensTheSkinAndABlushColoursTheCheeks() throws Exception {
        studio.findViewById(R.id.vMbBeauty).performClick();
        studio.findViewById(R.id.vBbFaceWhiten).performClick();
        StudioTestSupport.waitFor(() -> studio.findViewById(R.id.vEtBotSb).isShown());
        slideLevel(75);
        // Skin moves 75 / 2 % toward white: 0xE0A080 becomes 0xEBC3AF.
        assertEquals(0xFFEBC3AF, shot()[at(2, 31)]);
        // Pixel 0, the top-left corner, stays the background colour, so the whitening left that
        // pixel alone.
        assertEquals(StudioTestSupport.BACKGROUND, shot()[0]);

        int[] skin = shot();
        studio.findViewById(R.id.vMkBlush).performClick();
        studio.findViewById(R.id.texture).performClick();
        // Choosing texture turns option2's text to this colour.
        assertEquals(0xFFEB2964, ((TextView) studio.findViewById(R.id.option2)).getCurrentTextColor());
        tapStrip(0);
        int[] pattern = shot();
        // The first pattern changes both (2, 31) and (14, 35); a colour picked afterwards changes
        // (2, 31) again.
        assertNotEquals(skin[at(2, 31)], pattern[at(2, 31)]);
        assertNotEquals(skin[at(14, 35)], pattern[at(14, 35)]);
        studio.findViewById(R.id.color).performClick();
        tapStrip(5);
        assertNotEquals(pattern[at(2, 31)], shot()[at(2, 31)]);
    }

    @Test
    public void aSceneFilterChangesThePhotoByItsCurve() throws Exception {
        int[] before = shot();
        // Skin filters, then scene filters at once: the strip holds the scene filters alone.
        studio.findViewById(R.id.vBbSkFilter).performClick();
        // Skin filters and then scene filters are opened at once, and the wait is for the scene
        // title before the strip is counted.
        studio.findViewById(R.id.vBbCvFilter).performClick();
        ViewGroup box = studio.findViewById(R.id.vEtItemsBox);
        StudioTestSupport.waitFor(() -> studio.titleText.getText().toString().equals("Scene Filters"));
        assertEquals(3, box.getChildCount());
        for (int i = 0; i < box.getChildCount(); i++) {
            ViewGroup cell = (ViewGroup) box.getChildAt(i);
            // The cell whose second child reads Sunset is tapped; the other cells are left alone.
            if (((TextView) cell.getChildAt(1)).getText().equals("Sunset")) cell.performClick();
        }
        // Sunset raises red and lowers blue; the slider's 50 blends half of it in.
        int background = StudioTestSupport.BACKGROUND;
        // The rows come back from the native slot top to bottom: the last one ends the filter.
        StudioTestSupport.waitFor(() -> studio.makeupviewobg.bitmap.getPixel(0, 399) != background);
        // Pixel 0, a background pixel, gains red and loses blue, and the skin at (2, 31) moves the
        // same way.
        int after = shot()[0];
        assertTrue(Color.red(after) > Color.red(background) && Color.blue(after) < Color.blue(background));
        int skin = shot()[at(2, 31)];
        assertTrue(Color.red(skin) > Color.red(before[at(2, 31)]) && Color.blue(skin) < Color.blue(before[at(2, 31)]));
    }

    @Test
    public void cancelOfAToolPutsThePhotoBack() throws Exception {
        int[] before = shot();
        studio.findViewById(R.id.vMbMouth).performClick();
        tapStrip(5);
        assertNotEquals(before[at(51, 62)], shot()[at(51, 62)]);
        studio.findViewById(R.id.btEtCancel).performClick();
        // Cancel restores every pixel of the reading taken before the mouth tool was opened.
        assertArrayEquals(before, shot());
    }

    /** Taps the look at the position in the open strip and waits until it is applied. */
    private int[] applyLook(int position) throws Exception {
        studio.applied = false;
        tapStrip(position);
        StudioTestSupport.waitFor(() -> studio.applied);
        return shot();
    }

    private void tapStrip(int position) {
        RecyclerView strip = studio.lipstickcolorhorizontal;
        // The strip is measured and laid out at 4000 by 200 so that RecyclerView binds a holder
        // for the position; with no layout, findViewHolderForAdapterPosition finds nothing to
        // click.
        strip.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 4000, 200);
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Lets go of the level slider at the value. */
    private void slideLevel(int value) {
        View slider = studio.verticalSeekBar;
        // The slider is laid out 40 by 400, so the y for a value is 400 minus 4 times the value:
        // 75 gives y 100, a quarter of the way down from the top.
        slider.layout(0, 0, 40, 400);
        slider.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 400 - value * 4, 0));
    }

    /** The photo as it is saved: the picture with every makeup layer drawn on it. */
    private int[] shot() {
        MakeupView view = studio.makeupviewobg;
        Bitmap photo = view.bitmap;
        // A mutable copy is swapped in so that flattenToBitmap draws onto it, and the view's
        // bitmap is put back afterwards.
        view.bitmap = photo.copy(Bitmap.Config.ARGB_8888, true);
        view.flattenToBitmap();
        int[] shot = pixels(view.bitmap);
        view.bitmap = photo;
        return shot;
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /** The index of the pixel between two face landmarks. */
    private int at(int a, int b) {
        // Each coordinate of the midpoint is rounded to the nearest pixel, and the index is y *
        // 300 + x for the photo's width of 300; for example, (10, 2) gives 610.
        int x = Math.round((face[2 * a] + face[2 * b]) / 2), y = Math.round((face[2 * a + 1] + face[2 * b + 1]) / 2);
        return y * 300 + x;
    }

    /**
     * The sum of the three channels, from 0 to 765, compares lightness without weighting the
     * channels.
     */
    private static int brightness(int color) {
        return Color.red(color) + Color.green(color) + Color.blue(color);
    }
}
