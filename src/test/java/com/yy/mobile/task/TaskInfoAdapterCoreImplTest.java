package com.yy.mobile.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.garvato.core.activity.ActivityEntrance;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.mainunionimpl$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.unionminlibrary$$$DartsFactory$$$proxy;
import com.yy.mobile.activityentrance.FakeActivityEntranceAdapter;
import com.yy.mobile.activityentrance.FakeActivityEntranceInfo;
import com.yy.mobile.plugin.main.unionimpl.task.MainTaskInfoAdapterCoreImpl;
import com.yy.mobile.ui.activityentrance.ActivityEntranceAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskInfoAdapterCoreImplTest {

    /**
     * The entrance's start registers the union min-library table (after the min-library one), whose task adapter core takes the
     * task entrance (type 2) out of the activity-entrance list; outside the MOBILEBAI flavour there
     * is no current task, so filtering adds no task entrance.
     */
    @Test
    public void unionTableCoreRemovesTheTaskEntranceAndAddsNoneWithoutATask() {
        DartsApi.init(new unionminlibrary$$$DartsFactory$$$proxy());
        ITaskInfoAdapterCore core = DartsApi.getDartsNullable(ITaskInfoAdapterCore.class);
        assertTrue(core instanceof TaskInfoAdapterCoreImpl);

        List<FakeActivityEntranceInfo> items = new ArrayList<>(Arrays.asList(
                new FakeActivityEntranceInfo("a", "", 0, "", 1),
                new FakeActivityEntranceInfo("", "", 0, "", 2),
                new FakeActivityEntranceInfo("b", "", 0, "", 1)));
        assertEquals(3, core.filterByType(items, FakeActivityEntranceInfo.class).size());

        FakeActivityEntranceAdapter adapter = new FakeActivityEntranceAdapter(RuntimeEnvironment.getApplication(), items);
        core.removeEntrance(adapter);
        assertEquals(2, adapter.getItemCount());
        assertEquals("b", adapter.getItems().get(1).getLibImg());
        assertEquals(false, core.isAllowed(new java.util.HashMap<>()));
    }

    /**
     * The main plug-in's union table: when the room's activity-entrance list holds no task entrance
     * (no task was current), taking the task entrance out leaves the list as it is.
     */
    @Test
    public void mainTableCoreLeavesAListWithoutATaskEntranceAsItIs() {
        DartsApi.init(new mainunionimpl$$$DartsFactory$$$proxy());
        ITaskInfoAdapterCore core = DartsApi.getDartsNullable(ITaskInfoAdapterCore.class);
        assertTrue(core instanceof MainTaskInfoAdapterCoreImpl);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityEntranceAdapter adapter = new ActivityEntranceAdapter(activity.getSupportFragmentManager(), 1, null, null, false);
        ActivityEntrance entrance = new ActivityEntrance();
        adapter.getEntranceList().add(entrance);

        core.removeEntrance(adapter);
        assertEquals(1, adapter.getItemCount());
        assertSame(entrance, adapter.getEntranceList().get(0));
    }
}
