/*
 * Walks the saved-pictures screens under Robolectric, from the home screen's gallery button to the
 * grid, the full-image pager and the album viewer. Each test first writes small PNG files into the
 * app-named folder on external storage, with widths and modification times chosen so that a
 * decoded bitmap's width identifies its file and the times fix the sort order. A screen is opened
 * by building the activity with the intent that the previous screen started, so every step of
 * navigation is checked through `started`. The album test sets `AppMain`'s static folder and
 * screen-size fields and runs AsyncTask work inline before it builds the album.
 */
package com.fenrario.group.BeautyPlus.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.fenrario.group.BeautyPlus.Adapters.Adapter_MyImages;
import com.fenrario.group.BeautyPlus.AppStart;
import com.fenrario.group.BeautyPlus.R;
import com.prinotra.android.YouFace.AppMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
    /**
     * The application gives the string resources, the package name and the display metrics that
     * the tests need.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private File folder;

    @Before
    public void makeSaveFolder() {
        // Recreated before each test so that `picture` has a folder to write into; the folder name
        // comes from the app_name string resource.
        folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        folder.mkdirs();
    }

    @Test
    public void homeButtonOpensTheGridOfSavedPictures() throws Exception {
        // Widths of 30 and 40 pixels tell the two files apart once they are decoded, and the saved
        // times of 1000000 and 2000000 ms set their order.
        picture("IFace_1.png", 30, 1000000);
        picture("IFace_2.png", 40, 2000000);
        AppMain home = (AppMain) AppStart.launch(true).get();
        // The click should start `Activity_MyCreation`, and `started` on the next line asserts
        // this.
        home.findViewById(R.id.ivGallery).performClick();

        // Building with the started intent hands over any extras the home screen put in it.
        Activity_MyCreation creations = Robolectric.buildActivity(Activity_MyCreation.class, started(home, Activity_MyCreation.class)).setup().get();
        assertEquals(2, ((GridView) creations.findViewById(R.id.gridView1)).getAdapter().getCount());

        // A later creations screen with one more picture leaves this grid's count as it is.
        picture("IFace_3.png", 50, 3000000);
        Robolectric.buildActivity(Activity_MyCreation.class).setup();
        assertEquals(2, ((GridView) creations.findViewById(R.id.gridView1)).getAdapter().getCount());
    }

    @Test
    public void tapOpensThePagerOnThatPictureWhichSharesAndDeletes() throws Exception {
        for (int i = 1; i <= 4; i++) {
            // For i from 1 to 4 this writes widths 30, 40, 50 and 60 with saved times of 1 to 4
            // million ms, so each page's width names exactly one file.
            picture("IFace_" + i + ".png", 20 + 10 * i, 1000000 * i);
        }
        Activity_MyCreation creations = Robolectric.buildActivity(Activity_MyCreation.class).setup().get();
        GridView grid = creations.findViewById(R.id.gridView1);
        // The path is read from the adapter before the click, so the test knows which file
        // position 1 holds whatever order the grid uses.
        File tapped = new File((String) grid.getAdapter().getItem(1));
        grid.performItemClick(null, 1, 1);

        Activity_FullImage pager = Robolectric.buildActivity(Activity_FullImage.class, started(creations, Activity_FullImage.class)).setup().get();
        // Runs the pager's posted work so that the visible page and its neighbours decode their
        // bitmaps.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = pager.findViewById(R.id.displayimage);
        assertEquals(1, pages.getCurrentItem());
        // The width of the shown bitmap equals the width of the tapped file, which proves that the
        // pager opened on that picture.
        assertEquals(ImageIO.read(tapped).getWidth(), shownWidth(pager, 1));
        // Page 3 is two pages away, so it is not decoded until the pager reaches it.
        assertNull(pager.images.get(3).getDrawable());
        pages.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ImageIO.read(new File((String) grid.getAdapter().getItem(3))).getWidth(), shownWidth(pager, 3));
        // The pager's one-argument adapter counts and shows the grid's pictures.
        Adapter_MyImages adapter = new Adapter_MyImages(pager);
        assertEquals(4, adapter.getCount());
        assertNotNull(adapter.getView(3, null, pages));
        // The pager goes back to page 1 so that share and delete act on the tapped file.
        pages.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();

        pager.findViewById(R.id.shareiv).performClick();
        // The intent that was started wraps the send intent in EXTRA_INTENT, as a chooser intent
        // does, so the stream URI is read from the inner intent.
        Intent send = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Scheme and authority are compared as a single string: content, then the package name
        // followed by the provider suffix.
        assertEquals("content://" + app.getPackageName() + ".my.package.name.provider", stream.getScheme() + "://" + stream.getAuthority());
        assertEquals(tapped.getName(), stream.getLastPathSegment());

        pager.findViewById(R.id.deliv).performClick();
        // Delete removes the file from disk and starts the creations screen again, which `started`
        // checks on the next line.
        assertFalse(tapped.exists());
        Activity_MyCreation reloaded = Robolectric.buildActivity(Activity_MyCreation.class, started(pager, Activity_MyCreation.class)).setup().get();
        // Four pictures minus the one deleted leaves 3 in the reloaded grid.
        assertEquals(3, ((GridView) reloaded.findViewById(R.id.gridView1)).getAdapter().getCount());

        reloaded.findViewById(R.id.bakiv).performClick();
        // The back button should start `AppMain`; only the assertion inside `started` matters
        // here.
        started(reloaded, AppMain.class);
    }

    @Test
    public void albumListsNewestFirstAndTheViewerPagesThroughIt() throws Exception {
        File older = picture("IFace_1.png", 30, 1000000);
        File newer = picture("IFace_2.png", 40, 2000000);
        File newest = picture("IFace_3.png", 50, 3000000);
        // As AppMain.onCreate sets them.
        AppMain.appFolderPath = folder + "/";
        AppMain.screenWidth = app.getResources().getDisplayMetrics().widthPixels;
        AppMain.screenHeight = app.getResources().getDisplayMetrics().heightPixels;
        // Runs AsyncTask work on the calling thread, so the album's loading finishes during setup
        // and idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity_GalleryAlbum album = Robolectric.buildActivity(Activity_GalleryAlbum.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Newest first: the saved times 3000000 > 2000000 > 1000000 put IFace_3, IFace_2 and
        // IFace_1 at positions 0, 1 and 2.
        assertEquals(newest.getPath(), album.galleryAdapter.getPath(0));
        assertEquals(newer.getPath(), album.galleryAdapter.getPath(1));
        assertEquals(older.getPath(), album.galleryAdapter.getPath(2));

        album.gridGallery.performItemClick(null, 0, 0);
        Activity_GalleryViewer viewer = Robolectric.buildActivity(Activity_GalleryViewer.class, started(album, Activity_GalleryViewer.class)).setup().get();
        // Position 0 is the newest file, which is 50 pixels wide.
        assertEquals(50, viewer.currentImageView.bitmap.getWidth());
        // A 2-pixel move from x 200 to x 198 is not treated as a swipe, so the width stays 50.
        swipe(viewer, 200, 198);
        assertEquals(50, viewer.currentImageView.bitmap.getWidth());
        // Each press of next steps down the newest-first list: 50, then 40, then 30.
        viewer.nextButton.performClick();
        assertEquals(40, viewer.currentImageView.bitmap.getWidth());
        viewer.nextButton.performClick();
        assertEquals(30, viewer.currentImageView.bitmap.getWidth());
        // A 200-pixel move to the right, from x 20 to x 220, steps back one picture, from 30 to
        // 40.
        swipe(viewer, 20, 220);
        assertEquals(40, viewer.currentImageView.bitmap.getWidth());

        // One finger drags the photo.
        shadowOf(Looper.getMainLooper()).idle();
        // Holds the nine 3x3 matrix values before and after the drag; only the translation entries
        // are compared.
        float[] before = new float[9], after = new float[9];
        viewer.currentImageView.getImageMatrix().getValues(before);
        // Down at (100, 100) and a move to (130, 140) is a drag of 30 across and 40 down, which
        // the translation must gain.
        viewer.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        viewer.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 130, 140, 0));
        viewer.currentImageView.getImageMatrix().getValues(after);
        assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.01f);
        assertEquals(before[Matrix.MTRANS_Y] + 40, after[Matrix.MTRANS_Y], 0.01f);

        // A long click on position 2, the oldest file, opens the confirmation dialog, and its OK
        // button deletes the file.
        album.gridGallery.getOnItemLongClickListener().onItemLongClick(album.gridGallery, null, 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btOK).performClick();
        assertFalse(older.exists());
        // Three pictures minus one leaves 2 in the adapter.
        assertEquals(2, album.galleryAdapter.getCount());

        // Two photos: next, then previous, shows the next arrow again.
        album.gridGallery.performItemClick(null, 0, 0);
        // A new viewer on position 0 of the two remaining pictures.
        Activity_GalleryViewer two = Robolectric.buildActivity(Activity_GalleryViewer.class, started(album, Activity_GalleryViewer.class)).setup().get();
        two.nextButton.performClick();
        two.prevButton.performClick();
        assertEquals(View.VISIBLE, two.nextButton.getVisibility());
    }

    /**
     * Takes the next started intent from the activity's shadow, which removes it from the queue,
     * and asserts that it targets the given class before returning it.
     */
    private static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The page's drawable is cast to BitmapDrawable, so the page must already be decoded.
     */
    private static int shownWidth(Activity_FullImage pager, int page) {
        return ((BitmapDrawable) pager.images.get(page).getDrawable()).getBitmap().getWidth();
    }

    /**
     * Sends a down and an up at y 100, 10 ms apart, with no move between them; only the x distance
     * changes between calls.
     */
    private static void swipe(Activity_GalleryViewer viewer, float fromX, float toX) {
        viewer.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        viewer.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    /**
     * Writes a width-by-20 RGB PNG (all pixels zero), sets its modification time in ms and returns
     * the file.
     */
    private File picture(String name, int width, long saved) throws Exception {
        File file = new File(folder, name);
        ImageIO.write(new BufferedImage(width, 20, BufferedImage.TYPE_INT_RGB), "png", file);
        file.setLastModified(saved);
        return file;
    }
}
