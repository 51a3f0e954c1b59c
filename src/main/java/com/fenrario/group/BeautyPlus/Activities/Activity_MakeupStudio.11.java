/*
 * Loads the option list for each makeup tool and sets the editing controls to match it. Every
 * initBar method runs an AsyncTask in three steps. The pre-step clears the item strip on the UI
 * thread. The background step recycles the old thumbnails and rebuilds the shared items list from
 * a color table or an asset folder chosen by tag. The post-step reads a feature point from the
 * makeup view to set the vertical slider and build the item bar. All tools share the same items
 * list and views, so starting one replaces what the previous tool showed, and makeupviewobg and
 * the view fields must be assigned before any task finishes.
 */
package com.fenrario.group.BeautyPlus.Activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import com.fenrario.group.BeautyPlus.BeautyStyle.Helpers;
import com.fenrario.group.BeautyPlus.R;
import com.fenrario.group.BeautyPlus.UtilsLib.ResMgr;
import com.fenrario.group.BeautyPlus.Views.MakeupView;
import com.fenrario.group.BeautyPlus.Views.VerticalSeekBar;
import java.util.ArrayList;
import java.util.List;

public class Activity_MakeupStudio extends Activity {
	public SeekBar intensitySeekBar;
	public VerticalSeekBar verticalSeekBar;
	public ViewGroup optionPanel, itemsBox;
	public Button confirmButton;
	public TextView titleText;
	public ViewGroup lipTool, bottomSbBar;
	/**
	 * Shared by every tool. Each background step recycles and clears it before refilling it, and
	 * onPostExecute reads it on the UI thread to decide whether the option panel shows.
	 */
	public List<MakeupItem> items = new ArrayList<MakeupItem>();

	/**
	 * One selectable option: either a color entry (colorValue set, thumbnail null) or a file entry
	 * (imagePath, thumbnail and a label taken from the file name). index is the position within
	 * the source the entry was built from, so color entries and file entries each count from zero.
	 */
	public class MakeupItem {
		public Bitmap bitmap;
		public String blush_pattern;
		public String colorCode;
		public int index, colorValue;
		public String label;
		public boolean selected;
		public String imagePath;
		public Bitmap thumbnail;

		MakeupItem() {
		}
	}

	/**
	 * Starts null and every onPostExecute dereferences it, so it must be set before any initBar
	 * task completes.
	 */
	public MakeupView makeupviewobg = null;

