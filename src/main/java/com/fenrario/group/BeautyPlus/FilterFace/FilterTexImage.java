/*
 * Runs a FilterText filter through FilterTexRenderer for an on-screen GLSurfaceView, fed either
 * with camera preview frames or with a bitmap, and also applies filters offscreen through
 * FilterRender to produce Bitmaps. The filter object is shared between the preview renderer on the
 * GL thread and offscreen renders on the caller's thread. applyFilter hands it over by having the
 * GL thread destroy it and notify on its monitor. SaveTask runs applyFilter on a worker thread,
 * writes the result as a JPEG and reports the scanned content URI through a Handler.
 */
package com.fenrario.group.BeautyPlus.FilterFace;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.view.WindowManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

public class FilterTexImage {
    public final Context context;
    public FilterText filterText;
    private Bitmap bitmap;
    private GLSurfaceView glSurfaceView;
    private final FilterTexRenderer renderer;
    private ScaleType scaleType = ScaleType.CENTER_CROP;

    public interface ResultCallback<T> {
        void onResult(T t);
    }

    /**
     * Queued onto the preview renderer by applyFilter; it runs on the GL thread, destroys the
     * filter there and wakes the thread waiting on the filter's monitor.
     */
    class RenderSignal implements Runnable {

        final FilterTexImage owner;

        RenderSignal(FilterTexImage owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            synchronized (this.owner.filterText) {
                this.owner.filterText.destroy();
                this.owner.filterText.notify();
            }
        }
    }

    public enum ScaleType {
        CENTER_INSIDE,
        CENTER_CROP
    }

    /**
     * Throws IllegalStateException when the device lacks ES 2.0; otherwise the preview renderer is
     * created once and, being final, never replaced.
     */
    public FilterTexImage(Context context) {
        if (isGlEs2Supported(context)) {
            this.context = context;
            this.filterText = new FilterText();
            this.renderer = new FilterTexRenderer();
            return;
        }
        throw new IllegalStateException("OpenGL ES 2.0 is not supported on this phone.");
    }

    private boolean isGlEs2Supported(Context context) {
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 131072 (0x20000) means
        // ES 2.0 or higher.
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo().reqGlEsVersion >= 131072;
    }

    /**
     * Must be called before startPreview; until it has run, requestRender does nothing and
     * applyFilter skips the preview handoff.
     */
    public void attachSurface(GLSurfaceView surfaceView) {
        this.glSurfaceView = surfaceView;
        this.glSurfaceView.setEGLContextClientVersion(2);
        // Requests 8 bits per RGBA channel, a 16-bit depth buffer and no stencil; frames are drawn
        // only on requestRender until startPreview switches to continuous mode.
        this.glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        this.glSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        this.glSurfaceView.setRenderer(this.renderer);
        this.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        this.glSurfaceView.requestRender();
    }

    public void requestRender() {
        if (this.glSurfaceView != null) {
            this.glSurfaceView.requestRender();
        }
    }

