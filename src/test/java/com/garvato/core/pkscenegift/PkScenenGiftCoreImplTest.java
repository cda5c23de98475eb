package com.garvato.core.pkscenegift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.liveapi.pk.PkLoserGiftInfo;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PkScenenGiftCoreImplTest {

    @Test
    public void giftInfoReplyBecomesTheSceneConfigAndLoserGift() {
        // A viewer, not live: the reply is stored but no AR gift is shown.
        IMobileLiveCore live = (IMobileLiveCore) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IMobileLiveCore.class}, (proxy, method, args) ->
                        method.getReturnType() == boolean.class ? false : null);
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
        int[] values = {0, 2, 100, 200, 300, 400, 5, 6, 30, 1, 2, 3, 4, 60, 7001, 7002};
        for (int v : values) {
            pack.push(new Uint32(v));
        }
        MarshalContainer.marshalMapStringString(pack, Collections.singletonMap("MVPCTYPE", "crown"));
        PkScenenGiftProtocol.PCrossPKArGiftInfoRsp rsp = new PkScenenGiftProtocol.PCrossPKArGiftInfoRsp();
        rsp.unString(new ByteString(pack.toByteArray()));

        PkScenenGiftCoreImpl core = new PkScenenGiftCoreImpl();
        core.onProtocolSuccess(new IEntClient_onReceive_EventArgs(rsp, null));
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
        assertEquals(100L, core.getPkCrownInfo().topCid);
    }
}
