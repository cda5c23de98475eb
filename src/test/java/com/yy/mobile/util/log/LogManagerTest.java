/*
 * Tests LogManager's packing of files in MLog.logDirectory, chosen by last-modified time. Each
 * test creates files with set times in a TemporaryFolder and registers the listener. It then waits
 * up to 10 s on the latch, because the result arrives through the listener's callback rather than
 * as a return value.
 */
package com.yy.mobile.util.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The one-element arrays and the latch let the anonymous listener hand the zip path or the
     * error number back to the waiting test thread.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private final String[] packPath = new String[1];
    private final int[] errNo = {0};

    private final LogCompressListener listener = new LogCompressListener() {
        @Override
        public void onCompressFinished(String path) {
            packPath[0] = path;
            done.countDown();
        }

        @Override
        public void onCompressError(int no) {
            errNo[0] = no;
            done.countDown();
        }
    };

    /**
     * LogManager is a singleton, so the listener is removed; a later test's callback must not
     * count down this instance's latch.
     */
    @After
    public void tearDown() {
        LogManager.getInstance().setCompressListener(null);
    }

    /**
     * Creates an empty file and sets its modified time in milliseconds, asserting both steps so
     * that a filesystem failure stops the test here.
     */
    private File log(File dir, String name, long modified) throws IOException {
        File file = new File(dir, name);
        assertTrue(file.createNewFile());
        assertTrue(file.setLastModified(modified));
        return file;
    }

    @Test
    public void onlyLogsOfTheAskedRangeArePacked() throws Exception {
        File dir = tmp.newFolder("logs");
        // A static field, pointed at this test's own folder so that only the files made here are
        // candidates.
        MLog.logDirectory = dir.getPath();
        log(dir, "old.txt", 1_000_000L);
        log(dir, "recent.txt", 5_000_000L);

        LogManager.getInstance().setCompressListener(listener);
        // The range 4,000,000 to 6,000,000 ms takes in recent.txt (5,000,000) but not old.txt
        // (1,000,000), so the zip must hold exactly one entry.
        LogManager.getInstance().collectLogs(4_000_000L, 6_000_000L, 4, 10086L);

        assertTrue(done.await(10, TimeUnit.SECONDS));
        ZipFile zip = new ZipFile(packPath[0]);
        List<String> names = new ArrayList<>();
        for (java.util.Enumeration<? extends java.util.zip.ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
            names.add(e.nextElement().getName());
        }
        zip.close();
        assertEquals(Collections.singletonList("recent.txt"), names);
    }

    @Test
    public void emptyRangeIsReportedAsAnError() throws Exception {
        File dir = tmp.newFolder("logs2");
        MLog.logDirectory = dir.getPath();
        log(dir, "old.txt", 1_000_000L);

        LogManager.getInstance().setCompressListener(listener);
        // With these arguments the only file, modified at 1,000,000 ms, is not selected, and the
        // listener gets ERROR_NO_LOG_FILE instead of a path.
        LogManager.getInstance().compressLogs(500_000L, 3, 1L, "");

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(LogManager.ERROR_NO_LOG_FILE, errNo[0]);
    }
}
