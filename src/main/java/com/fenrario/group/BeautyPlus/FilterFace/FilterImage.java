package com.fenrario.group.BeautyPlus.FilterFace;

import android.opengl.GLES20;

/**
 * Skin smoothing: an edge-keeping 5x5 blur (taps weighted by how close their colour is to the
 * centre's) applied where the centre pixel passes the same YCbCr skin test as
 * Helpers.isSkinColor. Level 0..30 sets both the tap spacing (1 to 4 pixels) and the share of the
 * blur in the result (level / 30), so level 0 leaves the photo unchanged.
 */
public class FilterImage extends FilterText {
    static final String SMOOTH_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp vec2 texelStep;\n"
            + "uniform mediump float strength;\n"
            + "void main() {\n"
            + "    mediump vec4 centre = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    mediump vec3 sum = vec3(0.0);\n"
            + "    mediump float total = 0.0;\n"
            + "    for (int x = -2; x <= 2; x++) {\n"
            + "        for (int y = -2; y <= 2; y++) {\n"
            + "            mediump vec3 tap = texture2D(inputImageTexture, textureCoordinate + vec2(float(x), float(y)) * texelStep).rgb;\n"
            + "            mediump vec3 diff = tap - centre.rgb;\n"
            + "            mediump float weight = exp(-dot(diff, diff) * 60.0);\n"
            + "            sum += tap * weight;\n"
            + "            total += weight;\n"
            + "        }\n"
            + "    }\n"
            + "    mediump float cb = -0.148 * centre.r - 0.291 * centre.g + 0.439 * centre.b + 0.502;\n"
            + "    mediump float cr = 0.439 * centre.r - 0.368 * centre.g - 0.071 * centre.b + 0.502;\n"
            + "    mediump float skin = step(0.302, cb) * step(cb, 0.498) * step(0.522, cr) * step(cr, 0.678);\n"
            + "    gl_FragColor = vec4(mix(centre.rgb, sum / total, strength * skin), centre.a);\n"
            + "}";
    private final int level;

    public FilterImage(int level) {
        super(SMOOTH_FRAGMENT_SHADER);
        this.level = level;
    }

    @Override
    protected void onDrawArraysPre() {
        float spacing = 1.0f + this.level / 10.0f;
        GLES20.glUniform2f(GLES20.glGetUniformLocation(this.program, "texelStep"), spacing / this.outputWidth, spacing / this.outputHeight);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.program, "strength"), this.level / 30.0f);
    }
}
