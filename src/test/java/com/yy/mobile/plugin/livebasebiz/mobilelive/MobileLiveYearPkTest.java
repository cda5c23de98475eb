/*
 * Tests MobileLiveCoreImpl against proxy cores registered through DartsApi. The core helper makes
 * each core a dynamic proxy. The media and trans-channel link cores record their non-getter calls
 * as strings in a shared list, so a test can compare the exact sequence that a PK start or stop
 * produces. The second test checks the level updateLivingQuality stores in livingQuality. Each
 * test registers its own map and clears IMediaCoreCacheApi.instance before building the live core.
 */
package com.yy.mobile.plugin.livebasebiz.mobilelive;

import static org.junit.Assert.assertEquals;

import com.garvato.core.ent.IEntCore;
import com.yy.mobile.config.BasicConfig;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.basicliveapi.entity.LiveBizType;
import com.yy.mobile.livebasebiz.event.IWebViewClient_onStartUpYearPk_EventArgs;
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore;
import com.yy.mobile.livebasebiz.media.IMediaCore;
import com.yy.mobile.livebasebiz.media.IMediaCoreCacheApi;
import com.yy.mobile.livebasebiz.mobilelive.MobileLiveLivingQuality;
import com.yy.mobile.livebasebiz.transchannellianmai.ITransChannelLianMaiCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/** The anchor's year-end PK starts and stops: the stream is forwarded to the PK channel, then back. */
@RunWith(RobolectricTestRunner.class)
public class MobileLiveYearPkTest {

    @Test
    public void startForwardsToThePkChannelAndOneStopUndoesIt() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        Map<Class, Darts> cores = new HashMap<>();
        // The last flag decides recording: the ent and lian-mai cores only answer, while the media
        // and trans-channel cores write down their calls.
        cores.put(IEntCore.class, core(IEntCore.class, calls, false));
        cores.put(ILianMaiCore.class, core(ILianMaiCore.class, calls, false));
        cores.put(IMediaCore.class, core(IMediaCore.class, calls, true));
        cores.put(ITransChannelLianMaiCore.class, core(ITransChannelLianMaiCore.class, calls, true));
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return cores;
            }

            @Override
            public String getDartsFactoryName() {
                return "yearpk";
            }
        });
        // The media core is looked up once and kept; look it up afresh for this room.
        IMediaCoreCacheApi.instance = null;
        // Building the core may already call the proxies; the clear below drops those calls, so
        // only the PK steps are compared.
        MobileLiveCoreImpl live = new MobileLiveCoreImpl();
        calls.clear();

        // A third argument of 1 starts the PK for 501 and 502. The expected order is the biz type,
        // layout mode 92, the mic state with both ids, then a layout reset.
        live.onStartUpYearPk(new IWebViewClient_onStartUpYearPk_EventArgs(501L, 502L, 1));
        assertEquals(Arrays.asList("setBizType " + LiveBizType.YEARLY_PK, "setLayoutMode 92",
                "sendMicState 501 502", "resetLayout"), calls);

        calls.clear();
        // Two stops in a row, yet the expected list has each stop step once, so the second 0 must
        // add no calls.
        live.onStartUpYearPk(new IWebViewClient_onStartUpYearPk_EventArgs(501L, 502L, 0));
        live.onStartUpYearPk(new IWebViewClient_onStartUpYearPk_EventArgs(501L, 502L, 0));
        // The stop undoes the start: normal biz type, layout mode 0, the channel state with the
        // same ids, then clearing the cache and resetting the state.
        assertEquals(Arrays.asList("setBizType " + LiveBizType.NORMAL_LIVE, "setLayoutMode 0",
                "updateChannelState 501 502", "clearCache", "resetState"), calls);
    }

    @Test
    public void aHealthyStreamIsReportedAsGoodQuality() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        Map<Class, Darts> cores = new HashMap<>();
        cores.put(IEntCore.class, core(IEntCore.class, calls, false));
        cores.put(ILianMaiCore.class, core(ILianMaiCore.class, calls, false));
        // No core records here; this test reads only live.livingQuality.
        cores.put(IMediaCore.class, core(IMediaCore.class, calls, false));
        cores.put(ITransChannelLianMaiCore.class, core(ITransChannelLianMaiCore.class, calls, false));
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return cores;
            }

            @Override
            public String getDartsFactoryName() {
                return "quality";
            }
        });
        IMediaCoreCacheApi.instance = null;
        MobileLiveCoreImpl live = new MobileLiveCoreImpl();

        // Low delay, low bandwidth use and no packet loss.
        live.updateLivingQuality(1, 100, 0);
        assertEquals(MobileLiveLivingQuality.MOBILE_LIVE_LIVING_QUALITY_GOOD, live.livingQuality);

        // Heavy packet loss makes it bad.
        live.updateLivingQuality(1, 100, 20);
        assertEquals(MobileLiveLivingQuality.MOBILE_LIVE_LIVING_QUALITY_BAD, live.livingQuality);
    }

    /** A stand-in core; the media and link cores write down what they are asked. */
    private static Darts core(Class<?> type, List<String> calls, boolean record) {
        // The supplier builds a new proxy whose handler records the call when asked and then
        // returns a default value suited to the method's return type.
        return new Darts<>(true, () -> Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            // Getters are never recorded, so the core's reads never show up in the expected lists.
            if (record && !m.getName().startsWith("get")) {
                StringBuilder call = new StringBuilder(m.getName());
                // For these two methods only a[1] and a[2] are written, so a sendMicState call
                // carrying 501 and 502 there records as "sendMicState 501 502", and a[0] is
                // dropped.
                if (m.getName().equals("sendMicState") || m.getName().equals("updateChannelState")) {
                    call.append(' ').append(a[1]).append(' ').append(a[2]);
                } else if (a != null) {
                    for (Object arg : a) {
                        call.append(' ').append(arg);
                    }
                }
                calls.add(call.toString());
            }
            Class<?> r = m.getReturnType();
            // A Flowable return gets one that never emits, so subscribers wait without data
            // instead of receiving null.
            if (r == Flowable.class) {
                return Flowable.never();
            }
            // A primitive return needs a boxed value, because a null here would make the proxy
            // throw NullPointerException.
            if (r == boolean.class) {
                return false;
            }
            if (r == int.class) {
                return 0;
            }
            // long gets 0L, and any other return type gets null.
            return r == long.class ? (Object) 0L : null;
        }));
    }
}
