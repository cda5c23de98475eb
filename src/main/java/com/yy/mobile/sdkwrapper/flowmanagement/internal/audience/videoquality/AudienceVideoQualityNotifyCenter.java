/*
 * Fans a line-quality update out to every listener held by AndienceVideoQualityEventHandler.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AndienceVideoQualityEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceVideoQualityChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.LineQualityObj;

import java.util.List;

public class AudienceVideoQualityNotifyCenter {
    public static final String TAG = "AudienceVideoQualityNotifyCenter";

    public static AudienceVideoQualityNotifyCenter getInstance() {
        return Holder.getInstance();
    }

    private AudienceVideoQualityNotifyCenter() {
    }

    /**
     * Listeners run in the order the handler returns them, on the caller's thread, and each
     * receives the same list instance.
     */
    public void notifyQualitiesChanged(List<LineQualityObj> lineQualities) {
        for (IAudienceVideoQualityChangeListener listener : AndienceVideoQualityEventHandler.getInstance().getListeners()) {
            listener.onQualityChanged(lineQualities);
        }
    }

    private static class Holder {
        public static final AudienceVideoQualityNotifyCenter INSTANCE = new AudienceVideoQualityNotifyCenter();

        public Holder() {
        }

        public static AudienceVideoQualityNotifyCenter getInstance() {
            return INSTANCE;
        }
    }
}
