/*
 * Shows one photo file full screen with drag and pinch zoom. When started in gallery mode, it also
 * steps through the album's shared file list by the prev/next buttons or by a horizontal swipe.
 * onCreate reads the intent extras and calls showPhoto, which decodes the file into a new
 * TouchImageView stacked on top of the earlier ones and animates it in. onTouchEvent first checks
 * for a swipe, which also ends in showPhoto, and hands any event it does not consume to the
 * current view's handleTouch. Views pile up in imageViews: the GONE ones are removed and their
 * bitmaps recycled on the next navigation, and onDestroy recycles the rest.
 */
package com.fenrario.group.BeautyPlus.Activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenrario.group.BeautyPlus.R;
import com.fenrario.group.BeautyPlus.UtilsLib.BitmapHelper;
import com.fenrario.group.BeautyPlus.UtilsLib.FileComparator;
import com.fenrario.group.BeautyPlus.UtilsLib.Log;
import com.fenrario.group.BeautyPlus.UtilsLib.UtilApp;
import com.fenrario.group.BeautyPlus.Views.AnimLib;
import com.prinotra.android.YouFace.AppMain;

import java.util.ArrayList;
import java.util.List;

public class Activity_GalleryViewer extends Activity {

	public static String TAG = "ImageViewer";

	/**
	 * Set in onCreate and used as the Context for toasts and for each new TouchImageView.
	 */
	public static Activity_GalleryViewer instance;

	public ViewGroup  photoContainer;

	public ImageButton prevButton, nextButton;

	/**
	 * Most recently added view: it receives the forwarded touch events and is the one faded out
	 * when the next photo arrives.
	 */
	public TouchImageView currentImageView;
	/**
	 * Every view still held for this activity, oldest first, so each one's bitmap can be recycled
	 * when its view is removed.
	 */
	public List<TouchImageView> imageViews = new ArrayList<TouchImageView>();

	/**
	 * True only when the intent's Mode extra is "Gallery"; swipes are detected only then.
	 */
	public boolean galleryMode = false;
	/**
	 * The same list object as Activity_GalleryAlbum.photoFiles, and position indexes into it. It
	 * stays null outside gallery mode, where the buttons are hidden and swipes are not checked.
	 */
	public List<FileComparator> galleryFiles = null;
	public int position = -1;
	/**
	 * X where the current single-finger touch went down. -1 means no touch yet and 0 means a
	 * second finger cancelled the swipe; only values above 0 let ACTION_UP navigate.
	 */
	public int touchStartX = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    	setContentView(R.layout.image_viewer);

    	instance = this;
    	
    	initViews();

