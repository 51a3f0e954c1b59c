/*
 * Places eyebrow template bitmaps and soft skin-toned masks over a photo's brow landmarks, then
 * tints, fades, draws and lets the user drag them. setLandmarks keeps face points 17..26, derives
 * two heal rectangles and calls syncMatrix, which maps the points into view space with the photo
 * matrix. loadBrowBitmap and applyParams fit the template to those points through fitBrowItems,
 * mirror it for the right brow, and build the masks once through buildMasks. The mode field (1
 * template, 2 colour, 3 mask) decides what applyChoice, getSliderPoint and onSliderChanged change.
 * saveState and restoreState snapshot and roll back an edit. The items, opacities, points and view
 * are static, so every instance and the static helpers share them.
 */
package com.fenrario.group.BeautyPlus.BeautyStyle;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.fenrario.group.BeautyPlus.Activities.Activity_MakeupStudio;
import com.fenrario.group.BeautyPlus.Controller.MyApplication;
import com.fenrario.group.BeautyPlus.UtilsLib.BitmapHelper;
import com.fenrario.group.BeautyPlus.UtilsLib.ResMgr;
import com.fenrario.group.BeautyPlus.UtilsLib.UtilApp;
import com.fenrario.group.BeautyPlus.Views.ItemView;
import com.fenrario.group.BeautyPlus.Views.MakeupView;
import com.prinotra.android.YouFace.NativeFunc;

public class BeautyBrow
{

    /**
     * Static so the static buildMasks and noneBrow can reach it; the left mask's emptiness decides
     * whether masks are drawn or built at all.
     */
    private static ItemView maskLeft = new ItemView( );
    /**
     * Mask alpha in the range 0..200: sliders map 0..100 percent onto it, loading a template sets
     * 200, and noneBrow sets 10.
     */
    private static int maskOpacity = 0;
    /**
     * Bounds of the first five brow points, padded; it is the heal region passed to the native
     * routine for the left mask and stays in the landmarks' input coordinates.
     */
    public static Rect browRect;
    private static ItemView maskRight = new ItemView( );
    /**
     * 0 idle, 1 single-finger drag, 2 after a second pointer went down; only state 1 lets move
     * events reach the items.
     */
    private int touchState = 0;
    private PointF touchPoint = new PointF( );
    /**
     * Overwritten with 7dp in initBrows; mapped through the photo matrix and clamped into
     * minRadius..maxRadius to give strokeRadius.
     */
    public static float defaultRadius = 10f;
    private float maxRadius;
    private float minRadius;
    /**
     * Bounds of the last five brow points, padded on the left instead of the right; used as the
     * heal region for the right mask.
     */
    public static Rect lowerBrowRect;
    /**
     * -1 means no panel is open; 1, 2 and 3 are the template, colour and mask panels.
     */
    private int mode= -1;
    public static MakeupView makeupView;
    /**
     * -1 means no colour chosen; applyParams uses it as an index into Helpers.darkColorRgb.
     */
    private static int colorIndex = -1;
    /**
     * Brow alpha in the range 0..255; sliders map 0..100 percent onto it, so the default 125 reads
     * as 49.
     */
    private int browOpacity = 125;
    private int templateIndex = -1;
    private static ItemView browLeft = new ItemView( );
    private static ItemView browRight = new ItemView( );
    /**
     * Snapshot taken by saveState; onMatrixChanged transforms it along with the live items so a
     * rollback lands in the current view.
     */
    private ItemView savedLeft = new ItemView( );
    private ItemView savedRight = new ItemView( );
    private int[] savedParams = new int[4];
    private boolean showOutline = false;
    private boolean isIdle = true;
    /**
     * Static twin of landmarkPoints, mapped in step with it, that the static buildMasks fits the
     * masks to.
     */
    public static float[] browPointsCopy;
    /**
     * Ten (x,y) pairs, left brow first, in view coordinates once syncMatrix has run.
     */
    public float[] landmarkPoints = null;
    private Paint outlinePaint;
    private float strokeRadius = 5.0f;
    private int pendingIndex = -1;
    /**
     * Photo matrix the points and items were last mapped with; onMatrixChanged inverts it to undo
     * that mapping before applying a new one.
     */
    private Matrix baseMatrix = null;

    public BeautyBrow( MakeupView makeupView )
    {
        // The view is stored statically, so the last constructed instance supplies it to every
        // static method.
        BeautyBrow.makeupView = makeupView;
        initBrows( );
    }

