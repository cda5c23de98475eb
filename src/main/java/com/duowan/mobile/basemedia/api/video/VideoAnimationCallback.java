/*
 * Implemented by the animation runner; VideoAnimationApi forwards each call here only while a
 * callback is registered.
 */
package com.duowan.mobile.basemedia.api.video;

import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.animation.AnimationHandler;

public interface VideoAnimationCallback {
    void startAnimation(float originX, float targetWidth,
                        long animDuration, long startOffset);

    AnimationHandler getAnimationHandler();

    void setTransWidthDenominator(float transWidth);

    void reset();
}
