package com.yy.mobile.plugin.livebasebiz.advertisement;

import android.text.TextUtils;

import com.garvato.core.AbstractBaseCore;
import com.yy.mobile.livebizwrapper.advertisement.Advertisement;
import com.yy.mobile.livebizwrapper.advertisement.IAdvertisementCore;
import com.yy.mobile.livebizwrapper.events.IAdvertisementClient_updateAd_EventArgs;
import com.yy.mobile.plugin.livebasebiz.PluginBus;
import com.yy.mobile.util.log.MLog;

/**
 * Channel advertisement core of the livebasebiz table. It holds the channel's current ad and tells
 * the ad views (RichTopAccess, OfficialLiveInfoComponent) through IAdvertisementClient_updateAd on
 * the "Live" plugin bus whenever the held ad changes. No ad source (protocol or address) is named
 * anywhere in the tree, so nothing fills the ad yet. Times are epoch milliseconds; a time of 0
 * leaves that side of the window open.
 */
public class AdvertisementImpl extends AbstractBaseCore implements IAdvertisementCore {

    private static final String TAG = "AdvertisementImpl";

    private Advertisement advertisement;

    /** Drops the held ad once its time window has passed, then tells the views what is held. */
    @Override
    public void refreshAdvertisement() {
        Advertisement ad = advertisement;
        if (ad != null && ad.endTime > 0 && System.currentTimeMillis() > ad.endTime) {
            MLog.info(TAG, "refreshAdvertisement: ad expired " + ad);
            advertisement = null;
        }
        PluginBus.INSTANCE.get().post(new IAdvertisementClient_updateAd_EventArgs(advertisement));
    }

    @Override
    public Advertisement getAdvertisement() {
        return advertisement;
    }

    /** An ad is showing while one is held and the current time lies in its window. */
    @Override
    public boolean isAdShowing() {
        Advertisement ad = advertisement;
        if (ad == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        return (ad.startTime <= 0 || now >= ad.startTime) && (ad.endTime <= 0 || now <= ad.endTime);
    }

    @Override
    public boolean isAdAvailable() {
        return advertisement != null;
    }

    /** A click is taken only for the type of the held ad and with a target address. */
    @Override
    public boolean onAdAction(int adType, String url) {
        Advertisement ad = advertisement;
        boolean accepted = ad != null && ad.typeId == adType && !TextUtils.isEmpty(url);
        MLog.info(TAG, "onAdAction type=" + adType + " url=" + url + " accepted=" + accepted);
        return accepted;
    }

    @Override
    public void clearAdvertisement() {
        if (advertisement != null) {
            advertisement = null;
            PluginBus.INSTANCE.get().post(new IAdvertisementClient_updateAd_EventArgs(null));
        }
    }
}
