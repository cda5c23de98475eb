/*
 * Sets the item up for the GL thread in three steps: the caller gives the surface size and,
 * optionally, shader sources, and then calls draw each frame. On its first successful draw it
 * builds the quad, compiles the program and uploads the bitmap, in that order. If a step fails,
 * that frame is skipped and the step is tried again on the next draw. After that, each draw only
 * moves the quad by posX and posY and renders it with the shared matrices from MatrixUtils.
 * release hands the texture and program back and must also run where the GL context is current.
 */
package com.yy.mobile.ui.basicgunview.danmuopengl.gunpower;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.yy.mobile.ui.basicgunview.danmuopengl.util.MatrixUtils;
import com.yy.mobile.ui.basicgunview.danmuopengl.util.ShaderUtils;
import com.yy.mobile.ui.basicgunview.danmuopengl.util.TexturePool;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * One danmaku drawn by the GL surface: its bitmap as a textured quad that moves in from the right
 * edge. posX is how far the item has travelled in from the right edge, posY its top, both in
 * pixels of the surface. The bitmap is uploaded on the first draw (GL thread) and, unless
 * recycleAfterUpload is cleared, recycled then.
 */
public class DanmuItem {

    /** Used when the renderer has no shader sources (the assets could not be read). */
    private static final String DEFAULT_VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
                    + "attribute vec3 aPosition;\n"
                    + "attribute vec2 aTexCoor;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = uMVPMatrix * vec4(aPosition, 1);\n"
                    + "  vTextureCoord = aTexCoor;\n"
                    + "}\n";
    /**
     * The shaders read uMVPMatrix, uAlpha, aPosition and aTexCoor by name in draw(), so
     * replacement sources passed to setShaders must use the same names.
     */
    private static final String DEFAULT_FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform sampler2D sTexture;\n"
                    + "uniform float uAlpha;\n"
                    + "void main() {\n"
                    + "  vec4 color = texture2D(sTexture, vTextureCoord);\n"
                    + "  gl_FragColor = vec4(color.rgb, color.a * uAlpha);\n"
                    + "}\n";

    public long itemKey;
    /**
     * Holds the senderUid passed to the constructor.
     */
    public long timeStamp;
    public String text;
    public String label;
    public Bitmap bitmap;
    /**
     * When false, the caller keeps owning the bitmap, and neither draw nor release recycles it.
     */
    public boolean recycleAfterUpload = true;

    public float posX;
    public float posY;
    public int width;
    public int height;
    /**
     * Multiplies the texture's own alpha in the fragment shader, so 0.5 draws the item at half its
     * opacity.
     */
    public float alpha = 1f;

    /**
     * Null means the built-in defaults are compiled instead.
     */
    private String vertexShader;
    private String fragmentShader;
    private int screenWidth;
    private int screenHeight;

    /**
     * Zero here, and for textureId, means not yet created; draw() creates each one lazily.
     */
    private int program;
    private int textureId;
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoorBuffer;
    private final float[] modelMatrix = new float[16];

    /**
     * With a null bitmap the size stays 0 by 0, and draw() never uploads a texture.
     */
    public DanmuItem(long gunId, long senderUid, Bitmap bitmap, String content, String pureText) {
        this.itemKey = gunId;
        this.timeStamp = senderUid;
        this.bitmap = bitmap;
        this.text = content;
        this.label = pureText;
        if (bitmap != null) {
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
        }
    }

    public float getX() {
        return posX;
    }

    public void setX(float x) {
        this.posX = x;
    }

    public float getY() {
        return posY;
    }

