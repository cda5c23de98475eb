/*
 * Converts an NV21 frame held in a byte array into RGBA inside a target framebuffer.
 * onOutputSizeChanged must run first, because it records the frame size and allocates the Y and UV
 * staging buffers that drawFrame fills. drawFrame creates the two plane textures when they are
 * missing, uploads both planes on every call, and lets the fragment shader do the color
 * conversion. onInit looks up the extra uniforms, and onDestroy frees the plane textures.
 */
package com.baidu.ugc.texturereader.filter;

import android.opengl.GLES20;
import android.util.Log;

import com.baidu.ugc.editvideo.faceunity.gles.GlUtil;

import java.nio.ByteBuffer;

public class YuvToRgbaFilter extends TextureFilter {

    /**
     * The value -1 marks that no texture exists. createTextures and destroyTextures rely on this,
     * and a size change resets both fields so the textures are rebuilt at the new size.
     */
    private int yTexture = -1;
    private int uvTexture = -1;

    private int yTextureLocation;
    private int uvTextureLocation;

    private ByteBuffer yBuffer;
    private ByteBuffer uvBuffer;

    private int nv21WeightLocation = -1;

    public YuvToRgbaFilter() {
        // The UV texture is uploaded as luminance-alpha, so .r holds the first byte of each pair
        // (V in NV21) and .a holds the second (U). nv21Weight scales how much of inputImageTexture
        // is added to the converted color.
        super("uniform mat4 uMVPMatrix;uniform mat4 uTexMatrix;attribute vec4 position;attribute vec4 inputTextureCoordinate;varying vec2 textureCoordinate;void main() {    gl_Position = uMVPMatrix * position;    textureCoordinate = (uTexMatrix * inputTextureCoordinate).xy;}",
                "precision mediump float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform float nv21Weight;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D y_texture;\n" +
                "uniform sampler2D uv_texture;\n" +
                "void main() {\n" +
                "   float r, g, b, y, u, v;\n" +
                "   y = texture2D(y_texture, textureCoordinate).r - 0.0625;\n" +
                "   u = texture2D(uv_texture, textureCoordinate).a - 0.5;\n" +
                "   v = texture2D(uv_texture, textureCoordinate).r - 0.5;\n" +
                "   r = 1.164*y + 1.596*v;\n" +
                "   g = 1.164*y - 0.392*u - 0.813*v;\n" +
                "   b = 1.164*y + 2.017*u;\n" +
                "   vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "   gl_FragColor =  textureColor * nv21Weight + vec4(r, g, b, 1.0);\n" +
                "}\n");
    }

    private void createTextures(int width, int height) {
        Log.i("VideoYUV2RGBAFilter", "Calling createThumbnailTextureAndFBO()");
        // Existing textures are freed first, so a repeat call does not leave old ones behind. The
        // chroma texture is half size in each direction because NV21 subsamples U and V 2x2.
        if (yTexture != -1 || uvTexture != -1) destroyTextures();
        yTexture = GlUtil.createTextureObject(GLES20.GL_TEXTURE_2D, 0, width, height);
        uvTexture = GlUtil.createTextureObject(GLES20.GL_TEXTURE_2D, 0, width / 2, height / 2);
    }

    private void destroyTextures() {
        if (yTexture != -1) {
            GlUtil.destroyTextureObject(yTexture);
            yTexture = -1;
        }
        if (uvTexture != -1) {
            GlUtil.destroyTextureObject(uvTexture);
            uvTexture = -1;
        }
    }

