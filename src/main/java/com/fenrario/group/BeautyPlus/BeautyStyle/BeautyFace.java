package com.fenrario.group.BeautyPlus.BeautyStyle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.MotionEvent;

import com.fenrario.group.BeautyPlus.Activities.Activity_MakeupStudio;
import com.fenrario.group.BeautyPlus.Views.MakeupView;

/**
 * Pixel edits of the photo: 1 smooth, 2 whiten, 3 skin colour, 4 V-line, 5 slim (touch and drag),
 * 6 blemish (heals where the finger is lifted). Features 1-4 are worked out from base, the photo
 * as it was when the feature was selected, at the level; for 5 and 6 the level sets the brush
 * size. Done hands the photo to native slot 2, as the other editors do; Cancel puts back the photo
 * startEdit copied.
 */
public class BeautyFace
{
    private MakeupView makeupView;
    private float[] landmarks;
    private Bitmap original;
    private Bitmap base;
    private int feature = 1;
    private int level = 0;
    private int skinColor = Color.WHITE;
    private Matrix matrix = new Matrix( );
    private boolean showOutline = false;
    private PointF touchPoint = null;
    private Paint outlinePaint;

    public BeautyFace( MakeupView makeupView )
    {
        this.makeupView = makeupView;
        outlinePaint = new Paint( Paint.ANTI_ALIAS_FLAG );
        outlinePaint.setColor( Color.WHITE );
        outlinePaint.setStrokeWidth( 2.0f );
        outlinePaint.setStyle( Paint.Style.STROKE );
    }

    /**
     * The previous feature's result becomes the base, so x (the level) starts at 0.
     */
    public Point selectFeature( int featureID )
    {
        feature = featureID;
        keepBase( );
        return new Point( level, 0 );
    }

    public void setOutlineVisible( boolean isVisible )
    {
        showOutline = isVisible;
        makeupView.invalidate( );
    }

    public void finishEdit( boolean commit )
    {
        if ( commit )
        {
            keepBase( );
        } else if ( base != null )
        {
            level = 0;
            show( pixelsOf( base ) );
        }
    }

    /**
     * Skin-colour items tone the skin toward their colour.
     */
    public void applyItem( Activity_MakeupStudio.MakeupItem item )
    {
        skinColor = item.colorValue;
        setLevel( 1, level > 0 ? level : 50 );
    }

    public void setLevel( int featureID, int value )
    {
        level = value;
        if ( feature <= 4 )
        {
            render( );
        }
        makeupView.invalidate( );
    }

    public void setMatrix( Matrix m )
    {
        matrix = new Matrix( m );
    }

    public void setLandmarks( float[] pts )
    {
        landmarks = pts.clone( );
    }

    public void startEdit( )
    {
        matrix = makeupView.getPhotoMatrix( );
        if ( original != null )
        {
            original.recycle( );
        }
        original = makeupView.bitmap.copy( Bitmap.Config.ARGB_8888, false );
        keepBase( );
    }

    public void endEdit( boolean commit )
    {
        if ( commit )
        {
            Helpers.nativeSetPhoto( makeupView.bitmap, 2 );
        } else if ( original != null )
        {
            show( pixelsOf( original ) );
        }
        for ( Bitmap copy : new Bitmap[] { original, base } )
        {
            if ( copy != null )
            {
                copy.recycle( );
            }
        }
        original = null;
        base = null;
        touchPoint = null;
    }

    /**
     * The face outline (jaw points 0-16) when fine-tuning, and the brush under the finger.
     */
    public void drawOverlay( Canvas canvas )
    {
        try
        {
            if ( showOutline )
            {
                float[] jaw = new float[34];
                System.arraycopy( landmarks, 0, jaw, 0, 34 );
                matrix.mapPoints( jaw );
                for ( int n = 0; n < 16; n++ )
                {
                    canvas.drawLine( jaw[n * 2], jaw[( n * 2 ) + 1], jaw[( n * 2 ) + 2], jaw[( n * 2 ) + 3], outlinePaint );
                }
            }
            if ( touchPoint != null )
            {
                float[] point = { touchPoint.x, touchPoint.y };
                matrix.mapPoints( point );
                canvas.drawCircle( point[0], point[1], matrix.mapRadius( brushRadius( ) ), outlinePaint );
            }
        } catch ( Exception e )
        {
            e.printStackTrace( );
        }
    }

