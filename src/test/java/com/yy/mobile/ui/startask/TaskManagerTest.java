/*
 * Checks how TaskManager handles the task-finish event posted on RxBus. Each test builds a manager
 * already paused on the home tag, posts the event, drains the main looper, then reads the
 * manager's pending fields. Outside a channel the finish is stored with its type and count; after
 * a channel join the pending fields stay unset. deInit runs after each test.
 */
package com.yy.mobile.ui.startask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvato.core.channel.ChannelInfo;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The knight-task manager: a finished task reported while the app is paused is kept for the
 * resume (the app-start reward among it), and one reported while the user sits in a channel is
 * dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    private TaskManager manager;

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // currentTag is static, so it is set before the manager is built and holds for every
        // instance.
        TaskManager.currentTag = "/YY5LiveIndex/Home";
        manager = new TaskManager();
        // Pausing before any event puts the manager in the state the kept-finish test checks.
        manager.onPause();
    }

    @After
    public void tearDown() {
        manager.deInit();
    }

    /**
     * Posts the finish with the given hint type and count, a 0, and two texts; idling the main
     * looper lets delivery run before the assertions.
     */
    private static void finish(int hintType, int count) {
        RxBus.getDefault().post(new ICavalierClient_onTaskFinish_EventArgs(hintType, count, 0, "first", "second"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void finishWhilePausedIsKeptForResume() {
        finish(1, 2);

        // Pending state kept for the resume; the app-start reward flag is set along with the
        // finish.
        assertTrue(manager.pendingFinish);
        assertTrue(manager.pendingAppStartReward);
        // Hint type 1 and count 2 from finish(1, 2) are stored as given.
        assertEquals(1, manager.pendingType);
        assertEquals(2, manager.pendingCount);
    }

    @Test
    public void finishInsideAChannelIsDropped() {
        // The join is reported by calling the handler directly, not through the bus.
        manager.onJoinChannelSuccess(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(new ChannelInfo(), true));

        finish(1, 2);

        // Neither pending flag is set, so nothing remains for a later resume.
        assertFalse(manager.pendingFinish);
        assertFalse(manager.pendingAppStartReward);
    }
}
