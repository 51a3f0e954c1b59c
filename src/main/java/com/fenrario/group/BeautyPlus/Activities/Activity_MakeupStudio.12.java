/*
 * Builds the horizontal item strips of a makeup/cosplay editing screen and sends the user's picks
 * to a shared MakeupView. setFirstFilter lists asset files on a background thread, turns each into
 * a MakeupItem with a thumbnail and label, then buildDecoBar turns them into clickable cells whose
 * clicks go through setFilterOnclick to the view. buildItemsBar does the same for an item list
 * already held in the activity, but applies the item directly. Every builder creates views with
 * the static instance as their Context, so instance, makeupviewobg and the panel fields must be
 * set before any of them runs.
 */
package com.fenrario.group.BeautyPlus.Activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fenrario.group.BeautyPlus.R;
import com.fenrario.group.BeautyPlus.UtilsLib.ResMgr;
import com.fenrario.group.BeautyPlus.UtilsLib.ShareApp;
import com.fenrario.group.BeautyPlus.UtilsLib.UtilApp;
import com.fenrario.group.BeautyPlus.Views.MakeupView;
import java.util.ArrayList;
import java.util.List;

public class Activity_MakeupStudio extends Activity {

	/**
	 * Used as the Context for every view these builders create; it must point at a live activity
	 * or the new views fail.
	 */
	public static Activity_MakeupStudio instance;
	/**
	 * Read by isFeatureLocked, markFeatureShared, setFirstFilter and setFilterOnclick: 1 picks the
	 * makeup assets and share key, 2 the cosplay ones.
	 */
	public static int studioMode = 1;
	public static boolean canSave = true;
	public static boolean canUndo = true;

	/**
	 * Overwritten with the 50dp cell size and 45dp icon size on each buildDecoBar or
	 * buildDecoBarAlt call.
	 */
	private int dp2Px;
	private int dp2Px2;
	public ViewGroup itemsBox;
	public ViewGroup barContainer;
	public ViewGroup eyePanel;
	public ViewGroup bottomSbBar;
	LinearLayout vDecoBox;
	public List<MakeupItem> items = new ArrayList<MakeupItem>();
	/**
	 * Filled by the deco bar builders for each item flagged selected, and cleared of their lock
	 * images by markFeatureShared.
	 */
	private List<ImageView> lockOverlays = new ArrayList<ImageView>();
	public ViewGroup itemsBar = null;
	public ViewGroup activePanel = null;
	public ViewGroup currentBar = null;
	/**
	 * Only slots 136 to 139 are read here, as the left, top, right and bottom of the face box in
	 * photo pixels.
	 */
	public float faceLandmarks[] = new float[140];
	public MakeupView makeupviewobg = null;

	/**
	 * A plain holder filled field by field by its creator; the constructor ignores its argument
	 * and sets nothing. In the deco bars, selected marks an item drawn under a lock overlay.
	 */
	public class MakeupItem {
		public Bitmap bitmap;
		public String blush_pattern;
		public String colorCode;
		public int index;
		public int colorValue;
		public String label;
		public boolean selected;
		public String imagePath;
		public Bitmap thumbnail;

		MakeupItem(Activity_MakeupStudio studio) {}
	}

