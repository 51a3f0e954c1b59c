package com.fenrario.group.BeautyPlus.BeautyStyle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;

import com.fenrario.group.BeautyPlus.Activities.Activity_MakeupStudio;
import com.fenrario.group.BeautyPlus.UtilsLib.UtilApp;
import com.fenrario.group.BeautyPlus.Views.AccesoriesView;
import com.fenrario.group.BeautyPlus.Views.MakeupView;

/**
 * One hair image (item 1) over the head, from the face box, tinted with a hair colour. Feature 1
 * picks the style and feature 2 the colour; both edit the same item. An item with an image is a
 * style, one without a colour, whichever feature the strip was opened for.
 */
public class BeautyHair extends AccesoriesView
{
    private static BeautyHair hair;
    private Bitmap moveIcon;
    private int hairMode = 1;
    private int colorIndex = -1;

    public BeautyHair( MakeupView makeupView )
    {
        super( makeupView, new int[] { 0, 1 }, 200 );
        hair = this;
    }

    public static void noneHair( )
    {
        hair.clearFeature( 1 );
    }

    public void setMoveIcon( Bitmap icon )
    {
        moveIcon = icon;
    }

    public Point selectFeature( int featureID )
    {
        hairMode = featureID;
        Point point = super.selectFeature( 1 );
        if ( hairMode == 2 )
        {
            point.y = colorIndex;
        }
        return point;
    }

    public void applyItem( Activity_MakeupStudio.MakeupItem item )
    {
        try
        {
            if ( item.imagePath == null )
            {
                colorIndex = item.index;
                tint( 1, item.colorValue, true );
            } else
            {
                placeHair( loadImage( item.imagePath ) );
                itemIndexes[1] = item.index;
            }
        } catch ( Exception e )
        {
            e.printStackTrace( );
        }
        makeupView.invalidate( );
    }

    /**
     * The slider's live value, which may run past 0..100 while dragged.
     */
    public void setParams( int which, int value )
    {
        setLevel( which, UtilApp.clamp( value, 0, 100 ) );
    }

    /**
     * From a cosplay look: texName is a file of hair/, colorIndex a hair tone of midColorRgb.
     */
    public void applyHair( int texId, String texName, int colorIndex )
    {
        try
        {
            placeHair( loadImage( "hair/" + texName ) );
            itemIndexes[1] = texId;
            this.colorIndex = colorIndex;
            tint( 1, Helpers.midColorRgb[colorIndex], true );
        } catch ( Exception e )
        {
            e.printStackTrace( );
        }
    }

    public Bitmap getHairBitmap( )
    {
        return items[1].getBitmap( );
    }

    /**
     * The drag handle sits on the middle of the hair while fine-tuning.
     */
    public void drawOverlay( Canvas canvas )
    {
        super.drawOverlay( canvas );
        if ( showOutline && moveIcon != null && !items[1].isEmpty( ) )
        {
            RectF rect = items[1].getTransformedRect( );
            canvas.drawBitmap( moveIcon, rect.centerX( ) - ( moveIcon.getWidth( ) / 2f ), rect.centerY( ) - ( moveIcon.getHeight( ) / 2f ), null );
        }
    }

    /**
     * 1.8 face widths wide, its top 0.6 face heights above the face box (points 68 and 69).
     */
    private void placeHair( Bitmap bitmap )
    {
        float width = ( x( 69 ) - x( 68 ) ) * 1.8f;
        float height = width * bitmap.getHeight( ) / bitmap.getWidth( );
        float top = y( 68 ) - ( ( y( 69 ) - y( 68 ) ) * 0.6f );
        placeItem( 1, bitmap, ( x( 68 ) + x( 69 ) ) / 2f, top + ( height / 2f ), width, 0 );
    }
}
