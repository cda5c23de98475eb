package com.yy.mobile.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinish_EventArgs;
import com.yy.mobile.ui.startask.TaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LivePluginCoreImplTest {

    /**
     * The task manager the live plug-in core hands out listens for finished tasks: while paused
     * away from the Me tab it keeps the finish (hint type, task id and names) for later, and hint 1
     * of task 2 marks the app-start reward as pending.
     */
    @Test
    public void taskManagerKeepsAFinishedTaskWhilePaused() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        TaskManager manager = (TaskManager) new LivePluginCoreImpl().getTaskManager();
        manager.onPause();

        RxBus.getDefault().post(new ICavalierClient_onTaskFinish_EventArgs(1, 2, 3, "first", "daily"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(manager.pendingFinish);
        assertEquals(1, manager.pendingType);
        assertEquals(2, manager.pendingCount);
        assertEquals("daily", manager.pendingText1);
        assertTrue(manager.pendingAppStartReward);

        manager.onEventUnBind();
    }
}
