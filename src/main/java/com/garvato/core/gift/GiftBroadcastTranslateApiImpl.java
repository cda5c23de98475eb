/*
 * Converts API-level gift broadcast objects into GiftProtocol messages. A paid-gift list becomes
 * one merged broadcast, and combo float and combo notify broadcasts become their protocol
 * counterparts. Each method returns null for null input, or for an empty list, and copies fields
 * one by one into Uint32 or string fields. The source fields timestamp and expireTime fill the
 * protocol's fromId and toId.
 */
package com.garvato.core.gift;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.gift.ComboFloatEffectsBroadcast;
import com.yy.mobile.liveapi.gift.ComboNotifyAllBroadcast;
import com.yy.mobile.liveapi.gift.GiftBroadcastTranslateApi;
import com.yy.mobile.liveapi.gift.PaidGiftBroadcast;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.IEntProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftBroadcastTranslateApiImpl extends GiftBroadcastTranslateApi {
    @Override
    public IEntProtocol toPaidGiftProtocol(List<PaidGiftBroadcast> broadcasts) {
        if (broadcasts == null || broadcasts.size() == 0) {
            return null;
        }
        GiftProtocol.PPaidGiftBroadcastMerge broadcast = new GiftProtocol.PPaidGiftBroadcastMerge();
        List<GiftProtocol.PPaidGiftBroadcastSingle> list = new ArrayList<>();
        Map<String, String> extras = new HashMap<>();

        for ( PaidGiftBroadcast paidGiftBroadcast : broadcasts) {
            GiftProtocol.PPaidGiftBroadcastSingle giftSingle = new GiftProtocol.PPaidGiftBroadcastSingle();
            giftSingle.num = new Uint32(paidGiftBroadcast.giftCount);
            giftSingle.type = new Uint32(paidGiftBroadcast.giftType);
            giftSingle.fromId = new Uint32(paidGiftBroadcast.timestamp);
            giftSingle.toId = new Uint32(paidGiftBroadcast.expireTime);
            giftSingle.setFromName(paidGiftBroadcast.fromName);
            giftSingle.setToName(paidGiftBroadcast.toName);
            // extend is the same map object as the source's extras, so later changes through
            // either reference show in both.
            giftSingle.extend = paidGiftBroadcast.extras;
            list.add(giftSingle);
        }
        broadcast.broadcastArray = list;
        broadcast.extendInfo = extras;
        return broadcast;
    }

    @Override
    public IEntProtocol toPaidGiftProtocolWithExtras(List<PaidGiftBroadcast> broadcasts, Map<String, String> extras) {
        if (broadcasts == null || broadcasts.size() == 0) {
            return null;
        }
        GiftProtocol.PPaidGiftBroadcastMerge broadcast = new GiftProtocol.PPaidGiftBroadcastMerge();
        List<GiftProtocol.PPaidGiftBroadcastSingle> list = new ArrayList<>();

        for ( PaidGiftBroadcast paidGiftBroadcast : broadcasts) {
            GiftProtocol.PPaidGiftBroadcastSingle giftSingle = new GiftProtocol.PPaidGiftBroadcastSingle();
            giftSingle.num = new Uint32(paidGiftBroadcast.giftCount);
            giftSingle.type = new Uint32(paidGiftBroadcast.giftType);
            giftSingle.fromId = new Uint32(paidGiftBroadcast.timestamp);
            giftSingle.toId = new Uint32(paidGiftBroadcast.expireTime);
            giftSingle.setFromName(paidGiftBroadcast.fromName);
            giftSingle.setToName(paidGiftBroadcast.toName);
            giftSingle.extend = paidGiftBroadcast.extras;
            list.add(giftSingle);
        }
        broadcast.broadcastArray = list;
        broadcast.extendInfo = extras;
        return broadcast;
    }

    @Override
    public IEntProtocol toComboFloatProtocol(ComboFloatEffectsBroadcast comboFloatEffectsBroadcast) {
        if (comboFloatEffectsBroadcast == null) {
            return null;
        }

        GiftProtocol.ComboFloatEffectsMobBC broadcast = new GiftProtocol.ComboFloatEffectsMobBC();

        broadcast.nowCombo = new Uint32(comboFloatEffectsBroadcast.comboCount);
        broadcast.effectLv = new Uint32(comboFloatEffectsBroadcast.comboLevel);
        broadcast.fromId = new Uint32(comboFloatEffectsBroadcast.timestamp);
        broadcast.toId = new Uint32(comboFloatEffectsBroadcast.expireTime);

        broadcast.fromNick = comboFloatEffectsBroadcast.fromName;
        broadcast.toNick = comboFloatEffectsBroadcast.toName;

        // Gift count and type are copied here; the count is replaced a few lines below.
        broadcast.num = new Uint32(comboFloatEffectsBroadcast.giftCount);
        broadcast.type = new Uint32(comboFloatEffectsBroadcast.giftType);

        // showEffect takes comboIndex, and nextCombo below takes giftCount3.
        broadcast.showEffect = new Uint32(comboFloatEffectsBroadcast.comboIndex);
        // num and nowCombo are each set twice, and the second value stays: num ends as giftCount2
        // and nowCombo as maxCombo.
        broadcast.num = new Uint32(comboFloatEffectsBroadcast.giftCount2);
        broadcast.nowCombo = new Uint32(comboFloatEffectsBroadcast.maxCombo);

        broadcast.nextCombo = new Uint32(comboFloatEffectsBroadcast.giftCount3);
        broadcast.extend = comboFloatEffectsBroadcast.extras;

        return broadcast;
    }

    @Override
    public IEntProtocol toComboNotifyProtocol(ComboNotifyAllBroadcast comboNotifyAllBroadcast) {
        if (comboNotifyAllBroadcast == null) {
            return null;
        }

        GiftProtocol.ComboAllChannelNotifyMobBC broadcast;
        // When timestamp equals the logged-in uid, the unicast subtype is built; otherwise the
        // all-channel one is built. Both get the same fields below.
        if (comboNotifyAllBroadcast.timestamp == LoginUtil.getCurrentUid()) {
            broadcast = new GiftProtocol.ComboUnicastNotifyMobBC();
        } else {
            broadcast = new GiftProtocol.ComboAllChannelNotifyMobBC();
        }

        broadcast.fromId = new Uint32(comboNotifyAllBroadcast.timestamp);
        broadcast.toId = new Uint32(comboNotifyAllBroadcast.expireTime);

        broadcast.fromNick = comboNotifyAllBroadcast.fromName;
        broadcast.toNick = comboNotifyAllBroadcast.toName;

        // comboNum takes notifyCount and shortCh takes notifyLevel.
        broadcast.comboNum = new Uint32(comboNotifyAllBroadcast.notifyCount);
        broadcast.shortCh = new Uint32(comboNotifyAllBroadcast.notifyLevel);

        broadcast.num = new Uint32(comboNotifyAllBroadcast.giftCount);
        broadcast.type = new Uint32(comboNotifyAllBroadcast.giftType);

        // The source's extras map is shared as extend rather than copied.
        broadcast.extend = comboNotifyAllBroadcast.extras;

        return broadcast;
    }
}
