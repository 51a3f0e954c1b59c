/*
 * Runs the makeup and cosplay editing screen. initViews finds the panels, builds a MakeupView and
 * places it over the photo layer, wires the back, share, save, compare and cancel controls, and
 * then calls the setup methods chosen by the static studioMode. The applied and autoSave flags are
 * set when the user lifts a finger from the photo, and applied later decides whether leaving asks
 * to save. highlightBar keeps the last highlighted bar in eyePanel's tag.
 */
package com.fenrario.group.BeautyPlus.Activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fenrario.group.BeautyPlus.R;
import com.fenrario.group.BeautyPlus.UtilsLib.Constants;
import com.fenrario.group.BeautyPlus.Views.MakeupSubView;
import com.fenrario.group.BeautyPlus.Views.MakeupView;

public class Activity_MakeupStudio extends Activity {

	public boolean autoSave = true;
	
	/**
	 * A value of 2 gives the cosplay header and the custom style buttons. Any other value gives
	 * the makeup header, but only 1 runs the makeup, brow, eye and lip setup, so 3 would mix a
	 * makeup header with cosplay buttons.
	 */
	public static int studioMode = 1;
	
	public static Activity_MakeupStudio instance;
	public ViewGroup eyePanel;
	public ViewGroup cheekPanel;
	public ViewGroup cosplayBar;
	public ViewGroup panelLayout, effectLayer, filterPanel, editorLayout;
	public LinearLayout mmode;
	private ViewGroup scrollPanel;
	private ViewGroup compareLayout;
	private ViewGroup beautyBar;
	
	private ViewGroup acceBar;
	public Button cancelButton;

	
	public TextView compareText;
	public TextView valueText;
    public MakeupView makeupviewobg = null;
	/**
	 * Becomes true on the first touch-up over the photo. The on-screen back button shows the save
	 * dialog only while this is true.
	 */
	public boolean applied = false;
	
    /**
     * This colour is used for a bar's label text in highlightBar.
     */
    private final int accentColor = Color.rgb(242, 60, 121);

	@Override
	public void onBackPressed() {
		Constants.setfilter = true;
		this.showSaveChangesDialog();
	}
	
