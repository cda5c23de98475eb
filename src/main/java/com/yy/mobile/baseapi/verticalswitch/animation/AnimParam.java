package com.yy.mobile.baseapi.verticalswitch.animation;

/**
 * What a move animation is given: the drag offset and the duration in milliseconds.
 */
public class AnimParam {
    public float offset;
    public long duration;
}