    public void initBrows( )
    {
        touchState = 0;
        // Radii are in dp converted to pixels, so the clamp range is the same on screen at any
        // density.
        minRadius = UtilApp.dp2Px( 3 );
        maxRadius = UtilApp.dp2Px( 10 );
        defaultRadius = UtilApp.dp2Px( 7 );
        browLeft.setButtonFlags( false, true, true );
        browLeft.setEditFlags( true, false, true );
        browLeft.setAlpha( browOpacity );
        browRight.setButtonFlags( false, true, true );
        browRight.setEditFlags( true, false, true );
        browRight.setAlpha( browOpacity );
        // Masks get no button flags, so only the brows expose item buttons.
        maskLeft.setButtonFlags( false, false, false );
        maskLeft.setAlpha( maskOpacity );
        maskRight.setButtonFlags( false, false, false );
        maskRight.setAlpha( maskOpacity );
        outlinePaint = new Paint( );
        outlinePaint.setAntiAlias( true );
        outlinePaint.setColor( Color.WHITE );
        outlinePaint.setStrokeWidth( 2.0f );
        outlinePaint.setStyle( Paint.Style.STROKE );
    }

    /**
     * Brow bitmaps are released, but built masks are kept at alpha 0, so they stay in place and
     * only become visible again when an opacity is set.
     */
    public void resetBrows( )
    {
        browOpacity = 125;
        templateIndex = -1;
        colorIndex = -1;
        browLeft.recycle( );
        browLeft.setAlpha( browOpacity );
        browRight.recycle( );
        browRight.setAlpha( browOpacity );
        maskOpacity = 0;
        maskLeft.setAlpha( maskOpacity );
        maskRight.setAlpha( maskOpacity );
    }

    /**
     * Masks go under the brows; each pair is tested through its left item alone, so an empty left
     * item hides its right twin too.
     */
    public void drawBrows( Canvas canvas )
    {
        try
        {
            if ( !maskLeft.isEmpty( ) )
            {
                maskLeft.draw( canvas );
                maskRight.draw( canvas );
            }
            if ( !browLeft.isEmpty( ) )
            {
                browLeft.draw( canvas );
                browRight.draw( canvas );
            }
            if ( showOutline )
            {
                drawExtras( canvas );
            }
        } catch ( Exception e )
        {
            e.printStackTrace( );
        }
    }

