/*
 * Builds a notice body by hand and checks that POperateNotify reads each field back in the order
 * it was pushed. The order is three 32-bit values, a 64-bit timestamp, a string, then a string
 * map.
 */
package com.garvato.core.hotchat;

import static org.junit.Assert.assertEquals;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class POperateNotifyTest {

    @Test
    public void hotChatOperateNoticeIsReadInItsWireOrder() {
        Pack pack = new Pack();
        pack.push(new Uint32(2)).push(new Uint32(1001)).push(new Uint32(2002)).push(new Uint64(1700000000L)).push("on mic");
        MarshalContainer.marshalMapStringString(pack, Collections.singletonMap("uid", "42"));

        POperateNotify notify = new POperateNotify();
        notify.unString(new ByteString(pack.toByteArray()));

        // The max and min types are never pushed into the body, so these expected values come from
        // the notice object itself, not from the bytes it reads.
        assertEquals(9548, notify.getMaxType().intValue());
        assertEquals(3, notify.getMinType().intValue());
        assertEquals(2, notify.getType().intValue());
        assertEquals(1001, notify.getTopCid().intValue());
        assertEquals(2002, notify.getSubCid().intValue());
        assertEquals(1700000000L, notify.getTimeStamp().longValue());
        assertEquals("on mic", notify.getMsgInfo());
        assertEquals("42", notify.getExtendInfo().get("uid"));
    }
}