	/**
	 * Appends one cell per entry of this.items to itemsBox; selectedItem is the list position
	 * drawn as already picked, and any other value leaves none picked. itemsBox's tag holds the
	 * currently picked cell, and each click swaps the highlight from that cell to the clicked one
	 * before applying the item.
	 */
	public void buildItemsBar(int filterType, int subBarType, int selectedItem) {
		try {
			final int ft = filterType;
			final int st = subBarType;

			List<MakeupItem> items = this.items;
			final ViewGroup viewGroup = itemsBox;

			int margin = UtilApp.dp2Px(5);
			// Colour-style cells use a separate pair of backgrounds, both when built and when the
			// highlight moves.
			final boolean colorItems = (ft == 5 && st == 5) || ft == 16 || ft == 15;

			int itemSize = UtilApp.dp2Px(52);
			int itemBmp = UtilApp.dp2Px(48);
			Integer drawIcon = null;

			// Filter types 15 and 16 get 60dp cells with a 40dp image, 2dp padding and a text
			// label; type 5 with sub-bar 5 gets 56dp and 50dp with no label; all others get 52dp
			// and 48dp with 5dp padding.
			if(ft == 16 || ft == 15)
			{
				itemSize = UtilApp.dp2Px(60);
				itemBmp = UtilApp.dp2Px(40);
				margin = UtilApp.dp2Px(2);
				drawIcon = Integer.valueOf(1);
			}
			else if(ft == 5 && st == 5)
			{
				itemSize = UtilApp.dp2Px(56);
				itemBmp = UtilApp.dp2Px(50);
				margin = UtilApp.dp2Px(2);
			}
			// One params object is shared by every cell, so all cells in one call are the same
			// size.
			LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
			itemLayoutParams.setMargins(UtilApp.dp2Px(5), 0, 0, 0);

			for (int i = 0; i < items.size(); i++) {
				MakeupItem _item = items.get(i);
				final MakeupItem item = _item;

				final LinearLayout linearLayout = new LinearLayout(instance);
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				linearLayout.setGravity(Gravity.CENTER);
				linearLayout.setLayoutParams(itemLayoutParams);
				linearLayout.setClickable(true);
				if (colorItems)
					linearLayout.setBackgroundResource(R.drawable.btn_item_state);
				else
					linearLayout.setBackgroundResource(R.drawable.btn_itembar_off);
				linearLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// clearSelection runs on every click, even when the already-picked cell is
						// clicked again and the method returns right after.
						clearSelection();
						try {
							ViewGroup vSel = (ViewGroup)viewGroup.getTag();
							if(vSel != null) {
								// Clicking the picked cell again does not re-apply its item.
								if(vSel == linearLayout) return;
								if (colorItems)
									vSel.setBackgroundResource(R.drawable.btn_item_state);
								else
									vSel.setBackgroundResource(R.drawable.btn_itembar_off);
							}
							viewGroup.setTag(linearLayout); // Save current selected view
							if (colorItems)
								linearLayout.setBackgroundResource(R.drawable.btn_itemsel);
							else
								linearLayout.setBackgroundResource(R.drawable.btn_itembar_on);
							makeupviewobg.applyItem(item);
						}
						catch(Exception e) {
							e.printStackTrace();
							Log.e("error in click:m9228a", "");
						}
					}
				});

				if(selectedItem == i) {
					if (colorItems)
						linearLayout.setBackgroundResource(R.drawable.btn_itemsel);
					else
						linearLayout.setBackgroundResource(R.drawable.btn_itembar_on);
					viewGroup.setTag(linearLayout);
				}

				// Show item image
				LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(itemBmp, itemBmp);
				ImageView imageview = new ImageView(instance);
				imageview.setLayoutParams(btnLayoutParams);
				imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageview.setPadding(margin, margin, margin, margin);
				// A thumbnail always wins; without one, only an item labelled "Color" gets an
				// image, and any other item shows an empty image. A null label here throws, and
				// the outer catch then stops the remaining items from being added.
				if(item.thumbnail != null) {
					imageview.setImageBitmap(item.thumbnail);
				} else {
					if(item.label.equals("Color")) {
						if(ft == 3) {
							imageview.setImageResource(R.drawable.ic_circle_white);
							// Multiplying the white circle's channels by colorValue tints it to
							// that colour; the add of 1 only touches the lowest blue bit. Type 4
							// uses the hair-shaped circle, every other type the white one.
							imageview.setColorFilter(new LightingColorFilter(item.colorValue, 1));
						}
						else if(ft == 4) {
							imageview.setImageResource(R.drawable.ic_circle_hair);
							imageview.setColorFilter(new LightingColorFilter(item.colorValue, 1));
						} else {
							imageview.setImageResource(R.drawable.ic_circle_white);
							imageview.setColorFilter(new LightingColorFilter(item.colorValue, 1));
						}
					}
				}
				// The cell's tag holds its image view, while itemsBox's tag holds the picked cell.
				linearLayout.setTag(imageview);
				linearLayout.addView(imageview);
				if (drawIcon != null) {
					// Show item label as text
					LinearLayout.LayoutParams colorLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					TextView textview = new TextView(instance);
					textview.setLayoutParams(colorLayoutParams);
					textview.setMaxLines(1);
					textview.setTextColor(Color.rgb(92, 92, 92));
					textview.setTextSize(10);
					textview.setText(item.label);
					linearLayout.addView(textview);
				}

