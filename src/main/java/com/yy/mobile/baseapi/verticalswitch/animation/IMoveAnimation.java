/*
 * Contract for moving the vertical-switch items one step forward, one step back, or by a free
 * offset.
 */
package com.yy.mobile.baseapi.verticalswitch.animation;

public interface IMoveAnimation {
    void moveForward(AnimParam param);
    void moveBackward(AnimParam param);
    void moveByOffset(AnimParam param);
}
