package com.yy.mobile.ui.report;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.garvato.core.report.IBridgeToReportCore;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.testing.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

// Run: mvn test -Dtest=ReportModuleTest
@RunWith(RobolectricTestRunner.class)
public class ReportModuleTest {
    /**
     * Another plug-in asks, through the report bridge the start registers, for a report that
     * prefers the video while the room plays none: the user report opens.
     */
    @Test
    public void aReportPreferringVideoInARoomWithoutVideoOpensTheUserReport() throws Exception {
        ProgramStart.start();
        ActivityController<FragmentActivity> room = Robolectric.buildActivity(FragmentActivity.class).setup();

        DartsApi.getDartsNullable(IBridgeToReportCore.class).showReport(room.get(), 33L, -1L, -1, true);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown != null && shown.isShowing());
        shown.dismiss();
        room.pause().stop().destroy();
    }
}