    public void handleTouch( MotionEvent event )
    {
        if ( feature != 5 && feature != 6 )
        {
            return;
        }
        float[] point = { event.getX( ), event.getY( ) };
        Matrix inverse = new Matrix( );
        matrix.invert( inverse );
        inverse.mapPoints( point );
        switch ( event.getAction( ) & MotionEvent.ACTION_MASK )
        {
            case MotionEvent.ACTION_DOWN:
                touchPoint = new PointF( point[0], point[1] );
                break;
            case MotionEvent.ACTION_MOVE:
                if ( touchPoint != null )
                {
                    if ( feature == 5 )
                    {
                        push( touchPoint.x, touchPoint.y, point[0], point[1] );
                    }
                    touchPoint.set( point[0], point[1] );
                }
                break;
            case MotionEvent.ACTION_UP:
                if ( touchPoint != null && feature == 6 )
                {
                    heal( point[0], point[1] );
                }
                touchPoint = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger zooms the photo instead.
                touchPoint = null;
                break;
            default:
                break;
        }
        makeupView.invalidate( );
    }

    private void keepBase( )
    {
        if ( base != null )
        {
            base.recycle( );
        }
        base = makeupView.bitmap.copy( Bitmap.Config.ARGB_8888, false );
        level = 0;
    }

    private void render( )
    {
        try
        {
            int width = base.getWidth( );
            int height = base.getHeight( );
            int[] pixels = pixelsOf( base );
            float amount = level / 100f;
            if ( feature == 1 )
            {
                // Scaling down and back up blurs over about a thirtieth of the face width.
                int step = Math.max( 2, ( int ) ( ( x( 69 ) - x( 68 ) ) / 30f ) );
                Bitmap small = Bitmap.createScaledBitmap( base, Math.max( 1, width / step ), Math.max( 1, height / step ), true );
                Bitmap blurred = Bitmap.createScaledBitmap( small, width, height, true );
                blendSkin( pixels, pixelsOf( blurred ), 0, amount );
                small.recycle( );
                blurred.recycle( );
            } else if ( feature == 2 )
            {
                blendSkin( pixels, null, Color.WHITE, amount * 0.5f );
            } else if ( feature == 3 )
            {
                blendSkin( pixels, null, skinColor, amount * 0.5f );
            } else if ( feature == 4 )
            {
                vLine( pixels, pixelsOf( base ), width, amount );
            }
            show( pixels );
        } catch ( Exception e )
        {
            e.printStackTrace( );
        }
    }

    /**
     * Skin pixels (Helpers.isSkinColor) move toward target's pixel, or color, by amount.
     */
    private void blendSkin( int[] pixels, int[] target, int color, float amount )
    {
        for ( int i = 0; i < pixels.length; i++ )
        {
            int p = pixels[i];
            if ( Helpers.isSkinColor( p ) )
            {
                int t = target != null ? target[i] : color;
                pixels[i] = Color.argb( Color.alpha( p ), mix( Color.red( p ), Color.red( t ), amount ), mix( Color.green( p ), Color.green( t ), amount ), mix( Color.blue( p ), Color.blue( t ), amount ) );
            }
        }
    }

    private int mix( int from, int to, float amount )
    {
        return ( int ) ( from + ( ( to - from ) * amount ) );
    }

    /**
     * Each row from the cheeks (points 2 and 14) down to the chin (8) is narrowed toward the face's
     * centre line (nose 27 to chin 8), more toward the chin: up to 12 % of the jaw's half width.
     */
    private void vLine( int[] pixels, int[] source, int width, float amount )
    {
        float center = ( x( 27 ) + x( 8 ) ) / 2f;
        float top = ( y( 2 ) + y( 14 ) ) / 2f;
        float bottom = y( 8 );
        for ( int row = Math.max( 0, ( int ) top ); row < bottom && row < pixels.length / width; row++ )
        {
            float squeeze = amount * 0.12f * ( row - top ) / ( bottom - top );
            narrow( pixels, source, width, row, center, jawX( row, 2, 8 ), squeeze );
            narrow( pixels, source, width, row, center, jawX( row, 14, 8 ), squeeze );
        }
    }

    /**
     * On one side of the row, the jaw edge moves in to (1 - squeeze) of its distance from the
     * centre; beyond it the pixels stretch back to their place at 1.5 times that distance.
     */
    private void narrow( int[] pixels, int[] source, int width, int row, float center, float edge, float squeeze )
    {
        float half = Math.abs( edge - center );
        float reach = half * 1.5f;
        float sign = Math.signum( edge - center );
        float inner = half * ( 1 - squeeze );
        for ( float d = 0; d < reach; d++ )
        {
            float from = d < inner ? d / ( 1 - squeeze ) : half + ( ( d - inner ) * ( reach - half ) / ( reach - inner ) );
            int x = Math.round( center + ( sign * d ) );
            int sourceX = Math.round( center + ( sign * from ) );
            if ( x >= 0 && x < width && sourceX >= 0 && sourceX < width )
            {
                pixels[( row * width ) + x] = source[( row * width ) + sourceX];
            }
        }
    }