    /**
     * Fits a pair of items to landmarks: the left brow uses points 1 and 4 (array indices 2,3 and
     * 8,9), the right uses points 5 and 8 (indices 10..17). A scale is the ratio of
     * UtilApp.spacing between those two landmarks to that between the template's anchor pixels,
     * and the rotation is the difference of their UtilApp.rotation values. Edges come from scaling
     * the anchor offsets: with scale 2, anchor (66,43) and landmark x 100, the left edge is 100 -
     * 132 = -32.
     */
    private static void fitBrowItems( Bitmap bitmap, float[] allPoints, ItemView leftItem, ItemView rightItem )
    {
        try
        {
            float spacing;
            float rotation;
            int width = bitmap.getWidth( );
            int height = bitmap.getHeight( );
            Matrix invertMatrix = new Matrix();
            // allPoints is mapped back through the inverse photo matrix in place, so bounds are
            // computed in the photo's frame and only the result is mapped back to the view.
            makeupView.getPhotoMatrix( ).invert( invertMatrix );
            invertMatrix.mapPoints( allPoints );
            if ( leftItem != null )
            {
                // anchor points of the brow inside the template image
                float[] expectedPoints = { 66f, 43f, 222f, 75f };
                float scale = UtilApp.spacing( allPoints[2], allPoints[3], allPoints[8], allPoints[9] ) / UtilApp.spacing( expectedPoints[0], expectedPoints[1], expectedPoints[2], expectedPoints[3] );
                spacing = allPoints[3] - ( expectedPoints[1] * scale );
                rotation = UtilApp.rotation( allPoints[2], allPoints[3], allPoints[8], allPoints[9] ) - UtilApp.rotation( expectedPoints[0], expectedPoints[1], expectedPoints[2], expectedPoints[3] );
                // Right and bottom edges extend from the second landmark by the scaled remainder
                // of the bitmap: width 300 and anchor x 222 at scale 2 gives x + 156.
                float[] leftPoints = new float[] { allPoints[2] - ( expectedPoints[0] * scale ), spacing, allPoints[8] + ( scale * (width - expectedPoints[2]) ), allPoints[9] + ( scale * (height - expectedPoints[3]) ) };
                makeupView.getPhotoMatrix( ).mapPoints( leftPoints );
                leftItem.setBounds( leftPoints[0], leftPoints[1], leftPoints[2], leftPoints[3] );
                leftItem.setRotation( rotation );
            }
            if ( rightItem != null )
            {
                // The right-brow template is the mirrored bitmap, so its anchors lie at the other
                // end of the image.
                float[] expectedPoints = { 33f, 67f, 186f, 44f };
                float scale = UtilApp.spacing( allPoints[10], allPoints[11], allPoints[16], allPoints[17] ) / UtilApp.spacing( expectedPoints[0], expectedPoints[1], expectedPoints[2], expectedPoints[3] );
                spacing = allPoints[11] - ( expectedPoints[1] * scale );
                rotation = UtilApp.rotation( allPoints[10], allPoints[11], allPoints[16], allPoints[17] ) - UtilApp.rotation( expectedPoints[0], expectedPoints[1], expectedPoints[2], expectedPoints[3] );
                float[] rightPoints = new float[] { allPoints[10] - ( expectedPoints[0] * scale ), spacing, allPoints[16] + ( scale * (width - expectedPoints[2]) ), allPoints[17] + ( scale * (height - expectedPoints[3]) ) };
                makeupView.getPhotoMatrix( ).mapPoints( rightPoints );
                rightItem.setBounds( rightPoints[0], rightPoints[1], rightPoints[2], rightPoints[3] );
                rightItem.setRotation( rotation );
            }
            if ( leftItem != null && rightItem != null )
            {
                // Both items are trimmed to the mean of their average and smaller height: heights
                // 40 and 60 give (50 + 40) / 2 = 45.
                spacing = ( ( leftItem.getDisplayHeight( ) + rightItem.getDisplayHeight( ) ) / 2f ) + Math.min( leftItem.getDisplayHeight( ), rightItem.getDisplayHeight( ) );
                spacing /= 2f;
                leftItem.trimHeight( spacing );
                rightItem.trimHeight( spacing );
            } else if ( leftItem != null )
            {
                // With only one item, it is trimmed to the static other brow's current height.
                leftItem.trimHeight( browRight.getDisplayHeight( ) );
            } else if ( rightItem != null )
            {
                rightItem.trimHeight( browLeft.getDisplayHeight( ) );
            }
            // Puts allPoints back into view coordinates; an exception before this leaves the
            // caller's array in the photo's frame.
            makeupView.getPhotoMatrix( ).mapPoints( allPoints );
        } catch ( Exception e )
        {
            e.printStackTrace( );
        }
    }

    /**
     * Fitting only happens when the left brow is empty, so switching templates keeps a position
     * the user dragged. A negative opacity keeps the current alpha; masks are reset to alpha 200
     * and built only if not built yet.
     */
    public void loadBrowBitmap( String path, int opacity )
    {
        try
        {
            Bitmap bitmap = ResMgr.getAssetImage( MyApplication.getContext( ), path );
            Log.e( "DecoBrow bitmapPath:", "" + bitmap );
            if ( browLeft.isEmpty( ) )
            {
                fitBrowItems( bitmap, landmarkPoints, browLeft, browRight );
            }
            browLeft.setBitmap( bitmap, false );
            // The right brow is a flipped copy of the same template.
            browRight.setBitmap( BitmapHelper.getFlipBitmap( bitmap, 1 ), false );
            if ( opacity >= 0 )
            {
                browOpacity = opacity;
                browLeft.setAlpha( browOpacity );
                browRight.setAlpha( browOpacity );
            }
            maskOpacity = 200;
            maskLeft.setAlpha( maskOpacity );
            maskRight.setAlpha( maskOpacity );
            if ( maskLeft.isEmpty( ) )
            {
                buildMasks( );
            }
        } catch ( Exception exx )
        {
            exx.printStackTrace( );
        }
    }

