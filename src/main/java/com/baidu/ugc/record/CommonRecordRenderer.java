/*
 * Draws the camera texture into an offscreen framebuffer cut to the output ratio, stamps a
 * watermark on it and hands the result to a video encoder. When mRatio is nonzero,
 * onProcessTexture builds a texture-backed framebuffer on first use, sized mSurfaceViewWidth by
 * that width times mRatio. It draws the source texture into it and then calls onDrawWater.
 * onRecord runs that for each encoded frame and passes the framebuffer texture on. When mRatio is
 * zero, the source texture and its transform go to the encoder unchanged, and pause or destroy
 * free the GL objects.
 */
package com.baidu.ugc.record;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextUtils;

import com.baidu.minivideo.effect.core.OpenGlUtils;
import com.baidu.ugc.editvideo.data.WaterMarkData;
import com.baidu.ugc.editvideo.faceunity.encoder.TextureMovieEncoder;
import com.baidu.ugc.editvideo.faceunity.gles.FullFrameRect;
import com.baidu.ugc.editvideo.faceunity.gles.GlUtil;
import com.baidu.ugc.editvideo.record.IOnRecordFrameListener;
import com.baidu.ugc.editvideo.record.renderer.MediaBaseRenderer;
import com.baidu.ugc.utils.BitmapUtils;
import com.baidu.ugc.utils.ScreenUtil;

/**
 * 视频传输render
 */
