/*
 * Event carrying a LuckPackageGrabResultEntity to refresh the result page; it has the same shape
 * as ShowLuckyBagResultPageEvent and differs only in its type.
 */
package com.garvato.core.luckybag.event;

import com.garvato.core.luckybag.bean.LuckPackageGrabResultEntity;

public class UpdateLuckyBagResultPageEvent {

    public LuckPackageGrabResultEntity grabResultEntity;

    public UpdateLuckyBagResultPageEvent(LuckPackageGrabResultEntity grabResultEntity) {
        this.grabResultEntity = grabResultEntity;
    }

    public LuckPackageGrabResultEntity getGrabResultEntity() {
        return grabResultEntity;
    }
}
