/*
 * Starts the program, logs one formatted line through MLog, flushes it, and reads back the newest
 * log file. The checks are that MLog's directory is BasicConfig's log directory, that the file
 * lies under it, and that the line was written.
 */
package com.baidu.searchbox.valrelin.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The entrance's start (startCore) opens the file log in BasicConfig's log directory. */
@RunWith(RobolectricTestRunner.class)
public class EntranceLogStartTest {

    @Test
    public void entranceStartWritesTheLogToTheLogDirectory() throws Exception {
        ProgramStart.start();
        MLog.info("EntranceLogStartTest", "room %d opened", 1001);
        // The flush makes the line reach the file before it is read.
        MLog.flushLogs();

        String dir = BasicConfig.getInstance().getLogDirPath();
        assertEquals(dir, MLog.getLogDirectory());
        String path = MLog.getLatestLogPath();
        assertTrue(path, path.startsWith(dir));
        String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        // The format "room %d opened" with 1001 becomes "room 1001 opened", written after the tag
        // and a colon.
        assertTrue(text.contains("EntranceLogStartTest: room 1001 opened"));
    }
}