public class CommonRecordRenderer extends MediaBaseRenderer implements
        IOnRecordFrameListener {

    /**
     * Holds the one framebuffer name written by glGenFramebuffers and later passed to
     * glDeleteFramebuffers.
     */
    private int[] mFramebuffers = new int[1];
    private int mFrameBuffer;
    /**
     * Zero means nothing is allocated; initClipFbo and releaseClipFbo use it as the flag for both
     * the texture and the framebuffer.
     */
    private int mFBOTextureId;
    /**
     * Ratio the current offscreen texture was sized for; a different mRatio forces a rebuild.
     */
    private float mLastRatio;

    /**
     * -1 means no watermark texture is uploaded, which makes onDrawWater decode and upload the
     * picture again.
     */
    private int mWaterMarkTextureId = -1;
    private Bitmap mWaterMarkBitmap;
    /**
     * True when the last drawn mark was static; switching between static and dynamic drops the
     * texture so the other kind uploads its own.
     */
    private boolean isLastDefaultWaterMark;

    /**
     * Rebuilds when the ratio changed. The height is width times ratio cast to int, so width 720
     * with ratio 1.5 gives a 720 by 1080 texture. glTexImage2D fills whichever texture is bound,
     * so this relies on createTexture2DObject leaving the new texture bound.
     */
    private void initClipFbo() {
        if (mLastRatio != mRatio) {
            releaseClipFbo();
        }
        if (mFBOTextureId == 0) {
            mFBOTextureId = mFullScreen2D.createTexture2DObject();
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
                    mSurfaceViewWidth, (int) (mSurfaceViewWidth * mRatio), 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

            GLES20.glGenFramebuffers(1, mFramebuffers, 0);
            mFrameBuffer = mFramebuffers[0];
            mLastRatio = mRatio;
        }
    }

    /**
     * Does nothing when no texture exists, so pause, destroy and a ratio change can each call it
     * safely in any order.
     */
    private void releaseClipFbo() {
        if (mFBOTextureId == 0) {
            return;
        }
        GLES20.glDeleteFramebuffers(1, mFramebuffers, 0);
        GLES20.glDeleteTextures(1, new int[]{mFBOTextureId}, 0);
        mFBOTextureId = 0;
    }

    private void releaseWaterMarkTexture() {
        if (mWaterMarkTextureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{mWaterMarkTextureId}, 0);
            mWaterMarkTextureId = -1;
        }
    }

    @Override
    public void onDestroyInGlThread() {
        super.onDestroyInGlThread();
        releaseClipFbo();
        releaseWaterMarkTexture();
    }

    /**
     * Draws the mark into whatever framebuffer is bound, through a viewport the size of the mark.
     * It returns early when no data is set, marking is disabled, or no bitmap could be obtained.
     */
    public void onDrawWater() {
        if (waterMarkData == null || isWaterMarkEnable == false) {
            return;
        }
        float scale = waterMarkData.getAlpha();
        float resScale = waterMarkData.getScale();
        int waterViewportWidth;
        int waterViewportHeight;
        if (waterMarkData.isDynamic()) { //动图考虑
            if (isLastDefaultWaterMark) {
                releaseWaterMarkTexture();
            }
            // A new frame is uploaded when there is one; otherwise the last frame stays. If there
            // is no new frame and the id is still -1, the block below decodes the picture path or
            // resource instead.
            Bitmap updateBitmap = waterMarkData.getUdpateBitmap();
            if (updateBitmap != null) {
                mWaterMarkBitmap = updateBitmap;
                // When the data gives both width and height, the viewport size stays zero here and
                // is taken from the data further down.
                if (waterMarkData.getWidth() > 0 && waterMarkData.getHeight() > 0) {//均赋值的状况下默认动图大小一致
                    waterViewportHeight = waterViewportWidth = 0;
                } else {
                    waterViewportHeight = (int) (mWaterMarkBitmap.getHeight() * resScale);
                    waterViewportWidth = (int) (mWaterMarkBitmap.getWidth() * resScale);
                }
                // Uploads the new frame, passing in the current id and keeping the id that comes
                // back.
                mWaterMarkTextureId = OpenGlUtils.loadTexture(mWaterMarkBitmap, mWaterMarkTextureId);
            } else {
                waterViewportHeight = waterViewportWidth = 0;
            }

            isLastDefaultWaterMark = false;

        } else {
            // The static mark keeps its texture across frames, so its picture is decoded once
            // until the mark type changes or the texture is released.
            if (!isLastDefaultWaterMark) {
                releaseWaterMarkTexture();
            }
            isLastDefaultWaterMark = true;
            waterViewportHeight = waterViewportWidth = 0;
        }

        // Decoding prefers the file path and falls back to the resource id. A failed decode leaves
        // the bitmap null, so the method returns below and tries again on the next frame.
        if (mWaterMarkTextureId == -1) {//初始化
            if (!TextUtils.isEmpty(waterMarkData.getPicPath())) {
                mWaterMarkBitmap = BitmapUtils.decodeBitmap(waterMarkData.getPicPath());
            } else {
                mWaterMarkBitmap = BitmapUtils.decodeBitmap(
                        waterMarkData.getResId());
            }
            if (mWaterMarkBitmap != null) {
                if (waterMarkData.getWidth() <= 0 || waterMarkData.getHeight() <= 0) {
                    waterViewportHeight = (int) (mWaterMarkBitmap.getHeight() * resScale);
                    waterViewportWidth = (int) (mWaterMarkBitmap.getWidth() * resScale);
                }
                mWaterMarkTextureId = OpenGlUtils.loadTexture(mWaterMarkBitmap, mWaterMarkTextureId);
            }
        }

        if (mWaterMarkBitmap == null) {
            return;
        }
        int waterHeight;
        int waterWidth;

        if (waterMarkData.getWidth() > 0 && waterMarkData.getHeight() > 0) {
            waterHeight = (int) (waterMarkData.getHeight() * resScale);
            waterWidth = (int) (waterMarkData.getWidth() * resScale);
        } else {
            waterHeight = waterViewportHeight;
            waterWidth = waterViewportWidth;
        }

        final float[] waterMarkMatrix = new float[16];

        // Falls back to the bitmap size times the scale, e.g. a 200 by 80 picture at scale 0.5
        // gives 100 by 40.
        if (waterHeight <= 0) {
            waterHeight = (int) (mWaterMarkBitmap.getHeight() * resScale);
            waterWidth = (int) (mWaterMarkBitmap.getWidth() * resScale);
        }
        Matrix.setIdentityM(waterMarkMatrix, 0);
        // x is a fraction of the surface width, and y a fraction of the output height left over
        // after the mark. For example, width 720 at ratio 1.5 gives 1080; a mark 40 high with posY
        // 0.5 gives y 520, and posX 0.25 gives x 180.
        float x = mSurfaceViewWidth * waterMarkData.getPosX();
        float y = mSurfaceViewWidth * mRatio - waterHeight;
        y = y * waterMarkData.getPosY();//相对左边顶部的偏移值
        ScreenUtil.getScreenHeight();

        GLES20.glViewport((int) x, (int) y, waterWidth, waterHeight);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        // GL_ONE with GL_ONE_MINUS_SRC_ALPHA expects colour already multiplied by alpha; the
        // data's alpha goes in through setAlpha.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        mFullScreen2D.setScaleAndTranslate(1f, -1f, 0, 0);
        mFullScreen2D.setAlpha(scale);
        if (waterMarkData.getRotate() != 0.0f) {
            Matrix.rotateM(waterMarkMatrix, 0, waterMarkData.getRotate(), 0.0f, 0.0f, 1.0f);
        }
        mFullScreen2D.getModelViewMatrix();
        mFullScreen2D.setVertexPoint(waterMarkMatrix);
        mFullScreen2D.drawFrame(mWaterMarkTextureId, waterMarkMatrix);
        // Puts back the shared mFullScreen2D matrix, alpha and scale, turns blending off and
        // restores the full viewport, because the same object also draws camera frames and encoder
        // input.
        Matrix.setIdentityM(waterMarkMatrix, 0);
        mFullScreen2D.setVertexPoint(waterMarkMatrix);
        mFullScreen2D.setAlpha(1.0f);
        mFullScreen2D.setScaleAndTranslate(1f, 1f, 0, 0);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glViewport(0, 0, mSurfaceViewWidth, mSurfaceViewHeight);
    }

    /**
     * Frees the framebuffer on pause; with the texture id back at zero, the next processed frame
     * rebuilds it.
     */
    @Override
    public void onPauseInGlThread() {
        super.onPauseInGlThread();
        releaseClipFbo();
    }

    /**
     * 内部实现录制数据处理
     */
    public int onProcessTexture() {
        // How much taller the surface is than the output area, e.g. a 720 by 1560 surface at ratio
        // 1.5 gives 480.
        int offsetY = mSurfaceViewHeight - (int) (mSurfaceViewWidth * mRatio);
        if (mRatio != 0) {
            initClipFbo();

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,
                    mFrameBuffer);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                    GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                    mFBOTextureId, 0);

            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT
                    | GLES20.GL_DEPTH_BUFFER_BIT);
            // Texture mode 1 draws with mFullScreen2D; any other mode uses mFullScreenEXT.
            FullFrameRect fbo2D = mTextureMode == 1 ? mFullScreen2D : mFullScreenEXT;
            // When the output area is shorter than the surface, the frame is drawn with a vertical
            // translate proportional to offsetY over the surface height, which is reset afterwards
            // because the drawer is shared.
            if (mRatio != ((float) mSurfaceViewHeight) * 1.0f / mSurfaceViewWidth && offsetY > 0) {
                fbo2D.setScaleAndTranslate(1.0f, 1.0f, 0.0f, -1.0f * offsetY * 1.068f / mSurfaceViewHeight);
                fbo2D.drawFrame(mTextureId, mMtx);
                fbo2D.setScaleAndTranslate(1.0f, 1.0f, 0.0f, 0.0f);
            } else {
                fbo2D.drawFrame(mTextureId, mMtx);
            }
            // Drawn after the frame, into the same framebuffer, so the mark lands on top.
            onDrawWater();//处理水印
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            return mFBOTextureId;
        } else {
            // With no ratio, no framebuffer is touched and the source texture is returned as it
            // is.
            return mTextureId;
        }
    }

    /**
     * 编码线程中 对surface进行编码
     */
    @Override
    public void onRecord(TextureMovieEncoder encoder, SurfaceTexture surfaceTexture) {
        // Redraws the framebuffer for every encoded frame; the identity matrix is passed because
        // mMtx was already applied while drawing into it.
        if (mRatio != 0) {
            onProcessTexture();
            encoder.setTextureId(mFullScreen2D, mFBOTextureId, GlUtil.IDENTITY_MATRIX);
        } else {
            if (mTextureMode == 1) {
                encoder.setTextureId(mFullScreen2D, mTextureId, mMtx);
            } else {
                encoder.setTextureId(mFullScreenEXT, mTextureId, mMtx);
            }
        }
        // Signalled only after the texture is set, so the encoder draws this frame's texture.
        encoder.frameAvailable(surfaceTexture);
    }

}
