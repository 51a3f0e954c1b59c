/*
 * Drives `Activity_MakeupStudio` and its `MakeupView` through their buttons and through touches,
 * in cosplay and makeup modes, on a 300 by 400 photo written for each test. `open` writes the
 * photo, starts the home screen, points `MyUtils.seleceted_uri_path` at the file and opens the
 * studio with a CoMode extra, keeping the decoded original's pixels for comparison. Every click,
 * touch and press goes through `idle`, which sleeps and idles the main looper in turns so that
 * work from background threads gets posted back; `waitFor` polls until a change in pixels or in
 * views shows up. Edits are judged by comparing the view bitmap's pixel arrays, and cosplay items
 * are reached through a static field read by reflection. The fixed screen qualifiers keep view
 * sizes and touch positions the same from run to run.
 */
package com.fenrario.group.BeautyPlus.Activities;

import static com.fenrario.group.BeautyPlus.Activities.StudioTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrario.group.BeautyPlus.BeautyStyle.MyUtils;
import com.fenrario.group.BeautyPlus.R;
import com.fenrario.group.BeautyPlus.Views.ColspyView;
import com.fenrario.group.BeautyPlus.Views.ItemView;
import com.fenrario.group.BeautyPlus.Views.MakeupView;
import com.fenrario.group.BeautyPlus.Views.VerticalSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 12: cosplay mode, the editing controls, compare and the details dialog, from their controls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class StudioControlsTest {
    /**
     * Set by `open`; every helper that touches views reads it, so `open` must run first.
     */
    private Activity_MakeupStudio studio;
    private MakeupView view;
    /**
     * The pixels of the photo decoded from its file, before any edit; used by the compare test.
     */
    private int[] original;

    @Test
    public void cosplayEyesItemAndEffectChangeThePhotoAndACoverFramesIt() throws Exception {
        open("PH_COSPLAY");
        placeCosplayEyes();
        // The item placed by the second cell of the eyes strip has a bitmap, and the sub-OK button
        // is shown for it.
        assertTrue(cosplayItem().getBitmap() != null);
        assertTrue(studio.findViewById(R.id.btSubOK).isShown());
        click(R.id.btSubOK);
        Bitmap eyes = view.cosplayView.getFirstBitmap();
        assertTrue(eyes != null);
        click(R.id.btDetails);
        Dialog cosmetics = dialogWith(R.id.ivCosEyes);
        // Bitmap does not override equals, so this checks that the dialog shows the same Bitmap
        // object as the view's first cosplay bitmap.
        assertEquals(eyes, ((BitmapDrawable) ((ImageView) cosmetics.findViewById(R.id.ivCosEyes)).getDrawable()).getBitmap());
        cosmetics.findViewById(R.id.btCosEyes).performClick();
        idle();
        assertFalse(cosmetics.isShowing());
        // The dialog's eyes button closes the dialog and sets edit mode 10; the blur effect below
        // moves the mode to 11.
        assertEquals(10, view.getEtMode());

        int[] photo = pixels();
        click(R.id.vEtEffBlur);
        // The blur is polled for rather than asserted right away, since the pixels change only
        // after the work behind the click has finished.
        waitFor(() -> !Arrays.equals(photo, pixels()));
        assertEquals(11, view.getEtMode());

        click(R.id.vMbLooks);
        final ViewGroup deco = studio.findViewById(R.id.vDecoBox);
        // The looks strip has loaded once the box holds six cells; the fifth cell gives the view a
        // frame cover.
        waitFor(() -> deco.getChildCount() == 6);
        idle();
        deco.getChildAt(4).performClick();
        assertTrue(view.frameCover != null);

        // The eye tool's highlight takes the accent colour from the Looks label.
        click(R.id.vMbeye);
        assertEquals(Color.rgb(92, 92, 92), ((TextView) studio.findViewById(R.id.tvMbLooks)).getCurrentTextColor());
        assertEquals(Color.rgb(242, 60, 121), ((TextView) studio.findViewById(R.id.tvMbMakeup)).getCurrentTextColor());
    }

    @Test
    public void aDragMovesTheItemByTheFingersDistance() throws Exception {
        open("PH_COSPLAY");
        placeCosplayEyes();
        click(R.id.btKeyPoint);
        ItemView item = cosplayItem();
        // The item's bounds before the drag, in view coordinates.
        float left = item.getBoundsLeft(), top = item.getBoundsTop();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The finger lands at the item's horizontal centre, 40 pixels above its bottom, and the
        // view's window offset is added because the events are sent to the activity.
        float x = at[0] + (left + item.getBoundsRight()) / 2, y = at[1] + item.getBoundsBottom() - 40;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + 30, y - 25);
        touch(MotionEvent.ACTION_UP, x + 30, y - 25);
        // A move of (+30, -25) must shift the bounds by the same amounts, to within half a pixel.
        assertEquals(left + 30, item.getBoundsLeft(), 0.5f);
        assertEquals(top - 25, item.getBoundsTop(), 0.5f);
    }

    @Test
    public void anItemDrawsAtItsAlphaOverItsFramesAndAFreeItemTakesAnEdge() {
        ItemView item = new ItemView();
        // The item is built on its own with a 100 by 100 box, and a touch at (100, 50), the middle
        // of the right edge, must mark it transformed.
        item.setEditFlags(true, false, false);
        item.setBounds(0, 0, 100, 100);
        item.onTouchDown(100, 50);
        assertTrue(item.isTransformed());
        item.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), false);
        // One frame with alpha 30, drawn together with the item at its alpha of 200.
        item.setBitmapFrames(new Bitmap[] {Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)}, new int[] {30});
        item.setAlpha(200);
        final List<Integer> alphas = new ArrayList<>();
        // The canvas records the paint alpha of each drawBitmap call instead of drawing, so the
        // order of the layers can be read.
        Canvas canvas = new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
                alphas.add(paint.getAlpha());
            }
        };
        item.drawWithMatrix(canvas, new Matrix());
        item.drawWithMatrix(canvas, new Matrix());
        // Each draw gives the item's alpha and then the frame's, so two draws give 200, 30, 200,
        // 30.
        assertEquals(Arrays.asList(200, 30, 200, 30), alphas);
    }

    @Test
    public void aPinchCarriesTheCosplayFacePointsWithThePhoto() throws Exception {
        open("PH_COSPLAY");
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, x - 50, y);
        // Pointer index 1 is shifted into the index bits of ACTION_POINTER_DOWN, which adds the
        // second finger 100 pixels right of the first.
        pinch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x - 50, x + 50, y);
        // The fingers spread from 100 to 160 pixels apart around the same centre.
        pinch(MotionEvent.ACTION_MOVE, x - 80, x + 80, y);
        // The expected point is the midpoint of landmarks 36 and 39 (array pairs 72/73 and 78/79),
        // mapped through the photo matrix into view coordinates.
        float[] face = studio.faceLandmarks, eye = {(face[72] + face[78]) / 2, (face[73] + face[79]) / 2};
        view.getPhotoMatrix().mapPoints(eye);
        assertEquals(eye[0], view.cosplayView.points[0], 0.5f);
        assertEquals(eye[1], view.cosplayView.points[1], 0.5f);
    }

    @Test
    public void aZoomRecentresThePhotoAHueTurnKeepsGreysAndThePhotoClears() throws Exception {
        open("PH_MAKEUP");
        // Zoom is halved and the photo shifted by (30, 20); setting the same zoom again must move
        // the photo's centre back to the view's centre.
        view.setZoomVal(view.getZoomVal() / 2);
        view.translatePhoto(30, 20);
        view.setZoomVal(view.getZoomVal());
        RectF photo = view.getPhotoRect();
        assertEquals(view.getWidth() / 2f, photo.centerX(), 1);
        assertEquals(view.getHeight() / 2f, photo.centerY(), 1);
        // The ColorMatrix array holds 4 rows of 5 values; rows 0, 5 and 10 are red, green and
        // blue, and a sum of 1 across each row's r, g and b terms maps a grey with r = g = b onto
        // itself.
        float[] hue = view.buildHueMatrix(90).getArray();
        for (int row = 0; row < 15; row += 5) {
            assertEquals(1, hue[row] + hue[row + 1] + hue[row + 2], 0.01f);
        }
        // Passing a null photo clears the view's bitmap.
        view.setPhoto(null, true);
        assertNull(view.getBitmap());
    }

    @Test
    public void aLevelBarDraggedPastItsEndsStopsAtItsEnds() throws Exception {
        open("PH_COSPLAY");
        click(R.id.vEtEffBlur);
        VerticalSeekBar bar = studio.verticalSeekBar;
        long t = SystemClock.uptimeMillis();
        // A touch at y -40, above the bar, reads as 100, and one at the bar's height plus 40 reads
        // as 0, so the value is held to the range 0 to 100.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, -40, 0));
        assertEquals("100", studio.valueText.getText().toString());
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, bar.getHeight() + 40, 0));
        assertEquals("0", studio.valueText.getText().toString());
    }

    @Test
    public void doneKeepsAnEditAndCancelDropsIt() throws Exception {
        open("PH_COSPLAY");
        final int[] photo = pixels();
        click(R.id.vEtEffBlur);
        waitFor(() -> !Arrays.equals(photo, pixels()));
        // Cancel puts back the photo's pixels, returns the view to mode 0 and leaves a dialog
        // showing.
        click(R.id.btEtCancel);
        assertArrayEquals(photo, pixels());
        assertEquals(0, view.getEtMode());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        click(R.id.vEtEffBlur);
        waitFor(() -> !Arrays.equals(photo, pixels()));
        int[] edited = pixels();
        // Done keeps the blurred pixels, returns the view to mode 0 and later finishes the
        // activity.
        studio.findViewById(R.id.btEtDone).performClick();
        assertArrayEquals(edited, pixels());
        assertEquals(0, view.getEtMode());
        waitFor(studio::isFinishing);
    }

    @Test
    public void holdingCompareShowsTheOriginalAndReleasingTheEdit() throws Exception {
        open("PH_COSPLAY");
        click(R.id.vMbLooks);
        waitFor(() -> !Arrays.equals(original, pixels()));
        idle();
        int[] edited = pixels();
        // Both compare buttons behave the same: while pressed they show the original, and on
        // release they show the edit again.
        for (int id : new int[]{R.id.btCompare, R.id.btEtCompare}) {
            press(id, MotionEvent.ACTION_DOWN);
            assertArrayEquals(original, pixels());
            press(id, MotionEvent.ACTION_UP);
            assertArrayEquals(edited, pixels());
        }
    }

    @Test
    public void detailsShowAPartsPreviewAndOpenItsEditor() throws Exception {
        open("PH_MAKEUP");
        click(R.id.btDetails);
        Dialog dialog = dialogWith(R.id.ivLips);
        // The preview's lighting filter multiplies by the same colour the lips decoder reports.
        LightingColorFilter lips = (LightingColorFilter) ((ImageView) dialog.findViewById(R.id.ivLips)).getColorFilter();
        assertEquals(view.decodelips.getLipColor(), lips.getColorMultiply());
        dialog.findViewById(R.id.btLips).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The dialog's lips button closes it, sets mode 3 and shows the lips bar.
        assertEquals(3, view.getEtMode());
        assertEquals(View.VISIBLE, studio.findViewById(R.id.vEtBotLips).getVisibility());
    }

    /**
     * Opens the eye tool and its cosplay bar, picks the eyes mask, waits until its strip holds
     * three cells and taps the second.
     */
    private void placeCosplayEyes() throws Exception {
        click(R.id.vMbeye);
        assertEquals(View.VISIBLE, studio.findViewById(R.id.vCosplayBar).getVisibility());
        click(R.id.vCsEyesMask);
        final ViewGroup items = studio.findViewById(R.id.vEtItemsBox);
        waitFor(() -> items.getChildCount() == 3);
        items.getChildAt(1).performClick();
        idle();
    }

    /**
     * Polls until the latest dialog is showing and contains the view, then returns that dialog.
     */
    private static Dialog dialogWith(final int id) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * currentItem is a static field on ColspyView, so it is read with a null receiver after
     * private access is opened up.
     */
    private static ItemView cosplayItem() throws Exception {
        Field current = ColspyView.class.getDeclaredField("currentItem");
        current.setAccessible(true);
        return (ItemView) current.get(null);
    }

    private void touch(int action, float x, float y) throws Exception {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both the present uptime; the event goes to the whole
        // activity so that it reaches the view by normal dispatch.
        studio.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        idle();
    }

    private void pinch(int action, float x0, float x1, float y) throws Exception {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // Pointer ids 0 and 1 at the same y, with only the x positions given.
        props[1].id = 1;
        coords[0].x = x0;
        coords[1].x = x1;
        coords[0].y = coords[1].y = y;
        long t = SystemClock.uptimeMillis();
        // Two pointers, with meta and button state 0, x and y precision 1, and device, edge flags,
        // source and flags all 0.
        studio.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        idle();
    }

    private void press(int id, int action) throws Exception {
        long t = SystemClock.uptimeMillis();
        // The press lands at (5, 5) inside the button itself, not on the activity.
        studio.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
        idle();
    }

    private void open(String mode) throws Exception {
        File photo = StudioTestSupport.photo("face.png", 300, 400, true);
        StudioTestSupport.home(new Intent(Intent.ACTION_MAIN));
        // Set before the studio is opened, so that the studio's start sees the written photo.
        MyUtils.seleceted_uri_path = Uri.parse(photo.getAbsolutePath());
        studio = StudioTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), Activity_MakeupStudio.class).putExtra("CoMode", mode));
        view = studio.makeupviewobg;
        // The original is decoded from the file, not read from the view, so it stays free of any
        // edit.
        original = pixels(BitmapFactory.decodeFile(photo.getPath()));
    }

    private void click(int id) throws Exception {
        studio.findViewById(id).performClick();
        idle();
    }

    /**
     * Runs 30 rounds of a 10 ms sleep and a looper idle, about 300 ms in all, giving background
     * threads time to post their results.
     */
    private static void idle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private int[] pixels() {
        return pixels(view.bitmap);
    }

    /**
     * Copies all pixels row by row, with the bitmap's width as the stride.
     */
    private static int[] pixels(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }
}
