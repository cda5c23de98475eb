/*
 * Defines how a video is fitted into its view, and maps each mode to the constant of the same name
 * in tv.athena.live.api.entity.VideoScaleMode.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public enum VideoScaleMode {
    /**
     * 顶格，会变形
     */
    FILL_PARENT,
    /**
     * 完整显示
     */
    ASPECT_FIT,
    /**
     * 裁剪
     */
    CLIP_TO_BOUNDS;

    public tv.athena.live.api.entity.VideoScaleMode toFlowScaleMode(){
        switch (this) {
            case FILL_PARENT:
                return tv.athena.live.api.entity.VideoScaleMode.FILL_PARENT;
            case ASPECT_FIT:
                return tv.athena.live.api.entity.VideoScaleMode.ASPECT_FIT;
            case CLIP_TO_BOUNDS:
                return tv.athena.live.api.entity.VideoScaleMode.CLIP_TO_BOUNDS;
            // Every constant has its own case, so this branch runs only if a constant is added
            // here without a matching case; it then throws rather than returning null.
            default:
                throw new RuntimeException("no scale mode found, current mode is: " + this);
        }
    }
}