    /**
     * Returns slider position in x (percent) and list selection in y. In mode 3, maskOpacity 200
     * gives 100 and y stays 0; otherwise browOpacity 125 gives 100 * 125 / 255 = 49, with y the
     * template index in mode 1 or the colour index else.
     */
    public Point getSliderPoint( int mode )
    {
        Point point = new Point( );
        browLeft.setSelected( false );
        browRight.setSelected( false );
        this.mode = mode;
        if ( this.mode == 3 )
        {
            point.x = ( int ) ( 100.0d * (maskOpacity / 200.0f) );
        } else
        {
            point.x = ( int ) ( 100.0d * (browOpacity / 255.0d) );
            if ( this.mode == 1 )
            {
                point.y = templateIndex;
            } else
            {
                point.y = colorIndex;
            }
        }
        return point;
    }

    /**
     * Records the current photo matrix and maps both point arrays with it, in place; it is meant
     * to run once per setLandmarks, because a second call maps the already mapped points again.
     * Brow bitmaps are cleared so the next load refits them.
     */
    public void syncMatrix( )
    {
        try
        {
            baseMatrix = new Matrix( makeupView.getPhotoMatrix( ) );
            browLeft.recycle( );
            browRight.recycle( );
            baseMatrix.mapPoints( landmarkPoints );
            baseMatrix.mapPoints( browPointsCopy );
        } catch ( Exception e )
        {
            e.printStackTrace( );
        }
    }

    /**
     * Opens an edit session in template mode. baseMatrix must be set by syncMatrix first;
     * otherwise the exception is caught after isIdle and showOutline have changed and nothing is
     * snapshotted.
     */
    public void saveState( )
    {
        try
        {
            isIdle = false;
            showOutline = false;
            strokeRadius = UtilApp.clamp( baseMatrix.mapRadius( defaultRadius ), minRadius, maxRadius );
            mode = 1;
            touchState = 0;
            savedLeft.copyFrom( browLeft );
            savedRight.copyFrom( browRight );
            // Slot order is template, colour, brow opacity, mask opacity, and restoreState reads
            // them in that same order.
            savedParams[0] = templateIndex;
            savedParams[1] = colorIndex;
            savedParams[2] = browOpacity;
            savedParams[3] = maskOpacity;
        } catch ( Exception e )
        {
            e.printStackTrace( );
        }
    }

    /**
     * true keeps the current edit and discards the snapshot; false rolls items, indices and
     * opacities back to it. Either way the session closes with mode -1.
     */
    public void restoreState( boolean isRecycle )
    {
        if ( isRecycle )
        {
            try
            {
                savedLeft.recycle( );
                savedRight.recycle( );
            } catch ( Exception e )
            {
                e.printStackTrace( );
                // If recycling fails, the edit state is left as it is.
                return;
            }
        } else
        {
            browLeft.assignFrom( savedLeft );
            browRight.assignFrom( savedRight );
            templateIndex = savedParams[0];
            colorIndex = savedParams[1];
            browOpacity = savedParams[2];
            maskOpacity = savedParams[3];
            maskLeft.setAlpha( maskOpacity );
            maskRight.setAlpha( maskOpacity );
        }
        isIdle = true;
        showOutline = false;
        mode = -1;
    }

    /**
     * Returns the unflipped left item's bitmap, or whatever ItemView holds once recycled.
     */
    public Bitmap getBrowBitmap( )
    {
        return browLeft.getBitmap( );
    }

    /**
     * Intensities are percents: browIntensity 50 gives 127 (127.5 truncated) and maskIntensity 50
     * gives 100. Loading the template sets mask alpha to 200 first, so a non-negative
     * maskIntensity then overrides it, while a negative one leaves 200.
     */
    public void applyParams( String templateFile, int templateId, int colorId, int browIntensity, int maskIntensity )
    {
        try
        {
            browOpacity = ( int ) ( ( browIntensity / 100.0d ) * 255.0d );
            templateIndex = templateId;
            loadBrowBitmap( templateFile, browOpacity );
            if ( colorId >= 0 )
            {
                colorIndex = colorId;
                // colorIndex must be a valid index into darkColorRgb. Otherwise the exception is
                // caught and the mask step below is skipped.
                int darkColor = Helpers.darkColorRgb[colorIndex];
                browLeft.setLightingColor( darkColor, false );
                browRight.setLightingColor( darkColor, false );
            }
            if ( maskIntensity >= 0 )
            {
                maskOpacity = ( int ) ( ( maskIntensity / 100.0d ) * 200.0d );
                maskLeft.setAlpha( maskOpacity );
                maskRight.setAlpha( maskOpacity );
                if ( maskLeft.isEmpty( ) )
                {
                    buildMasks( );
                }
            }
        } catch ( Exception e )
        {
            e.printStackTrace( );
        }
    }

