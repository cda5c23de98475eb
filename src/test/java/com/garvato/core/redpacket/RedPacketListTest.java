package com.garvato.core.redpacket;

import static org.junit.Assert.assertEquals;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IRedPacketClient_onGetRedPacketListRsp_EventArgs;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class RedPacketListTest {

    @Test
    public void roomRedPacketListReplyReachesTheLuckyBagListeners() {
        Map<String, Map<String, String>> packets = new LinkedHashMap<>();
        packets.put("rp-1", Collections.singletonMap("userType", "8"));
        Pack pack = new Pack();
        pack.push(new Uint32(0)).push(new Uint32(1));
        MarshalContainer.marshalMap(pack, packets);
        MarshalContainer.marshalMapStringString(pack, Collections.singletonMap("sid", "1001"));
        RedPacketProtocol.PGetCommenRedPacketListRsp rsp = new RedPacketProtocol.PGetCommenRedPacketListRsp();
        rsp.unString(new ByteString(pack.toByteArray()));

        List<IRedPacketClient_onGetRedPacketListRsp_EventArgs> got = new ArrayList<>();
        Disposable d = PluginBus.INSTANCE.get().register(IRedPacketClient_onGetRedPacketListRsp_EventArgs.class).subscribe(got::add);
        new RedPacketCoreImpl().onProtocolSuccess(new IEntClient_onReceive_EventArgs(rsp, null));
        d.dispose();

        assertEquals(1, got.size());
        assertEquals(0, got.get(0).result);
        assertEquals(1, got.get(0).validRedPacketNum);
        assertEquals("8", got.get(0).redPacketMap.get("rp-1").get("userType"));
        assertEquals("1001", got.get(0).extendInfo.get("sid"));
    }
}
