/*
 * Abstract converter from broadcast data classes to IEntProtocol objects. ExternalPaidGift,
 * ExternalComboGift and ExternalComboNotifyAll call it from their toProtocol methods.
 */
package com.yy.mobile.liveapi.gift;

import com.yy.mobile.ylink.bridge.coreapi.BaseApi;
import com.garvato.core.ent.protos.IEntProtocol;

import java.util.List;
import java.util.Map;

public abstract class GiftBroadcastTranslateApi extends BaseApi {

    public abstract IEntProtocol toPaidGiftProtocol(List<PaidGiftBroadcast> paidBroadcasts);

    public abstract IEntProtocol toComboFloatProtocol(ComboFloatEffectsBroadcast comboBroadcast);

    public abstract IEntProtocol toComboNotifyProtocol(ComboNotifyAllBroadcast notifyBroadcast);

    /**
     * Same input as toPaidGiftProtocol, plus a string extras map.
     */
    public abstract IEntProtocol toPaidGiftProtocolWithExtras(List<PaidGiftBroadcast> paidBroadcasts, Map<String, String> extras);
}
