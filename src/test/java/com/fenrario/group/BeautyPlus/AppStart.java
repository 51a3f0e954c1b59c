package com.fenrario.group.BeautyPlus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.android.providers.media.MediaStoreStandIn;
import com.fenrario.group.BeautyPlus.Controller.MediaGalleryController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * The start command (README, "Start"): starts the app under Robolectric as the phone's launcher
 * does and writes a PNG of the screen to target/app-start.png. It does only the phone's part: the
 * media provider stand-in is registered, the photos of an optional folder (-Dphotos=DIR) are put in
 * the phone's storage under Pictures/<folder name>, the manifest's launcher activity is opened
 * (MyApplication, the manifest's Application, is already running), and the permissions it asks for
 * are allowed. libYouFace comes from target/native (java.library.path) when AppMain loads it. Not
 * named *Test, so the test suite does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        String photos = System.getProperty("photos");
        if (photos != null && !photos.isEmpty()) {
            copyPhotos(new File(photos).getAbsoluteFile().toPath());
        }
        boolean[] scanned = {false};
        MediaGalleryController.addListener(() -> scanned[0] = true);
        Activity home = launch(true).get();
        settle(scanned);

        View screen = home.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File png = new File(System.getProperty("basedir", "."), "target/app-start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The screen of " + home.getClass().getName() + ": " + png);
    }

    /**
     * Opens the activity that the manifest gives for MAIN/LAUNCHER, as the launcher does, and
     * answers its permission request as the system does once the user has allowed or refused it.
     */
    public static ActivityController<? extends Activity> launch(boolean allow) throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0).activityInfo;
        launcher.setClassName(info.packageName, info.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launcher).setup();
        Intent request = shadowOf(controller.get()).getNextStartedActivity();
        if (request != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.getAction())) {
            String[] permissions = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            int[] results = new int[permissions.length];
            Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (allow) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
            }
            controller.pause();
            shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
            controller.resume();
        }
        return controller;
    }

    /** Waits for the start's background work: the AsyncTasks, then the gallery scan (scanned[0]). */
    public static void settle(boolean[] scanned) throws Exception {
        CountDownLatch tasks = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(tasks::countDown);
        tasks.await(30, TimeUnit.SECONDS);
        for (int i = 0; i < 3000 && !scanned[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void copyPhotos(Path folder) throws Exception {
        int count = 0;
        Path into = new File(Environment.getExternalStorageDirectory(), "Pictures/" + folder.getFileName()).toPath();
        try (Stream<Path> files = Files.walk(folder)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path copy = into.resolve(folder.relativize(file).toString());
                Files.createDirectories(copy.getParent());
                Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                count++;
            }
        }
        System.out.println(count + " files of " + folder + " put in the phone's storage at " + into);
    }
}
