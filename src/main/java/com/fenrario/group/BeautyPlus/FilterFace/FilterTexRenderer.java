package com.fenrario.group.BeautyPlus.FilterFace;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws one image texture through a filter onto the whole surface. Anything that needs the GL
 * context (uploads, filter swaps, deletes) is queued and runs at the start of the next
 * onDrawFrame, so it may be asked for before a context exists.
 */
public class FilterTexRenderer implements GLSurfaceView.Renderer, Camera.PreviewCallback {
    private static final float[] CUBE = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    /**
     * Texture coordinates of the four cube vertices per FilterRotation. NORMAL puts bitmap row 0
     * at the top of the surface.
     */
    private static final float[][] ROTATIONS = {
            {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f},
            {1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f},
            {1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f},
            {0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f}};
    private FilterText filter = new FilterText();
    private int textureId = FilterText.NO_TEXTURE;
    private final FloatBuffer cubeBuffer = floatBuffer();
    private final FloatBuffer textureBuffer = floatBuffer();
    private final LinkedList<Runnable> drawQueue = new LinkedList<>();
    private SurfaceTexture surfaceTexture = null;
    private int outputWidth;
    private int outputHeight;
    private int imageWidth;
    private int imageHeight;
    private FilterRotation rotation = FilterRotation.NORMAL;
    private boolean flipHorizontal;
    private boolean flipVertical;
    private FilterTexImage.ScaleType scaleType = FilterTexImage.ScaleType.CENTER_CROP;

    public FilterTexRenderer() {
        adjustImageScaling();
    }

    private static FloatBuffer floatBuffer() {
        return ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        this.filter.init();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.outputWidth = width;
        this.outputHeight = height;
        GLES20.glViewport(0, 0, width, height);
        this.filter.onOutputSizeChanged(width, height);
        adjustImageScaling();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        while (true) {
            Runnable task;
            synchronized (this.drawQueue) {
                task = this.drawQueue.poll();
            }
            if (task == null) {
                break;
            }
            task.run();
        }
        if (this.textureId != FilterText.NO_TEXTURE) {
            this.filter.onDraw(this.textureId, this.cubeBuffer, this.textureBuffer);
        }
        if (this.surfaceTexture != null) {
            this.surfaceTexture.updateTexImage();
        }
    }

