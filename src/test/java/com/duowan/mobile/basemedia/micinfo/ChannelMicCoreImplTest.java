/*
 * Checks that the mic core turns channel mic-queue updates posted on RxBus into top-mic info
 * events, and that the last event of a burst holds the newest queue with its head first. The test
 * first starts the app context, the Darts factory and the plugin entry points so that the core
 * table exists, and only then builds its own core. It then subscribes to the core's output, posts
 * two updates, and lets the core's 200 ms buffer run out before it checks the result. tearDown
 * undoes this shared state so that later tests start from the same registry.
 */
package com.duowan.mobile.basemedia.micinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.event.IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs;
import com.duowan.mobile.basemedia.api.micinfo.IChannelMicCore;
import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;
import com.duowan.mobile.basemedia.event.UpdateCurrentChannelMicQueueForBaseMedia;
import com.garvato.core.CoreFactory;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.unionminlibrary$$$DartsFactory$$$proxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.livebasemedia.BasePluginEntryPoint;
import com.yy.mobile.plugin.livebasemedia.PluginEntryPoint;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class ChannelMicCoreImplTest {
    /**
     * Taken when the test object is built, before any setup runs, so that tearDown's retainAll
     * drops only the Darts market entries this test added.
     */
    private final Set<Class> marketBefore = new HashSet<>(DartsLauncher.mMarket.keySet());
    private Disposable events;
    private ChannelMicCoreImpl core;

    @After
    public void tearDown() {
        if (events != null) {
            events.dispose();
        }
        if (core != null) {
            core.onEventUnBind();
        }
        // Clears the channel API that the plugin setup installed, so no later test sees this
        // test's channel.
        ApiManager.INSTANCE.setChannelApi(null);
        DartsLauncher.mMarket.keySet().retainAll(marketBefore);
    }

    /**
     * The mic core of the livebasemedia table takes the channel's mic-queue update (as the channel
     * processor posts it) and shows the latest queue of a burst, head first.
     */
    @Test
    public void micQueueUpdateBecomesTheQueueAndTopMic() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        DartsApi.init(new unionminlibrary$$$DartsFactory$$$proxy());
        PluginEntryPoint.INSTANCE.initialize(null);
        BasePluginEntryPoint.INSTANCE.dartsInitialize();
        BasePluginEntryPoint.INSTANCE.initBaseMedia();
        // Confirms that the base-media setup registered this implementation for the interface,
        // which is the table the fresh core below copies.
        assertTrue(CoreFactory.getCore(IChannelMicCore.class) instanceof ChannelMicCoreImpl);
        // A fresh core, as the table makes it (the table's own may be spent by earlier rooms).
        core = new ChannelMicCoreImpl();
        List<List<MicTopInfo>> shown = new ArrayList<>();
        // Records a copy of each delivered list, so every entry keeps the queue as it was when
        // that event arrived.
        events = RxBus.getDefault().register(IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs.class)
                .subscribe(args -> shown.add(new ArrayList<>(args.getMicTopInfos())));

        RxBus.getDefault().post(new UpdateCurrentChannelMicQueueForBaseMedia(
                new IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs(Arrays.asList(1001L, 1002L), 0L, 1001L, true)));
        // The second update reorders the queue to 1002, 1001, 1003 with 1002 on top, so the
        // expected final queue has three entries, 1002 at its head and 1003 at its end.
        RxBus.getDefault().post(new UpdateCurrentChannelMicQueueForBaseMedia(
                new IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs(Arrays.asList(1002L, 1001L, 1003L), 1001L, 1002L, true)));
        // The core takes the updates on the main thread and buffers them for 200 ms.
        shadowOf(Looper.getMainLooper()).idle();
        // Real time of twice the 200 ms buffer, so the window surely closes; the second idle then
        // runs whatever the elapsed buffer queued on the main looper.
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();

        // Only the last delivery is checked, because earlier emissions of the burst may still
        // carry the first queue.
        List<MicTopInfo> queue = shown.get(shown.size() - 1);
        assertEquals(3, queue.size());
        assertEquals(1002L, queue.get(0).uid);
        assertEquals(1003L, queue.get(2).uid);
    }
}
