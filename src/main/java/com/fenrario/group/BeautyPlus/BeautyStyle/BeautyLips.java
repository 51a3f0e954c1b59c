package com.fenrario.group.BeautyPlus.BeautyStyle;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.fenrario.group.BeautyPlus.Activities.Activity_MakeupStudio;
import com.fenrario.group.BeautyPlus.UtilsLib.BitmapHelper;
import com.fenrario.group.BeautyPlus.UtilsLib.UtilApp;
import com.fenrario.group.BeautyPlus.Views.AccesoriesView;
import com.fenrario.group.BeautyPlus.Views.MakeupView;

/**
 * Features 1 lipstick, 2 teeth whitening, 3 blusher. Lips and teeth are patches cut from the photo
 * along the mouth landmarks (outer lips 48-59, inner mouth 60-67); blusher is a texture on both
 * cheeks. Items: 1 lips, 2 teeth, 3 and 4 blusher on the first and second cheek.
 */
public class BeautyLips extends AccesoriesView
{
    private static BeautyLips lips;
    private int lipColor = Color.WHITE;

    public BeautyLips( MakeupView makeupView )
    {
        super( makeupView, new int[] { 0, 1, 2, 3, 3 }, 125 );
        lips = this;
    }

    public static void noneLips( )
    {
        lips.clearFeature( 1 );
    }

    public static void noneBlush( )
    {
        lips.clearFeature( 3 );
    }

    /**
     * Lip colours come as colorCode ("#RRGGBB") or colorValue; lip texture items carry only a
     * name and change nothing. Blusher items bring a texture, a colour, or both.
     */
    public void applyItem( Activity_MakeupStudio.MakeupItem item )
    {
        try
        {
            boolean hasCode = item.colorCode != null && item.colorCode.startsWith( "#" );
            int color = hasCode ? Color.parseColor( item.colorCode ) : item.colorValue;
            if ( feature == 3 && item.imagePath != null )
            {
                applyBlusher( item.index, item.imagePath, levelOf( 3 ), item.colorCode, item.blush_pattern );
            } else if ( feature == 3 && hasCode )
            {
                tint( 3, color, false );
            } else if ( feature == 1 && ( hasCode || item.imagePath == null ) )
            {
                itemIndexes[1] = item.index;
                colorLips( color, levelOf( 1 ) );
            }
        } catch ( Exception e )
        {
            e.printStackTrace( );
        }
        makeupView.invalidate( );
    }

    /**
     * Mouth and the Details dialog's Lips enter mode 3 without selecting a feature, so each entry
     * starts on the lips; Blusher and Teeth whitening select theirs after it.
     */
    public void startEdit( )
    {
        feature = 1;
        super.startEdit( );
    }

    public void setLevel( int featureID, int value )
    {
        if ( feature == 2 )
        {
            applyTeethWhiten( value );
            makeupView.invalidate( );
        } else
        {
            super.setLevel( featureID, value );
        }
    }

    public void applyLipColor( int colorId, int value )
    {
        try
        {
            itemIndexes[1] = colorId;
            colorLips( Helpers.lipColorRgb[colorId], value );
        } catch ( Exception e )
        {
            e.printStackTrace( );
        }
    }

    public void applyTeethWhiten( int level )
    {
        try
        {
            // Teeth lose most of their yellow and gain a quarter in brightness.
            ColorMatrix whiten = new ColorMatrix( );
            whiten.setSaturation( 0.2f );
            ColorMatrix brighten = new ColorMatrix( );
            brighten.setScale( 1.25f, 1.25f, 1.25f, 1f );
            whiten.postConcat( brighten );
            items[2].recycle( );
            placePatch( 2, 60, 67, false, new ColorMatrixColorFilter( whiten ) );
            setFeatureAlpha( 2, level );
        } catch ( Exception e )
        {
            e.printStackTrace( );
        }
    }

    /**
     * The texture goes on the first cheek (between jaw point 2 and nose point 31) and mirrored on
     * the second (14 and 35). A colorCode other than "#RRGGBB" ("none") keeps its own colours.
     */
    public void applyBlusher( int texId, String texPath, int value, String colorCode, String pattern )
    {
        try
        {
            Bitmap bitmap = loadImage( texPath );
            float width = UtilApp.spacing( x( 2 ), y( 2 ), x( 31 ), y( 31 ) );
            placeItem( 3, bitmap, ( x( 2 ) + x( 31 ) ) / 2f, ( y( 2 ) + y( 31 ) ) / 2f, width, 0 );
            placeItem( 4, BitmapHelper.getFlipBitmap( bitmap, 1 ), ( x( 14 ) + x( 35 ) ) / 2f, ( y( 14 ) + y( 35 ) ) / 2f, width, 0 );
            if ( colorCode != null && colorCode.startsWith( "#" ) )
            {
                tint( 3, Color.parseColor( colorCode ), false );
            }
            setFeatureAlpha( 3, value );
            itemIndexes[3] = texId;
        } catch ( Exception e )
        {
            e.printStackTrace( );
        }
    }

    public int getLipColor( )
    {
        return items[1].isEmpty( ) ? Color.WHITE : lipColor;
    }

    public Bitmap getBlusherBitmap( )
    {
        return items[3].getBitmap( );
    }

    private void colorLips( int color, int value )
    {
        if ( items[1].isEmpty( ) )
        {
            placePatch( 1, 48, 59, true, null );
        }
        // The lips' own shading is multiplied by the colour, then laid over at the level.
        lipColor = color;
        tint( 1, color, true );
        setFeatureAlpha( 1, value );
    }

    /**
     * Cuts the photo inside the landmark polygon first..last, less the inner mouth when withHole,
     * with soft edges, and lays it over the same spot.
     */
    private void placePatch( int index, int first, int last, boolean withHole, ColorFilter filter )
    {
        Path path = new Path( );
        path.setFillType( Path.FillType.EVEN_ODD );
        addPolygon( path, first, last );
        if ( withHole )
        {
            addPolygon( path, 60, 67 );
        }
        RectF bounds = new RectF( );
        path.computeBounds( bounds, true );
        float soft = bounds.height( ) / 10f + 1f;
        Rect rect = new Rect( ( int ) ( bounds.left - soft ), ( int ) ( bounds.top - soft ), ( int ) ( bounds.right + soft ) + 1, ( int ) ( bounds.bottom + soft ) + 1 );
        Bitmap patch = Bitmap.createBitmap( rect.width( ), rect.height( ), Bitmap.Config.ARGB_8888 );
        Canvas canvas = new Canvas( patch );
        canvas.translate( -rect.left, -rect.top );
        Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
        paint.setMaskFilter( new BlurMaskFilter( soft, BlurMaskFilter.Blur.NORMAL ) );
        canvas.drawPath( path, paint );
        // Only the photo pixels under the mask are kept.
        paint = new Paint( Paint.FILTER_BITMAP_FLAG );
        paint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.SRC_IN ) );
        paint.setColorFilter( filter );
        canvas.drawBitmap( makeupView.bitmap, 0, 0, paint );
        placeItem( index, patch, rect.exactCenterX( ), rect.exactCenterY( ), rect.width( ), 0 );
    }

    private void addPolygon( Path path, int first, int last )
    {
        path.moveTo( x( first ), y( first ) );
        for ( int n = first + 1; n <= last; n++ )
        {
            path.lineTo( x( n ), y( n ) );
        }
        path.close( );
    }
}