    /**
     * Static, so it cannot clear templateIndex; it removes the brows and leaves the masks at a
     * faint alpha of 10, building them first if needed.
     */
    public static void noneBrow( )
    {
        maskOpacity = 10;
        maskLeft.setAlpha( maskOpacity );
        maskRight.setAlpha( maskOpacity );
        if ( maskLeft.isEmpty( ) )
        {
            buildMasks( );
        }
        colorIndex = -1;
        browLeft.recycle( );
        browRight.recycle( );
        makeupView.invalidate( );
    }

    /**
     * Mode 1 replaces the template; mode 2 recolours the loaded brows and refuses with a message
     * when none is loaded; other modes only redraw.
     */
    public void applyChoice( Activity_MakeupStudio.MakeupItem itemData )
    {
        if ( mode == 1 )
        {
            templateIndex = itemData.index;
            // In mode 1 the item's index is stored as templateIndex and its image is loaded with the
            // current opacity kept.
            loadBrowBitmap( itemData.imagePath, -1 );
        } else if ( mode == 2 )
        {
            if ( browLeft.isEmpty( ) )
            {
                Toast.makeText( makeupView.context, "Please choose a pattern!", Toast.LENGTH_LONG ).show( );
            } else
            {
                colorIndex = itemData.index;
                int color = itemData.colorValue;
                browLeft.setLightingColor( color, false );
                browRight.setLightingColor( color, false );
            }
        }
        makeupView.invalidate( );
    }

    /**
     * Brow selection follows the outline flag. When the studio activity is visible in mode 3 the
     * masks are selected as well, while the brow selection set before still stands.
     */
    public void setOutlineVisible( boolean isVisible )
    {
        showOutline = isVisible;
        if ( !browLeft.isEmpty( ) )
        {
            browLeft.setSelected( showOutline );
            browRight.setSelected( showOutline );
        }
        if ( Activity_MakeupStudio.isVisible )
        {
            if ( mode == 3 )
            {
                maskLeft.setSelected( showOutline );
                maskRight.setSelected( showOutline );
            } else
            {
                browLeft.setSelected( showOutline );
                browRight.setSelected( showOutline );
            }
        }
        makeupView.invalidate( );
    }

    /**
     * value is a percent: 75 gives mask alpha 150 in mode 3 or brow alpha 191 (191.25 truncated)
     * otherwise.
     */
    public void onSliderChanged( int controlIdx, int value )
    {
        if ( mode == 3 )
        {
            maskOpacity = ( int ) ( ( value / 100.0d ) * 200.0d );
            maskLeft.setAlpha( maskOpacity );
            maskRight.setAlpha( maskOpacity );
            if ( maskLeft.isEmpty( ) )
            {
                // Here the masks are built on a background task, with a loading indicator shown
                // until it finishes.
                buildMasksAsync( );
            }
        } else if ( browLeft.isEmpty( ) )
        {
            Toast.makeText( makeupView.context, "Please choose a Eyebrow!", Toast.LENGTH_LONG ).show( );
        } else
        {
            browOpacity = ( int ) ( ( value / 100.0d ) * 255.0d );
            browLeft.setAlpha( browOpacity );
            browRight.setAlpha( browOpacity );
        }
        makeupView.invalidate( );
    }

    /**
     * m is the new photo matrix. Items receive both old and new matrices; the points are first
     * mapped through the inverse of baseMatrix and then through m, so with old scale 2 and new
     * scale 3 an x of 200 becomes 100 and then 300. baseMatrix must already be set.
     */
    public void onMatrixChanged( Matrix m )
    {
        try
        {
            strokeRadius = UtilApp.clamp( m.mapRadius( defaultRadius ), minRadius, maxRadius );
            browLeft.applyMatrix( baseMatrix, m );
            browRight.applyMatrix( baseMatrix, m );
            savedLeft.applyMatrix( baseMatrix, m );
            savedRight.applyMatrix( baseMatrix, m );
            maskLeft.applyMatrix( baseMatrix, m );
            maskRight.applyMatrix( baseMatrix, m );
            Matrix M = new Matrix( );
            baseMatrix.invert( M );
            M.mapPoints( landmarkPoints );
            M.mapPoints( browPointsCopy );
            m.mapPoints( landmarkPoints );
            m.mapPoints( browPointsCopy );
            // A copy is kept, so later changes to the caller's matrix do not alter the stored one.
            baseMatrix = new Matrix( m );
        } catch ( Exception e )
        {
            e.printStackTrace( );
        }
    }

