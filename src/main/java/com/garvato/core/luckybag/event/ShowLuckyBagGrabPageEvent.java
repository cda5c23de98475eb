/*
 * Event asking for the grab page of one LuckPackageEntity, with a showResult flag that can be read
 * through the field or through isShowResult.
 */
package com.garvato.core.luckybag.event;

import com.garvato.core.luckybag.bean.LuckPackageEntity;

public class ShowLuckyBagGrabPageEvent {

    public LuckPackageEntity packageEntity;

    public boolean isShowResult() {
        return showResult;
    }

    public boolean showResult;

    public ShowLuckyBagGrabPageEvent(LuckPackageEntity packageEntity, boolean showResult) {
        this.packageEntity = packageEntity;
        this.showResult = showResult;
    }

    /**
     * Leaves showResult at false, the boolean default.
     */
    public ShowLuckyBagGrabPageEvent(LuckPackageEntity packageEntity) {
        this.packageEntity = packageEntity;
    }

    public LuckPackageEntity getPackageEntity() {
        return packageEntity;
    }
}
