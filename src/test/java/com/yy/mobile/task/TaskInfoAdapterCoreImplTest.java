package com.yy.mobile.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.unionminlibrary$$$DartsFactory$$$proxy;
import com.yy.mobile.activityentrance.FakeActivityEntranceAdapter;
import com.yy.mobile.activityentrance.FakeActivityEntranceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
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
}
