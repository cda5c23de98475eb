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

/**
 * Turns liveapi broadcast objects into GiftProtocol messages. Null input, or an empty list, gives
 * null, not an empty message.
 */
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
            // Numeric fields are wrapped in Uint32. Names go through setters here, while the combo
            // converters assign them directly.
            giftSingle.giftCount = new Uint32(paidGiftBroadcast.giftCount);
            giftSingle.giftType = new Uint32(paidGiftBroadcast.giftType);
            giftSingle.timestamp = new Uint32(paidGiftBroadcast.timestamp);
            giftSingle.expireTime = new Uint32(paidGiftBroadcast.expireTime);
            giftSingle.setFromName(paidGiftBroadcast.fromName);
            giftSingle.setToName(paidGiftBroadcast.toName);
            giftSingle.extras = paidGiftBroadcast.extras;
            list.add(giftSingle);
        }
        broadcast.giftList = list;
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
            giftSingle.giftCount = new Uint32(paidGiftBroadcast.giftCount);
            giftSingle.giftType = new Uint32(paidGiftBroadcast.giftType);
            giftSingle.timestamp = new Uint32(paidGiftBroadcast.timestamp);
            giftSingle.expireTime = new Uint32(paidGiftBroadcast.expireTime);
            giftSingle.setFromName(paidGiftBroadcast.fromName);
            giftSingle.setToName(paidGiftBroadcast.toName);
            giftSingle.extras = paidGiftBroadcast.extras;
            list.add(giftSingle);
        }
        broadcast.giftList = list;
        broadcast.extendInfo = extras;
        return broadcast;
    }

    @Override
    public IEntProtocol toComboFloatProtocol(ComboFloatEffectsBroadcast comboFloatEffectsBroadcast) {
        if (comboFloatEffectsBroadcast == null) {
            return null;
        }

        GiftProtocol.ComboFloatEffectsMobBC broadcast = new GiftProtocol.ComboFloatEffectsMobBC();

        broadcast.comboCount = new Uint32(comboFloatEffectsBroadcast.comboCount);
        broadcast.comboLevel = new Uint32(comboFloatEffectsBroadcast.comboLevel);
        broadcast.timestamp = new Uint32(comboFloatEffectsBroadcast.timestamp);
        broadcast.expireTime = new Uint32(comboFloatEffectsBroadcast.expireTime);

        broadcast.fromName = comboFloatEffectsBroadcast.fromName;
        broadcast.toName = comboFloatEffectsBroadcast.toName;

        broadcast.giftCount = new Uint32(comboFloatEffectsBroadcast.giftCount);
        broadcast.giftType = new Uint32(comboFloatEffectsBroadcast.giftType);

        broadcast.comboIndex = new Uint32(comboFloatEffectsBroadcast.comboIndex);
        broadcast.giftCount2 = new Uint32(comboFloatEffectsBroadcast.giftCount2);
        broadcast.maxCombo = new Uint32(comboFloatEffectsBroadcast.maxCombo);

        broadcast.comboParam = new Uint32(comboFloatEffectsBroadcast.comboParam);
        broadcast.extras = comboFloatEffectsBroadcast.extras;

        return broadcast;
    }

    @Override
    public IEntProtocol toComboNotifyProtocol(ComboNotifyAllBroadcast comboNotifyAllBroadcast) {
        if (comboNotifyAllBroadcast == null) {
            return null;
        }

        GiftProtocol.ComboAllChannelNotifyMobBC broadcast;
        // The unicast subtype is chosen when the source's timestamp equals the logged-in uid. The
        // declared type holds it because ComboUnicastNotifyMobBC is assignable to
        // ComboAllChannelNotifyMobBC, and the fields below are filled the same way for both.
        if (comboNotifyAllBroadcast.timestamp == LoginUtil.getCurrentUid()) {
            broadcast = new GiftProtocol.ComboUnicastNotifyMobBC();
        } else {
            broadcast = new GiftProtocol.ComboAllChannelNotifyMobBC();
        }

        broadcast.timestamp = new Uint32(comboNotifyAllBroadcast.timestamp);
        broadcast.expireTime = new Uint32(comboNotifyAllBroadcast.expireTime);

        broadcast.fromName = comboNotifyAllBroadcast.fromName;
        broadcast.toName = comboNotifyAllBroadcast.toName;

        broadcast.notifyCount = new Uint32(comboNotifyAllBroadcast.notifyCount);
        broadcast.notifyLevel = new Uint32(comboNotifyAllBroadcast.notifyLevel);

        broadcast.giftCount = new Uint32(comboNotifyAllBroadcast.giftCount);
        broadcast.giftType = new Uint32(comboNotifyAllBroadcast.giftType);

        broadcast.extras = comboNotifyAllBroadcast.extras;

        return broadcast;
    }
}
