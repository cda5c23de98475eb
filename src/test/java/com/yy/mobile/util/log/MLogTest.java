/*
 * Initializes MLog into a temporary folder at info level, then writes an info line, a debug line
 * and an error line carrying an exception. After flushing, it reads the latest log file back. The
 * formatted info line and the error must appear, and the debug line must not.
 */
package com.yy.mobile.util.log;

import static org.junit.Assert.assertTrue;

import com.yy.mobile.config.BasicConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MLogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void initializedLogWritesLinesAtOrAboveTheLevelToTheLogFile() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        BasicConfig.getInstance().setDebuggable(true);
        MLog.LogOptions options = new MLog.LogOptions();
        options.logLevel = MLog.LogOptions.LEVEL_INFO;
        options.logFileName = "logs.txt";
        String dir = folder.getRoot().getAbsolutePath();

        // The file name and level come from options. The latest log path checked below must lie
        // under the directory given here.
        assertTrue(MLog.initialize(dir, options));
        MLog.info("Start", "room %d joined", 1001);
        MLog.debug("Start", "hidden below the level");
        MLog.error("Start", "join failed", new IllegalStateException("no channel"));
        // The file is read only after flushLogs, so the checks cover what has been flushed to
        // disk.
        MLog.flushLogs();

        String path = MLog.getLatestLogPath();
        assertTrue(path, path.startsWith(dir));
        String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("Start: room 1001 joined"));
        // The exception's type and message follow the log message on the next line.
        assertTrue(text, text.contains("join failed\njava.lang.IllegalStateException: no channel"));
        assertTrue(text, !text.contains("hidden below the level"));
    }
}
