/*
 * Event wrapping one MobileLiveLivingQuality object, which is exposed only as a public final field
 * and has no getter.
 */
package com.yy.mobile.livebasebiz.event;

import com.yy.mobile.livebasebiz.mobilelive.MobileLiveLivingQuality;

public final class IMobileLiveClient_mobileLiveQualityNotify_EventArgs {
    public final MobileLiveLivingQuality quality;

    public IMobileLiveClient_mobileLiveQualityNotify_EventArgs(MobileLiveLivingQuality quality) {
        this.quality = quality;

    }
}
