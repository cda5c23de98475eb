package com.yy.mobile.liveapi.gift;

import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.garvato.core.ent.protos.IEntProtocol;

/**
 * Gift wrapper that turns its combo broadcast into a protocol object through
 * GiftBroadcastTranslateApi.
 */
public class ExternalComboGift extends ExternalGift {
    public static final String FORCE_SMALL_COMBO_TAG = "EXTEND_TAG_FORCE_SMALL_COMBO";

    public ComboFloatEffectsBroadcast comboBroadcast;

    @Override
    public IEntProtocol toProtocol() {
        GiftBroadcastTranslateApi giftBroadcastTranslateApi = CoreApiManager.getInstance().getApi(GiftBroadcastTranslateApi.class);
        if (giftBroadcastTranslateApi != null) {
            return giftBroadcastTranslateApi.toComboFloatProtocol(comboBroadcast);
        }
        return null;
    }
}
