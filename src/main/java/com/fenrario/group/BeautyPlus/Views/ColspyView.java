/*
 * Manages four overlay image slots drawn over a photo, plus one shared working copy (currentItem)
 * for the slot being edited. setParts reduces a point array to eight anchor coordinates and calls
 * beginTransform. setKindBitmap and setImageAsset then load bitmaps, and calcBoundsforItemView
 * sizes and rotates them to fit those anchors. selectKind copies a slot into the working item, and
 * finishEditCurrentItem either writes it back or discards it. transform keeps the slots and
 * anchors following changes to the photo matrix, and draw paints the slots with the working item
 * on top. currentIndex, currentItem, kindIds and makeupView are static, so every instance shares
 * them.
 */
package com.fenrario.group.BeautyPlus.Views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.Toast;

import com.fenrario.group.BeautyPlus.Activities.Activity_MakeupStudio;
import com.fenrario.group.BeautyPlus.BeautyStyle.Helpers;
import com.fenrario.group.BeautyPlus.Controller.MyApplication;
import com.fenrario.group.BeautyPlus.UtilsLib.ResMgr;
import com.fenrario.group.BeautyPlus.UtilsLib.UtilApp;

public class ColspyView
{
    /**
     * Slot being edited: 1 to 4, or -1 when none. Most methods skip the working item when this is
     * -1.
     */
    private static int currentIndex = -1;

	private static ItemView currentItem = new ItemView();
	/**
	 * Kind id per slot, indexed through toIndex, so only elements 0 to 3 are ever written.
	 */
	private static int[] kindIds = new int[5];
    private static MakeupView makeupView;
    /**
     * Four (x,y) anchors as eight floats, null until setParts runs. Elements 0-3 and 4-7 are the
     * two anchor pairs that calcBoundsforItemView reads. They are held in view coordinates and
     * re-mapped whenever the photo matrix changes.
     */
    public float [] points = null;
    public boolean bNewScreen = false;

    private ItemView firstItem = new ItemView();
    private ItemView secondItem = new ItemView();
    private ItemView thirdItem = new ItemView();
    private ItemView fourthItem = new ItemView();
    /**
     * Slot alphas on a 0-255 scale; setKindBitmap converts incoming percentages into this range.
     */
    private int[] saveAlphas = new int[5];
    private int lastSubcatIndex = -1;
    private int whichColorPic = -1;
    private boolean isAdjusting = false;
    private boolean bDrawing = true;
    private Matrix matOrg = null;
    private int nDragImg = -1;
	private int nDragPointer = -1;
	private PointF ptDown = new PointF();
	private float dx = 0;
	private float dy = 0;
	private int state = 0;

	public ColspyView(MakeupView makeupView)
	{
		this.makeupView = makeupView;
		restart();
	}

	public void restart()
	{
		state = 0;

		currentItem.setButtonFlags(false,true,true);
		currentItem.setEditFlags(true,false,true);

		initValues();
	}

