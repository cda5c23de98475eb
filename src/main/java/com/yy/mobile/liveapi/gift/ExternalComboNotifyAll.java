package com.yy.mobile.liveapi.gift;

import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.garvato.core.ent.protos.IEntProtocol;

/**
 * Gift wrapper that turns its notify-all broadcast into a protocol object through
 * GiftBroadcastTranslateApi.
 */
public class ExternalComboNotifyAll extends ExternalGift {
    public ComboNotifyAllBroadcast notifyBroadcast;

    @Override
    public IEntProtocol toProtocol() {
        GiftBroadcastTranslateApi giftBroadcastTranslateApi = CoreApiManager.getInstance().getApi(GiftBroadcastTranslateApi.class);
        if (giftBroadcastTranslateApi != null) {
            return giftBroadcastTranslateApi.toComboNotifyProtocol(notifyBroadcast);
        }
        return null;
    }
}
