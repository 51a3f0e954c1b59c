/*
 * Renders a GLSurfaceView.Renderer into an offscreen EGL pbuffer of fixed width and height and
 * reads the frames back as Bitmaps. The constructor creates an OpenGL ES 2.0 context, makes it
 * current on the calling thread and records that thread's name. setRenderer, readPixelsInto and
 * capture do their work only when called from a thread with that name; otherwise they log and
 * return. Use it in this order: construct, setRenderer, then capture or readPixelsInto as often as
 * needed, then release.
 */
package com.fenrario.group.BeautyPlus.FilterFace;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class FilterRender {
    EGLConfig[] configs;
    int width;
    int height;
    private final int[] version;
    EGL10 egl;
    EGLConfig eglConfig;
    EGLContext eglContext;
    EGLDisplay display;
    EGLSurface eglSurface;
    GL10 gl;
    String threadName;
    GLSurfaceView.Renderer renderer = null;

    /**
     * Asks for 8-bit RGBA with no depth or stencil, renderable by ES 2.0, in two calls: the first
     * only counts the matches, the second fills an array of that size; the first match is taken,
     * and zero matches make configs[0] throw ArrayIndexOutOfBoundsException.
     */
    private EGLConfig chooseConfig() {
        int[] myConfig = {
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE};
        int[] num_config = new int[1];
        this.egl.eglChooseConfig(this.display, myConfig, null, 0, num_config);
        this.configs = new EGLConfig[num_config[0]];
        this.egl.eglChooseConfig(this.display, myConfig, this.configs, this.configs.length, num_config);
        return this.configs[0];
    }

    public FilterRender(int width, int height) {
        this.width = width;
        this.height = height;
        this.version = new int[2];
        int[] pBufferAttribs = {EGL10.EGL_WIDTH, this.width, EGL10.EGL_HEIGHT, this.height, EGL10.EGL_NONE};
        this.egl = (EGL10) EGLContext.getEGL();
        this.display = this.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        this.egl.eglInitialize(this.display, this.version);
        this.eglConfig = chooseConfig();
        // Requests an ES 2.0 client context, matching the ES2 bit required of the config.
        this.eglContext = this.egl.eglCreateContext(this.display, this.eglConfig, EGL10.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
        // The pbuffer has exactly the size passed in, so every read below covers width × height
        // pixels.
        this.eglSurface = this.egl.eglCreatePbufferSurface(this.display, this.eglConfig, pBufferAttribs);
        this.egl.eglMakeCurrent(this.display, this.eglSurface, this.eglSurface, this.eglContext);
        this.gl = (GL10) this.eglContext.getGL();
        // Ownership is later checked by thread name, not by thread identity.
        this.threadName = Thread.currentThread().getName();
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        // Calls onSurfaceCreated, then onSurfaceChanged with the pbuffer size, as a GLSurfaceView
        // would; on another thread the renderer is still stored but never initialized.
        if (Thread.currentThread().getName().equals(this.threadName)) {
            this.renderer.onSurfaceCreated(this.gl, this.eglConfig);
            this.renderer.onSurfaceChanged(this.gl, this.width, this.height);
            return;
        }
        Log.e("PixelBuffer", "setRenderer: This thread does not own the OpenGL context.");
    }

    /**
     * Fills an existing bitmap instead of allocating one; a size other than width × height, a
     * missing renderer or a foreign thread only logs, and exceptions are printed.
     */
    public void readPixelsInto(Bitmap bitmap) {
        try {
            if (this.renderer == null) {
                Log.e("PixelBuffer", "Renderer was not set.");
            } else if (!Thread.currentThread().getName().equals(this.threadName)) {
                Log.e("PixelBuffer", "This thread does not own the OpenGL context.");
            } else if (bitmap.getWidth() != this.width || bitmap.getHeight() != this.height) {
                Log.e("PixelBuffer", "Invalid bitmap!");
            } else {
                this.renderer.onDrawFrame(this.gl);
                this.renderer.onDrawFrame(this.gl);
                IntBuffer ib = IntBuffer.allocate(this.width * this.height);
                this.gl.glReadPixels(0, 0, this.width, this.height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);
                // Swap rows in place, since GL reads pixels bottom-up
                for (int i = 0; i < this.height / 2; i++) {
                    for (int j = 0; j < this.width; j++) {
                        // Example with height 4: row 0 swaps with row 3 and row 1 with row 2; with
                        // an odd height the middle row stays in place.
                        int temp = ib.get((this.width * i) + j);
                        ib.put((this.width * i) + j, ib.get(((this.height - i) - 1) * this.width + j));
                        ib.put(((this.height - i) - 1) * this.width + j, temp);
                    }
                }
                bitmap.copyPixelsFromBuffer(ib);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap, or null when no renderer is set or the caller is not the
     * owning thread.
     */
    public Bitmap capture() {
        if (this.renderer == null) {
            Log.e("PixelBuffer", "Renderer was not set.");
            return null;
        } else if (Thread.currentThread().getName().equals(this.threadName)) {
            this.renderer.onDrawFrame(this.gl);
            this.renderer.onDrawFrame(this.gl);
            return readFlippedBitmap();
        } else {
            Log.e("PixelBuffer", "This thread does not own the OpenGL context.");
            return null;
        }
    }

    /**
     * Writes into a second buffer instead of swapping, so two width × height int buffers exist at
     * once; e.g. with height 3, source row 0 lands in row 2 and row 2 in row 0.
     */
    private Bitmap readFlippedBitmap() {
        IntBuffer ib = IntBuffer.allocate(this.width * this.height);
        IntBuffer ibt = IntBuffer.allocate(this.width * this.height);
        this.gl.glReadPixels(0, 0, this.width, this.height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);
        // Copy rows in reverse order, since GL reads pixels bottom-up
        for (int i = 0; i < this.height; i++) {
            for (int j = 0; j < this.width; j++) {
                ibt.put(((this.height - i) - 1) * this.width + j, ib.get((this.width * i) + j));
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ibt);
        return bitmap;
    }

    /**
     * Calls into the renderer, so setRenderer must have run first; afterwards the surface, context
     * and display are gone and the object cannot be reused.
     */
    public void release() {
        this.renderer.onDrawFrame(this.gl);
        this.renderer.onDrawFrame(this.gl);
        this.egl.eglMakeCurrent(this.display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        this.egl.eglDestroySurface(this.display, this.eglSurface);
        this.egl.eglDestroyContext(this.display, this.eglContext);
        this.egl.eglTerminate(this.display);
    }
}
