/*
 * Tests the slide-channel core that basemediaunionimpl's Darts factory provides against a fake
 * host registered in InternalApiBridge. The fake records each session it is asked for and answers
 * with the current hostAnswer. tearDown replaces the fake with a provider that gives null.
 */
package com.yy.mobile.basemediaunionimpl.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.duowan.mobile.basemedia.watchlive.newslide.data.IUnionSlipChannelCore;
import com.duowan.mobile.basemedia.watchlive.newslide.data.SlipNetInfo;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.basemediaunionimpl$$$DartsFactory$$$proxy;
import com.yy.mobile.internal.InternalApiBridge;
import com.yy.mobile.internal.yy2union.YY2UnionSlipChannelInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@RunWith(RobolectricTestRunner.class)
public class UnionSlipchannelCoreImplTest {

    private final List<String> sessionsAsked = new ArrayList<>();
    private String hostAnswer;

    @After
    public void tearDown() {
        InternalApiBridge.INSTANCE.register(YY2UnionSlipChannelInfo.class, () -> null);
    }

    /**
     * The livebasemedia start registers the basemediaunionimpl table; its slide-channel core asks
     * the host for a page, turns the host's answer into the room's page (code, channels), pages on
     * with the session the host gave, and starts over after an answer it cannot read.
     */
    @Test
    public void hostPagesBecomeSlideChannelPagesAndABadAnswerRestartsPaging() {
        // The map overload forwards to the two-argument one, so either path records the session
        // and answers from hostAnswer.
        InternalApiBridge.INSTANCE.register(YY2UnionSlipChannelInfo.class, () -> new YY2UnionSlipChannelInfo() {
            @Override
            public void unionSlipChannelInfo(String session, Function1<? super String, Unit> callback) {
                sessionsAsked.add(session);
                callback.invoke(hostAnswer);
            }

            @Override
            public void unionSlipChannelInfo(String session, Map<String, String> map, Function1<? super String, Unit> callback) {
                unionSlipChannelInfo(session, callback);
            }
        });
        // Registers the basemediaunionimpl table. Only then can getDartsNullable find the
        // IUnionSlipChannelCore.
        DartsApi.init(new basemediaunionimpl$$$DartsFactory$$$proxy());
        IUnionSlipChannelCore core = DartsApi.getDartsNullable(IUnionSlipChannelCore.class);
        List<SlipNetInfo> pages = new ArrayList<>();
        List<Boolean> nexts = new ArrayList<>();

        // First answer: errno 0, next session "s2", and one channel with uid 5, sid 100, ssid 101
        // and nickname "a".
        hostAnswer = "{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"session\":\"s2\",\"list\":"
                + "[{\"uid\":5,\"sid\":100,\"ssid\":101,\"nickname\":\"a\"}]}}";
        // The first call passes false, so the host is asked with an empty session. The page comes
        // back with code 0 and one channel.
        core.requestSlipChannels(false, (info, next) -> { pages.add(info); nexts.add(next); return Unit.INSTANCE; });
        hostAnswer = "not json";
        // Paging on with true sends "s2", taken from the previous answer. "not json" cannot be
        // parsed, so the page gets code -1 and no channels.
        core.requestSlipChannels(true, (info, next) -> { pages.add(info); nexts.add(next); return Unit.INSTANCE; });
        // After the unreadable answer the session is back to empty, so this call asks with ""
        // again.
        core.requestSlipChannels(true, (info, next) -> { pages.add(info); nexts.add(next); return Unit.INSTANCE; });

        assertEquals(0, pages.get(0).code);
        assertEquals(1, pages.get(0).data.size());
        assertEquals(100L, pages.get(0).data.get(0).sid);
        assertEquals("a", pages.get(0).data.get(0).nickname);
        assertEquals(-1, pages.get(1).code);
        assertTrue(pages.get(1).data.isEmpty());
        // The second callback argument matched the flag each call passed: false, true, true.
        assertEquals(Arrays.asList(false, true, true), nexts);
        // The session trace: "" to start, "s2" after a good page, and "" after the bad one.
        assertEquals(Arrays.asList("", "s2", ""), sessionsAsked);
    }
}
