/*
 * Receives the AnimParam of a move once its animation stops.
 */
package com.yy.mobile.baseapi.verticalswitch.animation;

public interface MoveAnimCallback {
    void onMoveFinished(AnimParam param);
}
