package com.prinotra.android.YouFace;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.TextView;

import com.android.providers.media.MediaStoreStandIn;
import com.fenrario.group.BeautyPlus.Activities.Activity_MakeupStudio;
import com.fenrario.group.BeautyPlus.AppStart;
import com.fenrario.group.BeautyPlus.BeautyStyle.MyUtils;
import com.fenrario.group.BeautyPlus.Controller.MediaGalleryController;
import com.fenrario.group.BeautyPlus.R;
import com.fenrario.group.BeautyPlus.UtilsLib.SysHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AppMainTest {
    private static final int[] BUTTONS = {R.id.ivPhotoMakeup, R.id.ivGallery, R.id.btn_rate};
    private static final String MARKET = "market://details?id=com.fenrario.group.BeautyPlus";
    private static final String WEB = "http://play.google.com/store/apps/details?id=com.fenrario.group.BeautyPlus";

    /**
     * Runs before any launch, so the gallery scan that the start runs has a MediaStore provider to
     * query.
     */
    @Before
    public void registerMediaProvider() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    /**
     * Launches with every requested permission allowed and waits through settle; the assertion
     * fails the test if the gallery scan listener never fired within that wait.
     */
    private static AppMain startAllowed() throws Exception {
        boolean[] scanned = {false};
        MediaGalleryController.addListener(() -> scanned[0] = true);
        AppMain home = (AppMain) AppStart.launch(true).get();
        AppStart.settle(scanned);
        assertTrue(scanned[0]);
        return home;
    }

    @Test
    public void startShowsTheLabelledButtonsInTheFontWithTheLooksAndTheFaceData() throws Exception {
        startAllowed(); // an earlier home screen: the looks are read again, not added twice
        AppMain home = startAllowed();

        String[] labels = {"Photo makeup", "My creations", "Rate"};
        int[] texts = {R.id.t1, R.id.t2, R.id.t3};
        // Index i pairs each label with its TextView id and with the button in BUTTONS at the same
        // place.
        for (int i = 0; i < 3; i++) {
            TextView label = home.findViewById(texts[i]);
            assertEquals(labels[i], label.getText().toString());
            assertEquals("Lato-Regular.ttf", shadowOf(label.getTypeface()).getFontDescription().getFamilyName());
            assertTrue(home.findViewById(BUTTONS[i]).hasOnClickListeners());
        }
        assertEquals("Natural", MyUtils.formList.get(0).get(0));
        // Fixed sizes of the first look in each list, unlike the look counts below, which are read
        // from the assets.
        assertEquals(36, MyUtils.formList.get(0).size());
        assertEquals(35, MyUtils.formList1.get(0).size());
        assertEquals(looks(home, "filter.json"), MyUtils.formList.size());
        assertEquals(looks(home, "filter1.json"), MyUtils.formList1.size());
        assertEquals(35, MyUtils.noneFilterArray.size());

        File data = new File(Environment.getExternalStorageDirectory(), "Android/data/" + home.getPackageName());
        // Every file in the venus asset folder must reappear byte for byte under the app's folder
        // in external storage.
        for (String name : home.getAssets().list("venus")) {
            assertAssetCopied(home, "venus/" + name, new File(data, "venus/" + name));
        }
        assertAssetCopied(home, "frontalface.xml", new File(data, "frontalface.xml"));
        assertTrue(new File(SysHelper.saveFolder, ".nomedia").isFile());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Counts the entries of the "filter" JSON array in the named asset, read whole as UTF-8.
     */
    private static int looks(AppMain home, String asset) throws Exception {
        try (InputStream in = home.getAssets().open(asset)) {
            return new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("filter").length();
        }
    }

    private static void assertAssetCopied(AppMain home, String asset, File copy) throws Exception {
        try (InputStream in = home.getAssets().open(asset)) {
            assertArrayEquals(asset, in.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
    }

    @Test
    public void aPickedPhotoToTurnKeepsTheTempCopyAndAnOriginalItCannotRewrite() throws Exception {
        AppMain home = startAllowed();
        File photo = new File(Environment.getExternalStorageDirectory(), "turned.jfif");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        byte[] bytes = jpeg.toByteArray();
        // An Exif block right after the start marker: orientation 6, turn 90 degrees.
        byte[] exif = {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
                0, 1, 1, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0};
        // The JPEG's first two bytes are its start marker; the Exif block goes right after them,
        // and the rest of the encoded image follows.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(bytes, 0, 2);
            out.write(exif);
            out.write(bytes, 2, bytes.length - 2);
        }
        long size = photo.length();
        // Calls the result callback directly with request code 12 and a file Uri, as the answer to
        // a photo pick.
        home.onActivityResult(12, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(Activity_MakeupStudio.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The original keeps its size: the studio gets its data through AppMain's temp file, which
        // must not be empty.
        assertEquals(size, photo.length());
        assertTrue(AppMain.mFileTemp.length() > 0);
    }

    @Test
    public void rateOpensTheStoreAppOrElseItsWebPage() throws Exception {
        AppMain home = startAllowed();
        // With activity checks on, startActivity throws when no installed activity resolves the
        // intent, which is how the store link can fall back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Only an http handler exists, so the market Uri resolves to nothing and the web page is
        // opened.
        install("http");
        home.findViewById(R.id.btn_rate).performClick();
        assertEquals(WEB, shadowOf(home).getNextStartedActivity().getDataString());

        install("market");
        home.findViewById(R.id.btn_rate).performClick();
        assertEquals(MARKET, shadowOf(home).getNextStartedActivity().getDataString());
    }

    /**
     * Registers a made-up activity whose filter takes VIEW intents with this scheme;
     * CATEGORY_DEFAULT is needed for an implicit startActivity to match it.
     */
    private static void install(String scheme) {
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName app = new ComponentName("app." + scheme, "app." + scheme + ".Main");
        apps.addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        apps.addIntentFilterForActivity(app, filter);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
        AppMain home = startAllowed();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100); // AppMain reads the wall clock
        // More than two seconds after the first press, this one counts as a first press again, so
        // the app stays open.
        home.dispatchKeyEvent(back);
        assertFalse(home.isFinishing());

        // This press comes within two seconds of the previous one, so it finishes the activity and
        // kills the process.
        home.dispatchKeyEvent(back);
        assertTrue(home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void refusedPermissionsLeaveTheButtonsWithoutAction() throws Exception {
        AppMain home = (AppMain) AppStart.launch(false).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PERMISSIONS Denied", ShadowToast.getTextOfLatestToast());
        for (int button : BUTTONS) {
            // performClick returns false when no click listener ran, so none of the buttons was
            // given one.
            assertFalse(home.findViewById(button).performClick());
        }
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
