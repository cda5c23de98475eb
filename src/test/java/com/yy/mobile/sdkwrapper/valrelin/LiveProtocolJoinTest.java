/*
 * Follows a channel join through the signal layer: the channel service runs on its own signal
 * thread, LiveProtocol sends the join, and a hand-built join answer carrying the pending request's
 * context is pushed into the proto manager. resetLiveProtocol clears the singleton processor, the
 * Axis services and the proto manager before and after each test, so each run starts from nothing.
 * The answer has to echo the context the launcher stored, which pendingContext reads by
 * reflection.
 */
package com.yy.mobile.sdkwrapper.valrelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;

import com.bratevik.base.ProtoPacket;
import com.bratevik.outlet.IProtoMgr;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.RxBus;
import com.yy.mobile.core.UnionMinLibDartFactoryInject;
import com.yy.mobile.sdkwrapper.flowmanagement.event.channel.JoinResExtEventArgs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;
import tv.athena.core.axis.Axis;
import tv.athena.live.channel.IChannelService;
import tv.athena.live.channel.api.ICSInitParams;
import tv.athena.live.signalapi.IAthProtoMgr;

@RunWith(RobolectricTestRunner.class)
public class LiveProtocolJoinTest {
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    private final boolean minlibBefore = UnionMinLibDartFactoryInject.INSTANCE.getHasInit();
    private Disposable joins;

    /** The live protocol and signal layer as a fresh process has them: nothing initialised yet. */
    private static void resetLiveProtocol() {
        // Besides release, the init flag and the held handler and services are reset by hand so
        // the next initialize builds them again.
        ProtocolProcessor.INSTANCE.release();
        ProtocolProcessor.INSTANCE.mInitialized.set(false);
        ProtocolProcessor.INSTANCE.mHandler = null;
        ProtocolProcessor.INSTANCE.mChannelService = null;
        ProtocolProcessor.INSTANCE.mChannelApi = null;
        // Destroying both Axis services keeps the next getService from handing back an instance
        // set up by an earlier test.
        Axis.Companion.destroyService(IChannelService.class);
        Axis.Companion.destroyService(IAthProtoMgr.class);
        IProtoMgr.release();
    }

    @Before
    public void setUp() {
        resetLiveProtocol();
    }

    @After
    public void tearDown() {
        if (joins != null) joins.dispose();
        resetLiveProtocol();
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
        UnionMinLibDartFactoryInject.INSTANCE.setHasInit(minlibBefore);
    }

    @Test
    public void joinAnsweredBySignalReachesTheBusAsAJoinResult() throws Exception {
        // The min-library table gives the shared handler thread; the SDK adapter starts the
        // channel service and then the live protocol, as its second start group does.
        UnionMinLibDartFactoryInject.INSTANCE.init();
        // The channel service gets this thread before init; the join and its answer are both
        // handled here, and the test idles its looper by hand.
        HandlerThread signalThread = new HandlerThread("signal");
        signalThread.start();
        IChannelService channelService = Axis.Companion.getService(IChannelService.class);
        channelService.setHandlerThread(signalThread);
        channelService.init(new ICSInitParams(null));
        LiveProtocol live = LiveProtocol.Factory.getInstance();
        live.initialize();
        RxBus bus = new RxBus(16, "LiveProtocolJoinTest");
        live.initEventHandler(bus);
        final List<JoinResExtEventArgs> joined = new CopyOnWriteArrayList<>();
        joins = bus.register(JoinResExtEventArgs.class).subscribe(joined::add);

        // Idling after the join lets the launcher record the request, so pendingContext finds
        // exactly one entry.
        live.join(1000L, 1001L, null);
        shadowOf(signalThread.getLooper()).idle();
        // The signal SDK's join answer (module 1, event 10001) echoes the request's context.
        ProtoPacket joinRes = new ProtoPacket();
        // Answer fields in order: the echoed context, an empty tracing context, two ints 1000,
        // success true, 0, then 1000, 88 and 1001, where 1001 is what the test expects back as the
        // sub sid, and an empty string.
        joinRes.pushString16(pendingContext(channelService));
        joinRes.pushString16("");
        joinRes.pushInt(1000);
        joinRes.pushInt(1000);
        joinRes.pushBool(true);
        joinRes.pushInt(0);
        joinRes.pushInt(1000);
        joinRes.pushInt(88);
        joinRes.pushInt(1001);
        joinRes.pushString16("");
        IProtoMgr.instance().mProtoMgrImpl.onEvent(1, 10001, joinRes.marshall());
        shadowOf(signalThread.getLooper()).idle();

        assertEquals(1, joined.size());
        assertTrue(joined.get(0).isSuccess());
        assertEquals(1001L, joined.get(0).getSubSid());
        // The protocol keeps the answer's sub sid as well, so getSubSid reflects the join that
        // just succeeded.
        assertEquals(1001L, live.getSubSid());
    }

    /** The context the channel service's launcher gave the join it waits an answer for. */
    private static String pendingContext(IChannelService service) throws Exception {
        // Reads the launcher's private reqPairs and its map; with one join pending the first key
        // is its context, and an empty map would throw NoSuchElementException.
        Object requests = field(field(service, "mSignalLauncher"), "reqPairs");
        Map<?, ?> pending = (Map<?, ?>) requests.getClass().getMethod("getMap").invoke(requests);
        return (String) pending.keySet().iterator().next();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass is not found and NoSuchFieldException is thrown.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