	public void initViews() {
		this.effectLayer = (ViewGroup) findViewById(R.id.photoLayout);
		this.filterPanel = (ViewGroup) findViewById(R.id.mainLayout);
		this.mmode = (LinearLayout) findViewById(R.id.vEtBotLips);
		this.panelLayout = (ViewGroup) findViewById(R.id.saveLayout);
		this.editorLayout = (ViewGroup) findViewById(R.id.editorLayout);
		this.scrollPanel = (ViewGroup) findViewById(R.id.vTopBar);
		this.compareLayout = (ViewGroup) findViewById(R.id.vCompare);
		this.eyePanel = (ViewGroup) findViewById(R.id.vMainBar);
		this.cheekPanel = (ViewGroup) findViewById(R.id.vMakeupBar);
		this.beautyBar = (ViewGroup) findViewById(R.id.vBeautyBar);
		this.cosplayBar = (ViewGroup) findViewById(R.id.vCosplayBar);
		this.acceBar = (ViewGroup) findViewById(R.id.vAcceBar);
		
		ImageView modeIcon = (ImageView) findViewById(R.id.ivIcon);
		TextView modeText = (TextView) findViewById(R.id.tvHeader);
		if (studioMode == 2) {
			modeIcon.setImageResource(R.drawable.icon_cosplay);
			modeText.setText("YouFace Cosplay");
		} else {
			modeIcon.setImageResource(R.drawable.icon_makeup);
			modeText.setText("YouFace Makeup");
		}
		
        // The view gets whatever the static instance holds at this moment, so instance must
        // already be assigned before initViews runs.
        makeupviewobg = new MakeupView(instance);

        // These bitmaps and the drag icon are decoded once here and given to the view before it is
        // added to the layout.
        Bitmap[] aBm = { BitmapFactory.decodeResource(this.getResources(), R.drawable.star2_blue), BitmapFactory.decodeResource(this.getResources(), R.drawable.star2_red), BitmapFactory.decodeResource(this.getResources(), R.drawable.star2_yellow) };
        makeupviewobg.setAnimBitmaps(aBm);
        makeupviewobg.setMoveIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_dragger));
        
        this.makeupviewobg.setEtMode(0);
		this.makeupviewobg.setListener(new MakeupSubView.PhotoListener() {
            @Override
            public void onPhotoTouchDown() {
            }

            @Override
            public void onPhotoTouchUp() {
					// Each finished touch counts as an edit. It marks the photo as changed, shows
					// the cancel button and invalidates effectLayer so the new makeup is redrawn.
					makeupviewobg.startTwinkle(10);
					applied = true;
					autoSave = true;
					cancelButton.setVisibility(View.VISIBLE);
					effectLayer.invalidate();	
        }

            @Override
            public void onPhotoChanged() {
            }
        }
      );

        RelativeLayout.LayoutParams stickerParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        stickerParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(50, 200); 
    	stickerParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
 
        // The makeup view is added with the MATCH_PARENT parameters, so it covers the whole photo
        // layer.
        this.effectLayer.addView(makeupviewobg, stickerParam);

		ViewGroup backButton = (ViewGroup) findViewById(R.id.vBack1);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selection is cleared before any exit, share or save, on each of these paths.
				clearSelection();
				if (applied)
					showSaveChangesDialog();
				else {
					Constants.setfilter=true;
					finish();
				}
			}
		});
		
		ImageButton shareButton = (ImageButton) findViewById(R.id.btShare);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearSelection();
				// The argument picks the action: the share button passes 1 and the save button
				// passes 0.
				saveSharePhoto(1);
			}
		});
		
		ImageButton saveButton = (ImageButton) findViewById(R.id.btSave);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearSelection();
				saveSharePhoto(0);
			}
		});

		compareText = (TextView) this.findViewById(R.id.tvCompare);
		valueText = (TextView) this.findViewById(R.id.tvShowVal);
		final Button button = (Button) this.findViewById(R.id.btCompare);
		// While the compare button is held, the original photo is shown without makeup
		button.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning true below takes the whole gesture, so this listener also gets the
					// matching ACTION_UP. Down hides the makeup drawing and calls refreshPhoto(0).
					// Up brings the drawing back and calls refreshPhoto(1).
					if (event.getAction()==MotionEvent.ACTION_DOWN) {
						compareText.setVisibility(View.VISIBLE);
						button.setBackgroundResource(R.drawable.finetune_unpresed);
						makeupviewobg.setSkipDraw(true);
						refreshPhoto(0);
						
					} else if (event.getAction()==MotionEvent.ACTION_UP) {
						compareText.setVisibility(View.GONE);
						button.setBackgroundResource(R.drawable.finetune_presed);
						makeupviewobg.setSkipDraw(false);
						refreshPhoto(1);
					}
					return true;
				}
        });

		 cancelButton = (Button)findViewById(R.id.btDetails);		
		 cancelButton.setVisibility(View.VISIBLE);
		 cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					prepareAndShow(true);
				}
	        });

		setupBottomMenu();
		
		setupBeautyButtons();
		setupAccessoryButtons();

		setupShareButtons();
		
		initViews2();
		
		// Brow, eye and lip setup run only in mode 1. The cosmetic, hair, jewelry, beauty and
		// effect setups run in every mode, after the mode-specific ones.
		if (studioMode == 1) {

			setupMakeupButtons();
			
			setupBrowClicks();
			setupEyeMakeupClicks();
			setupLipAndTeethClicks();
		} else {
			setupCustomStyleButtons();
		}
		setupCosmeticButtons();
		setupHairButtons();
		setupJewelryButtons();
		setupBeautyButtons2();
		
		setupEffectButtons();
	}

	/**
	 * The tags must form a chain: bar's tag is an ImageView, and that view's tag is the TextView
	 * whose colour changes. If a tag is missing or has the wrong type, the exception is caught and
	 * printed, and eyePanel keeps its old bar. For example, a bar whose button has no TextView tag
	 * gets a NullPointerException at setTextColor, so nothing is recorded.
	 */
	public void highlightBar(ViewGroup bar) {
		try {
			ViewGroup prevBar = (ViewGroup) eyePanel.getTag();
			if (prevBar != null) {
				ImageView prevButton = (ImageView) prevBar.getTag();
			}
			ImageView barButton = (ImageView) bar.getTag();
			TextView prevTv = (TextView) barButton.getTag();
			prevTv.setTextColor(accentColor);
			eyePanel.setTag(bar);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
}
