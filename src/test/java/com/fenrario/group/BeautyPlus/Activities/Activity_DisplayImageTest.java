package com.fenrario.group.BeautyPlus.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaStoreStandIn;
import com.fenrario.group.BeautyPlus.BeautyStyle.MyUtils;
import com.fenrario.group.BeautyPlus.Controller.MediaGalleryController;
import com.fenrario.group.BeautyPlus.R;
import com.prinotra.android.YouFace.AppMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class Activity_DisplayImageTest {
    @Before
    public void registerMediaProvider() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @Test
    public void picksAPhotoOfAnAlbumForTheStudio() throws Exception {
        File camera = photo("DCIM/Camera/b.jpg", 3000);
        photo("DCIM/Camera/a.jpg", 2000);
        photo("Pictures/Holiday/c.png", 1000);
        Activity_DisplayImage picker = openPickerAfterScan();

        assertEquals("All Photos 3", row(picker.albumList, 0));
        assertEquals("Camera 2", row(picker.albumList, 1));
        assertEquals("Holiday 1", row(picker.albumList, 2));

        picker.albumList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linear).performClick();
        assertEquals(2, picker.photoGrid.getAdapter().getItemCount());
        assertEquals(View.GONE, picker.albumList.getVisibility());

        picker.findViewById(R.id.bakiv).performClick();
        assertEquals(View.VISIBLE, picker.albumList.getVisibility());
        assertEquals(View.GONE, picker.photoGrid.getVisibility());

        picker.albumList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker.photoGrid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkBox1).performClick();
        Intent studio = shadowOf(picker).getNextStartedActivity();
        assertEquals(Activity_MakeupStudio.class.getName(), studio.getComponent().getClassName());
        assertEquals("PH_MAKEUP", studio.getStringExtra("CoMode"));
        assertEquals(camera.getAbsolutePath(), MyUtils.seleceted_uri_path.getPath());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void anEmptyGalleryListsNoAlbumAndBackGoesHome() throws Exception {
        Activity_DisplayImage picker = openPickerAfterScan();
        assertEquals(0, picker.albumList.getAdapter().getItemCount());

        picker.findViewById(R.id.bakiv).performClick();
        assertEquals(AppMain.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertTrue(picker.isFinishing());
    }

    private static File photo(String path, long taken) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        file.setLastModified(taken);
        return file;
    }

    /** Runs the gallery scan as two starts of AppMain do, waiting for each end, then opens the picker. */
    private static Activity_DisplayImage openPickerAfterScan() throws Exception {
        for (int scan = 0; scan < 2; scan++) {
            final boolean[] loaded = {false};
            MediaGalleryController.addListener(() -> loaded[0] = true);
            new MediaGalleryController().loadGalleryPhotosAlbums(RuntimeEnvironment.getApplication());
            for (int i = 0; i < 500 && !loaded[0]; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        Activity_DisplayImage picker = Robolectric.buildActivity(Activity_DisplayImage.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private static String row(RecyclerView albums, int position) {
        View row = albums.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_bucketname)).getText() + " " + ((TextView) row.findViewById(R.id.tv_imae)).getText();
    }
}