    /**
     * degrees is the preview rotation; the flips go to setRotationCamera unchanged. Failures are
     * only printed.
     */
    public void startPreview(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        // Example: degrees 90 gives ROTATION_90, while 0 or any value other than 90, 180 and 270
        // leaves NORMAL.
        try {
            FilterRotation rotation = FilterRotation.NORMAL;
            // API levels above 10 hand the camera to the renderer to set up; older levels receive
            // frames through the renderer as the preview callback.
            if (Build.VERSION.SDK_INT > 10) {
                bindCamera(camera);
            } else {
                camera.setPreviewCallback(this.renderer);
            }
            switch (degrees) {
                case 90:
                    rotation = FilterRotation.ROTATION_90;
                    break;
                case 180:
                    rotation = FilterRotation.ROTATION_180;
                    break;
                case 270:
                    rotation = FilterRotation.ROTATION_270;
                    break;
            }
            this.renderer.setRotationCamera(rotation, flipHorizontal, flipVertical);
            this.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the version split in startPreview: newer API levels detach the preview display, and
     * older ones let the renderer release the camera; failures are only printed.
     */
    public void stopPreview(Camera camera) {
        try {
            camera.stopPreview();
            camera.setPreviewCallbackWithBuffer(null);
            if (Build.VERSION.SDK_INT > 10) {
                camera.setPreviewDisplay(null);
            } else {
                this.renderer.releaseCamera(camera);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindCamera(Camera camera) {
        this.renderer.setUpCamera(camera);
    }


    /**
     * Must not be called on the GL thread, because it blocks until that thread runs RenderSignal.
     * The preview image is dropped first. The filter is then rendered offscreen on the caller's
     * thread, with NORMAL rotation but the preview's flips, and finally handed back to the preview
     * renderer.
     */
    public Bitmap applyFilter(Bitmap image) {
        if (this.glSurfaceView != null) {
            this.renderer.deleteImage();
            // Wait until the preview renderer has released the filter
            synchronized (this.filterText) {
                // Queued and requested while holding the lock, so the GL thread (even in
                // continuous mode) cannot notify before wait releases it and the signal is not lost.
                this.renderer.runOnDraw(new RenderSignal(this));
                requestRender();
                try {
                    this.filterText.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        FilterTexRenderer offscreenRenderer = new FilterTexRenderer();
        offscreenRenderer.setFilter(this.filterText);
        offscreenRenderer.setRotation(FilterRotation.NORMAL, this.renderer.isFlippedHorizontally(), this.renderer.isFlippedVertically());
        offscreenRenderer.setScaleType(this.scaleType);
        // The pbuffer's context is made current on this calling thread, so capture passes its
        // thread check here.
        FilterRender pixelBuffer = new FilterRender(image.getWidth(), image.getHeight());
        pixelBuffer.setRenderer(offscreenRenderer);
        offscreenRenderer.setImageBitmap(image, false);
        Bitmap result = pixelBuffer.capture();
        // Destroyed again in the offscreen context before that context is released; the filter is
        // then given back to the preview renderer below.
        this.filterText.destroy();
        offscreenRenderer.deleteImage();
        pixelBuffer.release();
        this.renderer.setFilter(this.filterText);
        // Restores the preview image removed by deleteImage at the start, when a bitmap is held.
        if (this.bitmap != null) {
            this.renderer.setImageBitmap(this.bitmap, false);
        }
        requestRender();
        return result;
    }

    /**
     * Uploads the bitmap once into a single pbuffer and renders each filter in list order. Each
     * result goes to the callback as a new bitmap, synchronously on the calling thread, and that
     * filter is destroyed afterwards; an empty list does nothing.
     */
    public static void getBitmapForMultipleFilters(Bitmap bitmap, List<FilterText> list, ResultCallback<Bitmap> resultCallback) {
        if (!list.isEmpty()) {
            FilterTexRenderer offscreenRenderer = new FilterTexRenderer();
            offscreenRenderer.setImageBitmap(bitmap, false);
            FilterRender pixelBuffer = new FilterRender(bitmap.getWidth(), bitmap.getHeight());
            pixelBuffer.setRenderer(offscreenRenderer);
            for (FilterText filter : list) {
                offscreenRenderer.setFilter(filter);
                resultCallback.onResult(pixelBuffer.capture());
                filter.destroy();
            }
            offscreenRenderer.deleteImage();
            pixelBuffer.release();
        }
    }

    /**
     * Falls back from the renderer's frame width, when non-zero, to the held bitmap's width, then
     * to the default display width; getViewHeight follows the same order.
     */
    private int getViewWidth() {
        if (this.renderer != null && this.renderer.getFrameWidth() != 0) {
            return this.renderer.getFrameWidth();
        }
        if (this.bitmap != null) {
            return this.bitmap.getWidth();
        }
        return ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    private int getViewHeight() {
        if (this.renderer != null && this.renderer.getFrameHeight() != 0) {
            return this.renderer.getFrameHeight();
        }
        if (this.bitmap != null) {
            return this.bitmap.getHeight();
        }
        return ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    public interface UriCallback {
        void onUriReady(Uri uri);
    }

    /**
     * doInBackground calls applyFilter on the AsyncTask worker thread, which keeps its blocking
     * wait off the GL thread; the final URI is delivered through handler.
     */
    private class SaveTask extends AsyncTask<Void, Void, Void> {
        Bitmap bitmap;
        UriCallback callback;
        FilterTexImage filterTexImage;
        String directory;
        String fileName;
        Handler handler;

        @Override
        public Void doInBackground(Void... params) {
            return saveImage(params);
        }

        public Void saveImage(Void... params) {
            saveBitmap(this.directory, this.fileName, this.filterTexImage.applyFilter(this.bitmap));
            return null;
        }

        /**
         * Writes a JPEG at quality 80 to Pictures/directory/fileName, creating parent folders, then
         * asks the media scanner to index it.
         */
        private void saveBitmap(String directory, String fileName, Bitmap filtered) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), directory + "/" + fileName);
            try {
                file.getParentFile().mkdirs();
                filtered.compress(Bitmap.CompressFormat.JPEG, 80, new FileOutputStream(file));
                MediaScannerConnection.scanFile(this.filterTexImage.context, new String[]{file.toString()}, null, new ScanListener(this));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        /**
         * Posts the result to the task's handler so onUriReady runs on that handler's thread; uri
         * is null when the scan failed.
         */
        class ScanListener implements MediaScannerConnection.OnScanCompletedListener {
            final SaveTask task;

            ScanListener(SaveTask saveTask) {
                this.task = saveTask;
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                // With no callback set, the scan result is dropped.
                if (this.task.callback == null) {
                    return;
                }
                this.task.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.callback.onUriReady(uri);
                    }
                });
            }
        }
    }
}
