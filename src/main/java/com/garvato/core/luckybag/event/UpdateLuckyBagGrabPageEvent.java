/*
 * Event carrying a LuckPackageEntity to refresh the grab page; unlike the show event, it has no
 * showResult flag.
 */
package com.garvato.core.luckybag.event;

import com.garvato.core.luckybag.bean.LuckPackageEntity;

public class UpdateLuckyBagGrabPageEvent {

    public LuckPackageEntity packageEntity;

    public UpdateLuckyBagGrabPageEvent(LuckPackageEntity packageEntity) {
        this.packageEntity = packageEntity;
    }

    public LuckPackageEntity getPackageEntity() {
        return packageEntity;
    }
}
