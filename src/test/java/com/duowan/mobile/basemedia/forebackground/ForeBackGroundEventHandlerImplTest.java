package com.duowan.mobile.basemedia.forebackground;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.duowan.mobile.basemedia.api.forebackground.ForeBackStatusListener;
import com.duowan.mobile.basemedia.api.forebackground.IForeBackGroundHandler;
import com.garvato.core.CoreFactory;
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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForeBackGroundEventHandlerImplTest {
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

    @After
    public void tearDown() {
        CoreFactory.getCore(IForeBackGroundHandler.class).removeStatusListener(listener);
    }

    /**
     * The room's fore/background handler of the livebasemedia table tells its listeners of the
     * app's switches that the app's fore/background watcher posts, each listener once.
     */
    @Test
    public void appSwitchesReachEachListenerOnce() {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        PluginEntryPoint.INSTANCE.initialize(null);
        BasePluginEntryPoint.INSTANCE.dartsInitialize();
        IForeBackGroundHandler handler = CoreFactory.getCore(IForeBackGroundHandler.class);
        handler.addStatusListener(listener);
        handler.addStatusListener(listener);

        RxBus.getDefault().post(new IForeBackgroundClient_onFore2background_EventArgs());
        RxBus.getDefault().post(new IForeBackgroundClient_onBack2foreground_EventArgs());
        shadowOf(Looper.getMainLooper()).idle();

        List<String> expected = new ArrayList<>();
        expected.add("back");
        expected.add("fore");
        assertEquals(expected, calls);
    }
}
