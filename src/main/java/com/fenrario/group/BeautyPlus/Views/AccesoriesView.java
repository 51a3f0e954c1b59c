package com.fenrario.group.BeautyPlus.Views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.MotionEvent;

import com.fenrario.group.BeautyPlus.Activities.Activity_MakeupStudio;
import com.fenrario.group.BeautyPlus.Controller.MyApplication;
import com.fenrario.group.BeautyPlus.UtilsLib.BitmapHelper;
import com.fenrario.group.BeautyPlus.UtilsLib.ResMgr;
import com.fenrario.group.BeautyPlus.UtilsLib.UtilApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Accessories (1 earrings, 2 hairband, 3 necklace, 4 glasses, 5 magazine cover, 6 hat) as ItemView
 * overlays placed from the face landmarks. Like ColspyView's, the items hold view coordinates.
 * BeautyLips, BeautyEyes and BeautyHair extend this class: owners[i] is the feature that item i
 * belongs to, and every call acts on the items of the selected feature.
 */
public class AccesoriesView
{
    private static AccesoriesView accessories;
    protected MakeupView makeupView;
    protected ItemView[] items;
    private ItemView[] savedItems;
    private int[] owners;
    protected int[] itemIndexes;
    protected int feature = 1;
    protected float[] landmarks;
    protected boolean showOutline = false;
    private boolean editing = false;
    private int touchState = 0;
    private Matrix baseMatrix = new Matrix( );

    public AccesoriesView( MakeupView makeupView )
    {
        // Item 7 is the second earring, mirrored from item 1.
        this( makeupView, new int[] { 0, 1, 2, 3, 4, 5, 6, 1 }, 255 );
        accessories = this;
    }

    protected AccesoriesView( MakeupView makeupView, int[] owners, int alpha )
    {
        this.makeupView = makeupView;
        this.owners = owners;
        items = new ItemView[owners.length];
        savedItems = new ItemView[owners.length];
        itemIndexes = new int[owners.length];
        Arrays.fill( itemIndexes, -1 );
        for ( int i = 0; i < owners.length; i++ )
        {
            items[i] = new ItemView( );
            items[i].setButtonFlags( false, true, true );
            items[i].setEditFlags( true, false, true );
            items[i].setAlpha( alpha );
            savedItems[i] = new ItemView( );
        }
    }

    public static void noneAsscessaries( )
    {
        accessories.clearFeature( accessories.feature );
    }

    public Point selectFeature( int featureID )
    {
        feature = featureID;
        for ( ItemView item : items )
        {
            item.setSelected( false );
        }
        return new Point( levelOf( feature ), itemIndexes[feature] );
    }

    public void applyItem( Activity_MakeupStudio.MakeupItem item )
    {
        try
        {
            Bitmap bitmap = loadImage( item.imagePath );
            float faceWidth = x( 69 ) - x( 68 );
            float faceHeight = y( 69 ) - y( 68 );
            float angle = UtilApp.rotation( x( 36 ), y( 36 ), x( 45 ), y( 45 ) );
            if ( feature == 1 )
            {
                // Earrings hang below the ear lobes, next to jaw points 1 and 15.
                placeItem( 1, bitmap, x( 1 ), y( 3 ) + faceWidth * 0.1f, faceWidth * 0.18f, 0 );
                placeItem( 7, BitmapHelper.getFlipBitmap( bitmap, 1 ), x( 15 ), y( 13 ) + faceWidth * 0.1f, faceWidth * 0.18f, 0 );
            } else if ( feature == 2 )
            {
                placeItem( 2, bitmap, ( x( 19 ) + x( 24 ) ) / 2f, Math.min( y( 19 ), y( 24 ) ) - faceHeight * 0.4f, faceWidth * 1.3f, angle );
            } else if ( feature == 3 )
            {
                placeItem( 3, bitmap, x( 8 ), y( 8 ) + faceHeight * 0.5f, faceWidth * 1.3f, 0 );
            } else if ( feature == 4 )
            {
                placeItem( 4, bitmap, ( x( 36 ) + x( 45 ) ) / 2f, ( y( 36 ) + y( 45 ) ) / 2f, UtilApp.spacing( x( 36 ), y( 36 ), x( 45 ), y( 45 ) ) * 1.5f, angle );
            } else if ( feature == 5 )
            {
                // The cover is stretched over the whole photo.
                placeItem( 5, bitmap, 0, 0, 0, 0 );
                float[] rect = { 0, 0, makeupView.bitmap.getWidth( ), makeupView.bitmap.getHeight( ) };
                baseMatrix.mapPoints( rect );
                items[5].setBounds( rect[0], rect[1], rect[2], rect[3] );
            } else if ( feature == 6 )
            {
                placeItem( 6, bitmap, ( x( 68 ) + x( 69 ) ) / 2f, y( 68 ) - faceHeight * 0.45f, faceWidth * 1.6f, angle );
            }
            itemIndexes[feature] = item.index;
        } catch ( Exception e )
        {
            e.printStackTrace( );
        }
        makeupView.invalidate( );
    }