    /**
     * Called by drawBrows while the outline is shown; it draws nothing.
     */
    public void drawExtras( Canvas canvas )
    {
    }

    /**
     * Draws the same layers as drawBrows, each through the inverse photo matrix, so they are
     * placed by photo coordinates instead of view coordinates.
     */
    public void drawBrowItems( Canvas canvas )
    {
        try
        {
            Matrix R = new Matrix( );
            makeupView.getPhotoMatrix( ).invert( R );
            if ( !maskLeft.isEmpty( ) )
            {
                maskLeft.drawWithMatrix( canvas, R );
                maskRight.drawWithMatrix( canvas, R );
            }
            if ( !browLeft.isEmpty( ) )
            {
                browLeft.drawWithMatrix( canvas, R );
                browRight.drawWithMatrix( canvas, R );
            }
        } catch ( Exception e )
        {
            e.printStackTrace( );
        }
    }
    
    /**
     * allPoints holds (x,y) pairs of face landmarks and needs at least 27 points (54 floats).
     * Points 17..21 land in slots 0..4 and 22..26 in slots 5..9.
     */
    public void setLandmarks( float[] allPoints )
    {
        try
        {
            int idx;
            landmarkPoints = new float[20];
            int outIdx = 0;
            // face landmarks 17..26 are the points of both brows
            for ( idx = 17; idx <= 26; idx++ )
            {
                landmarkPoints[outIdx * 2] = allPoints[idx * 2];
                landmarkPoints[( outIdx * 2 ) + 1] = allPoints[( idx * 2 ) + 1];
                outIdx++;
            }
            browPointsCopy = new float[landmarkPoints.length];
            for ( idx = 0; idx < landmarkPoints.length; idx++ )
            {
                browPointsCopy[idx] = landmarkPoints[idx];
            }
            float minX = landmarkPoints[0];
            float maxY = landmarkPoints[1];
            float maxX = minX;
            float minY = maxY;

            // Point 0 seeds the box, so the scan starts at 1; it covers only slots 0..4.
            for ( idx = 1; idx < 5; idx++ )
            {
                minX = Math.min( minX, landmarkPoints[idx * 2] );
                maxX = Math.max( maxX, landmarkPoints[idx * 2] );
                minY = Math.min( minY, landmarkPoints[(idx * 2) + 1] );
                maxY = Math.max( maxY, landmarkPoints[(idx * 2) + 1] );
            }
            // outIdx now holds half the box height as padding: minY 100 and maxY 130 give 15, so
            // the rect spans y 70..145 and gains 15 on the right.
            outIdx = ( int ) ( ( maxY - minY ) / 2.0f );
            browRect = new Rect( ( int ) minX, ( ( int ) minY ) - ( outIdx * 2 ), ( int ) maxX + outIdx, ( int ) maxY + outIdx );
            float minX2 = landmarkPoints[10];
            float maxY2 = landmarkPoints[11];
            float maxX2 = minX2;
            float minY2 = maxY2;

            for ( idx = 6; idx < 10; idx++ )
            {
                minX2 = Math.min( minX2, landmarkPoints[idx * 2] );
                maxX2 = Math.max( maxX2, landmarkPoints[idx * 2] );
                minY2 = Math.min( minY2, landmarkPoints[(idx * 2) + 1] );
                maxY2 = Math.max( maxY2, landmarkPoints[(idx * 2) + 1] );
            }
            outIdx = ( int ) ( ( maxY2 - minY2 ) / 2.0f );
            // Mirrors browRect: padding goes on the left edge instead of the right.
            lowerBrowRect = new Rect( ( ( int ) minX2 ) - outIdx, ( ( int ) minY2 ) - ( outIdx * 2 ), ( int ) maxX2, ( int ) maxY2 + outIdx );
            // Runs last, so the rectangles stay in input coordinates while the points move to view
            // coordinates.
            syncMatrix( );
        } catch ( Exception e )
        {
            e.printStackTrace( );
        }
    }

