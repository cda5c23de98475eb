package com.garvato.core.entereffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.garvato.core.CoreFactory;
import com.garvato.core.ent.EntTestChannel;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.plugin_ent_live_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.duowan.mobile.entlive.PluginBus;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The room's enter-effect push, as the ent-live core table's enter-effect core takes it. */
@RunWith(RobolectricTestRunner.class)
public class EnterChannelEffectCoreImplTest {

    private final EntTestChannel channel = new EntTestChannel();
    private Disposable subscription;

    @After
    public void tearDown() {
        subscription.dispose();
        channel.close();
    }

    /** One user's show data: uid, no icons, box, template, background, colour, the horse entry. */
    private static byte[] notifyFor(long uid, String horseId) {
        Pack pack = new Pack();
        pack.push(new Uint32(1));
        pack.push(new Uint64(uid));
        MarshalContainer.marshalColString(pack, Collections.<String>emptyList());
        pack.push("").push("").push("").push("");
        Map<Uint32, Map<String, String>> bizData = Collections.singletonMap(
                EnterChannelEffectNotify.getUserInfoKey(), Collections.singletonMap("horseId", horseId));
        MarshalContainer.marshalMap(pack, bizData);
        MarshalContainer.marshalMapStringString(pack, Collections.<String, String>emptyMap());
        return pack.toBytes();
    }

    @Test
    public void pushIsKeptOnlyWhenItHoldsTheCurrentUserAndAlwaysPassedOn() {
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy(), new plugin_ent_live_core$$$DartsFactory$$$proxy());
        IEnterChannelEffect core = CoreFactory.getCore(IEnterChannelEffect.class);
        core.dispose();
        // The core subscribes to the push when it is made; an earlier start in this process may
        // have made it against an ent core since replaced, so it subscribes again as it did then.
        core.registerEnterChannelNotify();
        List<EnterChannelEffectNotify> passedOn = new ArrayList<>();
        subscription = PluginBus.INSTANCE.get().register(EnterChannelEffectNotify.class).subscribe(passedOn::add);

        channel.push(new EnterChannelEffectNotify(), notifyFor(LoginUtil.getCurrentUid() + 77, "3"));
        assertNull(core.getNotifyData());
        assertFalse(passedOn.isEmpty());

        channel.push(new EnterChannelEffectNotify(), notifyFor(LoginUtil.getCurrentUid(), "12"));
        assertSame(passedOn.get(passedOn.size() - 1), core.getNotifyData());
        assertEquals(12, core.getNotifyData().getDataList().get(0).getBizHorseInfo().getHorseId());
    }
}
