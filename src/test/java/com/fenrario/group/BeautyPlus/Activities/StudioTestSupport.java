package com.fenrario.group.BeautyPlus.Activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.fenrario.group.BeautyPlus.BeautyStyle.MyUtils;
import com.prinotra.android.YouFace.AppMain;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.IntBinaryOperator;

/**
 * Opens the studio as the app does: the home screen set up (permissions granted, looks read, the
 * native library loaded), a photo picked in the gallery (MyUtils.seleceted_uri_path, CoMode
 * PH_MAKEUP, as Adapter_PhotoList does), the studio started and run until look 0 is applied.
 */
public final class StudioTestSupport {
    /** A skin tone (Helpers.isSkinColor) and a background colour that is not one. */
    public static final int SKIN = 0xFFE0A080, BACKGROUND = 0xFF3050A0;

    private StudioTestSupport() {
    }

    /** Writes a w x h PNG under external storage: BACKGROUND, with a SKIN oval in the middle if face. */
    public static File photo(String name, int w, int h, boolean face) throws Exception {
        return photo(name, w, h, (x, y) -> face && inOval(x, y, w / 2f, h / 2f, w / 4f, h / 3f) ? SKIN : BACKGROUND);
    }

    /** Writes a w x h PNG under external storage, each pixel in the colour that paint gives it. */
    public static File photo(String name, int w, int h, IntBinaryOperator paint) throws Exception {
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = paint.applyAsInt(x, y);
            }
        }
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Whether (x, y) lies in the ellipse of centre (cx, cy) and half-axes rx, ry. */
    public static boolean inOval(float x, float y, float cx, float cy, float rx, float ry) {
        float dx = (x - cx) / rx, dy = (y - cy) / ry;
        return dx * dx + dy * dy <= 1;
    }

    /** Sets up the home screen as after its launch with every permission allowed. */
    public static AppMain home(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppMain home = Robolectric.buildActivity(AppMain.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The home screen set up, then the studio opened on the photo as the picker opens it. */
    public static Activity_MakeupStudio openOn(File photo) throws Exception {
        home(new Intent(Intent.ACTION_MAIN));
        MyUtils.seleceted_uri_path = Uri.parse(photo.getAbsolutePath());
        return open(new Intent(RuntimeEnvironment.getApplication(), Activity_MakeupStudio.class).putExtra("CoMode", "PH_MAKEUP"));
    }

    /**
     * Starts the studio with the intent and runs its work until look 0 has been applied and the
     * loading dialog, dismissed 2 s later, has gone.
     */
    public static Activity_MakeupStudio open(Intent intent) throws Exception {
        final Activity_MakeupStudio studio = Robolectric.buildActivity(Activity_MakeupStudio.class, intent).setup().get();
        waitFor(() -> studio.applied);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return studio;
    }

    /** Runs background tasks and the main looper until the condition holds (at most 20 s). */
    public static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done.getAsBoolean()) throw new AssertionError("the studio's work did not finish");
    }
}