    public void setOutlineVisible( boolean isVisible )
    {
        showOutline = isVisible;
        for ( int i = 0; i < items.length; i++ )
        {
            items[i].setSelected( isVisible && owners[i] == feature && !items[i].isEmpty( ) );
        }
        makeupView.invalidate( );
    }

    /**
     * Sub-mode OK keeps the selected feature's items; Cancel puts back what startEdit saw.
     */
    public void finishEdit( boolean commit )
    {
        for ( int i = 0; i < items.length; i++ )
        {
            if ( !commit && editing && owners[i] == feature )
            {
                restoreItem( i );
            }
        }
        setOutlineVisible( false );
    }

    public void setLevel( int featureID, int value )
    {
        setFeatureAlpha( feature, value );
        makeupView.invalidate( );
    }

    /**
     * Items and the snapshot are taken back through the old photo matrix and forward through the
     * new one, so they follow zoom and pan.
     */
    public void setMatrix( Matrix m )
    {
        for ( int i = 0; i < items.length; i++ )
        {
            items[i].applyMatrix( baseMatrix, m );
            savedItems[i].applyMatrix( baseMatrix, m );
        }
        baseMatrix = new Matrix( m );
    }

    /**
     * The 140 floats are photo pixels: point n at 2n and 2n+1, face box at points 68 and 69.
     */
    public void setLandmarks( float[] pts )
    {
        landmarks = pts.clone( );
    }

    public void startEdit( )
    {
        for ( int i = 0; i < items.length; i++ )
        {
            savedItems[i].recycle( );
            savedItems[i].copyFrom( items[i] );
        }
        editing = true;
    }

    public void endEdit( boolean commit )
    {
        for ( int i = 0; i < items.length; i++ )
        {
            if ( !commit && editing )
            {
                restoreItem( i );
            }
            savedItems[i].recycle( );
        }
        editing = false;
        setOutlineVisible( false );
    }

    public void drawOverlay( Canvas canvas )
    {
        for ( ItemView item : items )
        {
            if ( !item.isEmpty( ) )
            {
                item.draw( canvas );
            }
        }
    }

    public void drawOnPhoto( Canvas canvas )
    {
        Matrix inverse = new Matrix( );
        baseMatrix.invert( inverse );
        for ( ItemView item : items )
        {
            item.drawWithMatrix( canvas, inverse );
        }
    }

    public void releaseLayer( )
    {
        for ( ItemView item : items )
        {
            item.recycle( );
        }
        Arrays.fill( itemIndexes, -1 );
    }

