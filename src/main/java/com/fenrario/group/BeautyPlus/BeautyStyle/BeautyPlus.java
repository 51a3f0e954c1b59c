/*
 * Runs the makeup studio's filter modes against the photo held by a MakeupView and the native
 * photo buffers reached through Helpers and NativeFunc. selectMode and setIntensity set the mode
 * and a 0–100 intensity, then applyFilterAsync does the work off the UI thread behind a loading
 * dialog and redraws the view when it finishes. In mode 2 a lookup-table PNG is rendered on the
 * GPU, and in mode 3 a JSON curve file is turned into a float array for the native curve filter.
 * applyChanges or finishEdit then keeps or discards the result and sets the mode back to -1.
 */
package com.fenrario.group.BeautyPlus.BeautyStyle;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.util.Log;

import com.fenrario.group.BeautyPlus.Activities.Activity_MakeupStudio;
import com.fenrario.group.BeautyPlus.FilterFace.FilterLookup;
import com.fenrario.group.BeautyPlus.FilterFace.FilterRender;
import com.fenrario.group.BeautyPlus.FilterFace.FilterTexRenderer;
import com.fenrario.group.BeautyPlus.FilterFace.FilterText;
import com.fenrario.group.BeautyPlus.R;
import com.fenrario.group.BeautyPlus.UtilsLib.ResMgr;
import com.fenrario.group.BeautyPlus.Views.MakeupView;
import com.prinotra.android.YouFace.NativeFunc;

import org.json.JSONObject;

public class BeautyPlus {
    /**
     * Static, so every instance shares it; it holds only the most recently loaded lookup image and
     * is recycled before the next one replaces it.
     */
    private static Bitmap lookupBitmap;
    private PointF lastPoint = new PointF();
    private int lastMode = -1;
    public MakeupView makeupView;
    private Dialog loadingDialog = null;
    /**
     * -1 means no mode is active; applyFilterAsync handles 2 and 3 and falls through to the final
     * read-back for 1.
     */
    public int mode = -1;
    private int state = 0;
    /**
     * A percentage that applyFilterAsync scales to 0–255; selectMode overwrites the initial 200
     * with 30 or 50 before any filter runs.
     */
    public int intensity = 200;

    public BeautyPlus(MakeupView makeupView) {
        this.makeupView = makeupView;
        resetState();
    }

    public void resetState() {
        this.state = 0;
    }

    /**
     * Only x of the returned Point is set, so the caller gets the starting intensity for the
     * chosen mode (30 for mode 1, otherwise 50); only mode 1 starts processing at once.
     */
    public Point selectMode(int mode) {
        Point point = new Point();
        this.mode = mode;
        this.lastMode = -1;
        if (this.mode == 1) {
            this.intensity = 30;
            applyFilterAsync(null);
        } else {
            this.intensity = 50;
        }
        point.x = this.intensity;
        return point;
    }

