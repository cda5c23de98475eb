/*
 * Switches to a requested quality while keeping the current line and source. It reads line, source
 * and quality from AudienceVideoQualityManager and logs them, then returns without action if the
 * quality values already match. Otherwise it applies the new quality on the same line and source
 * and persists it through QualityUtils. Subclasses provide switchToRandomLine.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.streamline.strategy;

import com.yy.mobile.plugin.livebasebiz.slidefunction.util.QualityUtils;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceVideoQualityManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.util.log.MLog;

public abstract class BaseStreamLineSwitchStrategy implements IStreamLineSwitchStrategy {
    public static final String LOG_TAG = "BaseStreamLineSwitchStrategy";

    @Override
    public void switchQuality(AudienceVideoQuality audienceVideoQuality) {
        int curLine = AudienceVideoQualityManager.getInstance().getCurrentVideoLine();
        int curOrg = AudienceVideoQualityManager.getInstance().getCurrentVideoSource();
        AudienceVideoQuality currentQuality = AudienceVideoQualityManager.getInstance().getCurrentQuality();
        MLog.info(LOG_TAG, "switchQuality called, curLine = " + curLine + ", curSource = " + curOrg + ", curVideoQuality = " + currentQuality.getShortName() + ", expectQuality = " + audienceVideoQuality.getShortName());
        // Example: when the presenter asks for STANDARD while STANDARD is already playing, neither
        // setVideoQuality nor the save runs.
        if (currentQuality.getValue() == audienceVideoQuality.getValue()) {
            MLog.info(LOG_TAG, "curVideoQuality and expectQuality equals, ignore");
            return;
        }
        // Applies the change first and saves the selection only after, so the stored quality
        // always matches a requested switch.
        AudienceVideoQualityManager.getInstance().setVideoQuality(audienceVideoQuality, curLine, curOrg);
        QualityUtils.INSTANCE.saveSelectedQuality(audienceVideoQuality);
    }
}
