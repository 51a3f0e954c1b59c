package com.fenrario.group.BeautyPlus.FilterFace;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Base GLES 2.0 filter: draws its input texture unchanged. Subclasses give their own fragment
 * shader and set their uniforms in onDrawArraysPre. All GL work runs on the thread that owns the
 * context.
 */
public class FilterText {
    static final int NO_TEXTURE = -1;
    static final String VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";
    static final String NO_FILTER_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";
    private final String fragmentShader;
    protected int program;
    private int attribPosition;
    private int attribTextureCoordinate;
    private int uniformTexture;
    protected int outputWidth;
    protected int outputHeight;
    private boolean initialized = false;

    public FilterText() {
        this(NO_FILTER_FRAGMENT_SHADER);
    }

    protected FilterText(String fragmentShader) {
        this.fragmentShader = fragmentShader;
    }

    /**
     * Compiles and links the program; throws when the GL driver rejects a shader, so that no
     * frame is drawn with it.
     */
    public void init() {
        int vertexShaderId = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragmentShaderId = loadShader(GLES20.GL_FRAGMENT_SHADER, this.fragmentShader);
        this.program = GLES20.glCreateProgram();
        GLES20.glAttachShader(this.program, vertexShaderId);
        GLES20.glAttachShader(this.program, fragmentShaderId);
        GLES20.glLinkProgram(this.program);
        // Flagged only: the shaders go when the program does.
        GLES20.glDeleteShader(vertexShaderId);
        GLES20.glDeleteShader(fragmentShaderId);
        int[] status = new int[1];
        GLES20.glGetProgramiv(this.program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            String log = GLES20.glGetProgramInfoLog(this.program);
            GLES20.glDeleteProgram(this.program);
            throw new RuntimeException("Filter program did not link: " + log);
        }
        this.attribPosition = GLES20.glGetAttribLocation(this.program, "position");
        this.attribTextureCoordinate = GLES20.glGetAttribLocation(this.program, "inputTextureCoordinate");
        this.uniformTexture = GLES20.glGetUniformLocation(this.program, "inputImageTexture");
        this.initialized = true;
        onInitialized();
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("Filter shader did not compile: " + log);
        }
        return shader;
    }

    /**
     * Binds the given texture, or a new one when textureId is NO_TEXTURE, with linear filtering
     * and edge clamping (as images of any size need in GLES 2.0), and returns the texture bound.
     */
    static int bindTexture(int textureId) {
        int[] textures = {textureId};
        if (textureId == NO_TEXTURE) {
            GLES20.glGenTextures(1, textures, 0);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }

    protected void onInitialized() {
    }

    /**
     * Frees the program; does nothing when the filter was never initialised or is already freed.
     */
    public void destroy() {
        if (!this.initialized) {
            return;
        }
        this.initialized = false;
        GLES20.glDeleteProgram(this.program);
        onDestroy();
    }

    protected void onDestroy() {
    }

    public void onOutputSizeChanged(int width, int height) {
        this.outputWidth = width;
        this.outputHeight = height;
    }

    /**
     * Draws the texture as a strip of four vertices; cube holds their x,y positions and
     * texCoords their s,t texture coordinates.
     */
    public void onDraw(int textureId, FloatBuffer cube, FloatBuffer texCoords) {
        if (!this.initialized) {
            return;
        }
        GLES20.glUseProgram(this.program);
        cube.position(0);
        GLES20.glVertexAttribPointer(this.attribPosition, 2, GLES20.GL_FLOAT, false, 0, cube);
        GLES20.glEnableVertexAttribArray(this.attribPosition);
        texCoords.position(0);
        GLES20.glVertexAttribPointer(this.attribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glEnableVertexAttribArray(this.attribTextureCoordinate);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(this.uniformTexture, 0);
        onDrawArraysPre();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(this.attribPosition);
        GLES20.glDisableVertexAttribArray(this.attribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    protected void onDrawArraysPre() {
    }
}
