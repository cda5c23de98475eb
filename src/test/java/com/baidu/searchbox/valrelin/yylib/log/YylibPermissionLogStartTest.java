package com.baidu.searchbox.valrelin.yylib.log;

import static org.junit.Assert.assertTrue;

import com.yanzhenjie.permission.logger.PMLog;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.util.log.MLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The yylib bundle's start hands the permission library its logger in postInitialize's async
 * block; the library's lines then reach MLog.
 */
@RunWith(RobolectricTestRunner.class)
public class YylibPermissionLogStartTest {

    @Test
    public void yylibStartRoutesPermissionLogToMLog() throws Exception {
        ProgramStart.start();
        // postInitialize hands the logger over on the IO pool.
        long until = System.currentTimeMillis() + 20000;
        while (!(PMLog.logger instanceof PMLogger) && System.currentTimeMillis() < until) {
            Thread.sleep(50);
        }

        assertTrue(String.valueOf(PMLog.logger), PMLog.logger instanceof PMLogger);
        PMLog.info("request %s granted", "CAMERA");
        MLog.flushLogs();
        String text = new String(Files.readAllBytes(new File(MLog.getLatestLogPath()).toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("AndPermission: request CAMERA granted"));
    }
}