    /**
     * Needs makeupView, browPointsCopy, browRect and lowerBrowRect from setLandmarks. For each
     * side it fits the mask item, draws the mask template at the item's size in photo pixels,
     * blurs its alpha, redraws that blur in white and lets the native routine colour it from the
     * heal region.
     */
    public static void buildMasks( )
    {
        try
        {
            int[] offsets = new int[2];
            Bitmap templateBitmap = ResMgr.getAssetImage( MyApplication.getContext( ), "eyebrowMask/eye_mask.png" );
            fitBrowItems( templateBitmap, browPointsCopy, maskLeft, maskRight );

            float blurRadius;
            Paint workPaint = new Paint( );
            Matrix inverseMatrix = new Matrix( );
            makeupView.getPhotoMatrix( ).invert( inverseMatrix );
            // The item's on-screen size is mapped back through the inverse matrix: 120 view pixels
            // at photo scale 2 give a 60-pixel-high bitmap.
            int targetH = ( int ) inverseMatrix.mapRadius( maskLeft.getDisplayHeight( ) );
            Bitmap tempBmp = Bitmap.createBitmap( ( int ) inverseMatrix.mapRadius( maskLeft.getDisplayWidth( ) ), targetH, Bitmap.Config.ARGB_8888 );
            Canvas tempCanvas = new Canvas( tempBmp );
            tempCanvas.drawColor( 0, PorterDuff.Mode.CLEAR );
            workPaint.setFilterBitmap( true );
            tempCanvas.drawBitmap( templateBitmap, new Rect( 0, 0, templateBitmap.getWidth( ), templateBitmap.getHeight( ) ), new Rect( 0, 0, tempBmp.getWidth( ), tempBmp.getHeight( ) ), workPaint );
            // Integer division: height 65 gives a blur radius of 10.
            blurRadius = targetH / 6;
            Paint glowPaint = new Paint( );
            glowPaint.setMaskFilter( new BlurMaskFilter( blurRadius, BlurMaskFilter.Blur.NORMAL ) );
            // The blur spreads past the bitmap edges, so offsets receives where the returned alpha
            // bitmap's top-left sits relative to the source.
            Bitmap alphaBmp = tempBmp.extractAlpha( glowPaint, offsets );
            workPaint.setColor( Color.WHITE );
            tempCanvas.drawColor( 0, PorterDuff.Mode.CLEAR );
            // Drawing an alpha-only bitmap paints it in the paint's colour, here white, over the
            // cleared canvas.
            tempCanvas.drawBitmap( alphaBmp, offsets[0], offsets[1], workPaint );
            alphaBmp.recycle( );
            applyHealColor( tempBmp, browRect.left, browRect.top, browRect.width( ), browRect.height( ) );
            maskLeft.setBitmap( tempBmp, false );


            // The right mask starts from a mirrored template and uses lowerBrowRect as its heal
            // region.
            Bitmap mirroredMask = BitmapHelper.getFlipBitmap( templateBitmap, 1 );
            int mirrorH = ( int ) inverseMatrix.mapRadius( maskRight.getDisplayHeight( ) );
            tempBmp = Bitmap.createBitmap( ( int ) inverseMatrix.mapRadius( maskRight.getDisplayWidth( ) ), mirrorH, Bitmap.Config.ARGB_8888 );
            tempCanvas = new Canvas( tempBmp );
            tempCanvas.drawColor( 0, PorterDuff.Mode.CLEAR );
            workPaint = new Paint( );
            workPaint.setFilterBitmap( true );
            tempCanvas.drawBitmap( mirroredMask, new Rect( 0, 0, mirroredMask.getWidth( ), mirroredMask.getHeight( ) ), new Rect( 0, 0, tempBmp.getWidth( ), tempBmp.getHeight( ) ), workPaint );
            blurRadius = mirrorH / 6;
            glowPaint = new Paint( );
            glowPaint.setMaskFilter( new BlurMaskFilter( blurRadius, BlurMaskFilter.Blur.NORMAL ) );
            alphaBmp = tempBmp.extractAlpha( glowPaint, offsets );
            workPaint.setColor( Color.WHITE );
            tempCanvas.drawColor( 0, PorterDuff.Mode.CLEAR );
            tempCanvas.drawBitmap( alphaBmp, offsets[0], offsets[1], workPaint );
            alphaBmp.recycle( );
            applyHealColor( tempBmp, lowerBrowRect.left, lowerBrowRect.top, lowerBrowRect.width( ), lowerBrowRect.height( ) );
            maskRight.setBitmap( tempBmp, false );
            mirroredMask.recycle( );
        } catch ( Exception e )
        {
            e.printStackTrace( );
        }
    }
    
