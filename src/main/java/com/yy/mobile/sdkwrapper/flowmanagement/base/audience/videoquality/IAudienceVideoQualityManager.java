/*
 * Declares the audience video-quality API. It reads the current quality, its name and the offered
 * list. It switches quality for a given line and source, and it registers listeners that receive
 * the per-line quality lists. The four-argument setter adds a flag that tells whether the user
 * made the switch.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.LineQualityObj;

import java.util.List;

/**
 * 观众视频清晰度
 *
 */
public interface IAudienceVideoQualityManager {

    AudienceVideoQuality getCurrentQuality();

    String getQualityName();

    List<AudienceVideoQuality> getQualityList();

    void setVideoQuality(AudienceVideoQuality quality, int line, int source);

    /**
     * Same switch as the three-argument form, with an extra flag that separates a user-initiated
     * change from other changes.
     */
    void setVideoQuality(AudienceVideoQuality quality, int line, int source, boolean isUserSwitch);

    void addChangeListener(IAudienceVideoQualityChangeListener listener);

    void removeChangeListener(IAudienceVideoQualityChangeListener listener);

    List<LineQualityObj> getAllLineQualityList();

    int getCurrentVideoLine();

    int getCurrentVideoSource();
}
