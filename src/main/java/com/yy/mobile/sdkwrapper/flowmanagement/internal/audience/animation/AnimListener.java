/*
 * Callback that receives each animated translationX value and each animated scale value.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.animation;

public interface AnimListener {
    void onTransUpdate(float value);

    void onScaleUpdate(float value);
}