    /**
     * The x of the jaw line through points first..last at the given row.
     */
    private float jawX( int row, int first, int last )
    {
        int step = last > first ? 1 : -1;
        for ( int n = first; n != last; n += step )
        {
            float y1 = y( n );
            float y2 = y( n + step );
            if ( y1 != y2 && ( row - y1 ) * ( row - y2 ) <= 0 )
            {
                return x( n ) + ( ( x( n + step ) - x( n ) ) * ( row - y1 ) / ( y2 - y1 ) );
            }
        }
        return x( last );
    }

    /**
     * Slimming: the pixels under the brush follow the finger from (fromX, fromY) to (toX, toY),
     * fully at its centre and not at all at its rim.
     */
    private void push( float fromX, float fromY, float toX, float toY )
    {
        Bitmap bitmap = makeupView.bitmap;
        float radius = brushRadius( );
        int left = Math.max( 0, ( int ) ( toX - radius ) );
        int top = Math.max( 0, ( int ) ( toY - radius ) );
        int right = Math.min( bitmap.getWidth( ), ( int ) ( toX + radius ) + 1 );
        int bottom = Math.min( bitmap.getHeight( ), ( int ) ( toY + radius ) + 1 );
        int w = right - left;
        int h = bottom - top;
        if ( w <= 0 || h <= 0 )
        {
            return;
        }
        int[] source = new int[w * h];
        bitmap.getPixels( source, 0, w, left, top, w, h );
        int[] pixels = source.clone( );
        for ( int j = 0; j < h; j++ )
        {
            for ( int i = 0; i < w; i++ )
            {
                float dx = left + i - toX;
                float dy = top + j - toY;
                float weight = 1f - ( ( ( dx * dx ) + ( dy * dy ) ) / ( radius * radius ) );
                if ( weight > 0 )
                {
                    weight *= weight;
                    int sx = Math.round( i - ( ( toX - fromX ) * weight ) );
                    int sy = Math.round( j - ( ( toY - fromY ) * weight ) );
                    pixels[( j * w ) + i] = source[( Math.min( h - 1, Math.max( 0, sy ) ) * w ) + Math.min( w - 1, Math.max( 0, sx ) )];
                }
            }
        }
        bitmap.setPixels( pixels, 0, w, left, top, w, h );
    }

    /**
     * A soft spot the size of the brush, coloured by NativeFunc.procHealColor with the skin around
     * it, is laid over the blemish.
     */
    private void heal( float x, float y )
    {
        int radius = ( int ) brushRadius( );
        Bitmap spot = Bitmap.createBitmap( radius * 2, radius * 2, Bitmap.Config.ARGB_8888 );
        Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
        paint.setShader( new RadialGradient( radius, radius, radius, new int[] { Color.WHITE, Color.WHITE, Color.TRANSPARENT }, new float[] { 0f, 0.6f, 1f }, Shader.TileMode.CLAMP ) );
        new Canvas( spot ).drawCircle( radius, radius, radius, paint );
        BeautyBrow.applyHealColor( spot, ( int ) x - radius, ( int ) y - radius, radius * 2, radius * 2 );
        new Canvas( makeupView.bitmap ).drawBitmap( spot, x - radius, y - radius, null );
        spot.recycle( );
    }

    /**
     * From 2 % to 10 % of the face width, by the level.
     */
    private float brushRadius( )
    {
        return Math.max( 3f, ( x( 69 ) - x( 68 ) ) * ( 0.02f + ( level * 0.0008f ) ) );
    }

    private int[] pixelsOf( Bitmap bitmap )
    {
        int[] pixels = new int[bitmap.getWidth( ) * bitmap.getHeight( )];
        bitmap.getPixels( pixels, 0, bitmap.getWidth( ), 0, 0, bitmap.getWidth( ), bitmap.getHeight( ) );
        return pixels;
    }

    private void show( int[] pixels )
    {
        Bitmap bitmap = makeupView.bitmap;
        bitmap.setPixels( pixels, 0, bitmap.getWidth( ), 0, 0, bitmap.getWidth( ), bitmap.getHeight( ) );
        makeupView.invalidate( );
    }

    private float x( int n )
    {
        return landmarks[n * 2];
    }

    private float y( int n )
    {
        return landmarks[( n * 2 ) + 1];
    }
}