    /**
     * With the outline on, the selected feature's items follow one finger; a second finger leaves
     * them to MakeupView's zoom until the next ACTION_DOWN.
     */
    public void handleTouch( MotionEvent event )
    {
        if ( !showOutline )
        {
            return;
        }
        int action = event.getAction( ) & MotionEvent.ACTION_MASK;
        if ( action == MotionEvent.ACTION_POINTER_DOWN )
        {
            touchState = 2;
        } else if ( action == MotionEvent.ACTION_DOWN )
        {
            touchState = 1;
        }
        for ( int i = 0; i < items.length; i++ )
        {
            if ( owners[i] != feature || items[i].isEmpty( ) )
            {
                continue;
            }
            if ( action == MotionEvent.ACTION_DOWN )
            {
                items[i].onTouchDown( event.getX( ), event.getY( ) );
            } else if ( action == MotionEvent.ACTION_MOVE && touchState == 1 )
            {
                items[i].onTouchMove( event.getX( ), event.getY( ) );
            } else if ( action == MotionEvent.ACTION_UP )
            {
                items[i].commitTransform( );
            }
        }
        makeupView.invalidate( );
    }

    /**
     * Sets the item's bitmap; an empty item is first fitted with its centre and width in photo
     * pixels (height from the bitmap's aspect), so a new pattern keeps the user's position.
     */
    protected void placeItem( int index, Bitmap bitmap, float centerX, float centerY, float width, float angle )
    {
        setMatrix( makeupView.getPhotoMatrix( ) );
        if ( items[index].isEmpty( ) )
        {
            float height = width * bitmap.getHeight( ) / bitmap.getWidth( );
            float[] rect = { centerX - width / 2f, centerY - height / 2f, centerX + width / 2f, centerY + height / 2f };
            baseMatrix.mapPoints( rect );
            items[index].setBounds( rect[0], rect[1], rect[2], rect[3] );
            items[index].setRotation( angle );
        }
        items[index].setBitmap( bitmap, false );
        items[index].setSelected( showOutline && owners[index] == feature );
    }

    protected void clearFeature( int featureID )
    {
        for ( int i = 0; i < items.length; i++ )
        {
            if ( owners[i] == featureID )
            {
                items[i].recycle( );
            }
        }
        itemIndexes[featureID] = -1;
        makeupView.invalidate( );
    }

    /**
     * Multiplying keeps the bitmap's shading; otherwise only its alpha shape takes the colour.
     */
    protected void tint( int featureID, int color, boolean multiply )
    {
        for ( int i = 0; i < items.length; i++ )
        {
            if ( owners[i] == featureID )
            {
                items[i].setLightingColor( color, multiply );
            }
        }
    }

    protected void setFeatureAlpha( int featureID, int percent )
    {
        for ( int i = 0; i < items.length; i++ )
        {
            if ( owners[i] == featureID )
            {
                items[i].setAlpha( ( int ) ( percent / 100.0d * 255.0d ) );
            }
        }
    }

    /**
     * The feature's opacity as a percentage, so alpha 200 gives 78.
     */
    protected int levelOf( int featureID )
    {
        int level = 0;
        for ( int i = 0; i < items.length; i++ )
        {
            if ( owners[i] == featureID )
            {
                level = ( int ) ( 100.0d * items[i].getAlpha( ) / 255.0d );
            }
        }
        return level;
    }

    protected float x( int n )
    {
        return landmarks[n * 2];
    }

    protected float y( int n )
    {
        return landmarks[( n * 2 ) + 1];
    }

    /**
     * Assets first; the eyes_* and face_blusher folders are in ResMgr's pack. Null when neither
     * holds the path.
     */
    protected static Bitmap loadImage( String path )
    {
        try
        {
            return ResMgr.getAssetImage( MyApplication.getContext( ), path );
        } catch ( Exception e )
        {
            List<String> packed = new ArrayList<String>( );
            ResMgr.getFolderFiles( path.substring( 0, Math.max( 0, path.indexOf( '/' ) ) ), packed );
            return packed.contains( path ) ? ResMgr.getBitmapPath( path, 1 ) : null;
        }
    }

    private void restoreItem( int i )
    {
        items[i].recycle( );
        items[i].copyFrom( savedItems[i] );
    }
}
