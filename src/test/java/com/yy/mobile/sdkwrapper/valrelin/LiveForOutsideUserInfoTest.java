/*
 * Starts the shared handler tables, the login watch and the out-of-live protocol, pushes a
 * marshalled IM user info event into the proto manager, and checks the answer posted on the RxBus.
 * The fields captured at construction hold the Darts table and the min-library init flag so
 * tearDown can put that global state back.
 */
package com.yy.mobile.sdkwrapper.valrelin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.bratevik.base.ProtoPacket;
import com.bratevik.outlet.IProtoMgr;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.ycloudunionimpl$$$DartsFactory$$$proxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.live.ImUserInfoPropSet;
import com.yy.mobile.core.UnionMinLibDartFactoryInject;
import com.yy.mobile.sdkwrapper.BasicYYHandlerMgr;
import com.yy.mobile.sdkwrapper.valrelin.event.outside.QueryImUserEventArgs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class LiveForOutsideUserInfoTest {
    /**
     * Copied when the test instance is made, before the test body adds tables, so tearDown can
     * restore exactly these entries.
     */
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    private final boolean minlibBefore = UnionMinLibDartFactoryInject.INSTANCE.getHasInit();
    private Disposable answers;

    @After
    public void tearDown() {
        if (answers != null) answers.dispose();
        // Releasing the protocol and the proto manager keeps their started state from reaching
        // later tests.
        LiveForOutsideProtocol.Factory.create().release();
        IProtoMgr.release();
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
        UnionMinLibDartFactoryInject.INSTANCE.setHasInit(minlibBefore);
    }

    @Test
    public void imUserInfoFromTheLoginModuleIsPostedAsAUserQueryAnswer() {
        // The shared handler thread (min-library table) and the union handler core (ycloud union table).
        UnionMinLibDartFactoryInject.INSTANCE.init();
        DartsApi.init(new ycloudunionimpl$$$DartsFactory$$$proxy());
        // The login protocol's start watches the login module with the shared handler manager;
        // the SDK adapter then starts the out-of-live protocol.
        IProtoMgr.instance().getLogin().watch(BasicYYHandlerMgr.getInstance().getYyHandlerMgr());
        LiveForOutsideProtocol outside = LiveForOutsideProtocol.Factory.create();
        outside.initialize();
        outside.initEventHandler();
        final List<QueryImUserEventArgs> answered = new CopyOnWriteArrayList<>();
        // Subscribed before the event is injected, so the answer posted during the idle below is
        // caught.
        answers = RxBus.getDefault().register(QueryImUserEventArgs.class).subscribe(answered::add);

        // The login module's IM user info (event 15): context, tracing context, result, users, baidu uids.
        ProtoPacket info = new ProtoPacket();
        // Packet order follows the event's fields: context "ctx-7", an empty tracing context,
        // result 0, one user with two properties (id "7007" and nick "Ann"), then one uid pair
        // mapping 7007 to 99.
        info.pushString16("ctx-7");
        info.pushString16("");
        info.pushInt(0);
        info.pushInt(1);
        info.pushInt(2);
        info.pushString16(ImUserInfoPropSet.KEY_ID);
        info.pushBytes("7007".getBytes(StandardCharsets.UTF_8));
        info.pushString16(ImUserInfoPropSet.KEY_NICK);
        info.pushBytes("Ann".getBytes(StandardCharsets.UTF_8));
        info.pushInt(1);
        info.pushInt64(7007L);
        info.pushInt64(99L);
        IProtoMgr.instance().mProtoMgrImpl.onEvent(0, 15, info.marshall());
        // The cast reaches the processor's own thread; idling its looper runs the parse and the
        // bus post before the checks.
        shadowOf(((ProtocolForOutsideProcessor) outside).mThread.getLooper()).idle();

        // The request id echoes the packet's context, and the extras map is keyed by the first uid
        // of each pair, so 7007 gives 99.
        assertEquals(1, answered.size());
        assertEquals("ctx-7", answered.get(0).getRequestId());
        assertEquals(0, answered.get(0).getResultCode());
        assertEquals("Ann", new String(answered.get(0).getUsers().get(0).getProp(ImUserInfoPropSet.KEY_NICK), StandardCharsets.UTF_8));
        assertEquals(Long.valueOf(99L), answered.get(0).getExtras().get(7007L));
    }
}
