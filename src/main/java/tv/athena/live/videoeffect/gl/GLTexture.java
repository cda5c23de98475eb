/*
 * Holds an OpenGL ES 2.0 texture handle with its target, size and format, and creates, fills,
 * attaches and deletes it through GLES20. A textureId of -1 means no texture; release deletes the
 * handle and resets it and the size, and allocate calls release first so reallocating frees the
 * previous texture. The methods issue GL calls and so need a current GL context on the calling
 * thread.
 */
package tv.athena.live.videoeffect.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public class GLTexture {

    /**
     * -1 marks no owned texture; release checks it before deleting.
     */
    public int textureId = -1;
    public int target = GLES20.GL_TEXTURE_2D;
    public int width = 0;
    public int height = 0;
    public int format = GLES20.GL_RGBA;

    public GLTexture(int target) {
        this.target = target;
    }

    public void allocate(int width, int height, int format) {
        release();
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(target, textureId);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Null data reserves width by height storage in the given format without uploading pixels,
        // so the texture can be drawn into.
        GLES20.glTexImage2D(target, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, null);
        this.width = width;
        this.height = height;
        this.format = format;
    }
    /**
     * Replaces the id without deleting the old texture or changing width and height.
     */
    public void setTextureId(int id) {
        this.textureId = id;
    }

    public int getTarget() {
        return target;
    }

    public int getTextureId() {
        return textureId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void release() {
        if (textureId != -1) {
            int[] textures = new int[1];
            textures[0] = textureId;
            GLES20.glDeleteTextures(1, textures, 0);
            textureId = -1;
            width = 0;
            height = 0;
        }
    }

    /**
     * Creates no texture; it uploads the bitmap into whatever textureId names, binding
     * GL_TEXTURE_2D regardless of target.
     */
    public void loadFromResource(Context context, int resourceId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(target, textureId);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    }

    /**
     * Leaves the framebuffer bound with this texture as color attachment 0, so later draws land in
     * the texture.
     */
    public void attachToFramebuffer(int framebuffer) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glBindTexture(target, textureId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, target, textureId, 0);
    }
}
