package com.yy.mobile.ui.home;

import static org.junit.Assert.assertEquals;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.garvato_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.main$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.ILivePushClient_onGetTimeConfig_EventArgs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The live notice of the main table reads its poll interval from the config centre's live-notice config. */
@RunWith(RobolectricTestRunner.class)
public class LiveNoticeControllerTest {
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    private LiveNoticeController controller;

    @After
    public void tearDown() {
        if (controller != null) controller.onEventUnBind();
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    @Test
    public void timeConfigWithoutAnIntervalKeepsTheDefaultPoll() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The main start's table (the live notice) and garvato_core's (the live push core).
        DartsApi.init(new main$$$DartsFactory$$$proxy(), new garvato_core$$$DartsFactory$$$proxy());
        controller = LiveNoticeController.getInstance();
        int poll = LiveNoticeController.REQUEST_INTERVAL;

        // No config server has answered: the live-notice config gives its defaults, without an interval.
        controller.onGetTimeConfig(new ILivePushClient_onGetTimeConfig_EventArgs());

        assertEquals(poll, LiveNoticeController.REQUEST_INTERVAL);
        assertEquals(-1, LiveNoticeController.configuredInterval);
    }

    @Test
    public void emptyNoticeListBodyLeavesTheSnapshotAsItWas() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        DartsApi.init(new main$$$DartsFactory$$$proxy(), new garvato_core$$$DartsFactory$$$proxy());
        controller = LiveNoticeController.getInstance();
        List<Object> before = new ArrayList<Object>(controller.subscriptions);

        // The notice list endpoint answers with an empty body.
        controller.responseListener.onResponse("");

        assertEquals(before, new ArrayList<Object>(controller.subscriptions));
    }
}