				// Add to view
				viewGroup.addView(linearLayout);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Error click fct:m9228a", "");
		}
	}

	// Check the feature locked
	public boolean isFeatureLocked() {
		// Each mode checks its own share key; any studioMode other than 1 or 2 is never locked.
		if(studioMode == 2 && ShareApp.isFeaLock(ShareApp.statusShared))
			return true;
		return studioMode == 1 && ShareApp.isFeaLock(ShareApp.sharedCount);
	}

	/**
	 * Records a share under the current mode's key, then strips the lock image from every overlay
	 * made so far. Overlays built after this call still get the lock image.
	 */
	public void markFeatureShared() {
		try {
			if(studioMode == 2) {
				ShareApp.setShared(ShareApp.statusShared);
				new StringBuilder().append("SharedFeature: ").append("SHARE_COSPLAY").toString();
			} else {
				ShareApp.setShared(ShareApp.sharedCount);
				new StringBuilder().append("SharedFeature: ").append("FEATURE_MAKEUP").toString();
			}

			for(int i=0; i<lockOverlays.size(); i++) {
				ImageView ivLock = lockOverlays.get(i);
				ivLock.setBackgroundDrawable(null);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the face box, widened by an eighth of its width on each side, raised by a quarter of
	 * its height and lowered by an eighth, and clamped to the photo's bounds, scaled to fill
	 * bitmapOut. SRC_IN keeps the photo only where bitmapOut already has alpha. For a box
	 * 100,200,300,440: width 200, height 240, so the source is 75,140,325,470 before clamping.
	 */
	public void captureFaceRegion(Bitmap bitmapOut) {
		try {
			Canvas c = new Canvas(bitmapOut);
			Paint p = new Paint();
			p.setFilterBitmap(true);
			p.setStyle(Paint.Style.FILL);
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			int width = (int)(faceLandmarks[138] - faceLandmarks[136]);
			int height = (int)(faceLandmarks[139] - faceLandmarks[137]);
			Rect rectSrc = new Rect(Math.max((int)faceLandmarks[136] - width/8, 0), // left
									Math.max((int)faceLandmarks[137] - height/4, 0), // top
									Math.min((int)faceLandmarks[138] + width/8, makeupviewobg.photoBitmap.getWidth()), // right
									Math.min((int)faceLandmarks[139] + height/8, makeupviewobg.photoBitmap.getHeight())); // bottom
			Rect rectResize = new Rect(0, 0, bitmapOut.getWidth(), bitmapOut.getHeight());
			c.drawBitmap(makeupviewobg.photoBitmap, rectSrc, rectResize, p);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lists asset files off the UI thread, then builds the deco bar from them on the UI thread.
	 * Type 0 reads the makeup or cosplay folder by studioMode, type 2 the covers folder, and any
	 * other type yields an empty bar.
	 */
	public void setFirstFilter(final int filterType) {
		com.fenrario.group.BeautyPlus.UtilsLib.Log.logDebug("MakeupStudio", "# doInitBarSubMain... ");

		new AsyncTask<Void, Void, Boolean>() {

			List<MakeupItem> resultItems = new ArrayList<MakeupItem>();
			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					List<String> names = new ArrayList<String>();
					int ft = filterType;

					if(ft == 0) {
						if(studioMode == 1)
							ResMgr.getFolderFiles("ic_youlook_makeup", names);
						else
							ResMgr.getFolderFiles("ic_youlook_cosplay", names);
					} else if(ft == 2) {
						ResMgr.getFolderFiles("ic_main_covers", names);
					}

					for(int i=0; i<names.size(); i++) {
						String name = names.get(i);
						// index is the file's list position, so the first file becomes the index-0
						// item that setFilterOnclick treats as none.
						MakeupItem item = new MakeupItem(Activity_MakeupStudio.this);
						item.index = i;
						item.imagePath = name;
						item.thumbnail = ResMgr.getBitmapPath(name, 1);
						// Label is the file name without its 4-character prefix and extension
						String label = name.substring(name.lastIndexOf('/')+4);
						int pos = label.lastIndexOf('.');
						if(pos > 0)
							item.label = label.substring(0, pos);
						else
							item.label = label;
						// Items built here are never flagged, so this path never adds lock
						// overlays.
						item.selected = false;
						resultItems.add(item);
					}

				} catch (Exception e) { e.printStackTrace(); }
				// Always reports success; an exception part way keeps the items built before it.
				return true;
			}

			@Override
			protected void onPreExecute(){
				super.onPreExecute();
				if(filterType == 0) {
					highlightBar(barContainer);
					eyePanel.invalidate();
				}
				dismissDialog("Loading");
			}

			@Override
			protected void onPostExecute(Boolean value){
				super.onPostExecute(value);
				dismissDialogDelayed();
				// filterType doubles as the picked position, so type 0 highlights the first cell
				// and type 2 the third.
				buildDecoBar(filterType, resultItems, filterType);
				itemsBar = (ViewGroup)findViewById(R.id.vEtItemsBar);
				if(filterType == 0)
				{
					// Only cosplay mode preloads an item on opening; makeup mode clears canSave
					// and cosplay mode clears canUndo.
					if(studioMode != 1) // Cosplay mode
						makeupviewobg.loadCosplayItem(filterType, "youlook_cosplay/Carnival.yol");

					if(studioMode == 1)
						canSave = false;
					else
						canUndo = false;
				}
				currentBar = itemsBar;
				if(activePanel == null)
					activePanel = (ViewGroup) findViewById(R.id.vDecoBar);
				// The bar left visible is activePanel, looked up once and then reused, not
				// itemsBar.
				currentBar = activePanel;
				currentBar.setVisibility(View.VISIBLE);
			}
		}.execute();
	}

	/**
	 * Appends one cell per item to vDecoBox, whose tag tracks the picked cell the same way
	 * buildItemsBar does, and routes clicks to setFilterOnclick with this call's filterType.
	 */
	public void buildDecoBar(final int filterType, List<MakeupItem> items, int selectedItem) {
		if (filterType == 0) {
			try {
				UtilApp.dp2Px(62);
				UtilApp.dp2Px(46);
				Integer.valueOf(1);
				ViewGroup itemsBoxView = (ViewGroup) findViewById(R.id.vEtItemsBox);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}

		// Init control params
		dp2Px = UtilApp.dp2Px(50);
		dp2Px2 = UtilApp.dp2Px(45);

		final ViewGroup viewGroup = (ViewGroup) findViewById(R.id.vDecoBox);
		int itemSize = dp2Px;
		int padding = UtilApp.dp2Px(2);
		LinearLayout.LayoutParams layoutParamsItem = new LinearLayout.LayoutParams(itemSize, itemSize);
		layoutParamsItem.setMargins(UtilApp.dp2Px(5), 0, 0, 0);

		for (int i = 0; i < items.size(); i++) {
			final MakeupItem itemData = items.get(i);
			final LinearLayout layout = new LinearLayout(instance);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER);
			layout.setLayoutParams(layoutParamsItem);
			layout.setClickable(true);
			layout.setBackgroundResource(R.drawable.btn_item_state);
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					clearSelection();
					try {
						ViewGroup vSel = (ViewGroup) viewGroup.getTag();
						if (vSel != null) {
							if (vSel == layout)
								return;
							vSel.setBackgroundResource(R.drawable.btn_item_state);
						}
						viewGroup.setTag(layout); // Save current selected view
						layout.setBackgroundResource(R.drawable.btn_itemsel);
						setFilterOnclick(filterType, itemData);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			if (selectedItem == i) {
				viewGroup.setTag(layout); // Save current selected view
				layout.setBackgroundResource(R.drawable.btn_itemsel);
			}
			// Show item bar
			LinearLayout.LayoutParams layoutParamsBmp = new LinearLayout.LayoutParams(dp2Px2, dp2Px2);
			ImageView ivIcon = new ImageView(instance);
			ivIcon.setLayoutParams(layoutParamsBmp);
			if (filterType >= 0) {
				ivIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
				ivIcon.setPadding(0, padding, 0, padding);
				ivIcon.setImageBitmap(itemData.thumbnail);
			}
			layout.addView(ivIcon);
			// A flagged item is wrapped in a RelativeLayout with a lock image stacked over it at
			// full size; the icon is stretched to the cell's size, and the lock is kept so
			// markFeatureShared can clear it later.
			if(itemData.selected) {
				// Lock this feature
				RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				RelativeLayout relativeLayout = new RelativeLayout(instance);
				ivIcon.setLayoutParams(layoutParamsItem);
				ImageView ivLock = new ImageView(instance);
				ivLock.setBackgroundResource(R.drawable.bg_item_lock);
				lockOverlays.add(ivLock);
				relativeLayout.addView(layout, rootParams);
				relativeLayout.addView(ivLock, rootParams);
				viewGroup.addView(relativeLayout);
			} else {
				viewGroup.addView(layout);
			}
		}
	}

	/**
	 * Builds the same strip as buildDecoBar, with the same sizes, click handling and lock
	 * overlays.
	 */
	public void buildDecoBarAlt(final int filterType, List<MakeupItem> items, int selectedItem) {
		if (filterType == 0) {
			try {
				UtilApp.dp2Px(62);
				UtilApp.dp2Px(46);
				Integer.valueOf(1);
				ViewGroup itemsBoxView = (ViewGroup) findViewById(R.id.vEtItemsBox);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}

		// Init control params
		dp2Px = UtilApp.dp2Px(50);
		dp2Px2 = UtilApp.dp2Px(45);

		final ViewGroup viewGroup = (ViewGroup) findViewById(R.id.vDecoBox);
		int itemSize = dp2Px;
		int padding = UtilApp.dp2Px(2);
		LinearLayout.LayoutParams layoutParamsItem = new LinearLayout.LayoutParams(itemSize, itemSize);
		layoutParamsItem.setMargins(UtilApp.dp2Px(5), 0, 0, 0);

		for (int i = 0; i < items.size(); i++) {
			final MakeupItem itemData = items.get(i);
			final LinearLayout layout = new LinearLayout(instance);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER);
			layout.setLayoutParams(layoutParamsItem);
			layout.setClickable(true);
			layout.setBackgroundResource(R.drawable.btn_item_state);
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					clearSelection();
					try {
						ViewGroup vSel = (ViewGroup) viewGroup.getTag();
						if (vSel != null) {
							if (vSel == layout)
								return;
							vSel.setBackgroundResource(R.drawable.btn_item_state);
						}
						viewGroup.setTag(layout); // Save current selected view
						layout.setBackgroundResource(R.drawable.btn_itemsel);
						setFilterOnclick(filterType, itemData);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			if (selectedItem == i) {
				viewGroup.setTag(layout); // Save current selected view
				layout.setBackgroundResource(R.drawable.btn_itemsel);
			}
			// Show item bar
			LinearLayout.LayoutParams layoutParamsBmp = new LinearLayout.LayoutParams(dp2Px2, dp2Px2);
			ImageView ivIcon = new ImageView(instance);
			ivIcon.setLayoutParams(layoutParamsBmp);
			if (filterType >= 0) {
				ivIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
				ivIcon.setPadding(0, padding, 0, padding);
				ivIcon.setImageBitmap(itemData.thumbnail);
			}
			layout.addView(ivIcon);
			if(itemData.selected) {
				// Lock this feature
				RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				RelativeLayout relativeLayout = new RelativeLayout(instance);
				ivIcon.setLayoutParams(layoutParamsItem);
				ImageView ivLock = new ImageView(instance);
				ivLock.setBackgroundResource(R.drawable.bg_item_lock);
				lockOverlays.add(ivLock);
				relativeLayout.addView(layout, rootParams);
				relativeLayout.addView(ivLock, rootParams);
				viewGroup.addView(relativeLayout);
			} else {
				viewGroup.addView(layout);
			}
		}
	}

	/**
	 * Only types 0 and 2 do anything; other types are ignored. Errors from type 2 are not caught
	 * here, but the cell's click listener catches them.
	 */
	public void setFilterOnclick(int type, MakeupItem itemData) {

		if(type == 0)
		{
			try {
				// A flagged item does nothing while its mode's feature is still locked; the check
				// comes first, so it outranks the index-0 reset.
				if(itemData.selected && isFeatureLocked())
					Log.e("apply youlook makeup:", "f9571d");
				else if(itemData.index == 0) // No item
				{
					Log.e("apply youlook makeup:", "f9568a");
					makeupviewobg.resetPhoto();
					makeupviewobg.invalidate();
				}
				else if(studioMode == 1)
				{
					// In makeup mode, picking a real item only logs; only cosplay mode loads a
					// file, named from the item's label.
					Log.e("apply youlook makeup:", "f9577c");
				}
				else
					makeupviewobg.loadCosplayItem(itemData.index, "youlook_cosplay/"+itemData.label+".yol");
			} catch (Exception e1) {e1.printStackTrace(); }
		}
		else if(type == 2)
		{ // Frame
			// The first cover means no frame; others load the PNG whose name matches the label
			// built in setFirstFilter.
			if(itemData.index == 0) {
				Log.e("setFrameCover::", "null");
				makeupviewobg.setFrameCover(null);
			} else {
				Log.e("setFrameCover::", "not null");
				makeupviewobg.setFrameCover(ResMgr.getBitmapPath("main_covers/" + itemData.label+".png", 1));
			}
			makeupviewobg.invalidate();
		}
	}

	/**
	 * Ids 1 to 5 map to the eyeline, eyelash, eyelid, eyeshadow and eyeball tabs; each highlights
	 * its tab, stores it in bottomSbBar's tag and rebuilds the bar with that id. Other ids do
	 * nothing, and only id 2 catches its own exceptions.
	 */
	public void selectEyePart(int eyebar_id) {
		if (eyebar_id == 2) {
			try {
				ViewGroup vSel = (ViewGroup) findViewById(R.id.vEtEyelash);
				vSel.setBackgroundResource(R.drawable.border_barsel);
				bottomSbBar.setTag(vSel);
				initEyesBar(2, 2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (eyebar_id == 1) {
			ViewGroup vSel = (ViewGroup) findViewById(R.id.vEtEyeline);
			vSel.setBackgroundResource(R.drawable.border_barsel);
			bottomSbBar.setTag(vSel);
			initEyesBar(2, 1);
		}else if (eyebar_id == 3) {
			ViewGroup vSel = (ViewGroup) findViewById(R.id.vEtEyedlid);
			vSel.setBackgroundResource(R.drawable.border_barsel);
			bottomSbBar.setTag(vSel);
			initEyesBar(2, 3);
		}else if (eyebar_id == 4) {
			ViewGroup vSel = (ViewGroup) findViewById(R.id.vEtEyeshadow);
			vSel.setBackgroundResource(R.drawable.border_barsel);
			bottomSbBar.setTag(vSel);
			initEyesBar(2, 4);
		}else if (eyebar_id == 5) {
			ViewGroup vSel = (ViewGroup) findViewById(R.id.vEtEyeball);
			vSel.setBackgroundResource(R.drawable.border_barsel);
			bottomSbBar.setTag(vSel);
			initEyesBar(2, 5);
		}
	}
}
