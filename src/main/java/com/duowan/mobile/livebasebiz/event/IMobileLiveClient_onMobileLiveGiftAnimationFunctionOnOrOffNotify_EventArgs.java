/*
 * Carries whether gift animation is enabled, for a notification that the feature was turned on or
 * off; the flag is final once constructed.
 */
package com.duowan.mobile.livebasebiz.event;

public final class IMobileLiveClient_onMobileLiveGiftAnimationFunctionOnOrOffNotify_EventArgs  {

    public final boolean giftAnimationEnabled;

    public IMobileLiveClient_onMobileLiveGiftAnimationFunctionOnOrOffNotify_EventArgs (boolean giftAnimationEnabled) {
        this.giftAnimationEnabled = giftAnimationEnabled;
    }

    public boolean getGiftAnimationEnabled() {
        return this.giftAnimationEnabled;
    }

}
