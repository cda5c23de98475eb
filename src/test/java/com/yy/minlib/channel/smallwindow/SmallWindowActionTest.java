/*
 * Checks the small-window action that InternalApiBridge returns for Union2YYSmallWindowAction
 * after EnterLeaveManager.init. startPlay must call close and endPlay must call show on the
 * ISmallWindowChndoReport served by the Darts table, and pause and resume must add nothing. The
 * test puts a recording report in the table; tearDown restores the table snapshot and registers a
 * provider that returns null for the small-window action.
 */
package com.yy.minlib.channel.smallwindow;

import static org.junit.Assert.assertEquals;

import com.baidu.searchbox.valrelin.entrance.init.launch.EnterLeaveManager;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.minlib.statistics.chndo.ISmallWindowChndoReport;
import com.yy.mobile.internal.InternalApiBridge;
import com.yy.mobile.internal.union2yy.Union2YYSmallWindowAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's small-window calls, as the entrance's postInitialize (EnterLeaveManager.init)
 * registers them, pause the room's watch report while the small window plays and resume it after.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallWindowActionTest {

    /**
     * The snapshot is copied into a new HashMap when the test object is built, before the test
     * changes mMarket, so later puts do not alter it.
     */
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    private final List<String> report = new ArrayList<>();

    @After
    public void tearDown() {
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
        InternalApiBridge.INSTANCE.register(Union2YYSmallWindowAction.class, () -> null);
    }

    @Test
    public void smallWindowPlayClosesTheWatchReportAndItsEndShowsItAgain() {
        // Installed before init runs, so the report looked up through the Darts table is this
        // recorder. Only close and show record anything, so the expected list holds exactly those
        // calls in order.
        DartsLauncher.mMarket.put(ISmallWindowChndoReport.class, new Darts<>(false, () -> new ISmallWindowChndoReport() {
            @Override public void close() { report.add("close"); }
            @Override public void setTimes(long startTime, long endTime) { }
            @Override public void open(String comeType) { }
            @Override public void show() { report.add("show"); }
            @Override public void begin(String reToken) { }
            @Override public boolean isOpen() { return false; }
        }));
        EnterLeaveManager.INSTANCE.init(RuntimeEnvironment.getApplication());

        Union2YYSmallWindowAction smallWindow = InternalApiBridge.INSTANCE.getApi(Union2YYSmallWindowAction.class);
        smallWindow.startPlay();
        smallWindow.pausePlay();
        smallWindow.resumePlay();
        smallWindow.endPlay();

        // The list's toString of "close" then "show" is "[close, show]". Any extra close or show
        // from pause or resume would lengthen it and fail.
        assertEquals("[close, show]", report.toString());
    }
}
