/*
 * Draws a watermark over the output frame, blending premultiplied-alpha colors onto what is
 * already there.
 */
package com.baidu.ugc.texturereader.filter;

import android.opengl.GLES20;

import com.baidu.ugc.texturereader.WaterMarkConfig;

public class WaterMarkFilter extends TextureFilter {

    private WaterMarkConfig waterMarkConfig;

    public WaterMarkFilter() {
        super();
    }

    public void setWaterMarkConfig(WaterMarkConfig waterMarkConfig) {
        this.waterMarkConfig = waterMarkConfig;
    }

    @Override
    protected void onDrawBefore() {
        // Before drawing, blending is off and the viewport covers the full output size.
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
    }

    @Override
    protected void onDrawStart() {
        super.onDrawStart();
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        // GL_ONE with GL_ONE_MINUS_SRC_ALPHA composites premultiplied-alpha colors, so fully
        // transparent watermark pixels leave the frame beneath unchanged.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }
}
