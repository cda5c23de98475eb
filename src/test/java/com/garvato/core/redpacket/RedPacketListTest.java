/*
 * Tests two replies handled by RedPacketCoreImpl.onProtocolSuccess, each built by marshalling
 * values into a Pack and decoding them with unString. A room red packet list reply is posted on
 * PluginBus as an event carrying its result, count, packet map and extend map. A grab status reply
 * follows an openRedPacket call, and the callback given to that call receives the answer as a JSON
 * string in single quotes. The proxied ent core returns k1 for every String-returning call, and
 * the reply's packet header carries the same k1 under the AppData key.
 */
package com.garvato.core.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IRedPacketClient_onGetRedPacketListRsp_EventArgs;
import com.garvato.core.MobileServers;
import com.garvato.core.ent.EntNoRetryPolicy;
import com.garvato.core.ent.IEntCore;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.PMobcli;
import com.garvato.core.ent.v2.EntContextV2;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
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
        // LinkedHashMap keeps the packets in insertion order when they are marshalled.
        Map<String, Map<String, String>> packets = new LinkedHashMap<>();
        packets.put("rp-1", Collections.singletonMap("userType", "8"));
        Pack pack = new Pack();
        // Pushes result 0 and one valid packet, which come back as result and validRedPacketNum.
        pack.push(new Uint32(0)).push(new Uint32(1));
        // The packet map, from packet id to that packet's own string map, follows the two
        // integers. The extend map comes last.
        MarshalContainer.marshalMap(pack, packets);
        MarshalContainer.marshalMapStringString(pack, Collections.singletonMap("sid", "1001"));
        RedPacketProtocol.PGetCommenRedPacketListRsp rsp = new RedPacketProtocol.PGetCommenRedPacketListRsp();
        rsp.unString(new ByteString(pack.toByteArray()));

        List<IRedPacketClient_onGetRedPacketListRsp_EventArgs> got = new ArrayList<>();
        // The subscription is made before the reply is handled, so an event posted during
        // onProtocolSuccess is caught. Disposing it afterwards keeps later posts out of the list.
        Disposable d = PluginBus.INSTANCE.get().register(IRedPacketClient_onGetRedPacketListRsp_EventArgs.class).subscribe(got::add);
        // No looper is idled before the asserts, so the event reaches the subscriber within this
        // call.
        new RedPacketCoreImpl().onProtocolSuccess(new IEntClient_onReceive_EventArgs(rsp, null));
        d.dispose();

        assertEquals(1, got.size());
        assertEquals(0, got.get(0).result);
        assertEquals(1, got.get(0).validRedPacketNum);
        assertEquals("8", got.get(0).redPacketMap.get("rp-1").get("userType"));
        assertEquals("1001", got.get(0).extendInfo.get("sid"));
    }

    @Test
    public void statusReplyGivesTheWebPageTheGrabbedMoneyAndTheStatus() throws Exception {
        // An ent core stand-in that sends nothing and gives every request the key "k1".
        final IEntCore sender = (IEntCore) Proxy.newProxyInstance(IEntCore.class.getClassLoader(),
                new Class[]{IEntCore.class}, (proxy, method, args) -> method.getReturnType() == String.class ? "k1" : null);
        // Registered directly in the Darts table so that the core's ent calls go to the proxy, and
        // removed again in the finally block.
        DartsLauncher.mMarket.put(IEntCore.class, new Darts<IEntCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return sender;
            }
        }));
        List<String> answers = new ArrayList<>();
        try {
            RedPacketCoreImpl core = new RedPacketCoreImpl();
            // Registers answers::add as the callback for rp-1. Any String the ent core returns
            // during this call is k1.
            core.openRedPacket("rp-1", answers::add);

            // result 0, the packet, status 2, 88 grabbed, and the web-side flag of the request.
            Pack pack = new Pack();
            pack.push(new Uint32(0)).push("rp-1").push(new Uint32(2)).push(new Uint32(88));
            // The extend map holds the class's WEBCITY_KEY set to FLAG_ON.
            MarshalContainer.marshalMapStringString(pack,
                    Collections.singletonMap(RedPacketCoreImpl.WEBCITY_KEY, RedPacketCoreImpl.FLAG_ON));
            RedPacketProtocol.PMobGrabRedPacketStatusRes rsp = new RedPacketProtocol.PMobGrabRedPacketStatusRes();
            rsp.unString(new ByteString(pack.toByteArray()));
            // The reply is wrapped with a packet whose header carries k1 under AppData_Key, so the
            // reply arrives with the same key the request got from the proxy.
            PMobcli.MobPacket packet = new PMobcli.MobPacket();
            packet.head.putHeader(PMobcli.MobHead.KeyEnum.AppData_Key.getValue(), "k1");
            core.onProtocolSuccess(new IEntClient_onReceive_EventArgs(rsp,
                    new EntContextV2(MobileServers.serviceApp, packet, new EntNoRetryPolicy(), rsp)));
            // Runs the tasks queued on the main looper while the proxy is still registered, before
            // the finally block removes it.
            ShadowLooper.idleMainLooper();
        } finally {
            DartsLauncher.mMarket.remove(IEntCore.class);
        }

        assertEquals(1, answers.size());
        assertTrue(answers.get(0).startsWith("'"));
        // Stripping the first and last characters, the single quotes, leaves JSON whose data
        // object carries the reply's values: grabbedAmount 88 and rpStatus 2.
        JSONObject data = new JSONObject(answers.get(0).substring(1, answers.get(0).length() - 1))
                .getJSONObject("data");
        assertEquals(88L, data.getLong("grabbedAmount"));
        assertEquals(2, data.getInt("rpStatus"));
    }
}