    /**
     * Takes a camera frame in the default NV21 preview format, converts it to RGBA and queues its
     * upload; frames that arrive while one is still queued are dropped.
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        final Camera.Size size = camera.getParameters().getPreviewSize();
        synchronized (this.drawQueue) {
            if (!this.drawQueue.isEmpty()) {
                return;
            }
        }
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                ByteBuffer rgba = nv21ToRgba(data, size.width, size.height);
                textureId = FilterText.bindTexture(textureId);
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, size.width, size.height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgba);
                setImageSize(size.width, size.height);
            }
        });
    }

    /**
     * BT.601 video-range conversion: a full-size Y plane followed by interleaved V,U samples for
     * each 2x2 block.
     */
    private static ByteBuffer nv21ToRgba(byte[] nv21, int width, int height) {
        ByteBuffer rgba = ByteBuffer.allocateDirect(width * height * 4);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = Math.max((nv21[y * width + x] & 0xff) - 16, 0) * 1192;
                int chroma = width * height + (y >> 1) * width + (x & ~1);
                int v = (nv21[chroma] & 0xff) - 128;
                int u = (nv21[chroma + 1] & 0xff) - 128;
                rgba.put((byte) clampByte((luma + 1634 * v) >> 10));
                rgba.put((byte) clampByte((luma - 833 * v - 400 * u) >> 10));
                rgba.put((byte) clampByte((luma + 2066 * u) >> 10));
                rgba.put((byte) 255);
            }
        }
        rgba.position(0);
        return rgba;
    }

    private static int clampByte(int value) {
        return Math.min(Math.max(value, 0), 255);
    }

    /**
     * Queues the preview: a SurfaceTexture on a texture of this context becomes the camera's
     * preview target, and frames come back through onPreviewFrame.
     */
    public void setUpCamera(final Camera camera) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                int[] textures = new int[1];
                GLES20.glGenTextures(1, textures, 0);
                surfaceTexture = new SurfaceTexture(textures[0]);
                try {
                    camera.setPreviewTexture(surfaceTexture);
                    camera.setPreviewCallback(FilterTexRenderer.this);
                    camera.startPreview();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void releaseCamera(Camera camera) {
        camera.setPreviewCallback(null);
        camera.release();
    }

    /**
     * Swaps the filter at the next frame: the old one is freed, the new one initialised for the
     * current surface size.
     */
    public void setFilter(final FilterText newFilter) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                FilterText old = filter;
                filter = newFilter;
                old.destroy();
                filter.init();
                filter.onOutputSizeChanged(outputWidth, outputHeight);
            }
        });
    }

    public void deleteImage() {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                textureId = FilterText.NO_TEXTURE;
            }
        });
    }

    public void setBitmap(Bitmap bitmap, boolean recycle) {
        setImageBitmap(bitmap, recycle);
    }

    /**
     * Queues the upload; with recycle false the bitmap stays the caller's and must stay alive
     * until the next frame.
     */
    public void setImageBitmap(final Bitmap bitmap, final boolean recycle) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                textureId = FilterText.bindTexture(textureId);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                setImageSize(bitmap.getWidth(), bitmap.getHeight());
                if (recycle) {
                    bitmap.recycle();
                }
            }
        });
    }

    private void setImageSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
        adjustImageScaling();
    }

    /**
     * Frees the filter and the image texture at once, on the calling thread, which must own the
     * context; later frames draw nothing.
     */
    public void destroy() {
        this.filter.destroy();
        if (this.textureId != FilterText.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
            this.textureId = FilterText.NO_TEXTURE;
        }
    }

    public void runOnDraw(Runnable runnable) {
        synchronized (this.drawQueue) {
            this.drawQueue.add(runnable);
        }
    }

    /**
     * Flips are along the image's own axes.
     */
    public void setRotation(FilterRotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.rotation = rotation;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        adjustImageScaling();
    }

    /**
     * Flips are along the screen's axes, which a quarter turn of the camera frame swaps.
     */
    public void setRotationCamera(FilterRotation rotation, boolean flipHorizontal, boolean flipVertical) {
        if (isQuarterTurn(rotation)) {
            setRotation(rotation, flipVertical, flipHorizontal);
        } else {
            setRotation(rotation, flipHorizontal, flipVertical);
        }
    }

    private static boolean isQuarterTurn(FilterRotation rotation) {
        return rotation == FilterRotation.ROTATION_90 || rotation == FilterRotation.ROTATION_270;
    }

    public boolean isFlippedHorizontally() {
        return this.flipHorizontal;
    }

    public boolean isFlippedVertically() {
        return this.flipVertical;
    }

    public void setScaleType(FilterTexImage.ScaleType scaleType) {
        this.scaleType = scaleType;
        adjustImageScaling();
    }

    public int getFrameWidth() {
        return this.outputWidth;
    }

    public int getFrameHeight() {
        return this.outputHeight;
    }

    /**
     * Fits the image to the surface: CENTER_INSIDE shrinks the quad to keep the whole image,
     * CENTER_CROP keeps the quad and crops the texture coordinates. Until both sizes are known
     * the image fills the surface.
     */
    private void adjustImageScaling() {
        float[] cube = CUBE.clone();
        float[] coords = ROTATIONS[this.rotation.ordinal()].clone();
        for (int i = 0; i < coords.length; i += 2) {
            if (this.flipHorizontal) {
                coords[i] = 1.0f - coords[i];
            }
            if (this.flipVertical) {
                coords[i + 1] = 1.0f - coords[i + 1];
            }
        }
        if (this.outputWidth > 0 && this.outputHeight > 0 && this.imageWidth > 0 && this.imageHeight > 0) {
            boolean turned = isQuarterTurn(this.rotation);
            // Scale from the image as shown (turned or not) to the surface, per screen axis.
            float scaleX = this.outputWidth / (float) (turned ? this.imageHeight : this.imageWidth);
            float scaleY = this.outputHeight / (float) (turned ? this.imageWidth : this.imageHeight);
            if (this.scaleType == FilterTexImage.ScaleType.CENTER_INSIDE) {
                float scale = Math.min(scaleX, scaleY);
                for (int i = 0; i < cube.length; i += 2) {
                    cube[i] *= scale / scaleX;
                    cube[i + 1] *= scale / scaleY;
                }
            } else {
                float scale = Math.max(scaleX, scaleY);
                float keepS = (turned ? scaleY : scaleX) / scale;
                float keepT = (turned ? scaleX : scaleY) / scale;
                for (int i = 0; i < coords.length; i += 2) {
                    coords[i] = 0.5f + (coords[i] - 0.5f) * keepS;
                    coords[i + 1] = 0.5f + (coords[i + 1] - 0.5f) * keepT;
                }
            }
        }
        this.cubeBuffer.clear();
        this.cubeBuffer.put(cube).position(0);
        this.textureBuffer.clear();
        this.textureBuffer.put(coords).position(0);
    }
}
