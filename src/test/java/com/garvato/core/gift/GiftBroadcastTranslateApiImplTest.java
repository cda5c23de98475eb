/*
 * Checks GiftBroadcastTranslateApiImpl turning client gift broadcasts back into protocol objects:
 * a combo broadcast into a ComboFloatEffectsMobBC, and a list of paid broadcasts into a single
 * PPaidGiftBroadcastMerge. The assertions pair each broadcast field with the protocol field it
 * must land in.
 */
package com.garvato.core.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.yy.mobile.liveapi.gift.ComboFloatEffectsBroadcast;
import com.yy.mobile.liveapi.gift.PaidGiftBroadcast;

import org.junit.Test;

import java.util.Collections;

public class GiftBroadcastTranslateApiImplTest {

    /**
     * A combo broadcast the gift core handed to its filter (fields read from the protocol as
     * GiftCoreImpl reads them) turns back into the same protocol fields.
     */
    @Test
    public void comboFloatBroadcastGoesBackIntoTheProtocolFields() {
        ComboFloatEffectsBroadcast in = new ComboFloatEffectsBroadcast();
        // Per the assertions, timestamp becomes fromId and expireTime becomes toId; the two values
        // differ, so a swap would fail.
        in.timestamp = 1001L;
        in.expireTime = 2002L;
        in.fromName = "from";
        in.toName = "to";
        in.giftType = 20;
        in.giftCount = 5;
        in.giftCount2 = 5;
        in.comboLevel = 3;
        in.comboCount = 9;
        in.maxCombo = 9;
        in.comboIndex = 1;
        // comboCount 9 is expected as nowCombo, comboIndex 1 as showEffect and giftCount3 10 as
        // nextCombo.
        in.giftCount3 = 10;
        in.extras.put("BCTYPE", "2");

        // The cast throws ClassCastException if another protocol class comes back.
        GiftProtocol.ComboFloatEffectsMobBC out = (GiftProtocol.ComboFloatEffectsMobBC)
                new GiftBroadcastTranslateApiImpl().toComboFloatProtocol(in);

        assertEquals(1001L, out.fromId.longValue());
        assertEquals(2002L, out.toId.longValue());
        assertEquals("from", out.fromNick);
        assertEquals("to", out.toNick);
        assertEquals(20, out.type.intValue());
        assertEquals(5, out.num.intValue());
        assertEquals(3, out.effectLv.intValue());
        assertEquals(9, out.nowCombo.intValue());
        assertEquals(1, out.showEffect.intValue());
        assertEquals(10, out.nextCombo.intValue());
        assertEquals("2", out.extend.get("BCTYPE"));
    }

    /** Paid broadcasts become one merged protocol; an empty list gives no protocol. */
    @Test
    public void paidBroadcastsMergeIntoOneProtocol() {
        PaidGiftBroadcast paid = new PaidGiftBroadcast();
        // As with combos, timestamp 7 and expireTime 8 are expected as fromId and toId of the
        // single entry.
        paid.timestamp = 7L;
        paid.expireTime = 8L;
        paid.giftType = 30;
        paid.giftCount = 2;
        paid.fromName = "a";
        GiftBroadcastTranslateApiImpl api = new GiftBroadcastTranslateApiImpl();

        GiftProtocol.PPaidGiftBroadcastMerge merged = (GiftProtocol.PPaidGiftBroadcastMerge)
                api.toPaidGiftProtocol(Collections.singletonList(paid));

        assertEquals(1, merged.broadcastArray.size());
        GiftProtocol.PPaidGiftBroadcastSingle single = merged.broadcastArray.get(0);
        assertEquals(7L, single.fromId.longValue());
        assertEquals(8L, single.toId.longValue());
        assertEquals(30, single.type.intValue());
        assertEquals(2, single.num.intValue());
        assertEquals("a", single.fromName);
        // No extras were set, so the merged extend info must be empty.
        assertTrue(merged.extendInfo.isEmpty());
        // An empty list gives null rather than an empty merge.
        assertNull(api.toPaidGiftProtocol(Collections.<PaidGiftBroadcast>emptyList()));
    }
}