    public void setY(float y) {
        this.posY = y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setShaders(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /**
     * Must be set before the first draw. After that the quad keeps its old size until
     * buildGeometry runs again, while the translation in draw() uses the new size at once.
     */
    public void setScreenSize(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
    }

    /**
     * The quad in normalised coordinates for the item's size, anchored at the surface's top-left
     * corner; draw() moves it to the current position. Wound clockwise: the renderer culls front
     * (counter-clockwise) faces.
     */
    public void buildGeometry() {
        if (screenWidth <= 0 || screenHeight <= 0) {
            return;
        }
        // Normalised coordinates span 2 units across the surface. A 200 px wide item on a 1080 px
        // surface gives w = 400 / 1080 ≈ 0.37, so the quad spans x from -1 to about -0.63.
        float w = 2f * width / screenWidth;
        float h = 2f * height / screenHeight;
        // The order is top-left, top-right, bottom-left, bottom-right, which a triangle strip
        // turns into two triangles covering the rectangle.
        float[] vertices = {
                -1f, 1f, 0f,
                -1f + w, 1f, 0f,
                -1f, 1f - h, 0f,
                -1f + w, 1f - h, 0f,
        };
        // t = 0 is the bitmap's first row, so the top vertices take the top of the image and
        // nothing is flipped.
        float[] texCoords = {
                0f, 0f,
                1f, 0f,
                0f, 1f,
                1f, 1f,
        };
        vertexBuffer = asBuffer(vertices);
        texCoorBuffer = asBuffer(texCoords);
    }

    private static FloatBuffer asBuffer(float[] values) {
        // Four bytes per float, in a direct buffer in native byte order, because GL reads these
        // client arrays straight from native memory.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        // Rewinds the buffer so GL reads from the first value and not from where put() stopped.
        buffer.position(0);
        return buffer;
    }

    /** Draws the item at its current position (GL thread). */
    public void draw() {
        // Runs while the surface size is still 0. The item is not drawn until setScreenSize has
        // given a real size.
        if (vertexBuffer == null) {
            buildGeometry();
            if (vertexBuffer == null) {
                return;
            }
        }
        if (program == 0) {
            program = ShaderUtils.createProgram(vertexShader != null ? vertexShader : DEFAULT_VERTEX_SHADER,
                    fragmentShader != null ? fragmentShader : DEFAULT_FRAGMENT_SHADER);
            if (program == 0) {
                return;
            }
        }
        if (textureId == 0) {
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            // The texture parameters below are set only once, when the texture is created, and
            // later draws just bind it.
            textureId = TexturePool.obtain();
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            // GL now holds its own copy of the pixels, so the bitmap can be freed. Later draws use
            // textureId alone.
            if (recycleAfterUpload) {
                bitmap.recycle();
                bitmap = null;
            }
        }
        // Left edge at screenWidth - posX, top at posY, in normalised units.
        Matrix.setIdentityM(modelMatrix, 0);
        // On a 1080 px wide surface, posX 0 gives an offset of 2, which puts the left edge at 1,
        // the right border. posX 540 gives an offset of 1, which puts the left edge at 0, the
        // middle. posY 100 on a 1920 px surface moves the quad down by about 0.104.
        Matrix.translateM(modelMatrix, 0, 2f * (screenWidth - posX) / screenWidth, -2f * posY / screenHeight, 0f);

        GLES20.glUseProgram(program);
        // Locations are looked up by name on every draw.
        int mvp = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        int alphaHandle = GLES20.glGetUniformLocation(program, "uAlpha");
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoor = GLES20.glGetAttribLocation(program, "aTexCoor");
        GLES20.glUniformMatrix4fv(mvp, 1, false, MatrixUtils.getFinalMatrix(modelMatrix), 0);
        GLES20.glUniform1f(alphaHandle, alpha);
        // The stride is 3 floats of 4 bytes each, with no other data between vertices.
        GLES20.glVertexAttribPointer(position, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBuffer);
        GLES20.glVertexAttribPointer(texCoor, 2, GLES20.GL_FLOAT, false, 2 * 4, texCoorBuffer);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glEnableVertexAttribArray(texCoor);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Turns the arrays off again so the next item's draw starts from a clean attribute state.
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoor);
    }

    /** Gives back the texture and program; a bitmap not yet uploaded is recycled if it would have been. */
    public void release() {
        if (textureId != 0) {
            TexturePool.recycle(textureId);
            textureId = 0;
        }
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        // The bitmap is recycled only when this item owns it, which covers a bitmap that was never
        // uploaded. The reference is dropped in every case.
        if (bitmap != null && recycleAfterUpload && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
