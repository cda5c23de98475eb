/*
 * Tests two paths of the PK scene gift core. In the first, a cross-PK AR gift info reply is
 * decoded from a hand-built pack and passed to onProtocolSuccess, and the core then exposes it as
 * its scene config, loser gift info and crown info. In the second, sendPkGift forwards its gift
 * id, receiver and count to the gift core's sendGiftWithParams. The core's dependencies are
 * reached through the Darts table, so proxies are registered there before the core is used. Only
 * the second test puts the earlier table entries back.
 */
package com.garvato.core.pkscenegift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.gift.IGiftCore;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.liveapi.gift.ISendGiftBehaviorLog;
import com.yy.mobile.liveapi.pk.PkLoserGiftInfo;
import com.yy.mobile.yyapi.SendGiftBehaviorLogImpl;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PkScenenGiftCoreImplTest {

    @Test
    public void giftInfoReplyBecomesTheSceneConfigAndLoserGift() {
        // A viewer, not live: the reply is stored but no AR gift is shown.
        IMobileLiveCore live = (IMobileLiveCore) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IMobileLiveCore.class}, (proxy, method, args) ->
                        method.getReturnType() == boolean.class ? false : null);
        // Registers the proxy as the IMobileLiveCore implementation by starting Darts with a
        // one-entry factory, so a Darts lookup of that interface gets the proxy. The proxy answers
        // false to every boolean query and null to any other call.
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return Collections.singletonMap(IMobileLiveCore.class, new Darts<>(true, () -> live));
            }

            @Override
            public String getDartsFactoryName() {
                return "mobilelive";
            }
        });

        // result 0, state 2, left room 100/200, right room 300/400, then the gift and crown counters.
        Pack pack = new Pack();
        // The pack is read back in push order, so this order must match the order in which the
        // reply reads its fields. The asserts tie some of these values to fields: 100 and 200
        // become topCid and subCid, and the run 3, 4, 60 becomes loserEffectLevel, eraserNum and
        // cfLengthNum.
        int[] values = {0, 2, 100, 200, 300, 400, 5, 6, 30, 1, 2, 3, 4, 60, 7001, 7002};
        for (int v : values) {
            pack.push(new Uint32(v));
        }
        // A string map is marshalled after the sixteen integers, and its MVPCTYPE entry comes back
        // as the loser info's getMvpCType value.
        MarshalContainer.marshalMapStringString(pack, Collections.singletonMap("MVPCTYPE", "crown"));
        PkScenenGiftProtocol.PCrossPKArGiftInfoRsp rsp = new PkScenenGiftProtocol.PCrossPKArGiftInfoRsp();
        // Decoding the bytes through unString gives a reply object filled in the same way as one
        // read off the wire.
        rsp.unString(new ByteString(pack.toByteArray()));

        PkScenenGiftCoreImpl core = new PkScenenGiftCoreImpl();
        core.onProtocolSuccess(new IEntClient_onReceive_EventArgs(rsp, null));
        // Runs the tasks queued on the main looper, so that any part of the handling the core
        // posts there has finished before the asserts read its state.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, core.getPkScenenConfig().mvpUrl102Type);
        assertFalse(core.isPkGiftEnabled());
        PkLoserGiftInfo loser = core.getPkLoserGiftInfo();
        assertEquals(100L, loser.topCid);
        assertEquals(200L, loser.subCid);
        assertEquals(3, loser.loserEffectLevel);
        assertEquals(4, loser.eraserNum);
        assertEquals(60, loser.cfLengthNum);
        assertEquals("crown", loser.getMvpCType());
        // The crown info is filled from the same reply, and its topCid is the same 100 as the
        // loser info's.
        assertEquals(100L, core.getPkCrownInfo().topCid);
    }

    @Test
    public void pkGiftIsSentWithTheGivenReceiverAndCount() {
        // Collects the first four arguments of each sendGiftWithParams call, in call order.
        List<Object> sent = new ArrayList<>();
        IGiftCore gift = (IGiftCore) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IGiftCore.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendGiftWithParams")) {
                        sent.addAll(Arrays.asList(args).subList(0, 4));
                    }
                    return null;
                });
        ISendGiftBehaviorLog log = new SendGiftBehaviorLogImpl();
        // Saves the current entries so the finally block can put them back. Map.get gives null
        // when no entry was registered.
        Darts oldGift = DartsLauncher.mMarket.get(IGiftCore.class);
        Darts oldLog = DartsLauncher.mMarket.get(ISendGiftBehaviorLog.class);
        DartsLauncher.mMarket.put(IGiftCore.class, new Darts<>(true, () -> gift));
        DartsLauncher.mMarket.put(ISendGiftBehaviorLog.class, new Darts<>(true, () -> log));
        try {
            new PkScenenGiftCoreImpl().sendPkGift(20001, 5566L, 3, 0);
        } finally {
            // The entries are removed first, and an old entry is put back only when one existed,
            // so the table ends as it was in either case.
            DartsLauncher.mMarket.remove(IGiftCore.class);
            DartsLauncher.mMarket.remove(ISendGiftBehaviorLog.class);
            if (oldGift != null) DartsLauncher.mMarket.put(IGiftCore.class, oldGift);
            if (oldLog != null) DartsLauncher.mMarket.put(ISendGiftBehaviorLog.class, oldLog);
        }
        // The call sendPkGift(20001, 5566L, 3, 0) reaches the gift core as 20001, 5566L, 3L and 1.
        // The int count arrives widened to a long, and the fourth argument is 1 even though 0 was
        // passed.
        assertEquals(Arrays.asList(20001, 5566L, 3L, 1), sent);
    }
}
