package com.fenrario.group.BeautyPlus.FilterFace;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * Colour grading through a 512x512 lookup table of 8x8 tiles of 64x64: blue picks the tile, red
 * and green the texel in it, and the two tiles nearest to blue are blended. The graded colour is
 * mixed with the input by intensity (0 keeps the input, 1 is the full grade). The table is
 * uploaded when the filter is initialised, so the bitmap must still be alive then.
 */
public class FilterLookup extends FilterText {
    static final String LOOKUP_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D lookupTexture;\n"
            + "uniform lowp float intensity;\n"
            + "void main() {\n"
            + "    highp vec4 colour = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    highp float blue = colour.b * 63.0;\n"
            + "    highp vec2 tile1 = vec2(mod(floor(blue), 8.0), floor(floor(blue) / 8.0));\n"
            + "    highp vec2 tile2 = vec2(mod(ceil(blue), 8.0), floor(ceil(blue) / 8.0));\n"
            + "    highp vec2 texel = 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * colour.rg;\n"
            + "    lowp vec4 graded1 = texture2D(lookupTexture, tile1 * 0.125 + texel);\n"
            + "    lowp vec4 graded2 = texture2D(lookupTexture, tile2 * 0.125 + texel);\n"
            + "    lowp vec4 graded = mix(graded1, graded2, fract(blue));\n"
            + "    gl_FragColor = mix(colour, vec4(graded.rgb, colour.a), intensity);\n"
            + "}";
    private final Bitmap table;
    private final float intensity;
    private int tableTexture = NO_TEXTURE;

    public FilterLookup(Bitmap table, float intensity) {
        super(LOOKUP_FRAGMENT_SHADER);
        this.table = table;
        this.intensity = intensity;
    }

    @Override
    protected void onInitialized() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        this.tableTexture = bindTexture(NO_TEXTURE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, this.table, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    @Override
    protected void onDestroy() {
        GLES20.glDeleteTextures(1, new int[]{this.tableTexture}, 0);
        this.tableTexture = NO_TEXTURE;
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.tableTexture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.program, "lookupTexture"), 3);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.program, "intensity"), this.intensity);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }
}
