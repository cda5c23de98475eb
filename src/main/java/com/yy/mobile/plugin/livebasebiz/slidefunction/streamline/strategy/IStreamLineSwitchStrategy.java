/*
 * Two ways to change playback: a quality on the current line, or a random line.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.streamline.strategy;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;

public interface IStreamLineSwitchStrategy {

    void switchQuality(AudienceVideoQuality quality);

    boolean switchToRandomLine();
}