    public void buildMasksAsync( )
    {
        // Runs buildMasks off the UI thread; the task itself adds the loading indicator and
        // redraw.
        new BuildMaskTask( this ).execute( new Void[0] );
    }

    /**
     * onPreExecute shows a loading indicator on the UI thread, doInBackground builds the masks,
     * and onPostExecute hides it and redraws.
     */
    class BuildMaskTask extends AsyncTask<Void, Void, Boolean>
    {
        BeautyBrow owner;

        BuildMaskTask( BeautyBrow owner )
        {
            this.owner = owner;
        }

        @Override
        public void onPreExecute( )
        {
            super.onPreExecute( );
            UtilApp.showLoading( BeautyBrow.makeupView.context );
        }

        @Override
        public Boolean doInBackground( Void... params )
        {
            BeautyBrow.buildMasks( );
            // Always true; failures inside buildMasks are caught there and never reach the result.
            return Boolean.valueOf( true );
        }

        @Override
        public void onPostExecute( Boolean result )
        {
            super.onPostExecute( result );
            UtilApp.hideLoading( );
            BeautyBrow.makeupView.invalidate( );
        }
    }

    
    /**
     * Copies the bitmap into a row-major ARGB int array, lets NativeFunc.procHealColor edit it in
     * place with the given region, and writes it back; a 200x80 mask needs 16,000 ints (64,000
     * bytes). The bitmap must be mutable, which the ones from buildMasks are.
     */
    public static void applyHealColor( Bitmap bmp, int left, int top, int width, int height )
    {
        try
        {
            int width1 = bmp.getWidth( );
            int height1 = bmp.getHeight( );
            int[] pixels = new int[( width1 * height1 )];
            bmp.getPixels( pixels, 0, width1, 0, 0, width1, height1 );
                      
            NativeFunc.procHealColor(pixels, width1, height1, left, top, width, height);
            
            bmp.setPixels( pixels, 0, width1, 0, 0, width1, height1 );
        } catch ( Exception e )
        {
            e.printStackTrace( );
        }
    }

    public void onDownAt( float x, float y )
    {
        try
        {
            if ( showOutline )
            {
                browLeft.onTouchDown( x, y );
                // The right brow only receives the press when the left one reports neither
                // transformed nor locked afterward.
                if ( !browLeft.isTransformed( ) && !browLeft.isLocked( ) )
                {
                    browRight.onTouchDown( x, y );
                }
            }
        } catch ( Exception e )
        {
            e.printStackTrace( );
        }
    }

    public void onMoveAt( float x, float y )
    {
        try
        {
            // Both items get every move; each ItemView decides whether it reacts.
            browLeft.onTouchMove( x, y );
            browRight.onTouchMove( x, y );
        } catch ( Exception e )
        {
            e.printStackTrace( );
        }
    }

    public void onTouchUp( )
    {
        try
        {
            browLeft.commitTransform( );
            browRight.commitTransform( );
        } catch ( Exception e )
        {
            e.printStackTrace( );
        }
    }

    public void onTouchEvent( MotionEvent motionEvent )
    {
        try
        {
            // ACTION_MASK strips the pointer index, so multi-touch actions compare equal to their
            // base codes.
            switch ( motionEvent.getAction( ) & MotionEvent.ACTION_MASK )
            {
                case MotionEvent.ACTION_DOWN:
                    touchPoint.set( motionEvent.getX( ), motionEvent.getY( ) );
                    onDownAt( motionEvent.getX( ), motionEvent.getY( ) );
                    touchState = 1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if ( touchState == 1 )
                    {
                        onMoveAt( motionEvent.getX( ), motionEvent.getY( ) );
                        break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Transforms are committed on every release, even after a second finger set
                    // state 2.
                    onTouchUp( );
                    touchState = 0;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second pointer blocks further moves until a new ACTION_DOWN, since no
                    // pointer-up resets the state.
                    touchState = 2;
                    break;
                default:
                    break;
            }
            makeupView.invalidate( );
        } catch ( Exception e )
        {
            e.printStackTrace( );
        }
    }

    /**
     * Has no effect; activation state is not tracked here.
     */
    public void setActive( boolean isActive )
    {
    }
}
