/*
 * Puts gift files through BaseLruHelper into the disk LRU core from the framework Darts table,
 * then checks the GIFT tag's size and which file is deleted. setUp gives BasicConfig a context and
 * root dir, clears every disk tag, initialises the table and fetches the core. tearDown clears
 * again, resets the GIFT limit and restores the Darts market as it was when the test was built.
 * The core finishes its work off the test thread, so results are polled.
 */
package com.yy.mobile.disk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.framework$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Gift resources put through BaseLruHelper reach the framework table's disk LRU core: their sizes
 * are counted under GIFT, and over the limit the disk manager sets the least recently used one is
 * let go and its file deleted when the tag is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftLruTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Copied when the test instance is built, before setUp's DartsApi.init changes the shared
     * market.
     */
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    private IDiskLruCore lru;

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        BasicConfig.getInstance().setRootDir();
        DiskClearFacade.INSTANCE.clearAll();
        // As yylib's start does (FrameworkDartFactoryInject).
        DartsApi.init(new framework$$$DartsFactory$$$proxy());
        lru = DartsApi.getDartsNullable(IDiskLruCore.class);
    }

    @After
    public void tearDown() {
        DiskClearFacade.INSTANCE.clearAll();
        // Puts a fixed GIFT value back into the shared max-size map, because the singleton
        // outlives this test.
        DiskClearFacade.INSTANCE.getMaxSizeMap().put("GIFT", 120586240L);
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    private File resource(String name) throws IOException {
        File file = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Each resource is exactly 100 bytes, which the size arithmetic below relies on.
            out.write(new byte[100]);
        }
        return file;
    }

    private void awaitSize(long size) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about 5 s, then asserts, so a size that is never reached
        // fails with the last value instead of hanging.
        for (int i = 0; i < 250 && lru.getTagSize("GIFT") != size; i++) {
            Thread.sleep(20);
        }
        assertEquals(size, lru.getTagSize("GIFT"));
    }

    @Test
    public void oldestGiftResourceGoesOverTheLimit() throws Exception {
        File a = resource("a.svga");
        File b = resource("b.svga");
        File c = resource("c.svga");
        lru.init();
        BaseLruHelper.INSTANCE.putGiftLru(a.getPath(), "test");
        BaseLruHelper.INSTANCE.putGiftLru(b.getPath(), "test");
        awaitSize(200);

        // Caps GIFT at 250: a and b make 200, and adding c makes 300. One 100-byte entry must go,
        // so the size settles back at 200.
        lru.recordLruTime("GIFT", 250);
        BaseLruHelper.INSTANCE.putGiftLru(c.getPath(), "test");
        awaitSize(200);
        // Clearing the tag is what deletes the dropped file. a was put first and never touched
        // again, so it is the least recently used.
        lru.clearTag("GIFT");

        for (int i = 0; i < 250 && a.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(a.exists());
        assertTrue(b.exists() && c.exists());
    }
}
