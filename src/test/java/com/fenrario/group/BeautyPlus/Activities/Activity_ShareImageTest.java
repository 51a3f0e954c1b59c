/*
 * A single Robolectric test walks Activity_ShareImage, with the static
 * Activity_MakeupStudio.storeFile pointing at a 6x4 PNG. It checks the path label and preview and
 * sharing to an installed package through wp_share_btn. It also checks the toast from
 * twitter_share_btn when that app is absent, the dialog on Back, and the home button's return to
 * AppMain.
 */
package com.fenrario.group.BeautyPlus.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.fenrario.group.BeautyPlus.R;
import com.prinotra.android.YouFace.AppMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class Activity_ShareImageTest {
    @Test
    public void sharesTheSavedPhotoToAnInstalledAppOrSaysItIsMissing() throws Exception {
        // The name follows the IFace_ pattern of studio saves.
        File saved = new File(Environment.getExternalStorageDirectory(), "IFace_161226120000.png");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The screen reads the path from the static storeFile, so it is set before the activity is
        // built.
        Activity_MakeupStudio.storeFile = saved.getPath();
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        Activity_ShareImage share = Robolectric.buildActivity(Activity_ShareImage.class).setup().get();
        // The package is installed after setup and sharing still reaches it, so the check happens
        // at tap time.
        shadowOf(share.getPackageManager()).installPackage(whatsApp);
        assertEquals(saved.getPath(), ((TextView) share.findViewById(R.id.imageSavedPath)).getText().toString());
        assertNotNull(share.previewThumb.getDrawable());
        // Tapping the preview starts an animation on it.
        share.findViewById(R.id.previewThumb).performClick();
        assertNotNull(share.previewThumb.getAnimation());

        share.findViewById(R.id.wp_share_btn).performClick();
        // The chooser wraps the send intent, which is aimed at the installed package and carries
        // the saved file's path.
        Intent sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(saved.getPath(), image.getPath());

        share.findViewById(R.id.twitter_share_btn).performClick();
        assertEquals("Twitter App is not installed", ShadowToast.getTextOfLatestToast());
        // When the app is missing, only the toast appears and no activity is started.
        assertNull(shadowOf(share).getNextStartedActivity());

        share.onBackPressed();
        // Back shows a dialog instead of finishing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        share.findViewById(R.id.homeBtn).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(AppMain.class.getName(), home.getComponent().getClassName());
        // The flags equal FLAG_ACTIVITY_CLEAR_TOP exactly, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
    }
}