	public void initValues()
	{
		try
		{
			secondItem.recycle();
			firstItem.recycle();
			thirdItem.recycle();
			fourthItem.recycle();
			// Default alphas are reapplied each time the slots are emptied, so a reset also resets
			// opacity.
			saveAlphas[0] = 200;
			saveAlphas[1] = 100;
			saveAlphas[2] = 200;
			saveAlphas[3] = 180;
			firstItem.setAlpha(saveAlphas[0]);
			secondItem.setAlpha(saveAlphas[1]);
			thirdItem.setAlpha(saveAlphas[2]);
			fourthItem.setAlpha(saveAlphas[3]);

		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void draw(Canvas canvas)
	{
		try
		{
			// The slot being edited is skipped here because the working item is drawn in its
			// place, last and therefore on top.
			if (currentIndex != 1 && !firstItem.isEmpty())
				firstItem.draw(canvas);
			if (currentIndex != 2 && !secondItem.isEmpty())
				secondItem.draw(canvas);
			if (currentIndex != 3 && !thirdItem.isEmpty())
				thirdItem.draw(canvas);
			if (currentIndex != 4 && !fourthItem.isEmpty())
				fourthItem.draw(canvas);
			if( currentIndex!=-1 ) {
				currentItem.draw(canvas);
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the slot's alpha as a percentage in x and its kind id in y, with y set to 0 when the
	 * slot is empty. For example, alpha 200 gives x = (int)(200/255.0*100) = 78. An empty slot
	 * also clears bNewScreen, so the next setImageAsset computes fresh bounds.
	 */
	public Point selectKind(int nCurTag) {
		Point pt = new Point();
		currentIndex = nCurTag;

		bNewScreen = true;
		// Remembered so that discarding the edit can restore this slot's kind id.
		lastSubcatIndex = kindIds[toIndex(currentIndex)];
		switch (currentIndex) {
			case 1:
				currentItem.copyFrom(firstItem);
				if(firstItem.isEmpty())
					bNewScreen = false;
				break;
			case 2:
				currentItem.copyFrom(secondItem);
				if(secondItem.isEmpty())
					bNewScreen = false;
				break;
			case 3:
				currentItem.copyFrom(thirdItem);
				if(thirdItem.isEmpty())
					bNewScreen = false;
				break;
			case 4:
				currentItem.copyFrom(fourthItem);
				if(fourthItem.isEmpty())
					bNewScreen = false;
				break;
		}
		pt.x = (int)(currentItem.getAlpha()/255.0*100);
		pt.y = 0;
		if( !currentItem.isEmpty() )
			pt.y = lastSubcatIndex;
		return pt;
	}

	public Bitmap getFirstBitmap()
	{
		return firstItem.getBitmap();
	}

	public Bitmap getSecondBitmap()
	{
		return secondItem.getBitmap();
	}

	public Bitmap getThirdBitmap()
	{
		return thirdItem.getBitmap();
	}

	public Bitmap getFourthBitmap()
	{
		return fourthItem.getBitmap();
	}

    public void calcBoundsforItemView(Bitmap bitmap, int nCurTag, ItemView itemView)
    {
        try
        {
            int nWidth = bitmap.getWidth();
            int nHeight = bitmap.getHeight();

            float [] dpoints;
            float left, top, right, bottom;
            float angle;
            Matrix matInv = new Matrix();
            // The anchors are taken into photo coordinates so the template offsets below scale in
            // image space. They are mapped back at the end of the method, so points must be
            // non-null on entry.
            makeupView.getPhotoMatrix().invert(matInv);
            matInv.mapPoints(points);
            float fat;
            float [] mlpoints;

            // Tag 2 anchors on the second pair (elements 4-7); every other tag uses the first
            // pair, each with its own template coordinates.
            if (nCurTag == 2) {
                mlpoints = new float[]{40.f, 55.f, 214.f, 55.f};
                // fat is the photo distance between the anchors divided by the template distance
                // between them. With fat 0.5, left becomes points[4] - 40*0.5 = points[4] - 20.
                fat = (points[6] - points[4]) / UtilApp.spacing(mlpoints[0], mlpoints[1], mlpoints[2], mlpoints[3]);
                left = points[4] - mlpoints[0] * fat;
                top = points[5] - mlpoints[1] * fat;
                // The right and bottom edges extend past the second anchor by the bitmap's
                // remaining width and height, scaled by the same factor.
                right = points[6] + (nWidth - mlpoints[2]) * fat;
                bottom = points[7] + (nHeight - mlpoints[3]) * fat;
                angle = UtilApp.rotate(points[4], points[5], points[6], points[7]);
            } else if (nCurTag == 1) {
                mlpoints = new float[]{132.f, 198.f, 265.f, 198.f};
                fat = (points[2] - points[0]) / UtilApp.spacing(mlpoints[0], mlpoints[1], mlpoints[2], mlpoints[3]);
                left = points[0] - mlpoints[0] * fat;
                top = points[1] - mlpoints[1] * fat;
                right = points[2] + (nWidth - mlpoints[2]) * fat;
                bottom = points[3] + (nHeight - mlpoints[3]) * fat;
                angle = UtilApp.rotate(points[0], points[1], points[2], points[3]);
            } else if (nCurTag == 4) {
                mlpoints = new float[]{102.f, 132.f, 245.f, 130.f};
                fat = (points[2] - points[0]) / UtilApp.spacing(mlpoints[0], mlpoints[1], mlpoints[2], mlpoints[3]);
                left = points[0] - mlpoints[0] * fat;
                top = points[1] - mlpoints[1] * fat;
                right = points[2] + (nWidth - mlpoints[2]) * fat;
                bottom = points[3] + (nHeight - mlpoints[3]) * fat;
                angle = UtilApp.rotate(points[0], points[1], points[2], points[3]);
            } else {
                mlpoints = new float[]{140.f, 248.f, 377.f, 251.f};
                fat = (points[2] - points[0]) / UtilApp.spacing(mlpoints[0], mlpoints[1], mlpoints[2], mlpoints[3]);
                left = points[0] - mlpoints[0] * fat;
                top = points[1] - mlpoints[1] * fat;
                right = points[2] + (nWidth - mlpoints[2]) * fat;
                bottom = points[3] + (nHeight - mlpoints[3]) * fat;
                angle = UtilApp.rotate(points[0], points[1], points[2], points[3]);
            }
            dpoints = new float[]{left, top, right, bottom};

            // The corners go back to view coordinates before being stored, matching how the slots
            // are drawn.
            makeupView.getPhotoMatrix().mapPoints(dpoints);
            itemView.setBounds(
                dpoints[0],
                dpoints[1],
                dpoints[2],
                dpoints[3]);
            itemView.setRotation(angle);

            makeupView.getPhotoMatrix().mapPoints(points);

        } catch(Exception e){
			e.printStackTrace();
		}
    }

	/**
	 * Loads an asset into the working item. Bounds are fitted only when the slot had no image
	 * before; otherwise the new bitmap keeps the current placement. Returns false and shows a
	 * toast on failure.
	 */
	public boolean setImageAsset(String imgPath)
	{
        try
        {
            Bitmap bitmap = ResMgr.getAssetImage(MyApplication.getContext(), imgPath);
            currentItem.setBitmap(bitmap, false);
            if(!bNewScreen)
                calcBoundsforItemView(bitmap,currentIndex,currentItem);
            // Set after the first load so that later picks for this slot reuse the existing
            // bounds.
            bNewScreen = true;
        }catch (Exception ex)
        {
            ex.printStackTrace();
            Toast.makeText(makeupView.context, "Error occurred4!", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

	public boolean setKindBitmap(int location, int kindId, String image_path, int alpha)
	{
		try
		{
			ItemView item;
			if(location == 1)
				item = firstItem;
			else if(location == 2)
				item = secondItem;
			else if(location == 3)
				item = thirdItem;
			else
				item = fourthItem;

			int nItemIndex = toIndex(location);
			// Converts a percentage to 0-255, e.g. 50 gives (int)127.5 = 127.
			saveAlphas[nItemIndex] = (int)(alpha / 100.0f * 255);
			kindIds[nItemIndex] = kindId;

			Bitmap bitmap = ResMgr.getBitmapPath(image_path,1);

			item.setBitmap(bitmap, false);
			item.setAlpha(saveAlphas[nItemIndex]);
			calcBoundsforItemView(bitmap, location, item);

		} catch (Exception ex)
		{
			ex.printStackTrace();
			return false;
		}

		return true;
	}

	public void beginTransform()
	{
		try
		{
            bDrawing = false;
            isAdjusting = false;
            currentIndex = -1;
            // Snapshot of the photo matrix, used as the baseline for the next transform call.
            // Mapping the anchors through it turns the photo coordinates from setParts into view
            // coordinates.
            matOrg = new Matrix(makeupView.getPhotoMatrix());
			state = 0;
			firstItem.recycle();
			secondItem.recycle();
			thirdItem.recycle();
			fourthItem.recycle();
			matOrg.mapPoints(points);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Resets the editing state only; the working item and slot contents are left as they are.
	 */
	public void cancel()
	{
		try
		{
			bDrawing = false;
			isAdjusting = false;
			currentIndex = -1;
			state = 0;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void finish(boolean isSave)
	{
		try
		{
			bDrawing = true;
			isAdjusting = false;
			if(currentIndex != -1 ) {
				finishEditCurrentItem(isSave);
			}
			// On save, the view's bitmap is handed to the native helper.
			if(isSave) {
				Helpers.nativeSetPhoto(makeupView.bitmap, 2);
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Saving copies the working item into the slot chosen by currentIndex. Discarding restores the
	 * saved kind id and empties the working item. Either way, editing ends and the view redraws.
	 */
	public void finishEditCurrentItem(boolean isSave)
	{
		if(isSave) //save
		{
			switch (currentIndex)
			{
				case 1:
					firstItem.assignFrom(currentItem);
					break;
				case 2:
					secondItem.assignFrom(currentItem);
					break;
				case 3:
					thirdItem.assignFrom(currentItem);
					break;
				case 4:
					fourthItem.assignFrom(currentItem);
					break;
			}
			currentItem.commitTransform();
		} else {
			kindIds[toIndex(currentIndex)] = lastSubcatIndex;
			currentItem.recycle();
		}

		currentIndex = -1;
		isAdjusting = false;
		makeupView.invalidate();
	}

    public void selectSubcat(Activity_MakeupStudio.HirstoryStates state)
    {
        kindIds[toIndex(currentIndex)] = state.subcatIndex;
        setImageAsset(state.imgPath);
        makeupView.invalidate();
    }

    /**
     * Clears the kind id and image of the slot being edited; the slot itself changes only when
     * finish saves.
     */
    public static void noneFacePaint()
    {
        kindIds[toIndex(currentIndex)] = 0;
        currentItem.recycle();
        makeupView.invalidate();
    }

    public void setAdjusting(boolean bIsSelected)
    {
        isAdjusting = bIsSelected;
		if(currentIndex != -1) {
			currentItem.setSelected(bIsSelected);
		}
        makeupView.invalidate();
    }

    public void adjust(int location, int alpha)
    {
        if(currentIndex != -1) {
            // The slider percentage becomes 0-255, e.g. 100 gives 255.
            currentItem.setAlpha((int) (alpha / 100.0 * 255));
        }
        makeupView.invalidate();
    }

	public void transform(Matrix matCur)
	{
		try
		{
			// Each item receives both the previous and the new matrix, so the update is
			// incremental from the last call.
			currentItem.applyMatrix(matOrg, matCur);
			secondItem.applyMatrix(matOrg, matCur);
			firstItem.applyMatrix(matOrg, matCur);
			thirdItem.applyMatrix(matOrg, matCur);
			fourthItem.applyMatrix(matOrg, matCur);

			// 좌표변환하는데 사용된다.
			Matrix iMatrix = new Matrix();
			// The inverse must be taken before matOrg is replaced: the anchors are undone through
			// the old matrix, then mapped through the new one.
			matOrg.invert(iMatrix);
			matOrg = new Matrix(matCur);
			iMatrix.mapPoints(points);
			matCur.mapPoints(points);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	public void drawColor(Canvas canvas)
	{
		try
		{
			// Items are drawn through the inverse of the photo matrix, which removes the view's
			// pan and zoom.
			Matrix matrix = new Matrix();
			Matrix layerMatrix = makeupView.getPhotoMatrix();
			layerMatrix.invert(matrix);

			if(!firstItem.isEmpty())
				firstItem.drawWithMatrix(canvas, matrix);
			if(!secondItem.isEmpty())
				secondItem.drawWithMatrix(canvas, matrix);
			if(!thirdItem.isEmpty())
				thirdItem.drawWithMatrix(canvas, matrix);
			if(!fourthItem.isEmpty())
				fourthItem.drawWithMatrix(canvas, matrix);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * pts holds interleaved x,y values, so index i*2 is x and i*2+1 is y. Element 109 is read, so
	 * pts needs at least 110 values. The first two anchors average two points each; the last two
	 * are copied directly.
	 */
	public void setParts(float [] pts)
    {
		try
		{
			points = new float[8];
			points[0] = (pts[36 * 2] + pts[39 * 2]) / 2;
			points[1] = (pts[36 * 2 + 1] + pts[39 * 2 + 1]) / 2;
			points[2] = (pts[42 * 2] + pts[45 * 2]) / 2;
			points[3] = (pts[42 * 2 + 1] + pts[45 * 2 + 1]) / 2;
			points[4] = pts[48 * 2];
			points[5] = pts[48 * 2 + 1];
			points[6] = pts[54 * 2];
			points[7] = pts[54 * 2 + 1];

			beginTransform();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void onTouchBegan(float x, float y)
	{
		try
		{
			nDragPointer = -1;
			nDragImg = -1;
			dx = dy = 0;
			if(isAdjusting && currentIndex != -1 ) {
				currentItem.onTouchDown(x, y);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void onTouchMoved(float x, float y)
	{
		try
		{
			if(currentIndex == -1)
			{
				float nx = x - ptDown.x;
				float ny = y - ptDown.y;
				if(nDragImg >= 0)
				{
					dx = nx;
					dy = ny;
				}
			}else if( state ==1 ) {
				currentItem.onTouchMove(x,y);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void onTouchEnded()
	{
		try
		{
			if(currentIndex != -1 ) {
				currentItem.commitTransform();
			} else{
				nDragPointer = -1;
				nDragImg = -1;
				dx = dy = 0;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void onTouchEvent(MotionEvent e)
	{
		try
		{
			int action = e.getAction();
			// ACTION_MASK strips the pointer index, so a second finger arrives as
			// ACTION_POINTER_DOWN and sets state 2. This stops moves until the next ACTION_DOWN.
			switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					ptDown.set(e.getX(), e.getY());
					onTouchBegan(e.getX(), e.getY());
					state = 1;
					break;
				case MotionEvent.ACTION_UP:
					onTouchEnded();
					state = 0;
					break;
				case MotionEvent.ACTION_MOVE: {
					if( state ==1 )
						onTouchMoved(e.getX(), e.getY());
					break;
				}
				case MotionEvent.ACTION_POINTER_DOWN: {
					state = 2;
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Maps slots 1-4 to array indices 0-3; any other value falls back to 0.
	 */
	public static int toIndex(int location)
	{
		if (location == 1)
			return 0;
		else if (location == 2)
			return 1;
		else if (location == 3)
			return 2;
		else if (location == 4)
			return 3;
		return 0;
	}
}
