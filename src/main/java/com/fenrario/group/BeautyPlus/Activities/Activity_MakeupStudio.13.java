/*
 * Runs the makeup editing screen around a MakeupView that owns the working photo bitmap.
 * switchMakeupMode hands that bitmap to the native side, puts both the view and NativeFunc into
 * the chosen edit mode, then shows and animates the bottom bar for that mode. endEditing ends the
 * cycle: it confirms or discards the edit, copies the native result back into the same bitmap and
 * empties the items box, so each switchMakeupMode call is paired with an endEditing call. The
 * static instance and modeDone flags are shared state, and the bitmap is recycled in onDestroy.
 * The class also launches the system crop intent, turns content URIs into file paths, handles
 * activity results and dismisses a shared loading dialog.
 */
package com.fenrario.group.BeautyPlus.Activities;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.fenrario.group.BeautyPlus.BeautyStyle.Helpers;
import com.fenrario.group.BeautyPlus.R;
import com.fenrario.group.BeautyPlus.UtilsLib.BitmapHelper;
import com.fenrario.group.BeautyPlus.Views.AnimLib;
import com.fenrario.group.BeautyPlus.Views.MakeupView;
import com.prinotra.android.YouFace.NativeFunc;

import java.io.File;

public class Activity_MakeupStudio extends Activity{

	/**
	 * The toasts in cropImage use this static reference as their Context rather than this.
	 */
	public static Activity_MakeupStudio instance = null;
	
	/**
	 * Holds photoBitmap, which the native set/get calls read and write in place and which
	 * clearEffectLayer recycles.
	 */
	public MakeupView makeupviewobg=null;    
	/**
	 * Indexed by the mode number given to switchMakeupMode (the modes used there stay below 17,
	 * within the 50 slots). Because the array is static, its flags outlive one activity and are
	 * shared by all instances.
	 */
	public static boolean[] modeDone = new boolean[50];	
	
	/**
	 * In this file only endEditing writes it, and only to true, on a confirmed edit.
	 */
	public boolean autoSave = true; 

	private AdView adView;
	private InterstitialAd interstitialAd;

	ImageView Look, Mouth, Face, Eye, Hair, Accessaries;
	ImageView LipColor, Teethwhite, foundation,smoother,bluse,contour;
	ImageView facepain,faceshape,noise,blamish,shine,eyeliner,eyeleshesh,eyeshadow,eyeebrow,eyecolor,eyebeg,eyetuner,eyebriten,eyelid,redeye,hairstyle,haircolor,hairband;
	ImageView nackless,eyewhere,earring,hat;
	
	LinearLayout seek_layout;
	private ViewGroup botEffectBar;
	private ViewGroup bottomBrowBar;
	public ViewGroup bottomEyesBar;
	public ViewGroup bottomHairBar;
	public ViewGroup bottomSbBar;
	private ViewGroup botCosplayBar;
	public ViewGroup effectLayer;
	public ViewGroup itemsBox;
	private ViewGroup blushPanel;
	private ViewGroup accessoryPanel;
	
	public TextView titleText;
	public ImageButton btnSubOk, btnSubCancel;

