/*
 * Flips a view around the Y axis from fromDegrees to toDegrees about the pivot (centerX, centerY).
 * The view moves along z by up to half of depth at the midpoint. In the second half of the run,
 * alpha is set to 0, or to 1 when reverse is true, so one face can vanish halfway through a flip.
 */
package com.duowan.mobile.basemedia.watchlive.template;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 翻转动画
 */
public class Rotate3DAnimation extends Animation {
    public final float fromDegrees;
    public final float toDegrees;
    public final float centerX;
    public final float centerY;
    public final float depth;
    public Camera camera;
    public boolean reverse;

    public Rotate3DAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depth, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.reverse = reverse;

    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The camera is created here, so applyTransformation depends on initialize having run
        // first.
        camera = new Camera();
        camera.setLocation(0, 0, -30);
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        boolean isHalf =  interpolatedTime > 0.5f;
        final float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;
        final Matrix matrix = t.getMatrix();
        camera.save();
        // Depth follows a triangle over time: 0 at the start and end, and depth/2 at the midpoint.
        // With depth 100 and a time of 0.25, z is 25.
        float z = depth * (0.5f - (Math.abs(interpolatedTime - 0.5f)));
        camera.translate(0.0f, 0.0f, z);
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the pivot to the origin before the camera matrix and back afterwards makes the
        // rotation turn around the center point rather than the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        if (isHalf){
            if (!this.reverse){
                t.setAlpha(0f);
            }else{
                t.setAlpha(1f);
            }

        }

    }
}
