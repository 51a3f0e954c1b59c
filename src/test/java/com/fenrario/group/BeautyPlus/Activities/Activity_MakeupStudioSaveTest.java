/*
 * Robolectric tests open Activity_MakeupStudio on a generated 300x400 face photo and check how the
 * studio is left. Save writes a PNG into AppMain.appFolderPath and hands it to the media scanner.
 * Share saves and then sends ACTION_SEND through a chooser. Done saves, starts Activity_ShareImage
 * and finishes, while Back then No finishes without writing. Every save is awaited until
 * studio.applied turns false.
 */
package com.fenrario.group.BeautyPlus.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import com.android.providers.media.MediaStoreStandIn;
import com.fenrario.group.BeautyPlus.R;
import com.prinotra.android.YouFace.AppMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

/** Save, Share, Done and Back in the studio (S13, S14, S15). */
@RunWith(RobolectricTestRunner.class)
public class Activity_MakeupStudioSaveTest {
    private Activity_MakeupStudio studio;

    @Before
    public void openStudio() throws Exception {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // storeFile is static and outlives a test, so a path left by an earlier one would
        // otherwise pass the asserts and break the null check after Back.
        Activity_MakeupStudio.storeFile = null;
        // The 300x400 size here is what the saved PNG's width and height are compared against.
        studio = StudioTestSupport.openOn(StudioTestSupport.photo("face.png", 300, 400, true));
    }

    @Test
    public void saveWritesTheWhitenedPhotoAsAPng() throws Exception {
        // Whitening runs as background work, so finishTasks waits for it before the level is
        // changed.
        studio.findViewById(R.id.vBbFaceWhiten).performClick();
        finishTasks();
        // Sets the level to 80 before saving, so the saved pixels carry the effect.
        studio.makeupviewobg.setFeatureLevel(1, 80);
        studio.findViewById(R.id.btSave).performClick();
        // Saving clears studio.applied when it ends; the test waits for that before reading
        // storeFile.
        StudioTestSupport.waitFor(() -> !studio.applied);

        File saved = new File(Activity_MakeupStudio.storeFile);
        // Twelve digits after IFace_, as in IFace_161226120000.png.
        assertTrue(saved.getName().matches("IFace_\\d{12}\\.png"));
        // appFolderPath ends in a slash, so one is appended to the parent before comparing.
        assertEquals(AppMain.appFolderPath, saved.getParent() + "/");
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(300, png.getWidth());
        assertEquals(400, png.getHeight());
        // The centre pixel at (150,200) must be bluer than SKIN, while the corner at (5,5) keeps
        // BACKGROUND exactly, so the effect stays on the face.
        assertTrue(Color.blue(png.getPixel(150, 200)) > Color.blue(StudioTestSupport.SKIN));
        assertEquals(StudioTestSupport.BACKGROUND, png.getPixel(5, 5));
        // Save alone keeps the studio open, unlike Done.
        assertFalse(studio.isFinishing());
    }

    @Test
    public void shareSavesAndOffersThePhotoToTheChooser() throws Exception {
        studio.findViewById(R.id.btShare).performClick();
        StudioTestSupport.waitFor(() -> !studio.applied);
        // The started activity is the chooser; its EXTRA_INTENT is the send, whose stream is the
        // file URI of the saved PNG.
        Intent sent = shadowOf(studio).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(Uri.fromFile(new File(Activity_MakeupStudio.storeFile)), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // The panel stays up after sharing, and btSvShmore opens another chooser.
        assertEquals(View.VISIBLE, studio.panelLayout.getVisibility());
        studio.findViewById(R.id.btSvShmore).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(studio).getNextStartedActivity().getAction());
    }

    @Test
    public void doneSavesAndOpensTheShareScreenOnThePhoto() throws Exception {
        studio.findViewById(R.id.btEtDone).performClick();
        StudioTestSupport.waitFor(() -> !studio.applied);
        Intent share = shadowOf(studio).getNextStartedActivity();
        assertEquals(Activity_ShareImage.class.getName(), share.getComponent().getClassName());
        assertTrue(new File(Activity_MakeupStudio.storeFile).isFile());
        assertTrue(studio.isFinishing());
    }

    @Test
    public void backThenNoLeavesWithoutSaving() {
        studio.onBackPressed();
        // btNo is on the dialog that Back shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btNo).performClick();
        assertTrue(studio.isFinishing());
        assertNull(Activity_MakeupStudio.storeFile);
        // No IFace_ file in the app folder shows that nothing was written.
        assertEquals(0, new File(AppMain.appFolderPath).list((dir, name) -> name.startsWith("IFace_")).length);
    }

    /** AsyncTask.execute runs tasks in turn: once a task started now has posted its end, those before it have too. */
    private static void finishTasks() throws Exception {
        // A one-element array lets the anonymous task set the flag.
        boolean[] done = {false};
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... nothing) {
                return null;
            }

            @Override
            protected void onPostExecute(Void nothing) {
                done[0] = true;
            }
        }.execute();
        StudioTestSupport.waitFor(() -> done[0]);
    }
}
