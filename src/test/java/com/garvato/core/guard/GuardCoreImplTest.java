package com.garvato.core.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garvato.core.CoreFactory;
import com.garvato.core.ent.EntTestChannel;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.plugin_ent_live_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;

import io.reactivex.subscribers.TestSubscriber;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The guard core of the ent-live core table: the guard query's answer and the identity push. */
@RunWith(RobolectricTestRunner.class)
public class GuardCoreImplTest {

    private final EntTestChannel channel = new EntTestChannel();

    @After
    public void tearDown() {
        channel.close();
    }

    private static byte[] body(int[] values, Map<String, String> extendInfo) {
        Pack pack = new Pack();
        for (int value : values) {
            pack.push(new Uint32(value));
        }
        MarshalContainer.marshalMapStringString(pack, extendInfo);
        return pack.toBytes();
    }

    @Test
    public void guardQueryAndIdentityPushUpdateTheCurrentGuard() {
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy(), new plugin_ent_live_core$$$DartsFactory$$$proxy());
        assertTrue(CoreFactory.getCore(IGuardCore.class) instanceof GuardCoreImpl);
        // A core as the table makes it: the table's own one is made once, and its broadcast
        // subscriptions end for good at the first error an earlier test may have caused.
        IGuardCore core = new GuardCoreImpl();

        TestSubscriber<GuardInfo> answer = core.queryGuardInfo(42L, 7L).test();
        EntTestChannel.Sent sent = channel.pending(GuardProtocol.PQueryGardianOfAgentReq.class);
        assertNotNull(sent);
        Map<String, String> extendInfo = new HashMap<>();
        extendInfo.put("gdType", "3");
        extendInfo.put("icon", "https://guard.example/3.png");
        // result, uid, aUid, isGardian, suType, gdVal
        channel.answer(sent, new GuardProtocol.PQueryGardianOfAgentRsp(), body(new int[]{0, 42, 7, 1, 0, 500}, extendInfo));

        answer.assertValueCount(1);
        GuardInfo info = core.getCurrentGuardInfo();
        assertEquals(42L, info.getMyUid());
        assertEquals(7L, info.getAnchoreUid());
        assertEquals(3, info.getGdType());
        assertEquals("https://guard.example/3.png", info.getIcon());

        // The server pushes the identity for the anchor now on the first mic.
        extendInfo.put("gdType", "2");
        channel.push(new GuardProtocol.PGuardianUnicastIdentity(), body(new int[]{42, 8, 2, 0}, extendInfo));

        assertEquals(8L, core.getCurrentGuardInfo().getAnchoreUid());
        assertEquals(2, core.getCurrentGuardInfo().getGdType());
    }
}