	/**
	 * snapAction and cropAction are passed as cropImage's two path arguments when request 5004
	 * succeeds.
	 */
	private String snapAction = "snapPhoto";
	/**
	 * Set from the result of request 5001 and logged again under request 5005.
	 */
	private Uri photoUri = null;
	private String cropAction = "cropPhoto";
	/**
	 * Value 1 highlights the lipstick tile, stores that tile as bottomSbBar's tag and builds lips
	 * bar sub-mode 1, catching any error. Value 3 only builds sub-mode 3, and any other value does
	 * nothing.
	 */
	public void applyLipColor(int i) {
		if (i == 1) {
			try {

				ViewGroup subTxt = (ViewGroup) findViewById(R.id.vEtLipColor);
				subTxt.setBackgroundResource(R.drawable.border_barsel);
				bottomSbBar.setTag(subTxt);
				titleText.setText("Lipstick");
				initLipsBar(3, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (i == 3) {
			initLipsBar(3, 3);

		}
	}
	/**
	 * Values 1 to 3 highlight the eyes, lips or draw tile, store it as bottomSbBar's tag and build
	 * cosplay bar 10 with the same value. Value 4 builds the bar without a tile. Only branch 1
	 * catches its own errors; in the others, errors reach the caller, which is caught in
	 * switchMakeupMode.
	 */
	public void applyCosplayOption(int i) {
		if (i == 1) {
			try {

				ViewGroup subTxt = (ViewGroup) findViewById(R.id.vEtCospEyes);
				subTxt.setBackgroundResource(R.drawable.border_barsel);
				bottomSbBar.setTag(subTxt);
				initCosplayBar(10, i);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (i == 2) {
			ViewGroup subTxt = (ViewGroup) findViewById(R.id.vEtCospLips);
			subTxt.setBackgroundResource(R.drawable.border_barsel);
			bottomSbBar.setTag(subTxt);
			initCosplayBar(10, i);
		} else if (i == 3) {
			ViewGroup subTxt = (ViewGroup) findViewById(R.id.vEtCospDraw);
			subTxt.setBackgroundResource(R.drawable.border_barsel);
			bottomSbBar.setTag(subTxt);
			initCosplayBar(10, i);
		} else if (i == 4) {
			initCosplayBar(10, i);

		}
	}

	/**
	 * The first argument picks the mode branch and the second picks a sub-option, where -1 means
	 * none. The photo is pushed to native code before anything else, so the editor always starts
	 * from the current bitmap. For example, (1, 1) flies the brow bar in over 600 ms and rebuilds
	 * it even on a later visit, while (1, -1) rebuilds it only the first time. An exception is
	 * logged and leaves whatever panels were already shown.
	 */
	public void switchMakeupMode(int i, int i2) {
		Log.e("value of i::", ""+i);
		Log.e("value of i2::", ""+i2);
		try {
			Helpers.nativeSetPhoto(makeupviewobg.photoBitmap, 1);
			makeupviewobg.enterEditMode(i);
			NativeFunc.onStartEditor(i);
			Log.e("start switch::", ""+i);
			// Most branches store the panel they reveal as titleText's tag, which pairs the title
			// with the visible panel.
			switch (i) {
			case 1:

				titleText.setText("Eyebrow");
				bottomBrowBar.setVisibility(View.VISIBLE);
				titleText.setTag(bottomBrowBar);
				AnimLib.flyIn(bottomBrowBar, 600L, AnimLib.Direction.BOTTOM);
				// The brow bar is rebuilt on the first entry or when sub-option 1 is asked for,
				// and after that the flag stays set.
				if (!modeDone[i] || i2 == 1)
					initBrowBar(1, 1);
				modeDone[i] = true;

				break;

			case 2:

				titleText.setText("Eyes Makeup");
				bottomEyesBar.setVisibility(View.VISIBLE);
				titleText.setTag(bottomEyesBar);
				// With a sub-option, selectEyePart picks the eye part directly.
				if (i2 != -1) {
					selectEyePart(i2);
				} else {
					modeDone[i] = true;
					if (!modeDone[i])
						initEyesBar(2, 2);
					modeDone[i] = true;
				}
				break;

			case 3:

				titleText.setText("Lips Makeup");
				// Sub-option 3 shows bottomSbBar titled Blusher with its OK and Cancel buttons
				// hidden. Any other value shows blushPanel.
				if (i2 != 3) {
					blushPanel.setVisibility(View.VISIBLE);
					titleText.setTag(blushPanel);

				} else {
					bottomSbBar.setVisibility(View.VISIBLE);
					titleText.setText("Blusher Makeup");
					btnSubOk.setVisibility(View.GONE);
					btnSubCancel.setVisibility(View.GONE);
				}
				// With sub-option 3 this reaches applyLipColor(3), which builds lips bar (3, 3).
				// With -1 the flag is reset just before the check, so the lipstick bar is rebuilt
				// on every entry.
				if (i2 != -1) {
					applyLipColor(i2);
				} else {
					modeDone[i] = false;
					if (!modeDone[i]) {
						titleText.setText("Lipstick");
						initLipsBar(i, 1);
					}
					modeDone[i] = true;
				}
				break;

			case 4:

				titleText.setText("Hair Salon");
				bottomHairBar.setVisibility(View.VISIBLE);
				titleText.setTag(bottomHairBar);

				// The flag is forced false and never set afterwards, so the hair bar is rebuilt
				// every time and modeDone[4] stays false.
				modeDone[i] = false;
				if (!modeDone[i])
					initHairBar(i, 1);
				break;

			case 5:

				// With no sub-option this only sets the title. With a sub-option it builds the
				// jewel bar without showing any panel here.
				if (i2 == -1) {
					titleText.setText("Jewelry Makeup");
					Log.e("Jewelry Makeup", "Jewelry Makeup");

				} else {
					initJewelBar(5, i2);
				}
				break;

			case 10:

				titleText.setText("Photo Cosplay");
				botCosplayBar.setVisibility(View.VISIBLE);
				titleText.setTag(botCosplayBar);
				AnimLib.flyIn(botCosplayBar, 600L, AnimLib.Direction.BOTTOM);

				if (i2 != -1) {
					applyCosplayOption(i2);
				}
				break;

			case 11:

				titleText.setText("Cosplay Effect");
				botEffectBar.setVisibility(View.VISIBLE);
				titleText.setTag(botEffectBar);
				AnimLib.flyIn(botEffectBar, 600L, AnimLib.Direction.BOTTOM);
				break;

			// Mode 15 marks itself done and builds the beauty bar only for a real sub-option. It
			// leaves the title and panels as they were.
			case 15:
				Log.e("Enter in case 15:", "");
				modeDone[i] = true;
				if (i2 != -1)
					initBarBeauty(15, i2);

				break;

			case 16:
				Log.e("Enter in case 16:", "");
				titleText.setText("");
				// With no sub-option the accessory panel flies in. With a sub-option, bottomSbBar
				// is shown without OK and Cancel, and the filter bar is built just below.
				if (i2 == -1) {
					accessoryPanel.setVisibility(View.VISIBLE);
					titleText.setTag(accessoryPanel);
					AnimLib.flyIn(accessoryPanel, 600L, AnimLib.Direction.BOTTOM);
				} else {
					bottomSbBar.setVisibility(View.VISIBLE);
					btnSubOk.setVisibility(View.GONE);
					btnSubCancel.setVisibility(View.GONE);
				}

				if (i2 != -1) {
					initFilterBar(16, i2);
				}

				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Eroor in m9263i:", ""+e.getMessage());
		}

	}
	
	/**
	 * True confirms and false discards. The flag goes to the view and to native code as 1 or 0,
	 * and in both cases nativeGetPhoto then copies the native image back into photoBitmap before
	 * the items box is emptied and the view redrawn.
	 */
	public void endEditing(boolean z) {
			try {
				
				makeupviewobg.confirmEdit(z);
				NativeFunc.onEndEditor(z ? 1 : 0);
				Helpers.nativeGetPhoto(makeupviewobg.photoBitmap, 1);
				if (z) {
					autoSave = true;
				}
				itemsBox.removeAllViews();
				makeupviewobg.invalidate();
				// This is only a hint to the runtime to reclaim the views removed above.
				System.gc();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		
	}
	/**
	 * Touches that no child view consumed reach the makeup view first, and the return value stays
	 * the Activity default.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {

		makeupviewobg.handleTouch(motionEvent);
		return super.onTouchEvent(motionEvent);
	}
	
	
	
	/**
	 * Afterwards photoBitmap is null, so any later use needs a new bitmap; onDestroy calls this.
	 */
	public void clearEffectLayer()
	{
		try {
			effectLayer.removeAllViews();
			if (makeupviewobg.photoBitmap != null)
			{
				makeupviewobg.photoBitmap.recycle();
				makeupviewobg.photoBitmap = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 
	
	
	@Override
	public void onStart() {
		super.onStart();
		com.fenrario.group.BeautyPlus.UtilsLib.Log.logDebug("MakeupStudio", "### onStart().....");
	}
	
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The bitmap is recycled before the ad views are destroyed.
		clearEffectLayer();
		if (this.adView != null) {
			adView.destroy();
		}
		if (this.interstitialAd != null) {
			interstitialAd.destroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		com.fenrario.group.BeautyPlus.UtilsLib.Log.logDebug("MakeupStudio", "### onResume().....");
	}

	
	/**
	 * The crop result is written to ImagePath through EXTRA_OUTPUT instead of being returned in
	 * the intent, and it comes back under request code 5003. If no app handles the crop action,
	 * ActivityNotFoundException triggers the first toast.
	 */
	public void cropImage(String filePath, String ImagePath) 
	{
		try {
			
			 Intent cropIntent = new Intent("com.android.camera.action.CROP");
			  
				cropIntent.setDataAndType(Uri.fromFile(new File(filePath)), "image/*");
				cropIntent.putExtra("crop", "true");
				cropIntent.putExtra("scale", true);
				
				Uri imgUri = Uri.fromFile(new File(ImagePath));
				cropIntent.putExtra("return-data", false);
				cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);

				startActivityForResult(cropIntent, 5003);
			
		} catch (ActivityNotFoundException anfe) {
		  Toast toast = Toast
				  .makeText(instance, "Whoops - your device doesn't support the crop photo!",
		                	        Toast.LENGTH_SHORT);
		                toast.show();
			
			anfe.printStackTrace();
		}
		catch (Exception e) {
			 Toast toast = Toast
					  .makeText(instance, "Error occurred",
			                	        Toast.LENGTH_SHORT);
			                toast.show();
			
			e.printStackTrace();
		}
		
	}
	
	/**
	 * If the resolver returns no cursor, the URI's own path is returned as is. Otherwise the DATA
	 * column of the first row gives the file path.
	 */
	public static String getRealPathFromURI(Context context, Uri contentUri) {
	    Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
	    if(cursor==null){
	    	return contentUri.getPath();
	    }
	    cursor.moveToFirst(); 
	    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
	    String path = cursor.getString(column_index);
	    cursor.close();
	    return path;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("MakeupStudio", "# onActivityResult");
		// A cancelled result for request 5001 or 5004 finishes the activity.
		switch (requestCode) {
		case 5001:
			Log.e("enter in case::", "select photo");
			try {
				  
				// a cancelled pick may deliver no intent at all
				photoUri = data != null ? data.getData() : null;   
				if (resultCode == RESULT_OK)
				{
					
					Uri selectedPicUri = photoUri;
					if (resultCode == RESULT_OK) {
						
						Log.e("SelectedFilePath::", ""+getRealPathFromURI(getApplicationContext(), photoUri));
						
					}
				}
				else
				{
					finish();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// A successful 5004 result goes straight into the crop request.
		case 5004:
			
			if (resultCode == RESULT_OK) {
				  
				cropImage(snapAction, cropAction);
			}
			else
			{
				finish();
			}
			
			break;

		case 5005:
			
			
			if (photoUri != null)
			{
				Log.e("Image Path main::", ""+BitmapHelper.getAbsolutePathFromUri(photoUri));
			}
			if (resultCode == RESULT_OK) {
				
				String imgPath = (String) data.getExtras().get("FilePath");

			}
			break;

		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);

	}
	
	/**
	 * Shared by both dismiss methods; it is created outside these methods.
	 */
	public Dialog loadingDialog = null;
	
	public void dismissDialog(String tag)
	{
		try {
			// Dismissing is skipped when there is no dialog or it is not showing, and any error is
			// printed.
			if (loadingDialog != null && loadingDialog.isShowing())
				loadingDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void dismissDialogDelayed() {
		Handler handler = new Handler();
 
		// The Handler posts to the looper of the calling thread. The field is read when the
		// runnable runs after 2000 ms, so a dialog assigned in the meantime is the one that gets
		// dismissed.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
                if(loadingDialog!=null)
                {
                    loadingDialog.dismiss();
                }
			}
		}, 2000L);
	}
	
	/**
	 * Must run after a layout with these ids has been set, because findViewById returns null for
	 * any id it cannot find and the field then stays null.
	 */
	public void AllfindviewByid() {
		Look = (ImageView) findViewById(R.id.ivMbLooks);
		Mouth = (ImageView) findViewById(R.id.ivMbMouth);
		Face = (ImageView) findViewById(R.id.ivMbBeauty);
		Eye = (ImageView) findViewById(R.id.ivMbeye);
		Hair = (ImageView) findViewById(R.id.ivMbHair);
		Accessaries = (ImageView) findViewById(R.id.ivMbAcce);
		

		LipColor = (ImageView) findViewById(R.id.lipcolor);
		Teethwhite = (ImageView) findViewById(R.id.teethwhite);
		smoother = (ImageView) findViewById(R.id.imgsmoother);
		foundation = (ImageView) findViewById(R.id.imgfoundation);
		bluse = (ImageView) findViewById(R.id.ivMkBlush);
		contour = (ImageView) findViewById(R.id.imgcounter);
		facepain = (ImageView) findViewById(R.id.imgfacepaint);
		faceshape = (ImageView) findViewById(R.id.imgfaceshape);
		noise = (ImageView) findViewById(R.id.imgnoise);
		blamish = (ImageView) findViewById(R.id.imgblamise);
		shine = (ImageView) findViewById(R.id.imgshine);
		
		eyeliner = (ImageView) findViewById(R.id.imgeyeliner);
		eyeleshesh = (ImageView) findViewById(R.id.imgleshesh);
		eyeshadow = (ImageView) findViewById(R.id.imgeyeshadow);
		eyeebrow = (ImageView) findViewById(R.id.imgbrow);
		eyecolor = (ImageView) findViewById(R.id.eyecolor);
		eyebeg = (ImageView) findViewById(R.id.imgbeg);
		eyetuner = (ImageView) findViewById(R.id.imgeyetuner);
		eyebriten = (ImageView) findViewById(R.id.imgbtiten);
		eyelid = (ImageView) findViewById(R.id.imgeyelid);
		redeye = (ImageView) findViewById(R.id.imgredeye);
		hairstyle = (ImageView) findViewById(R.id.imghairstyle);
		haircolor = (ImageView) findViewById(R.id.imagehaircolor);
		hairband = (ImageView) findViewById(R.id.imghairband);
		nackless = (ImageView) findViewById(R.id.imgneckless);
		eyewhere = (ImageView) findViewById(R.id.imgeyewere);
		earring = (ImageView) findViewById(R.id.imgearring);
		hat = (ImageView) findViewById(R.id.imghat);
		
		seek_layout = (LinearLayout) findViewById(R.id.seeklayout);

	}

}