    public void clearMode() {
        try {
            this.mode = -1;
            this.state = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * finishEdit sets mode to -1, so a second call skips it and only repeats the nativeSetPhoto
     * step when apply is true.
     */
    public void applyChanges(boolean apply) {
        try {
            if (this.mode != -1) {
                finishEdit(apply);
            }
            if (apply) {
                Helpers.nativeSetPhoto(this.makeupView.bitmap, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When discarding, the view's bitmap is refilled from index 1, the same index mode 2 reads as
     * its source before filtering.
     */
    public void finishEdit(boolean apply) {
        if (!apply) {
            Helpers.nativeGetPhoto(this.makeupView.bitmap, 1);
        }
        this.mode = -1;
        this.makeupView.invalidate();
    }

    public void applyFilter(Activity_MakeupStudio.MakeupItem data_item) {
        applyFilterAsync(data_item);
    }

    /**
     * act is not used. Passing a null item reruns only procImageFilter with the new strength and
     * does not reload the lookup or curve.
     */
    public void setIntensity(int act, int intensity) {
        this.intensity = intensity;
        if (this.mode == 1) {
            applyFilterAsync(null);
        } else if (this.mode == 2 || this.mode == 3) {
            applyFilterAsync(null);
        }
        this.makeupView.invalidate();
    }

    public void applyFilterAsync(final Activity_MakeupStudio.MakeupItem data_item) {
        new AsyncTask<Void, Void, Boolean>() {
            protected void onPreExecute() {
                super.onPreExecute();
                BeautyPlus.this.showLoading("Loading");
            }

            protected Boolean doInBackground(Void... voids) {
                try {
                    // Truncating conversion from percent to 0–255, for example 50 gives 127.5 and
                    // then 127, and 30 gives 76.
                    int intensity = (int) ((BeautyPlus.this.intensity / 100.0d) * 255.0d);
                    if (BeautyPlus.this.mode == 2) {
                        if (data_item != null) {
                            // The lookup PNG is named after the item's label; a null filter (the
                            // load threw) skips the GPU pass, but the native filter below still
                            // runs.
                            FilterText lookupFilter = BeautyPlus.getLoopkupFilter(String.format("beauty_texfilter/%s.png", data_item.label));
                            if (lookupFilter != null) {
                                Helpers.nativeGetPhoto(BeautyPlus.this.makeupView.bitmap, 1);
                                BeautyPlus.applyFilterOnImage(lookupFilter, BeautyPlus.this.makeupView.bitmap);
                                Helpers.nativeSetPhoto(BeautyPlus.this.makeupView.bitmap, 3);
                            }

                        }
                        // Runs even when data_item is null, which is how setIntensity re-applies
                        // the last filter at a new strength.
                        NativeFunc.procImageFilter(1, 0, intensity);
                    } else if (BeautyPlus.this.mode == 3) {
                        if (data_item != null) {
                            // The curve is always loaded at full strength 255; the user's
                            // intensity is applied only through procImageFilter.
                            BeautyPlus.nativeCurveFilter("beauty_curves/" + data_item.label, 255);
                        }
                        NativeFunc.procImageFilter(1, 0, intensity);
                    }
                    // Reached in every mode, including 1 and no mode, and copies index 3 back into
                    // the view's bitmap for the redraw in onPostExecute.
                    Helpers.nativeGetPhoto(BeautyPlus.this.makeupView.bitmap, 3);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error in m8952b::", "" + e.getMessage());
                    // The result is true on failure as well, so onPostExecute always hides the
                    // dialog and redraws.
                    return Boolean.valueOf(true);
                }
                return Boolean.valueOf(true);
            }

            protected void onPostExecute(Boolean bool) {
                super.onPostExecute(bool);
                BeautyPlus.this.hideLoading();
                BeautyPlus.this.makeupView.invalidate();
            }
        }.execute(new Void[0]);
    }

    /**
     * Renders the bitmap through the filter at its own size and reads the pixels back into the
     * same bitmap. Returns false if any step throws, or if the GL library is missing.
     */
    public static boolean applyFilterOnImage(FilterText filter, Bitmap bitmap) {
        try {
            Log.e("bitmap of filter:", "" + bitmap);
            FilterTexRenderer filterTexRenderer = new FilterTexRenderer();
            filterTexRenderer.setBitmap(bitmap, false);
            filterTexRenderer.setFilter(filter);
            FilterRender filterRender = new FilterRender(bitmap.getWidth(), bitmap.getHeight());
            filterRender.setRenderer(filterTexRenderer);
            filterRender.readPixelsInto(bitmap);
            filterTexRenderer.destroy();
            filterRender.release();
            return true;
        } catch (Exception | LinkageError e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A filter returned by an earlier call was built on the bitmap recycled here, so only the
     * latest returned filter should be rendered.
     */
    public static FilterText getLoopkupFilter(String lookupImg) {
        try {
            if (lookupBitmap != null) {
                lookupBitmap.recycle();
            }
            lookupBitmap = ResMgr.getBitmapPath(lookupImg, 1);
            return new FilterLookup(lookupBitmap, 1.0f);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as the single-argument version but passes the caller's intensity to FilterLookup
     * instead of 1.0.
     */
    public static FilterText getLoopkupFilter(String lookupImg, float intensity) {
        try {
            if (lookupBitmap != null) {
                lookupBitmap.recycle();
            }
            lookupBitmap = ResMgr.getBitmapPath(lookupImg, 1);
            return new FilterLookup(lookupBitmap, intensity);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Expects JSON whose "value", "red", "green" and "blue" entries are space-separated numbers.
     * From each group of four, only the first two are read as an x,y point. A missing key yields
     * an empty string, which splits to one empty token, so that loop runs zero times. A
     * non-numeric token throws and makes the method return false.
     */
    public static boolean nativeCurveFilter(String curveFile, int nIntensity) {
        try {
            JSONObject jSONObject = new JSONObject(new String(ResMgr.getDataPath(curveFile)));
            String optString = jSONObject.optString("name");
            String strVal = jSONObject.optString("value");
            String strRed = jSONObject.optString("red");
            String strGreen = jSONObject.optString("green");
            String strBlue = jSONObject.optString("blue");
            String[] splitStr = strVal.split(" ");
            String[] split = strRed.split(" ");
            String[] split2 = strGreen.split(" ");
            String[] split3 = strBlue.split(" ");
            // A positive point in the master curve makes it a fourth channel
            int channels = 3;
            for (int i = 0; i < splitStr.length + -1; i += 4) {
                float val = Float.parseFloat(splitStr[i]);
                if (val > 0.0f) {
                    channels = 4;
                } else if (val < 0.0f) {
                    break;
                }
            }
            // Sized from the red curve's token count: 8 red tokens give (8/2+1)*channels floats.
            float[] curveData = new float[((split.length / 2) + 1) * channels];
            int index = 0;
            if (channels == 4) {
                for (int i = 0; i < splitStr.length - 1; i += 4) {
                    int index3 = index + 1;
                    curveData[index] = Float.parseFloat(splitStr[i]);
                    index = index3 + 1;
                    curveData[index3] = Float.parseFloat(splitStr[i + 1]);
                }
            }
            for (int i = 0; i < split.length - 1; i += 4) {
                int temp = index + 1;
                curveData[index] = Float.parseFloat(split[i]);
                index = temp + 1;
                curveData[temp] = Float.parseFloat(split[i + 1]);
            }
            for (int i = 0; i < split2.length - 1; i += 4) {
                int index6 = index + 1;
                curveData[index] = Float.parseFloat(split2[i]);
                index = index6 + 1;
                curveData[index6] = Float.parseFloat(split2[i + 1]);
            }
            for (int i = 0; i < split3.length - 1; i += 4) {
                int index7 = index + 1;
                curveData[index] = Float.parseFloat(split3[i]);
                index = index7 + 1;
                curveData[index7] = Float.parseFloat(split3[i + 1]);
            }
            // Worked example: with four curves of "0 0 0 0 255 255 0 0", the master's 255 selects
            // 4 channels, each loop writes two points (4 floats), index ends at 16 and 16/4 = 4
            // floats per channel is passed. The division assumes every channel wrote the same
            // count.
            NativeFunc.procCurveFilter(curveData, channels, index / channels, nIntensity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("CurveFilter Eroor:", "" + e.getMessage());
            return false;
        }
    }

    public void showLoading(String msg) {
        // The dialog is created once and reused by later calls; msg is not shown. onPreExecute
        // calls this on the UI thread, which Dialog requires.
        if (this.loadingDialog == null) {
            this.loadingDialog = new Dialog(this.makeupView.context);
            this.loadingDialog.setContentView(R.layout.dialog_loading);
            this.loadingDialog.setCancelable(false);
        }
        this.loadingDialog.show();
    }

    /**
     * A no-op if showLoading was never called, so onPostExecute can call it unconditionally.
     */
    public void hideLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }
}