    	// Get intent info
    	try
    	{
	    	// A missing extras bundle or Mode extra, or a Position that is not a number, throws
	    	// here and lands in the catch below, which ends the activity.
	    	Bundle extra = getIntent().getExtras();
			String photoFile = (String)extra.get("PhotoFile");
	    	String mode	= (String)extra.get("Mode");
	    	if ( mode.equals("Gallery") )
	    	{
	    		galleryMode = true;
	    		// Position arrives as a String extra and must parse as an int.
	    		position = Integer.parseInt((String)extra.get("Position"));
	    		galleryFiles = Activity_GalleryAlbum.photoFiles;
	    	}
	    	else
	    	{
	    		prevButton.setVisibility(View.GONE);
	    		nextButton.setVisibility(View.GONE);
	    	}
	    	// Direction 0 marks the first display: nothing is removed, faded or flown in, and
	    	// button visibility stays as set above.
	    	showPhoto(photoFile, 0);
    	}
    	catch( Exception ex )
    	{
    		ex.printStackTrace();
			Toast.makeText(instance, "Error occurred9!", Toast.LENGTH_LONG).show();			 
			finish();
            return;
    	}
	}

	public void initViews()
	{
		photoContainer = (ViewGroup)findViewById(R.id.photoLayout);

		prevButton = (ImageButton)findViewById(R.id.btImgPrev);
		prevButton.setOnClickListener(new PrevClickListener());
		nextButton = (ImageButton)findViewById(R.id.btImgNext);
		nextButton.setOnClickListener(new NextClickListener());
	}

	public void showPhoto(String photoFile, int direction)
	{
		// Direction 1 means moving forward, 2 moving back and 0 the first photo; only non-zero
		// directions clear old views and run the transitions.
		if ( direction != 0 )
		{
			// Remove hidden imageviews
			int idxKeep = 0;
			try {
				// The index advances only when a view is kept, because removing shifts the later
				// views down, and at least one view always stays. Example: [A gone, B gone, C
				// visible] removes A, then B, and stops at [C] because the size is 1.
				while (imageViews.size() > 1 && idxKeep < imageViews.size())
				{
					TouchImageView imgView = imageViews.get(idxKeep);
					if ( imgView.getVisibility() == View.GONE )
					{
						imageViews.remove(idxKeep);
						photoContainer.removeView(imgView);
						if ( !imgView.bitmap.isRecycled() )
							imgView.bitmap.recycle();
						imgView.bitmap = null;
					}
					else
	        			++idxKeep;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A failure while cleaning up skips showing the new photo.
				return;
			}

			// Fade out the current view
			if ( currentImageView != null && currentImageView.getVisibility() == View.VISIBLE )
				AnimLib.fadeOut(currentImageView, 500);
		}

		// Create new photo view
		Bitmap bitmap = BitmapHelper.decodeBitmapFromFile(photoFile, 1 );
		// A file that cannot be decoded shows a toast and closes the whole viewer, not just this
		// step.
		if ( bitmap==null )
		{
			Toast.makeText(instance, "Error occurred13!", Toast.LENGTH_SHORT).show();			 
			finish();
			return;
		}

		Log.showMsg(String.format("Image W=%d, H=%d", bitmap.getWidth(), bitmap.getHeight()));

		// Each photo gets a fresh view whose constructor centres and fits the bitmap. It is added
		// above the previous view rather than replacing it.
		currentImageView = new TouchImageView(this, instance, bitmap);
		photoContainer.addView(currentImageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		imageViews.add(currentImageView);

		// Transition Effect
		if ( direction==1 )
		{			
			// Moving forward, the next button hides at the last index and prev reappears once past
			// the first. Example: with 5 files, arriving at position 4 hides next and shows prev.
			AnimLib.flyIn(currentImageView, 300, AnimLib.Direction.RIGHT);
			// Handle Prev-Next buttons
			if ( position>=galleryFiles.size()-1 )
				nextButton.setVisibility(View.GONE);
			if ( position>0 )
				prevButton.setVisibility(View.VISIBLE);
		}
		else
		if ( direction==2 )
		{
			// Moving back mirrors the forward case: prev hides at index 0 and next reappears once
			// below the last index.
			AnimLib.flyIn(currentImageView, 300, AnimLib.Direction.LEFT);
			// Handle Prev-Next buttons
			if ( position<=0 )
				prevButton.setVisibility(View.GONE);
			if ( position<galleryFiles.size()-1 )
				nextButton.setVisibility(View.VISIBLE);
		}
	}
	
    @Override
	public void onPause() {
		super.onPause();
		Log.logDebug(TAG, "### onPause().....");
	}

    @Override
	public void onResume() {
		super.onResume();
		Log.logDebug(TAG, "### onResume().....");
	}

	@Override
	public void onDestroy() {
		// Views are detached first, then each bitmap is recycled and dropped. A failure is
		// printed, and super.onDestroy still runs.
		try {
			// Release resources
	        photoContainer.removeAllViews();

	        for ( int i=0 ; i<imageViews.size() ; i++ )
	        {
	        	TouchImageView imgView = imageViews.get(i);
	        	if ( !imgView.bitmap.isRecycled() )
	        		imgView.bitmap.recycle();
	        	imgView.bitmap = null;
	        }
	        imageViews.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
         switch (keyCode) {
         // Back closes the viewer directly.
         case KeyEvent.KEYCODE_BACK:
        	 finish();
              return true;
         }
         return super.onKeyDown(keyCode, event);
    }

	/**
	 * Both listeners check bounds before changing position, so taps at either end do nothing. Prev
	 * passes direction 2 and next passes direction 1 to showPhoto.
	 */
	class PrevClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if ( position > 0 )
			{
				position--;
				showPhoto(galleryFiles.get(position).getPath(), 2);
			}
		}
	}

	class NextClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if ( position < galleryFiles.size()-1 )
			{
				position++;
				showPhoto(galleryFiles.get(position).getPath(), 1);
			}
		}
	}

	/**
	 * Handle Touch event: swipe between gallery photos, then pass on to the image view
	 */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	// Swipe detection runs only in gallery mode. In either mode, any event not consumed here
    	// then goes to the current view for drag and zoom.
    	if ( galleryMode )
    	{
			int action = event.getAction();
			switch (action & MotionEvent.ACTION_MASK)
			{
				case MotionEvent.ACTION_DOWN:
					touchStartX = (int)event.getX();
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
				{
					// A second finger marks the gesture as a pinch, so its ACTION_UP does not
					// count as a swipe.
					touchStartX = 0;
				}
				break;
				case MotionEvent.ACTION_UP:
				{
					// A touch that went down at exactly x=0 also fails this test, so it never
					// navigates.
					if ( touchStartX > 0 )
					{
						int oldPosition = position;
						// Starting at x=400, lifting below 250 goes forward. Lifting above 550
						// goes back. Anything in between stays on the same photo.
						if ( touchStartX-(int)event.getX() > 150 )
						{
							if ( position < galleryFiles.size()-1 )
								position++;
						}
						else
						if ( touchStartX-(int)event.getX() < -150 )
						{
							if ( position > 0 )
								position--;
						}

						// Position changes only when the finger moved more than 150 px and a
						// neighbouring photo exists. The event is then consumed and not passed to
						// the image view.
						if ( oldPosition != position )
						{
							// Direction is 1 if the position moved forward and 2 if it moved back.
							showPhoto(galleryFiles.get(position).getPath(), oldPosition<position ? 1 : 2);
							return true;
						}
					}
					touchStartX = -1;
				}
				break;
			}
    	}
    	// Runs for every event not consumed by a swipe, including the ACTION_UP of a short drag.
    	currentImageView.handleTouch(event);
        return super.onTouchEvent(event);
    }


	// Image View Class
	class TouchImageView extends ImageView {
	 
	    public Context context = null;
	    /**
	     * The decoded image; the activity recycles it when it removes this view.
	     */
	    public Bitmap bitmap = null;
	     
	     // These matrices will be used to move and zoom image
	     private Matrix matrix = new Matrix();
	     /**
	      * Snapshot of matrix taken at gesture start. Every ACTION_MOVE restarts from it, so
	      * offsets and scale are measured from the start of the gesture, not per event.
	      */
	     private Matrix savedMatrix = new Matrix();

	     // We can be in one of these 3 states
	     private static final int NONE = 0;
	     private static final int DRAG = 1;
	     private static final int ZOOM = 2;
	     /**
	      * DRAG after the first finger, ZOOM after a second finger lands more than 10 px away, and
	      * NONE after any finger lifts.
	      */
	     private int mode = NONE;
	     
	     // Remember some things for zooming
	     private PointF startPoint = new PointF();
	     private PointF midPoint = new PointF();
	     /**
	      * Finger spacing when the pinch began; the zoom factor is the current spacing divided by
	      * this.
	      */
	     private float oldDist = 1f;
	     private float rotation = 0.0f;
	    
	    /**
	     * Places the bitmap by the screen size from AppMain, not the view's own size: it is
	     * centred, then shrunk about the screen centre only when wider than the screen. Example: a
	     * 2160x1440 bitmap on a 1080x1920 screen moves by (-540, 240), then scales by 0.5 about
	     * (540, 960), ending at x 0..1080 and y 600..1320. Narrower images, including tall ones,
	     * keep their size.
	     */
	    public void setBitmap(Bitmap bmp)
	    {
	    	bitmap = bmp;
	        setScaleType(ImageView.ScaleType.MATRIX);
	        setImageBitmap(bitmap);

	        // Place bitmap into the center of the screen
	        int screenWidth = AppMain.screenWidth;
	        int screenHeight = AppMain.screenHeight;
	        int imgWidth = bitmap.getWidth();
			int imgHeight = bitmap.getHeight();
	 
			// Put bitmap into the center of the view
			matrix.postTranslate(screenWidth / 2 - imgWidth / 2, screenHeight / 2 - imgHeight / 2);

			// Limit the image width to the screen width
			if (imgWidth > screenWidth)
	        {
	            float scale = (float) screenWidth / imgWidth;
	            matrix.postScale(scale, scale, screenWidth / 2, screenHeight / 2);
	        }
	        setImageMatrix(matrix);
	    }

	     /**
	      * Handle Touch event: drag and pinch zoom
	      */
	     public void handleTouch(MotionEvent event)
	     {
		     switch (event.getAction() & MotionEvent.ACTION_MASK)
		     {
			     case MotionEvent.ACTION_DOWN:   // first finger down only
			         // Snapshot taken so that each drag move applies its total offset from this
			         // finger-down point.
			         savedMatrix.set(matrix);
			         startPoint.set(event.getX(), event.getY());
			         mode = DRAG;
			         break;
			         
			     case MotionEvent.ACTION_UP: // last finger up only
			     // Lifting any finger stops both drag and zoom. The remaining finger does not drag
			     // again until a new ACTION_DOWN.
			     case MotionEvent.ACTION_POINTER_UP: // secondary finger up
			         mode = NONE;
			         break;
			         
			     case MotionEvent.ACTION_POINTER_DOWN:   // first and second finger down
			         oldDist = UtilApp.spacing(event);
			         // Fingers closer than 10 px do not start a zoom, which keeps the divisor of
			         // the scale away from zero; the mode then stays DRAG.
			         if (oldDist > 10f)
			         {
			             savedMatrix.set(matrix);
			             midPoint(midPoint, event);
			             mode = ZOOM;
			         }
			         rotation = UtilApp.rotation(event);
			         break;
			         
			     case MotionEvent.ACTION_MOVE:
			         if (mode == DRAG)   // movement of first finger
			         {
			             matrix.set(savedMatrix);
			             float moveX = event.getX() - startPoint.x;    // offset of the first finger
			             float moveY = event.getY() - startPoint.y;
			             matrix.postTranslate(moveX, moveY);
			             setImageMatrix(matrix);
			         }
			         else if (mode == ZOOM)  // pinch zooming
			         {
			             float newDist = UtilApp.spacing(event);
			             // Example: fingers 200 px apart at the start and 300 px now give scale
			             // 1.5 about the midpoint saved when the second finger went down. The
			             // first finger's movement since ACTION_DOWN is applied as a translation
			             // before the scale.
			             if (newDist > 10f)
			             {
				             matrix.set(savedMatrix);
			            	 float scale = newDist/oldDist;
				             
				             // Apply Translate Matrix
			            	 float dX = event.getX() - startPoint.x, dY = event.getY() - startPoint.y;
				             matrix.postTranslate(dX, dY);
			            	 
				             // Apply Scale Matrix
		            		 matrix.postScale(scale, scale, midPoint.x, midPoint.y);
			            	 // Set Matrix to ImageView
			            	 setImageMatrix(matrix);
			             }
			         }
			    	 // The container is invalidated after every move, whatever the mode.
			    	 owner.photoContainer.invalidate(); 
			         break;
		     }
	     }
	 
	     // Determine the midpoint between the first two fingers
	     private void midPoint(PointF point, MotionEvent event)
	     {
	         // Only pointers 0 and 1 are used; any further fingers are ignored.
	         float x = event.getX(0) + event.getX(1);
	         float y = event.getY(0) + event.getY(1);
	         point.set(x / 2, y / 2);
	     }
		
		/**
		 * Activity whose photoContainer is invalidated during moves.
		 */
		final Activity_GalleryViewer owner;
		/**
		 * The bitmap is placed at once by setBitmap, so it must not be null.
		 */
		public TouchImageView(Activity_GalleryViewer owner, Context context, Bitmap bitmap)
		{
			super(context);
			this.owner = owner;
			this.context = context;
			setBitmap(bitmap);
		}

	}

}
