package com.yy.mobile.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** A page opened and left reaches the statistics SDK as that page's resume and pause. */
@RunWith(RobolectricTestRunner.class)
public class PageViewStatisticsTest {

    @Test
    public void aPageOpenedAndLeftIsReportedAsItsResumeAndPause() throws Exception {
        Application program = ProgramStart.start();
        // Robolectric makes an application for each test; in the one process the program runs in, a page runs on the
        // program's application, so the activity callbacks the program registered there are handed to this test's.
        Application current = RuntimeEnvironment.getApplication();
        if (current != program) {
            List<Application.ActivityLifecycleCallbacks> callbacks = ReflectionHelpers.getField(program, "mActivityLifecycleCallbacks");
            for (Application.ActivityLifecycleCallbacks callback : new ArrayList<>(callbacks)) {
                current.registerActivityLifecycleCallbacks(callback);
            }
        }
        List<String> reports = HiidoSDK.instance().reports;
        int before = reports.size();

        ActivityController<SettingActivity> page = Robolectric.buildActivity(SettingActivity.class).setup();
        page.pause();

        String name = SettingActivity.class.getName();
        // The statistics calls run on the task executor.
        List<String> reported = new ArrayList<>();
        for (int i = 0; i < 500 && !(contains(reported, "resume " + name) && contains(reported, "pause " + name)); i++) {
            Thread.sleep(10);
            synchronized (HiidoSDK.instance()) {
                reported = new ArrayList<>(reports.subList(before, reports.size()));
            }
        }
        assertTrue(reported.toString(), contains(reported, "resume " + name + " "));
        assertTrue(reported.toString(), contains(reported, "pause " + name + " "));
        page.stop().destroy();
    }

    private static boolean contains(List<String> reports, String prefix) {
        for (String report : reports) {
            if (report.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
