package com.baidu.searchbox.valrelin.yylib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.yy.minlib.init.InitSource;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.internal.InternalApiBridge;
import com.yy.mobile.internal.union2yy.Union2YYMemoryAction;
import com.yy.mobile.ui.utils.router.PluginRouteFactory;
import com.yy.mobile.util.taskexecutor.RuntimeCompat;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class DelayPrimaryTaskPoolsTest {

    private final ThreadPoolExecutor io = YYTaskExecutor.getIOThreadPool();
    private final ThreadPoolExecutor normal = YYTaskExecutor.getNormalThreadPool();
    private final int ioCore = io.getCorePoolSize();
    private final int ioMax = io.getMaximumPoolSize();
    private final int normalCore = normal.getCorePoolSize();
    private final int normalMax = normal.getMaximumPoolSize();

    @Before
    public void setUp() {
        // The entrance's start sets the app context before the yylib bundle starts.
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
    }

    @After
    public void tearDown() {
        InitSource.INSTANCE.setSource(InitSource.FROM_DEFAULT);
        DelayPrimaryTask.INSTANCE.setYyTaskInitialized(false);
        InternalApiBridge.INSTANCE.register(Union2YYMemoryAction.class, () -> null);
        PluginRouteFactory.INSTANCE.setPluginRouteFilter(null);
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
        InitSource.INSTANCE.setSource(3);
        DelayPrimaryTask.INSTANCE.initAppPartOne(RuntimeEnvironment.getApplication());
        assertEquals(2, YYTaskExecutor.getIOThreadPool().getMaximumPoolSize());
        assertEquals(2, YYTaskExecutor.getNormalThreadPool().getMaximumPoolSize());

        InitSource.INSTANCE.setSource(2);

        int cpuCount = RuntimeCompat.cpuCount();
        assertEquals(cpuCount * 2 + 1, YYTaskExecutor.getIOThreadPool().getCorePoolSize());
        assertEquals(cpuCount * 2 + 1, YYTaskExecutor.getIOThreadPool().getMaximumPoolSize());
        assertEquals(cpuCount + 1, YYTaskExecutor.getNormalThreadPool().getCorePoolSize());
        assertEquals(cpuCount + 1, YYTaskExecutor.getNormalThreadPool().getMaximumPoolSize());
    }

    /** The default start sizes the pools at once. */
    @Test
    public void defaultStartSizesThePools() {
        DelayPrimaryTask.INSTANCE.initAppPartOne(RuntimeEnvironment.getApplication());
        int cpuCount = RuntimeCompat.cpuCount();
        assertEquals(cpuCount * 2 + 1, YYTaskExecutor.getIOThreadPool().getCorePoolSize());
        assertEquals(cpuCount + 1, YYTaskExecutor.getNormalThreadPool().getMaximumPoolSize());
    }
}
