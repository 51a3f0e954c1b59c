package com.fenrario.group.BeautyPlus.BeautyStyle;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.fenrario.group.BeautyPlus.Activities.Activity_MakeupStudio;
import com.fenrario.group.BeautyPlus.UtilsLib.BitmapHelper;
import com.fenrario.group.BeautyPlus.UtilsLib.UtilApp;
import com.fenrario.group.BeautyPlus.Views.AccesoriesView;
import com.fenrario.group.BeautyPlus.Views.MakeupView;

/**
 * Features 1 eyeline, 2 eyelash, 3 eyelid, 4 eyeshadow, 5 eyeball. Items 2k and 2k+1 hold feature
 * k over the first eye (landmarks 36-41) and, mirrored, the second (42-47).
 */
public class BeautyEyes extends AccesoriesView
{
    private static BeautyEyes eyes;
    // Per feature: width in eye widths (corner to corner), and how far above the eye's centre it
    // sits, in eye widths.
    private static final float[] WIDTHS = { 0f, 1.3f, 1.4f, 1.3f, 1.6f, 0.45f };
    private static final float[] LIFTS = { 0f, 0.1f, 0.2f, 0.25f, 0.3f, 0f };

    public BeautyEyes( MakeupView makeupView )
    {
        super( makeupView, new int[] { 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5 }, 200 );
        eyes = this;
    }

    public static void noneEyeColor( )
    {
        eyes.clearFeature( 5 );
    }

    /**
     * The eyeline, eyelash and eyelid menus share this: it removes whichever of them is selected.
     */
    public static void noneEyelashesh( )
    {
        eyes.clearFeature( eyes.feature >= 1 && eyes.feature <= 3 ? eyes.feature : 2 );
    }

    public static void noneShadow( )
    {
        eyes.clearFeature( 4 );
    }

    /**
     * The item's image (asset or pack path) replaces the feature's pattern, and its colorCode, or
     * the colorValue of an item without image, recolours it.
     */
    public void applyItem( Activity_MakeupStudio.MakeupItem item )
    {
        try
        {
            Bitmap bitmap = item.imagePath == null ? null : loadImage( item.imagePath );
            if ( bitmap != null )
            {
                placeEyes( feature, bitmap );
            }
            if ( item.colorCode != null && item.colorCode.startsWith( "#" ) )
            {
                tint( feature, Color.parseColor( item.colorCode ), false );
            } else if ( item.imagePath == null )
            {
                tint( feature, item.colorValue, false );
            }
            itemIndexes[feature] = item.index;
        } catch ( Exception e )
        {
            e.printStackTrace( );
        }
        makeupView.invalidate( );
    }

    public void applyTexture( int kind, int texId, String imagePath, int value )
    {
        try
        {
            placeEyes( kind, loadImage( imagePath ) );
            setFeatureAlpha( kind, value );
            itemIndexes[kind] = texId;
        } catch ( Exception e )
        {
            e.printStackTrace( );
        }
    }

    public Bitmap getEyelineBitmap( )
    {
        return items[2].getBitmap( );
    }

    public Bitmap getEyelashBitmap( )
    {
        return items[4].getBitmap( );
    }

    public Bitmap getEyelidBitmap( )
    {
        return items[6].getBitmap( );
    }

    public Bitmap getEyeshadowBitmap( )
    {
        return items[8].getBitmap( );
    }

    public Bitmap getEyeballBitmap( )
    {
        return items[10].getBitmap( );
    }

    private void placeEyes( int kind, Bitmap bitmap )
    {
        for ( int eye = 0; eye < 2; eye++ )
        {
            // Points first and first + 3 are the eye's corners.
            int first = 36 + ( eye * 6 );
            float centerX = 0;
            float centerY = 0;
            for ( int n = first; n < first + 6; n++ )
            {
                centerX += x( n ) / 6f;
                centerY += y( n ) / 6f;
            }
            float width = UtilApp.spacing( x( first ), y( first ), x( first + 3 ), y( first + 3 ) );
            float angle = UtilApp.rotation( x( first ), y( first ), x( first + 3 ), y( first + 3 ) );
            placeItem( ( kind * 2 ) + eye, eye == 0 ? bitmap : BitmapHelper.getFlipBitmap( bitmap, 1 ), centerX, centerY - ( width * LIFTS[kind] ), width * WIDTHS[kind], angle );
        }
    }
}
