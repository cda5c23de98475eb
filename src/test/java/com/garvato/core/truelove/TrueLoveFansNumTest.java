/*
 * Decodes a hand-packed PTLoveQueryAnchorFansNumRsp and feeds it to a fresh TrueLoveImpl through
 * onProtocolSuccess. The test checks that exactly one onAnchorFansNum event reaches the default
 * RxBus. That event must carry the result, the anchor uid, the fan count and the extras map.
 */
package com.garvato.core.truelove;

import static org.junit.Assert.assertEquals;

import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onAnchorFansNum_EventArgs;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class TrueLoveFansNumTest {

    @Test
    public void anchorFanCountReplyIsAnnouncedWithTheAnchor() {
        Pack pack = new Pack();
        // The body holds result 0, anchor 4242 and fan count 318, then a string map with level set
        // to 3.
        pack.push(new Uint32(0)).push(new Uint32(4242)).push(new Uint32(318));
        MarshalContainer.marshalMapStringString(pack, Collections.singletonMap("level", "3"));
        TrueLoveProtocol.PTLoveQueryAnchorFansNumRsp rsp = new TrueLoveProtocol.PTLoveQueryAnchorFansNumRsp();
        // unString fills the response fields from the packed bytes, in the same field order as
        // they were pushed.
        rsp.unString(new ByteString(pack.toByteArray()));

        List<ITrueLoveClient_onAnchorFansNum_EventArgs> got = new ArrayList<>();
        // Subscribing just before the call and disposing right after keeps the got list to events
        // from this one response.
        Disposable d = RxBus.getDefault().register(ITrueLoveClient_onAnchorFansNum_EventArgs.class).subscribe(got::add);
        new TrueLoveImpl().onProtocolSuccess(new IEntClient_onReceive_EventArgs(rsp, null));
        d.dispose();

        assertEquals(1, got.size());
        assertEquals(0, got.get(0).result.intValue());
        assertEquals(4242L, got.get(0).anchorUid);
        assertEquals(318L, got.get(0).fansNum);
        assertEquals("3", got.get(0).extendInfo.get("level"));
    }
}
