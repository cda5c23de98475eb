/*
 * Event carrying a LuckPackageGrabResultEntity for showing the result page; the entity is kept by
 * reference and not checked for null.
 */
package com.garvato.core.luckybag.event;

import com.garvato.core.luckybag.bean.LuckPackageGrabResultEntity;

public class ShowLuckyBagResultPageEvent {

    public LuckPackageGrabResultEntity grabResultEntity;

    public ShowLuckyBagResultPageEvent(LuckPackageGrabResultEntity grabResultEntity) {
        this.grabResultEntity = grabResultEntity;
    }

    public LuckPackageGrabResultEntity getGrabResultEntity() {
        return grabResultEntity;
    }
}
