/*
 * Starts the program, then reads CrashReport's static config and extra info. It expects the app id
 * to match the app name reported by the IAppIdCore from DartsApi, a non-empty guid, and a process
 * name equal to the package name, which is the main process's name.
 */
package com.baidu.searchbox.valrelin.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.text.TextUtils;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.framework.unionapi.IAppIdCore;
import com.yy.mobile.testing.ProgramStart;
import com.yy.sdk.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The entrance's monitor step sets the crash report up with the app's id, the device's statistics id and the process. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportStartTest {

    @Test
    public void startGivesTheCrashReportTheAppsIds() {
        Application app = ProgramStart.start();

        assertNotNull(CrashReport.config);
        // getDartsNullable is dereferenced directly, so the start must have registered an
        // IAppIdCore.
        assertEquals(DartsApi.getDartsNullable(IAppIdCore.class).getAppName(), CrashReport.config.appId);
        assertFalse(TextUtils.isEmpty(CrashReport.config.guid));
        assertEquals(app.getPackageName(), CrashReport.extInfo.get("processName"));
    }
}
