/*
 * Checks how DelayPrimaryTask's first init part sizes YYTaskExecutor's IO and normal thread pools,
 * depending on InitSource. The pools are shared by the whole process, so the fields record their
 * core and maximum sizes before any test changes them. tearDown restores those sizes, the default
 * source and the initialized flag. setUp clears that flag so that initAppPartOne repeats the pool
 * step in each test.
 */
package com.baidu.searchbox.valrelin.yylib;

import static org.junit.Assert.assertEquals;


import com.yy.minlib.init.InitSource;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.util.taskexecutor.RuntimeCompat;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class DelayPrimaryTaskPoolsTest {

    /**
     * Both executors and their four sizes are read when the test instance is built, before setUp
     * or any test body resizes them.
     */
    private final ThreadPoolExecutor io = YYTaskExecutor.getIOThreadPool();
    private final ThreadPoolExecutor normal = YYTaskExecutor.getNormalThreadPool();
    private final int ioCore = io.getCorePoolSize();
    private final int ioMax = io.getMaximumPoolSize();
    private final int normalCore = normal.getCorePoolSize();
    private final int normalMax = normal.getMaximumPoolSize();

    @Before
    public void setUp() {
        // The program's start ran the pools' step once; each test runs it again.
        ProgramStart.start();
        // Marks the step as not yet run so initAppPartOne sizes the pools again; tearDown sets it
        // back.
        DelayPrimaryTask.INSTANCE.setYyTaskInitialized(false);
    }

    @After
    public void tearDown() {
        InitSource.INSTANCE.setSource(InitSource.FROM_DEFAULT);
        DelayPrimaryTask.INSTANCE.setYyTaskInitialized(true);
        // ThreadPoolExecutor rejects a maximum below the current core and, on recent JDKs, a core
        // above the maximum, so the restore order is: widen the maximum, set the core, then set
        // the maximum. Example: a test leaves core = max = 9 and the originals are 4/4; max(4, 9)
        // = 9, then core 4, then max 4, and no step throws.
        io.setMaximumPoolSize(Math.max(ioMax, io.getCorePoolSize()));
        io.setCorePoolSize(ioCore);
        io.setMaximumPoolSize(ioMax);
        normal.setMaximumPoolSize(Math.max(normalMax, normal.getCorePoolSize()));
        normal.setCorePoolSize(normalCore);
        normal.setMaximumPoolSize(normalMax);
    }

    /**
     * yylib's start from create-live (source 3) builds the task pools at 2 threads and grows them
     * to the computed sizes once the source becomes 2.
     */
    @Test
    public void createLiveStartGrowsThePoolsWhenTheSourceChanges() {
        // Source 3 is the create-live start; under it initAppPartOne builds both pools at 2
        // threads.
        InitSource.INSTANCE.setSource(3);
        DelayPrimaryTask.INSTANCE.initAppPartOne(ProgramStart.start());
        assertEquals(2, YYTaskExecutor.getIOThreadPool().getMaximumPoolSize());
        assertEquals(2, YYTaskExecutor.getNormalThreadPool().getMaximumPoolSize());

        // No further init call follows; the test expects the pools to be resized by the source
        // change alone.
        InitSource.INSTANCE.setSource(2);

        int cpuCount = RuntimeCompat.cpuCount();
        // The IO pool's core and maximum both become 2 × CPU count + 1; with 4 CPUs that is 9.
        assertEquals(cpuCount * 2 + 1, YYTaskExecutor.getIOThreadPool().getCorePoolSize());
        assertEquals(cpuCount * 2 + 1, YYTaskExecutor.getIOThreadPool().getMaximumPoolSize());
        // The normal pool becomes CPU count + 1 for both sizes; with 4 CPUs that is 5.
        assertEquals(cpuCount + 1, YYTaskExecutor.getNormalThreadPool().getCorePoolSize());
        assertEquals(cpuCount + 1, YYTaskExecutor.getNormalThreadPool().getMaximumPoolSize());
    }

    /** The default start sizes the pools at once. */
    @Test
    public void defaultStartSizesThePools() {
        // No source is set here, so the pools get their computed sizes straight from this call,
        // without waiting for a source change.
        DelayPrimaryTask.INSTANCE.initAppPartOne(ProgramStart.start());
        int cpuCount = RuntimeCompat.cpuCount();
        assertEquals(cpuCount * 2 + 1, YYTaskExecutor.getIOThreadPool().getCorePoolSize());
        assertEquals(cpuCount + 1, YYTaskExecutor.getNormalThreadPool().getMaximumPoolSize());
    }
}
