/*
 * Event payload that holds one Advertisement in a final field. The constructor stores the
 * reference as given, without checks.
 */
package com.yy.mobile.livebizwrapper.events;

import com.yy.mobile.livebizwrapper.advertisement.Advertisement;

public final class IAdvertisementClient_updateAd_EventArgs {
    public final Advertisement advertisement;

    public IAdvertisementClient_updateAd_EventArgs(Advertisement advertisement) {
        this.advertisement = advertisement;
    }
}