	// make up tools controller ---------------------------------------------
	public void initBarBrow(final int type, final int tag) {
		// Brow tool: fills the list with color swatches only.
		com.fenrario.group.BeautyPlus.UtilsLib.Log.logDebug("MakeupStudio", "# doInitBarBrow... ");

		AsyncTask<Void, Void, Boolean> myTask = new AsyncTask<Void, Void, Boolean>() {// 声明一个子类继承自AsyncTask

			@Override
			public void onPreExecute()// 该方法在任务执行前执行
			{
				super.onPreExecute();
				dismissDialog("Loading");
				// View changes stay in the pre-step and post-step, which run on the UI thread; the
				// background step touches only items.
				itemsBox.removeAllViews();
			}

			@Override
			public Boolean doInBackground(Void... params)// 内部执行后台任务,不可在此方法内修改UI
			{
				// Recycles each thumbnail to release its pixel memory, then drops the reference so
				// a later pass cannot recycle the same bitmap twice.
				int i = 0;
				while (i < items.size()) {
					try {
						MakeupItem mi = items.get(i);
						if (mi.thumbnail != null)
							mi.thumbnail.recycle();
						mi.thumbnail = null;
						i++;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				items.clear();
				List<String> imgs = new ArrayList<String>();

				MakeupItem it;
				// Adds one entry per value in Helpers.darkColorRgb. For example, a table of 12
				// colors gives items indexed 0 to 11, all with null thumbnails.
				for (int c = 0; c < Helpers.darkColorRgb.length; c++) {
					it = new MakeupItem();
					it.index = c;
					it.label = "Color";
					it.colorValue = Helpers.darkColorRgb[c];
					it.thumbnail = null;
					items.add(it);
				}

				// imgs gets no files in this method, so only the color entries reach the item bar.
				for (int c = 0; c < imgs.size(); c++) {
					String file = imgs.get(c);
					it = new MakeupItem();
					it.index = c;
					it.imagePath = file;
					it.thumbnail = ResMgr.getBitmapPath(file, c == 0 ? 1 : 2);
					// The label is the file name without its extension: "/a/b/pink.png" gives s
					// "pink.png", pst 4 and label "pink". A name with no dot (pst -1) or a leading
					// dot (pst 0) is used whole.
					String s = file.substring(file.lastIndexOf('/') + 1);
					int pst = s.lastIndexOf('.');
					if (pst > 0)
						it.label = s.substring(0, pst);
					else
						it.label = s;
					items.add(it);

				}

				return true;
			}

			@Override
			public void onPostExecute(Boolean result)// 这里的result就是上面doInBackground执行后的返回值，所以这里是"执行完毕"
			{
				super.onPostExecute(result);
				dismissDialogDelayed();

				// pf.x feeds the vertical slider and pf.y goes to buildItemsBar as its third
				// argument.
				Point pf = makeupviewobg.getFeaturePoint(tag);

				if (items.size() > 0) {
					buildItemsBar(type, tag, pf.y);
					optionPanel.setVisibility(View.VISIBLE);
				} else
					optionPanel.setVisibility(View.GONE);

				lipTool.setVisibility(View.VISIBLE);
				verticalSeekBar.setNewProgress(pf.x);
				// Brow editing starts with the feature disabled, and the confirm button gets the
				// pressed drawable and the "OFF" tag to match.
				makeupviewobg.setFeatureEnabled(false);
				confirmButton.setBackgroundResource(R.drawable.finetune_presed);
				confirmButton.setTag("OFF");
				confirmButton.setVisibility(View.VISIBLE);
				// The button is made visible just above and then hidden here, so it ends hidden
				// only for tag 3.
				if (tag == 3)
					confirmButton.setVisibility(View.GONE);

			}
		};
		myTask.execute(new Void[0]);
	}

	public void initBarEyes(final int type, final int tag) {

		// Eye tool: tags 1 to 5 pick the eyeline, eyelash, eyedlid, shadow or eyeball folder. Any
		// other tag leaves the list empty and the option panel hidden.
		com.fenrario.group.BeautyPlus.UtilsLib.Log.logDebug("MakeupStudio", "# doInitBarEyes... ");
		AsyncTask<Void, Void, Boolean> myTask = new AsyncTask<Void, Void, Boolean>() {// 声明一个子类继承自AsyncTask

			@Override
			public void onPreExecute()// 该方法在任务执行前执行
			{
				super.onPreExecute();

				dismissDialog("Loading");
				itemsBox.removeAllViews();
				// Hidden up front, so the panel stays down while loading and reappears only if
				// items are found.
				optionPanel.setVisibility(View.GONE);

			}

			@Override
			public Boolean doInBackground(Void... params)// 内部执行后台任务,不可在此方法内修改UI
			{
				int c = 0;
				while (c < items.size()) {
					try {
						MakeupItem mi = items.get(c);
						if (mi.thumbnail != null)
							mi.thumbnail.recycle();
						mi.thumbnail = null;
						c++;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				items.clear();

				List<String> imgs = new ArrayList<String>();

				if (tag == 1) {
					ResMgr.getFolderFiles("eyes_eyeline", imgs);

				} else if (tag == 3) {
					ResMgr.getFolderFiles("eyes_eyedlid", imgs);
				} else if (tag == 2) {
					ResMgr.getFolderFiles("eyes_eyelash", imgs);
				} else if (tag == 4) {
					ResMgr.getFolderFiles("eyes_shadow", imgs);
				} else if (tag == 5) {
					ResMgr.getFolderFiles("eyes_eyeball", imgs);
				}

				for (int i = 0; i < imgs.size(); i++) {
					String file = imgs.get(i);
					MakeupItem it = new MakeupItem();
					it.index = i;
					it.imagePath = file;
					// The first file gets 1 as the second argument and the rest get tag. With tag
					// 4, files 0, 1 and 2 pass 1, 4 and 4.
					it.thumbnail = ResMgr.getBitmapPath(file, i == 0 ? 1 : tag);
					String s = file.substring(file.lastIndexOf('/') + 1);
					int pst = s.lastIndexOf('.');
					if (pst > 0)
						it.label = s.substring(0, pst);
					else
						it.label = s;
					items.add(it);

				}

				return true;
			}

			@Override
			public void onPostExecute(Boolean result)// 这里的result就是上面doInBackground执行后的返回值，所以这里是"执行完毕"
			{
				super.onPostExecute(result);
				dismissDialogDelayed();

				Point pf = makeupviewobg.getFeaturePoint(tag);

				if (items.size() > 0) {
					buildItemsBar(type, tag, pf.y);
					optionPanel.setVisibility(View.VISIBLE);
				} else
					optionPanel.setVisibility(View.GONE);

				// Eye tools hide the intensity bar and show bottomSbBar.
				intensitySeekBar.setVisibility(View.GONE);
				lipTool.setVisibility(View.VISIBLE);
				verticalSeekBar.setNewProgress(pf.x);
				bottomSbBar.setVisibility(View.VISIBLE);
				makeupviewobg.setFeatureEnabled(false);
				confirmButton.setVisibility(View.VISIBLE);
				confirmButton.setBackgroundResource(R.drawable.finetune_presed);
				confirmButton.setTag("OFF");
			}
		};
		myTask.execute(new Void[0]);

	}

	public void initBarHair(final int type, final int tag) {
		// Hair tool: the background step does nothing, so items still holds the previous tool's
		// entries; only the slider, the feature flag and the confirm button change.
		com.fenrario.group.BeautyPlus.UtilsLib.Log.logDebug("MakeupStudio", "# doInitBarHair... ");
		AsyncTask<Void, Void, Boolean> myTask = new AsyncTask<Void, Void, Boolean>() {

			@Override
			public void onPreExecute() {
				super.onPreExecute();
				dismissDialog("Loading");
				itemsBox.removeAllViews();
			}

			@Override
			public Boolean doInBackground(Void... params) {
				return true;
			}

			@Override
			public void onPostExecute(Boolean result)// 这里的result就是上面doInBackground执行后的返回值，所以这里是"执行完毕"
			{
				super.onPostExecute(result);
				dismissDialogDelayed();

				Point pf = makeupviewobg.getFeaturePoint(tag);
				verticalSeekBar.setNewProgress(pf.x);
				// Here the enabled feature is paired with the "ON" tag and the unpressed drawable,
				// the reverse of the brow and eye tools.
				makeupviewobg.setFeatureEnabled(true);
				confirmButton.setBackgroundResource(R.drawable.finetune_unpresed);
				confirmButton.setTag("ON");

			}
		};
		myTask.execute(new Void[0]);
	}

	public void initBarLips(final int type, final int tag) {
		// Lip tool: tag 1 gives lip colors from Helpers.lipColorRgb, tag 3 gives blusher files,
		// and any other tag gives an empty list.
		com.fenrario.group.BeautyPlus.UtilsLib.Log.logDebug("MakeupStudio", "# doInitBarLips... ");
		AsyncTask<Void, Void, Boolean> myTask = new AsyncTask<Void, Void, Boolean>() {

			@Override
			public void onPreExecute() {
				super.onPreExecute();
				dismissDialog("Loading");
				itemsBox.removeAllViews();
			}

			@Override
			public Boolean doInBackground(Void... params) {
				int c = 0;
				while (c < items.size()) {
					try {
						MakeupItem mi = items.get(c);
						if (mi.thumbnail != null)
							mi.thumbnail.recycle();
						mi.thumbnail = null;
						c++;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				items.clear();
				List<String> imgs = new ArrayList<String>();

				if (tag == 1) {

					MakeupItem it;
					for (int i = 0; i < Helpers.lipColorRgb.length; i++) {
						it = new MakeupItem();
						it.index = i;
						it.label = "Color";
						it.colorValue = Helpers.lipColorRgb[i];
						it.thumbnail = null;
						items.add(it);
					}
				} else if (tag == 3) {
					ResMgr.getFolderFiles("face_blusher", imgs);

					for (int i = 0; i < imgs.size(); i++) {
						String file = imgs.get(i);
						MakeupItem it = new MakeupItem();
						it.index = i;
						it.imagePath = file;
						// Files after the first get 4 as the second argument, so files 0, 1 and 2
						// pass 1, 4 and 4.
						it.thumbnail = ResMgr.getBitmapPath(file, i == 0 ? 1 : 4);
						String s = file.substring(file.lastIndexOf('/') + 1);
						int pst = s.lastIndexOf('.');
						if (pst > 0)
							it.label = s.substring(0, pst);
						else
							it.label = s;

						items.add(it);

					}
				}

				return true;
			}

			@Override
			public void onPostExecute(Boolean result)// 这里的result就是上面doInBackground执行后的返回值，所以这里是"执行完毕"
			{
				super.onPostExecute(result);
				dismissDialogDelayed();
				Point pf = makeupviewobg.getFeaturePoint(tag);

				// There is no else branch here, so with an empty list the option panel keeps
				// whatever visibility it had.
				if (items.size() > 0) {
					buildItemsBar(type, tag, pf.y);
					optionPanel.setVisibility(View.VISIBLE);
				}

				lipTool.setVisibility(View.VISIBLE);
				verticalSeekBar.setNewProgress(pf.x);
				makeupviewobg.setFeatureEnabled(false);
				// Unlike the brow and eye tools, "OFF" is paired with the unpressed drawable here.
				confirmButton.setBackgroundResource(R.drawable.finetune_unpresed);
				confirmButton.setTag("OFF");
				confirmButton.setVisibility(View.VISIBLE);

			}
		};
		myTask.execute(new Void[0]);
	}

	public void initBarJewel(final int type, final int tag) {
		// Jewel tool: clears the item strip and the dialog. The post-step queries the feature
		// point for tag and changes no other control.
		com.fenrario.group.BeautyPlus.UtilsLib.Log.logDebug("MakeupStudio", "# doInitBarJewel... ");
		AsyncTask<Void, Void, Boolean> myTask = new AsyncTask<Void, Void, Boolean>() {

			@Override
			public void onPreExecute() {
				super.onPreExecute();
				dismissDialog("Loading");
				itemsBox.removeAllViews();
			}

			@Override
			public Boolean doInBackground(Void... params) {
				return true;
			}

			@Override
			public void onPostExecute(Boolean result)// 这里的result就是上面doInBackground执行后的返回值，所以这里是"执行完毕"
			{
				super.onPostExecute(result);
				dismissDialogDelayed();
				makeupviewobg.getFeaturePoint(tag);

			}
		};
		myTask.execute(new Void[0]);
	}

	public void initBarFilter(final int type, final int tag) {
		// Filter tool: tag 2 loads skin filters and tag 3 scene filters. Any other tag keeps the
		// "Beauty Filters" title with an empty list.
		Log.e("MakeupStudio", "# doInitBarFilter... ");
		AsyncTask<Void, Void, Boolean> myTask = new AsyncTask<Void, Void, Boolean>() {
			// Written in the background step and read in onPostExecute. AsyncTask runs those steps
			// in order, so the title shows the value chosen there.
			String filtertype = "Beauty Filters";

			@Override
			public void onPreExecute()// 该方法在任务执行前执行
			{
				super.onPreExecute();

				dismissDialog("Loading");
				itemsBox.removeAllViews();
				optionPanel.setVisibility(View.GONE);
			}

			@Override
			public Boolean doInBackground(Void... params)// 内部执行后台任务,不可在此方法内修改UI
			{
				int c = 0;
				while (c < items.size()) {
					try {
						MakeupItem mi = items.get(c);
						if (mi.thumbnail != null)
							mi.thumbnail.recycle();
						mi.thumbnail = null;
						c++;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				items.clear();

				List<String> imgs = new ArrayList<String>();

				if (tag == 2) {
					filtertype = "Skin Filters";
					ResMgr.getFolderFiles("ic_beauty_texfilter", imgs);
				} else if (tag == 3) {
					filtertype = "Scene Filters";
					ResMgr.getFolderFiles("ic_beauty_curves", imgs);
				}

				for (int i = 0; i < imgs.size(); i++) {
					String file = imgs.get(i);
					MakeupItem it = new MakeupItem();
					it.index = i;
					it.imagePath = file;
					// Here the second argument is the item index itself, so files 0, 1 and 2 pass
					// 0, 1 and 2.
					it.thumbnail = ResMgr.getBitmapPath(file, i);
					// The +4 skips the slash and the next three characters: "/d/ic_warm.png" gives
					// "warm.png" and then the label "warm". File names need at least three
					// characters after the slash, or substring throws.
					String s = file.substring(file.lastIndexOf('/') + 4);
					int pst = s.lastIndexOf('.');
					if (pst > 0)
						it.label = s.substring(0, pst);
					else
						it.label = s;
					items.add(it);

				}

				return true;
			}

			@Override
			public void onPostExecute(Boolean result)// 这里的result就是上面doInBackground执行后的返回值，所以这里是"执行完毕"
			{
				super.onPostExecute(result);
				dismissDialogDelayed();

				Point pf = makeupviewobg.getFeaturePoint(tag);

				if (items.size() > 0) {
					// Passes -1 instead of pf.y; only pf.x from the feature point is used, to set
					// the slider.
					buildItemsBar(type, tag, -1);
					optionPanel.setVisibility(View.VISIBLE);
				} else
					optionPanel.setVisibility(View.GONE);

				titleText.setText(filtertype);
				lipTool.setVisibility(View.VISIBLE);
				verticalSeekBar.setNewProgress(pf.x);
				bottomSbBar.setVisibility(View.VISIBLE);

			}
		};
		myTask.execute(new Void[0]);

	}

	public void initBarCosplay(final int type, final int tag) {
		// Cosplay tool: tags 1 to 4 pick the cosplay_eyes, cosplay_lips, cosplay_draw or
		// cosplay_hallo folder; any other tag gives an empty list.
		com.fenrario.group.BeautyPlus.UtilsLib.Log.logDebug("MakeupStudio", "# doInitBarCosp... ");
		AsyncTask<Void, Void, Boolean> myTask = new AsyncTask<Void, Void, Boolean>() {

			@Override
			public void onPreExecute() {
				super.onPreExecute();
				dismissDialog("Loading");
				itemsBox.removeAllViews();
			}

			@Override
			public Boolean doInBackground(Void... params) {
				int c = 0;
				while (c < items.size()) {
					try {
						MakeupItem mi = items.get(c);
						if (mi.thumbnail != null)
							mi.thumbnail.recycle();
						mi.thumbnail = null;
						c++;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				items.clear();
				List<String> imgs = new ArrayList<String>();

				// b is the second argument for files after the first: 8 for tags 1, 3 and 4, 4 for
				// tag 2, and 2 when no folder matched.
				int b = 2;
				if (tag == 1) {
					ResMgr.getFolderFiles("cosplay_eyes", imgs);
					b = 8;
				} else if (tag == 2) {
					ResMgr.getFolderFiles("cosplay_lips", imgs);
					b = 4;
				} else if (tag == 3) {
					ResMgr.getFolderFiles("cosplay_draw", imgs);
					b = 8;
				} else if (tag == 4) {
					ResMgr.getFolderFiles("cosplay_hallo", imgs);
					b = 8;
				}

				for (int i = 0; i < imgs.size(); i++) {
					String file = imgs.get(i);
					MakeupItem it = new MakeupItem();
					it.index = i;
					it.imagePath = file;
					it.thumbnail = ResMgr.getBitmapPath(file, i == 0 ? 1 : b);
					// Uses the same +4 label rule as the filter tool, so the same minimum name
					// length applies.
					String s = file.substring(file.lastIndexOf('/') + 4);
					int pst = s.lastIndexOf('.');
					if (pst > 0)
						it.label = s.substring(0, pst);
					else
						it.label = s;
					items.add(it);

				}

				return true;
			}

			@Override
			public void onPostExecute(Boolean result)// 这里的result就是上面doInBackground执行后的返回值，所以这里是"执行完毕"
			{
				super.onPostExecute(result);
				dismissDialogDelayed();

				Point pf = makeupviewobg.getFeaturePoint(tag);
				verticalSeekBar.setNewProgress(pf.x);
				// Only the slider and the feature flag change here. The option panel and the
				// confirm button are left as the previous tool set them.
				makeupviewobg.setFeatureEnabled(true);

			}

		};
		myTask.execute(new Void[0]);
	}

}