    public void drawFrame(int textureId, int targetFrameBuffer, byte[] yuv) {
        // The identity defaults are cloned, so later changes to these matrices never touch the
        // shared GlUtil.IDENTITY_MATRIX array.
        if (mvpMatrix == null) mvpMatrix = GlUtil.IDENTITY_MATRIX.clone();
        if (texMatrix == null) texMatrix = GlUtil.IDENTITY_MATRIX.clone();

        if (yTexture == -1 || uvTexture == -1) {
            createTextures(outputWidth, outputHeight);
        }

        // The Y plane is the first width*height bytes, and the interleaved VU plane follows with
        // width*height/2 bytes. For 720x1280 that is 921600 and 460800 bytes, so yuv needs at
        // least 1382400 bytes or put throws. yBuffer is null here until onOutputSizeChanged has
        // run with a new size.
        yBuffer.clear();
        yBuffer.put(yuv, 0, outputWidth * outputHeight);
        yBuffer.position(0);
        uvBuffer.clear();
        uvBuffer.put(yuv, outputWidth * outputHeight, outputWidth * outputHeight / 2);
        uvBuffer.position(0);

        // The returned ids are stored back into the fields, replacing the ids passed in.
        yTexture = GlUtil.createImageTexture(yBuffer, outputWidth, outputHeight, GLES20.GL_LUMINANCE, yTexture);
        uvTexture = GlUtil.createImageTexture(uvBuffer, outputWidth / 2, outputHeight / 2, GLES20.GL_LUMINANCE_ALPHA, uvTexture);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetFrameBuffer);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        GLES20.glUseProgram(getProgram());

        //mvpMatrix
        if (mvpMatrixLocation >= 0) {
            GLES20.glUniformMatrix4fv(getMvpMatrixLocation(), 1, false, mvpMatrix, 0);
        }
        //texMatrix
        if (texMatrixLocation >= 0) {
            GLES20.glUniformMatrix4fv(getTexMatrixLocation(), 1, false, texMatrix, 0);
        }
        //画面图像texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Units 0, 1 and 2 hold the image, Y and UV textures, and each glUniform1i value must
        // match the unit its sampler reads.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(getTextureLocation(), 0);
        //y texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, yTexture);
        GLES20.glUniform1i(yTextureLocation, 1);
        //uv texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, uvTexture);
        GLES20.glUniform1i(uvTextureLocation, 2);
        //position
        GLES20.glEnableVertexAttribArray(getPositionLocation());
        // Each vertex is two floats from the drawable, and the four vertices are drawn below as
        // one triangle strip.
        GLES20.glVertexAttribPointer(getPositionLocation(), 2, GLES20.GL_FLOAT, false, 0, drawable.getVertexArray());
        //textureCoordinate
        GLES20.glEnableVertexAttribArray(getTextureCoordinateLocation());
        GLES20.glVertexAttribPointer(getTextureCoordinateLocation(), 2, GLES20.GL_FLOAT, false, 0, drawable.getTexCoordArray());

        //设置参数
        GLES20.glUniform1f(nv21WeightLocation, 0.0f);
        // nv21Weight was set to 0 just above, so the input image adds nothing and the output is
        // only the converted NV21 frame.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GlUtil.checkGlError("draw Array");
        //禁用每个位置属性和纹理对像
        GLES20.glDisableVertexAttribArray(getPositionLocation());
        GLES20.glDisableVertexAttribArray(getTextureCoordinateLocation());
        // The active unit is still GL_TEXTURE2 at this point, so only that unit is unbound.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        // The same size returns early and keeps the existing textures and buffers. Any change
        // frees the textures so drawFrame recreates them, and the staging buffers are reallocated
        // to hold one frame's planes.
        if (outputWidth == width && outputHeight == height) {
            return;
        }
        super.onOutputSizeChanged(width, height);
        destroyTextures();
        yBuffer = ByteBuffer.allocate(width * height);
        uvBuffer = ByteBuffer.allocate(width * height / 2);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Uniform locations are read from getProgram() after super.onInit(), and drawFrame passes
        // them straight to its glUniform calls.
        yTextureLocation = GLES20.glGetUniformLocation(getProgram(), "y_texture");
        GlUtil.checkLocation(yTextureLocation, "y_texture");
        uvTextureLocation = GLES20.glGetUniformLocation(getProgram(), "uv_texture");
        GlUtil.checkLocation(uvTextureLocation, "uv_texture");
        nv21WeightLocation = GLES20.glGetUniformLocation(getProgram(), "nv21Weight");
        GlUtil.checkLocation(nv21WeightLocation, "nv21Weight");
    }

    @Override
    public void onDestroy() {
        // The plane textures are freed before the base class teardown.
        destroyTextures();
        super.onDestroy();
    }
}
