package com.yy.mobile.sdkwrapper.valrelin.media;

/**
 * Told when the video view a layout wraps changes.
 */
public interface OnYSpVideoViewChangedListener {
}
