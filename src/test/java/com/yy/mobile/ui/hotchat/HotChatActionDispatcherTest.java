/*
 * Tests HotChatActionDispatcher through the plug-in centre's dispatcher and RxBus. setUp sets the
 * app context and configures LiveRoomDataCenter. It then puts a recording proxy for IHotChatCore
 * into DartsLauncher's market, registers the dispatcher and binds its events. tearDown undoes each
 * of these steps, including removing the 163 entry from the centre's private dispatcher map by
 * reflection. The tests read coreCalls to see which core methods the dispatcher reached.
 */
package com.yy.mobile.ui.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.duowan.mobile.livebasebiz.plugincenter.actiondispatcher.PluginCenterActionDispatcher;
import com.garvato.core.hotchat.IHotChatCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.datacenter.LiveRoomDataCenter;
import com.yy.datacenter.action.LiveRoomDataState_CurrentRunningPluginIdAction;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.event.HotChatIconEvent;
import com.yy.mobile.ui.hotchat.event.HotChatStateChangeEvent;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HotChatActionDispatcherTest {

    /**
     * Names of the IHotChatCore methods invoked, in call order.
     */
    private final List<String> coreCalls = new ArrayList<>();
    /**
     * The market entry replaced in setUp, or null if there was none; tearDown restores or removes
     * it.
     */
    private Darts previousCore;

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // As the livebasebiz start does: the room data store gets its state.
        LiveRoomDataCenter.INSTANCE.configureMiddlewares(new ArrayList<>());
        // The dynamic proxy records each method name. Flowable methods get an empty Flowable that
        // completes at once, and every other method returns null.
        IHotChatCore core = (IHotChatCore) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IHotChatCore.class}, (proxy, method, args) -> {
                    coreCalls.add(method.getName());
                    return method.getReturnType() == Flowable.class ? Flowable.empty() : null;
                });
        // put returns the earlier entry, which is kept for tearDown.
        previousCore = DartsLauncher.mMarket.put(IHotChatCore.class, new Darts<>(true, () -> core));
        // As the ent-live start does.
        PluginCenterActionDispatcher.INSTANCE.registerDispatcher(HotChatActionDispatcher.INSTANCE);
        HotChatActionDispatcher.INSTANCE.onEventBind();
    }

    @After
    public void tearDown() throws Exception {
        HotChatActionDispatcher.INSTANCE.onEventUnBind();
        // dispatchers is private, so reflection is used to remove the 163L entry the registration
        // added; otherwise the dispatcher would stay registered for later tests.
        Field field = PluginCenterActionDispatcher.class.getDeclaredField("dispatchers");
        field.setAccessible(true);
        ((Map<?, ?>) field.get(PluginCenterActionDispatcher.INSTANCE)).remove(163L);
        if (previousCore != null) {
            DartsLauncher.mMarket.put(IHotChatCore.class, previousCore);
        } else {
            DartsLauncher.mMarket.remove(IHotChatCore.class);
        }
        // Resets the running plug-in id to null so a later test starts with no play running.
        LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentRunningPluginIdAction(null));
    }

    /** The plug-in centre's close for task 163 ends hot chat: the room hears it and the core drops its cache. */
    @Test
    public void closeActionForHotChatTaskEndsHotChat() {
        List<HotChatStateChangeEvent> events = new ArrayList<>();
        // The assertions follow dispatchAction without any idle, so the state-change event must be
        // posted during the call.
        Disposable disposable = RxBus.getDefault().register(HotChatStateChangeEvent.class).subscribe(events::add);
        try {
            // taskid is put as a long, 163L; dispatchAction returns whether a dispatcher handled
            // the action.
            boolean handled = PluginCenterActionDispatcher.INSTANCE.dispatchAction("PLUGINCENTER_PLUGIN_CLOSE",
                    new Intent().putExtra("taskid", 163L), null, null);

            assertTrue(handled);
            assertEquals(1, events.size());
            assertFalse(events.get(0).getStarted());
            assertTrue(coreCalls.contains("release"));
        } finally {
            disposable.dispose();
        }
    }

    /** The icon starts hot chat only when no other play runs; hot chat's own id does not block it. */
    @Test
    public void iconStartsHotChatUnlessAnotherPlayRuns() {
        // Another id, 999, is running, so the icon event must not reach observeAnchorOperate.
        LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentRunningPluginIdAction("999"));
        RxBus.getDefault().post(new HotChatIconEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(coreCalls.contains("observeAnchorOperate"));

        // Hot chat's own id is treated as no other play, so the same event now reaches the core.
        LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentRunningPluginIdAction("163"));
        RxBus.getDefault().post(new HotChatIconEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(coreCalls.contains("observeAnchorOperate"));
    }
}
