package com.yy.mobile.liveapi.gift;

import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.garvato.core.ent.protos.IEntProtocol;

import java.util.List;

/**
 * Gift wrapper that turns its list of paid broadcasts into one protocol object through
 * GiftBroadcastTranslateApi.
 */
public class ExternalPaidGift extends ExternalGift {

    public List<PaidGiftBroadcast> paidBroadcasts;

    @Override
    public IEntProtocol toProtocol() {
        // Passes the whole list to the translate API as it is and returns null when no
        // implementation is returned; the variant that takes extras is not called here.
        GiftBroadcastTranslateApi giftBroadcastTranslateApi = CoreApiManager.getInstance().getApi(GiftBroadcastTranslateApi.class);
        if (giftBroadcastTranslateApi != null) {
            return giftBroadcastTranslateApi.toPaidGiftProtocol(paidBroadcasts);
        }
        return null;
    }
}
