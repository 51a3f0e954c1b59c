/*
 * Static drawing helpers, colour palettes and pixel bridges to NativeFunc for a makeup editor, all
 * held in static fields that every caller shares. init sets the loupe diameter and drops the
 * cached mask. drawViewer then fills the cached bitmap from getBitmapViewer with a round magnifier
 * of MakeupView's bitmap around a touch point. The native* methods copy pixel rows between an
 * Android Bitmap and NativeFunc photo slots; nativeInitPhoto also sizes the native side and fills
 * slot 0. isSkinColor classifies one pixel by its YCbCr chroma, and nativeProcCurve parses a JSON
 * curve file into float pairs.
 */
package com.fenrario.group.BeautyPlus.BeautyStyle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.fenrario.group.BeautyPlus.UtilsLib.Log;
import com.fenrario.group.BeautyPlus.UtilsLib.ResMgr;
import com.fenrario.group.BeautyPlus.UtilsLib.UtilApp;
import com.fenrario.group.BeautyPlus.Views.MakeupView;
import com.prinotra.android.YouFace.NativeFunc;

import org.json.JSONObject;

public class Helpers
{

    public static Helpers sInstance;
    public static Context appContext;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Helpers Instance()
    {
        if (sInstance == null)
        {
            sInstance = new Helpers();
        }
        return sInstance;
    }

    /**
     * Stores the context, sets the loupe size and drops the cached mask. The viewer bitmap is left
     * alone because getBitmapViewer reallocates it whenever the requested size changes.
     */
    public static void init(Context context)
    {
        appContext = context;

        // Replaces the 100-pixel default with 100 dp converted to pixels by UtilApp.dp2Px.
        viewerSize = UtilApp.dp2Px(100);

        // Recycling here frees the old mask's pixels, so the next getBitmapMask call allocates a
        // new one at whatever size it is asked for.
        if (maskBitmap != null)
        {
            maskBitmap.recycle();
        }
        maskBitmap = null;
    }

    /**
     * One shared single-channel buffer, reused across calls as long as the requested size stays
     * the same.
     */
    private static Bitmap maskBitmap = null;

    /**
     * Returns the cached mask and reallocates only when the width or height differs. Contents are
     * not cleared between calls. A reallocation recycles the previous bitmap, so any reference a
     * caller kept from an earlier call becomes unusable.
     */
    public static Bitmap getBitmapMask(int width, int height)
    {

        if (maskBitmap == null)
        {
            maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        } else
        {
            if (maskBitmap.getWidth() != width || maskBitmap.getHeight() != height)
            {
                maskBitmap.recycle();
                maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
            }
        }

        return maskBitmap;
    }

    /**
     * Loupe diameter in pixels, used as both the width and the height of the viewer bitmap.
     */
    public static int viewerSize = 100;
    private static Bitmap viewerBitmap = null;

