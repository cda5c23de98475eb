/*
 * Checks that a mic confirmation for the user the anchor has just dragged counts as a successful
 * drag. ApiManager gets a plain channel API, and a statistics core is registered whose every call
 * returns null. The anchor info's tuorenUid and tuorenTime are set to the dragged user and the
 * current time. onMicDragAddMic with the same uid must then post exactly one result event, with
 * success set. tearDown clears the channel API from the shared ApiManager.
 */
package com.yy.mobile.plugin.livebasebiz.lianmai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.PlainChannelApi;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onLianMaiMicTuorenResult_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateDragAddMic_EventArgs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/** An anchor dragged a user onto the mic a moment ago; the mic's confirmation completes the drag. */
@RunWith(RobolectricTestRunner.class)
public class MicDragAddMicTest {

    @After
    public void tearDown() {
        // Clears the shared channel API so that later tests do not see this one.
        ApiManager.INSTANCE.setChannelApi(null);
    }

    @Test
    public void confirmationWithinTheDragWindowSucceeds() {
        // The room: an empty mic queue and a plain channel.
        ApiManager.INSTANCE.setChannelApi(PlainChannelApi.create());
        // The statistics the confirmation reports go nowhere here.
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                // Every method of the proxy returns null, so the core suits only methods returning
                // void or an object; a primitive-returning call would throw NullPointerException.
                return Collections.singletonMap(IHiidoStatisticCore.class, new Darts<>(true,
                        () -> Proxy.newProxyInstance(getClass().getClassLoader(),
                                new Class[]{IHiidoStatisticCore.class}, (proxy, method, args) -> null)));
            }

            @Override
            public String getDartsFactoryName() {
                return "channelapi";
            }
        });
        LianMaiCoreImpl core = new LianMaiCoreImpl();
        AnchorLianMaiInfo info = core.anchorManager.getLianMaiInfo();
        // The event below passes this same uid, 42.
        info.tuorenUid = 42L;
        // The drag time is now, so the confirmation arrives inside the window the test name refers
        // to.
        info.tuorenTime = System.currentTimeMillis();
        List<ILianMaiClient_onLianMaiMicTuorenResult_EventArgs> results = new ArrayList<>();
        Disposable d = RxBus.getDefault().register(ILianMaiClient_onLianMaiMicTuorenResult_EventArgs.class).subscribe(results::add);

        ChannelInfo channel = new ChannelInfo();
        channel.topSid = 1001L;
        channel.subSid = 1002L;
        // The second argument repeats the subSid value 1002, and the third is the dragged uid 42.
        core.onMicDragAddMic(new IChannelMicStateClient_channelMicStateDragAddMic_EventArgs(channel, 1002L, 42L));
        // Disposed before the assertions, so the list holds only this call's events.
        d.dispose();

        assertEquals(1, results.size());
        assertTrue(results.get(0).success);
    }
}
