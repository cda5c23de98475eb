/*
 * Checks that the room's fore/background handler passes the app's switches to its listeners, both
 * from RxBus events and from broadcasts, and calls a listener added twice only once. The listener
 * writes "fore" or "back" into a shared list in call order, and that list is compared with the
 * expected sequence. tearDown unbinds the handler, unregisters its receiver and drops any darts
 * classes the test registered.
 */
package com.duowan.mobile.basemedia.forebackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.duowan.mobile.basemedia.api.forebackground.ForeBackStatusListener;
import com.duowan.mobile.basemedia.api.forebackground.IForeBackGroundHandler;
import com.garvato.core.CoreFactory;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.livebasemedia.BasePluginEntryPoint;
import com.yy.mobile.plugin.livebasemedia.PluginEntryPoint;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onBack2foreground_EventArgs;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ForeBackGroundEventHandlerImplTest {
    /**
     * Listener calls in the order they happened, compared whole at the end.
     */
    private final List<String> calls = new ArrayList<>();
    private final ForeBackStatusListener listener = new ForeBackStatusListener() {
        @Override
        public void onForeground() {
            calls.add("fore");
        }

        @Override
        public void onBackground() {
            calls.add("back");
        }
    };

    /**
     * Darts classes known before the test; tearDown removes any others the plug-in start added.
     */
    private final Set<Class> marketBefore = new HashSet<>(DartsLauncher.mMarket.keySet());
    private ForeBackGroundEventHandlerImpl handler;

    @After
    public void tearDown() {
        if (handler != null) {
            // Unbinds the handler's events and then unregisters its broadcast receiver, so neither
            // outlives this test.
            handler.onEventUnBind();
            RuntimeEnvironment.getApplication().unregisterReceiver(handler.receiver);
        }
        DartsLauncher.mMarket.keySet().retainAll(marketBefore);
    }

    /**
     * The room's fore/background handler of the livebasemedia table tells its listeners of the
     * app's switches, posted by the app's fore/background watcher or broadcast by the plug-in, each
     * listener once.
     */
    @Test
    public void appSwitchesReachEachListenerOnce() {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        PluginEntryPoint.INSTANCE.initialize(null);
        BasePluginEntryPoint.INSTANCE.dartsInitialize();
        // The table registers this implementation for the interface, but the test drives a fresh
        // instance below.
        assertTrue(CoreFactory.getCore(IForeBackGroundHandler.class) instanceof ForeBackGroundEventHandlerImpl);
        // A fresh handler, as the table makes it (the table's own was made in an earlier test's app).
        handler = new ForeBackGroundEventHandlerImpl();
        // The same listener is added twice; each switch must still reach it once, so the expected
        // list has three entries, not six.
        handler.addStatusListener(listener);
        handler.addStatusListener(listener);

        RxBus.getDefault().post(new IForeBackgroundClient_onFore2background_EventArgs());
        RxBus.getDefault().post(new IForeBackgroundClient_onBack2foreground_EventArgs());
        // Runs the main looper so the two bus switches are recorded before the broadcasts are
        // sent.
        shadowOf(Looper.getMainLooper()).idle();
        // FORE_2_BACK counts as a switch to background; SOMETHING_ELSE adds no call.
        app.sendBroadcast(new Intent("FORE_2_BACK"));
        app.sendBroadcast(new Intent("SOMETHING_ELSE"));
        shadowOf(Looper.getMainLooper()).idle();

        // "back" and "fore" come from the two bus events in post order, then "back" from the
        // FORE_2_BACK broadcast.
        List<String> expected = new ArrayList<>();
        expected.add("back");
        expected.add("fore");
        expected.add("back");
        assertEquals(expected, calls);
    }
}