    /**
     * Same caching rule as getBitmapMask, but with a full-colour ARGB_8888 buffer.
     */
    public static Bitmap getBitmapViewer(int width, int height)
    {

        if (viewerBitmap == null)
        {
            viewerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else
        {
            if (viewerBitmap.getWidth() != width || viewerBitmap.getHeight() != height)
            {
                viewerBitmap.recycle();
                viewerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
        }

        return viewerBitmap;
    }

    /**
     * Paints a circular loupe whose bottom-right corner sits at the touch point (x, y) in view
     * coordinates. It shows the part of makeupView.bitmap under that point inside a white ring
     * with a centre marker.
     */
    public static void drawViewer(MakeupView makeupView, Canvas canvas, float x, float y)
    {
        try
        {
            Matrix matrix = new Matrix();
            // The inverse of the photo matrix maps view coordinates back into bitmap pixel
            // coordinates, so srcPt becomes the bitmap pixel under the finger.
            makeupView.getPhotoMatrix().invert(matrix);

            float[] srcPt = new float[]{x, y};
            matrix.mapPoints(srcPt);

            int size = viewerSize;
            Bitmap viewer = getBitmapViewer(size, size);
            Canvas viewerCanvas = new Canvas(viewer);
            // The cached bitmap still holds the previous frame, so it is cleared before anything
            // new is drawn.
            viewer.eraseColor(Color.TRANSPARENT);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setFilterBitmap(true);
            paint.setStyle(Paint.Style.FILL);
            RectF rectF;

            rectF = new RectF(0, 0, viewer.getWidth(), viewer.getHeight());
            // The paint's default opaque colour fills a disc that serves only as an alpha mask for
            // the SRC_IN draw that follows.
            viewerCanvas.drawOval(rectF, paint);

            // Converts the loupe radius into bitmap pixels. For example, with size 100 and a photo
            // shown at 2x, the inverse matrix halves 50 to 25, giving a 50-pixel source square
            // that is drawn into 100 pixels. The loupe therefore shows the photo at its on-screen
            // scale.
            int rad = (int) (matrix.mapRadius(size / 2));
            Rect rcSrc = new Rect(
                    (int) srcPt[0] - rad,
                    (int) srcPt[1] - rad,
                    (int) srcPt[0] + rad,
                    (int) srcPt[1] + rad
            );
            // SRC_IN keeps photo pixels only where the disc is opaque, which crops the square
            // source to a circle. The mode is cleared afterwards so the ring is drawn normally.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            viewerCanvas.drawBitmap(makeupView.bitmap, rcSrc, rectF, paint);
            paint.setXfermode(null);

            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            // A stroke is centred on its path, so insetting by half the 4-pixel width keeps the
            // ring inside the bitmap.
            rectF.inset(2, 2);
            viewerCanvas.drawOval(rectF, paint);

            viewerCanvas.drawCircle(size / 2f, size / 2f, 2, paint);

            // Offsetting by a full size places the loupe above and to the left of the finger
            // rather than under it.
            canvas.drawBitmap(viewer, x - size, y - size, null);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public static int getCursorSize()
    {
        // Cursor size is 40 dp converted to pixels.
        return UtilApp.dp2Px(40);
    }

    private static Bitmap penCursorBitmap = null;

    public static Bitmap getPenCursor()
    {
        return penCursorBitmap;
    }

    private static Bitmap mouseCursorBitmap = null;

    public static Bitmap getMouseCursor()
    {
        return mouseCursorBitmap;
    }

    private static Bitmap brushCursorBitmap = null;

    public static Bitmap getBrushCursor()
    {
        if (brushCursorBitmap == null)
        {
            return mouseCursorBitmap;
        }
        return mouseCursorBitmap;
    }

    /**
     * Converts RGB to YCbCr chroma and accepts only if Cb is strictly between 77 and 127 and Cr
     * strictly between 133 and 173. For example, rgb(200,150,120) gives Cb ≈ 107.4 and Cr ≈ 152.1,
     * so it returns true. White (255,255,255) gives Cb = 128 and returns false.
     */
    public static boolean isSkinColor(int color)
    {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        // YCbCr chroma components
        double cb = -0.148 * r - 0.291 * g + 0.439 * b + 128;
        double cr = 0.439 * r - 0.368 * g - 0.071 * b + 128;
        if ((cb > 77) && (cb < 127))
        {
            if ((cr > 133) && (cr < 173))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 24 hex colour strings, the same count as lipColorRgb.
     */
    public static final String ColorString[] = {
            "#FC1919",  //0
            "#E6002B",  //1
            "#E11B58",  //2
            "#E31C78",  //3
            "#D44259",  //4
            "#EFA5B2",  //5
            "#AC5276",  //6
            "#BF3264",  //7
            "#DD3661",  //8
            "#FF5151",  //9
            "#FF359A",  //10
            "#791555",  //11
            "#8E1256",  //12
            "#B00A74",  //13
            "#672322",  //14
            "#AF000C",  //15
            "#940002",  //16
            "#AB4553",  //17
            "#E32153",  //18
            "#E35D6A",  //19
            "#C98276",  //20
            "#D29985",  //21
            "#DBAC98",  //22
            "#EEC1AD",  //23
    };

    /**
     * 24 lip colours.
     */
    public static final int lipColorRgb[] = {


            Color.rgb(252, 25, 25),
            Color.rgb(230, 0, 43),
            Color.rgb(225, 27, 88),
            Color.rgb(227, 28, 120),
            Color.rgb(212, 66, 89),
            Color.rgb(239, 165, 178),
            Color.rgb(172, 82, 118),
            Color.rgb(191, 50, 100),
            Color.rgb(221, 54, 97),
            Color.rgb(255, 81, 81),
            Color.rgb(255, 53, 154),
            Color.rgb(121, 21, 85),
            Color.rgb(142, 18, 86),
            Color.rgb(176, 10, 116),
            Color.rgb(103, 35, 34),
            Color.rgb(175, 0, 12),
            Color.rgb(148, 0, 2),

            Color.rgb(171, 69, 83),
            Color.rgb(227, 33, 83),
            Color.rgb(227, 93, 106),
            Color.rgb(201, 130, 118),
            Color.rgb(210, 153, 133),
            Color.rgb(219, 172, 152),
            Color.rgb(238, 193, 173),
    };

    /**
     * 7 dark shades.
     */
    public static final int darkColorRgb[] = {
            Color.rgb(0, 0, 0),
            Color.rgb(28, 13, 2),
            Color.rgb(66, 37, 19),
            Color.rgb(99, 47, 23),
            Color.rgb(79, 15, 22),
            Color.rgb(166, 28, 60),
            Color.rgb(72, 33, 74),
    };

    /**
     * 20 mid-tone colours.
     */
    public static final int midColorRgb[] = {
            Color.rgb(50, 50, 50),
            Color.rgb(44, 34, 43),
            Color.rgb(113, 99, 90),
            Color.rgb(183, 166, 158),
            Color.rgb(220, 208, 186),
            Color.rgb(229, 200, 168),
            Color.rgb(184, 151, 120),
            Color.rgb(165, 107, 70),
            Color.rgb(181, 82, 57),
            Color.rgb(141, 74, 67),

            Color.rgb(145, 85, 61),
            Color.rgb(83, 61, 50),
            Color.rgb(59, 48, 36),
            Color.rgb(85, 72, 56),
            Color.rgb(78, 67, 63),
            Color.rgb(80, 68, 68),
            Color.rgb(106, 78, 66),
            Color.rgb(167, 133, 106),
            Color.rgb(151, 121, 97),
            Color.rgb(147, 100, 69),
    };

    /**
     * 20 skin-tone colours.
     */
    public static final int skinColorRgb[] = {
            Color.rgb(255, 223, 196),
            Color.rgb(240, 213, 190),
            Color.rgb(238, 206, 179),
            Color.rgb(225, 184, 153),
            Color.rgb(229, 194, 152),
            Color.rgb(255, 220, 178),
            Color.rgb(229, 184, 143),
            Color.rgb(229, 160, 115),
            Color.rgb(231, 158, 109),
            Color.rgb(219, 144, 101),

            Color.rgb(206, 1, 124),
            Color.rgb(198, 120, 86),
            Color.rgb(186, 108, 73),
            Color.rgb(165, 114, 87),
            Color.rgb(240, 200, 201),
            Color.rgb(221, 168, 160),
            Color.rgb(203, 132, 66),
            Color.rgb(189, 114, 60),
            Color.rgb(112, 65, 57),
            Color.rgb(163, 134, 106),
    };

    static float floatBuffer[];

    /**
     * Reads a JSON file with space-separated number lists under "value", "red", "green" and
     * "blue". It returns true when every token parses and fits the buffer, and false on any
     * exception, such as an unreadable file, bad JSON or a non-numeric token.
     */
    public static boolean nativeProcCurve(String dir, String fileName)
    {
        Log.logDebug("Helpers", "# nativeProcCurve  fileName = " + fileName);
        try
        {
            byte btPath[] = ResMgr.getDataPath(dir, fileName);
            String strJson = new String(btPath);
            JSONObject jsonObject = new JSONObject(strJson);
            String strName = jsonObject.optString("name");
            String strValue = jsonObject.optString("value");
            String strRed = jsonObject.optString("red");
            String strGreen = jsonObject.optString("green");
            String strBlue = jsonObject.optString("blue");

            String tabValue[] = strValue.split(" ");
            String tabRed[] = strRed.split(" ");
            String tabGreen[] = strGreen.split(" ");
            String tabBlue[] = strBlue.split(" ");
            int tabCount = 3;
            // Tokens come in groups of four. If the first token of any "value" group is positive,
            // the value channel is included (4 channels instead of 3). A negative one stops the
            // scan early.
            for (int i = 0; i < tabValue.length - 1; i += 4)
            {
                float v = Float.parseFloat(tabValue[i]);
                if (v > 0)
                {
                    tabCount = 4;
                }
                else if (v < 0)
                {
                    break;
                }
            }
            // Sized from the red list: each group of 4 tokens yields 2 floats, plus one spare slot
            // per channel. For example, 8 red tokens with 3 channels gives (4 + 1) * 3 = 15
            // floats.
            float floatBuffer[] = new float[(tabRed.length / 2 + 1) * tabCount];

            int cnt = 0;
            if (tabCount == 4)
            {
                // For each group of four, only the first two tokens are kept as an x,y pair; the
                // other two are skipped. The value pairs come first when present, followed by red,
                // green and blue in that order.
                for (int i = 0; i < tabValue.length - 1; i += 4)
                {
                    floatBuffer[cnt++] = Float.parseFloat(tabValue[i]);
                    floatBuffer[cnt++] = Float.parseFloat(tabValue[i + 1]);
                }
            }

            for (int i = 0; i < tabRed.length - 1; i += 4)
            {
                floatBuffer[cnt++] = Float.parseFloat(tabRed[i]);
                floatBuffer[cnt++] = Float.parseFloat(tabRed[i + 1]);
            }

            for (int i = 0; i < tabGreen.length - 1; i += 4)
            {
                floatBuffer[cnt++] = Float.parseFloat(tabGreen[i]);
                floatBuffer[cnt++] = Float.parseFloat(tabGreen[i + 1]);
            }

            for (int i = 0; i < tabBlue.length - 1; i += 4)
            {
                floatBuffer[cnt++] = Float.parseFloat(tabBlue[i]);
                floatBuffer[cnt++] = Float.parseFloat(tabBlue[i + 1]);
            }

            int point_count = cnt / tabCount;
            return true;
        }  catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Sizes the native side to the bitmap and copies every row into photo slot 0. Errors are
     * logged and swallowed.
     */
    public static void nativeInitPhoto(Bitmap bitmap)
    {
        try
        {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            NativeFunc.init(w, h);

            // A single row buffer of width w is reused for every row, so memory stays at w ints
            // rather than w*h.
            int tab[] = new int[w];
            for (int y = 0; y < h; y++)
            {
                bitmap.getPixels(tab, 0, w, 0, y, w, 1);
                NativeFunc.setRowPixels(0, y, tab);
            }

            android.util.Log.e("Ave 6 data native mathi",""+bitmap);

        } catch (Exception ex)
        {
            ex.printStackTrace();
            android.util.Log.e("nathi avata native ",""+ex.getMessage());

        }
    }

    /**
     * Copies each row of the bitmap into native slot photoId. Unlike nativeInitPhoto, it does not
     * call NativeFunc.init.
     */
    public static void nativeSetPhoto(Bitmap bitmap, int photoId)
    {
        try
        {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int tab[] = new int[w];
            for (int y = 0; y < h; y++)
            {
                bitmap.getPixels(tab, 0, w, 0, y, w, 1);
                NativeFunc.setRowPixels(photoId, y, tab);
            }

            android.util.Log.e("nativeSetPhoto na data",""+bitmap);

        } catch (Exception ex)
        {
            ex.printStackTrace();
            android.util.Log.e("nativeSetPhoo error ",""+ex.getMessage());
        }
    }

    /**
     * Reverse of nativeSetPhoto: it fills the bitmap row by row from native slot photoId. The
     * bitmap must be mutable, because setPixels throws on an immutable one and the exception is
     * caught here, leaving the bitmap only partly filled.
     */
    public static void nativeGetPhoto(Bitmap bitmap, int photoId)
    {
        try
        {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int tab[] = new int[w];
            for (int y = 0; y < h; y++)
            {
                NativeFunc.getRowPixels(photoId, y, tab);
                bitmap.setPixels(tab, 0, w, 0, y, w, 1);
            }
            android.util.Log.e("nativeGetPhoto na data",""+bitmap);
        } catch (Exception ex)
        {
            ex.printStackTrace();
            android.util.Log.e("nativeGetPhoto error",""+bitmap);
        }
    }
}
