/*
 * Applies a chosen cartoon filter to the makeup view's bitmap through native calls on a background
 * task, showing a loading dialog meanwhile. selectCartoonItem and adjust set currentId and
 * strength and start a new task. The task reads those fields when it runs. finish either keeps the
 * result or, on cancel, reloads the bitmap through the native helper.
 */
package com.fenrario.group.BeautyPlus.Views;

import android.app.Dialog;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.AsyncTask;

import com.fenrario.group.BeautyPlus.Activities.Activity_MakeupStudio;
import com.fenrario.group.BeautyPlus.BeautyStyle.Helpers;
import com.fenrario.group.BeautyPlus.R;
import com.prinotra.android.YouFace.NativeFunc;

public class CosEffect
{
    public MakeupView makeupView;

    public int currentId = -1;
	/**
	 * Starts at 200, but selectCartoonItem resets it to 50 for each new cartoon.
	 */
	public int strength = 200;

	private int lastCartoonId = -1;
	private PointF touchPt = new PointF();
    private int state = 0;

    private Dialog loading = null;

	public CosEffect(MakeupView makeupView)
	{
        this.makeupView = makeupView;
        restart();
    }

    public void restart()
    {
        state = 0;
    }

    public Point selectCartoonItem(int cartoonId)
	{
		Point pt = new Point();
		currentId = cartoonId;
		lastCartoonId = -1;
		strength = 50;

        runFilter();

		// Returned straight away, before the background filter has finished.
		pt.x = strength;
		return pt;
	}

	public void clear()
	{
		try
		{
            currentId = -1;
			state = 0;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

    public void finish(boolean isSave)
    {
        try {
            if (currentId != -1) {
                finishEditCurrentItem(isSave);
            }
            if(isSave) {
				Helpers.nativeSetPhoto(makeupView.bitmap, 2);
			}
        } catch(Exception ex){
            ex.printStackTrace();
        }
    }

	public void finishEditCurrentItem(boolean isSave)
	{
		if(!isSave)
		{
			// Discarding reloads the view's bitmap from the native side with mode 3.
			Helpers.nativeGetPhoto(makeupView.bitmap, 3);
		}
        currentId = -1;
		makeupView.invalidate();
	}

	public void selectSubcat(Activity_MakeupStudio.HirstoryStates state)
    {

    }

    /**
     * onPreExecute shows the dialog on the UI thread. doInBackground runs the native filter and
     * copies the result into the bitmap. onPostExecute then hides the dialog and redraws.
     */
    class FilterTask extends AsyncTask<Void, Void, Boolean> {
        CosEffect cosEffect;

        FilterTask(CosEffect cosEffect)
        {
            this.cosEffect = cosEffect;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            return filterInBackground(params);
        }

        @Override
        public void onPostExecute(final Boolean result) {
            finishFilter(result);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            cosEffect.showLoading("Loading");
        }


        public Boolean filterInBackground(Void... params) {
            try {
                NativeFunc.procImageFilter(5, cosEffect.currentId, cosEffect.strength);
                Helpers.nativeGetPhoto(cosEffect.makeupView.bitmap, 2);
            } catch (Exception ex) { ex.printStackTrace(); }

            // Returns true in every case, including after a caught exception; finishFilter does
            // not read the result.
            return true;
        }

        public void finishFilter(Boolean result) {
            super.onPostExecute(result);
            cosEffect.hideLoading();
            cosEffect.makeupView.invalidate();
        }
    }

    public void runFilter()
    {
        FilterTask filterTask = new FilterTask(this);
        filterTask.execute();
    }

    public void showLoading(String message) {
        // The dialog is created once on first use, reused afterwards, and cannot be dismissed by
        // the user.
        if ( loading == null ) {
            loading = new Dialog(makeupView.context);
            loading.setContentView(R.layout.dialog_loading);
            loading.setCancelable(false);
        }
        loading.show();
    }
    public void hideLoading() {
        if ( loading != null ) {
            loading.dismiss();
        }
    }

	public void adjust(int location, int value)
	{
        // Every change starts a new filter task.
        strength = value;

        runFilter();
	}
}
