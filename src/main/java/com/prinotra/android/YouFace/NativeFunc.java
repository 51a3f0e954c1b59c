package com.prinotra.android.YouFace;

/**
 * The JNI binding of the native image engine libYouFace, which AppMain loads. It holds four
 * photo slots of the size given to init: 0 the original, 1 the committed photo, 2 and 3 the
 * working results of an edit session.
 */
public class NativeFunc {

    public static native void init(int width, int height);

    public static native void setRowPixels(int slot, int y, int[] row);

    public static native void getRowPixels(int slot, int y, int[] row);

    /**
     * Finds the face in slot 0. Returns 0 when there is none; otherwise fills the 68 landmark
     * points (x at 2n, y at 2n+1, in photo pixels) and the face box at 136-139.
     */
    public static native int facialDetect(float[] landmarks, int length);

    public static native void setCacheFolder(String path);

    /** A session starts from slot 1; onEndEditor(1) makes its result slot 1, 0 drops it. */
    public static native void onStartEditor(int mode);

    public static native void onEndEditor(int commit);

    public static native void onEndSubMode(int commit);

    /** Kind 1 blends slot 1 and the full effect into slot 3; kind 5 renders effect id into slot 2. */
    public static native void procImageFilter(int kind, int id, int strength);

    /** Each channel is count floats of (x,y) pairs in 0..255, in the order [master,] red, green, blue. */
    public static native void procCurveFilter(float[] curve, int channels, int count, int intensity);

    public static native void procHealColor(int[] pixels, int width, int height, int left, int top, int w, int h);

    public static native void exit();
}
