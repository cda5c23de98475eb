/*
 * Interface whose only contract is a no-argument initialize call.
 */
package com.yy.mobile.sdkwrapper.valrelin.media.ui;

public interface IYLightweightVideoView {

    void initialize();
}
