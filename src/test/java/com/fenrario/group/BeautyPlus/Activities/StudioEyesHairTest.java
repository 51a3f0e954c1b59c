package com.fenrario.group.BeautyPlus.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrario.group.BeautyPlus.BeautyStyle.Helpers;
import com.fenrario.group.BeautyPlus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Eyes, brows, hair and accessories (S5-S7) from their buttons, read on the photo as Save writes
 * it (native graphics, which draws the overlays). Spots are in photo pixels, from the face the
 * stand-in engine finds on the test photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudioEyesHairTest {
    private Activity_MakeupStudio studio;
    private float[] face, overBrows, overFace;
    private float faceWidth, faceHeight;
    private Bitmap before;

    @Before
    public void openStudio() throws Exception {
        // A face oval with room above it for the hat and below it for the necklace.
        studio = StudioTestSupport.openOn(StudioTestSupport.photo("face.png", 300, 520,
                (x, y) -> StudioTestSupport.inOval(x, y, 150, 230, 75, 105) ? StudioTestSupport.SKIN : StudioTestSupport.BACKGROUND));
        face = studio.faceLandmarks;
        faceWidth = face[138] - face[136];
        faceHeight = face[139] - face[137];
        overBrows = new float[] {(face[38] + face[48]) / 2, face[39] - faceHeight * 0.4f};
        overFace = new float[] {face[16], face[137] - faceHeight * 0.45f};
        before = saved();
    }

    @Test
    public void eyelinerColourAndEyeshadowTextureShowOnTheEyes() throws Exception {
        click(R.id.vMbeye);
        click(R.id.vEtEyeline);
        click(R.id.texture);
        tap(0); // eyeline1: a black ring
        click(R.id.vMbMakeup);
        tap(2);
        Bitmap lined = saved();
        assertTrue(painted(lined, Helpers.lipColorRgb[2], 200, eye(36), 12) > 5);
        assertTrue(painted(lined, Helpers.lipColorRgb[2], 200, eye(42), 12) > 5);

        click(R.id.vEtEyeshadow);
        tap(0); // eyeshadow1: a purple oval
        assertTrue(painted(saved(), 0xFF8E24AA, 200, eye(36), 6) > 20);
    }

    @Test
    public void aBrowTemplateStaysAfterDone() throws Exception {
        click(R.id.vMbeye);
        click(R.id.vMkBrow);
        click(R.id.texture);
        tap(0); // eyebrow1
        click(R.id.color);
        tap(10);
        studio.findViewById(R.id.btEtDone).performClick();
        StudioTestSupport.waitFor(() -> !studio.applied);
        Bitmap done = BitmapFactory.decodeFile(Activity_MakeupStudio.storeFile);
        // Under landmark 19: the brow in swatch 10's pink (blue above green), where the skin has
        // blue below green.
        int brow = done.getPixel((int) face[38], (int) face[39] + 2);
        assertTrue(Color.blue(brow) > Color.green(brow) + 20);
    }

    @Test
    public void aHairStyleShowsAboveTheFaceAndTakesAHairColour() throws Exception {
        click(R.id.vMbHair);
        tap(1); // hair2: an amber oval
        float[] aboveFace = {face[136] + 60, face[137] - 40};
        assertTrue(painted(saved(), 0xFFFFB300, 200, aboveFace, 6) > 100);

        click(R.id.texture);
        tap(3);
        int mid = Helpers.midColorRgb[3];
        int tinted = Color.rgb(255 * Color.red(mid) / 255, 179 * Color.green(mid) / 255, 0);
        assertTrue(painted(saved(), tinted, 200, aboveFace, 6) > 100);

        click(R.id.color);
        tap(0); // hair1: brown, keeping the colour
        tinted = Color.rgb(0x4E * Color.red(mid) / 255, 0x34 * Color.green(mid) / 255, 0x2E * Color.blue(mid) / 255);
        assertTrue(painted(saved(), tinted, 200, aboveFace, 6) > 100);
    }

    @Test
    public void eachAccessoryLandsWhereItsCategorySits() throws Exception {
        click(R.id.vMbAcce);
        int[] buttons = {R.id.vDcHairBand, R.id.vDcNeckle, R.id.vDcEyeglass, R.id.vDcEarrings, R.id.vDcHat, R.id.vDcMagaz};
        int[] colours = {0xFFE91E63, 0xFFFFD700, 0xFF212121, 0xFFFFD700, 0xFF3E2723, 0xFF3E2723};
        // Hairband over the brows, necklace under the chin, glasses between the eyes' corners,
        // earrings under the ears, hat over the face box, and the cover (the hat strip's first
        // item, as the magazine button keeps the strip) over the whole photo.
        float[][] spots = {
                overBrows, {face[16], face[17] + faceHeight * 0.5f}, {(face[72] + face[90]) / 2, face[73]},
                {face[2], face[7] + faceWidth * 0.1f}, overFace, {150, 300}};
        float[] reach = {3, faceWidth / 2, faceWidth / 4, 3, 6, 10};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            tap(0);
            assertTrue("accessory " + i, painted(saved(), colours[i], 255, spots[i], reach[i]) > 10);
        }
    }

    @Test
    public void noneRemovesTheOpenCategorysItemOnly() throws Exception {
        click(R.id.vMbAcce);
        tap(0); // hairband1: a pink band
        click(R.id.vDcHat);
        tap(0); // hat1: a brown oval
        studio.findViewById(R.id.noneImage).performClick();
        Bitmap photo = saved();
        assertTrue(painted(photo, 0xFFE91E63, 255, overBrows, 3) > 10);
        assertEquals(0, painted(photo, 0xFF3E2723, 255, overFace, 6));
    }

    @Test
    public void subCancelDropsTheEditAndBringsBackTheJewelBar() throws Exception {
        click(R.id.vMkJewel);
        View jewelBar = studio.findViewById(R.id.vEtBotJewel);
        assertEquals(View.VISIBLE, jewelBar.getVisibility());
        click(R.id.vMbAcce);
        tap(0);
        assertTrue(painted(saved(), 0xFFE91E63, 255, overBrows, 3) > 10);

        click(R.id.btSubCancel);
        assertEquals(0, painted(saved(), 0xFFE91E63, 255, overBrows, 3));
        assertEquals(View.VISIBLE, jewelBar.getVisibility());
    }

    private void click(int id) throws Exception {
        studio.findViewById(id).performClick();
        settle();
    }

    /** Taps the strip's cell at that position. */
    private void tap(int position) throws Exception {
        RecyclerView strip = studio.findViewById(R.id.recyclerview1);
        strip.scrollToPosition(position);
        settle();
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** Runs the bars' background tasks and the main looper until neither has work left. */
    private static void settle() throws Exception {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        StudioTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty();
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves, and reads the photo back from the file. */
    private Bitmap saved() throws Exception {
        studio.applied = true;
        studio.findViewById(R.id.btSave).performClick();
        StudioTestSupport.waitFor(() -> !studio.applied);
        return BitmapFactory.decodeFile(Activity_MakeupStudio.storeFile);
    }

    /** The centre of the eye whose landmarks start at n. */
    private float[] eye(int n) {
        return new float[] {(face[2 * n] + face[2 * n + 6]) / 2, face[2 * n + 1]};
    }

    /** How many pixels within reach of the spot show colour laid at alpha over the photo as it was. */
    private int painted(Bitmap photo, int colour, int alpha, float[] spot, float reach) {
        int count = 0;
        for (int y = (int) (spot[1] - reach); y <= spot[1] + reach; y++) {
            for (int x = (int) (spot[0] - reach); x <= spot[0] + reach; x++) {
                int was = before.getPixel(x, y), now = photo.getPixel(x, y);
                boolean match = now != was;
                for (int shift = 0; shift <= 16; shift += 8) {
                    int want = (((colour >> shift) & 255) * alpha + ((was >> shift) & 255) * (255 - alpha)) / 255;
                    match &= Math.abs(((now >> shift) & 255) - want) <= 12;
                }
                count += match ? 1 : 0;
            }
        }
        return count;
    }
}
