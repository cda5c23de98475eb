/*
 * Gives an Android animator points along a quadratic Bezier curve from its start point to its end
 * point, bent by the control point fixed at construction.
 */
package com.yy.mobile.ui.gift.hotball;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 二阶贝塞尔曲线
 *
 */

public class Bezier2XEvaluator implements TypeEvaluator<PointF> {

    public PointF controlPoint;

    public Bezier2XEvaluator(PointF controlPoint) {
        this.controlPoint = controlPoint;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        float oneMinusT = 1 - fraction;
        PointF bezier = new PointF();
        // Computes (1-t)²·start + 2(1-t)t·control + t²·end for each axis; for example, t=0.5 with
        // start x 0, control x 100 and end x 0 gives 0.25·0 + 0.5·100 + 0.25·0 = 50. A new PointF
        // is returned on each call.
        bezier.x = oneMinusT * oneMinusT * startValue.x + 2 * oneMinusT * fraction * controlPoint.x + fraction * fraction * endValue.x;
        bezier.y = oneMinusT * oneMinusT * startValue.y + 2 * oneMinusT * fraction * controlPoint.y + fraction * fraction * endValue.y;
        return bezier;
    }
}
