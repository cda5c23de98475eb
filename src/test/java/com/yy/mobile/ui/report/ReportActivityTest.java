/*
 * Drives the report flow. After ProgramStart.start(), NavigationUtilApi opens ReportActivity from
 * a caller activity, and report types arrive as an IReportClient_updateReportTypeList_EventArgs
 * posted on RxBus. The page's view pager shows the type list at item 0 and the cause page at item
 * 1. The tests read the page's userUid, reportStyle, viewPager, titleBar and fragments fields
 * directly. Each post, click or recreate is followed by idling the main looper, so that work
 * queued there runs before the asserts.
 */
package com.yy.mobile.ui.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IReportClient_updateReportTypeList_EventArgs;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.union.builtin.R;
import com.yy.mobile.testing.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;

// Run: mvn test -Dtest=ReportActivityTest
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
    /**
     * Another plug-in opens the report page through the navigation api the start's YLink step
     * registers; the page starts on the report types the config core announces, and a chosen type
     * leads to the submit page.
     */
    @Test
    public void reportPageOpensFromTheNavigationApiAndATypeLeadsToTheSubmitPage() throws Exception {
        Application app = ProgramStart.start();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // The second id, 22L, is what the page later exposes as userUid. The caller only records
        // the start intent, so the page has to be built from that intent below.
        CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toUserReportActivity(11L, 22L, null, caller, 3);

        // Robolectric does not launch the activity itself. getNextStartedActivity returns the
        // recorded Intent, and building ReportActivity with it hands the page the intent's extras.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), started.getComponent().getClassName());
        ReportActivity page = Robolectric.buildActivity(ReportActivity.class, started).setup().get();
        // Lets main-thread work queued during setup finish before the page's starting item and
        // title are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(22L, page.userUid);
        assertEquals(0, page.viewPager.getCurrentItem());
        assertEquals(app.getString(R.string.str_report_type), page.titleBar.getCenterTitleTextView().getText().toString());

        // The config core's answer: two report types.
        LinkedHashMap<Integer, String> types = new LinkedHashMap<>();
        // Keys become the stored report style and values the row text. LinkedHashMap keeps
        // insertion order, so row 0 is key 3 and row 1 is key 6.
        types.put(3, "广告骚扰");
        types.put(6, "其它");
        RxBus.getDefault().post(new IReportClient_updateReportTypeList_EventArgs(types));
        shadowOf(Looper.getMainLooper()).idle();
        // fragments.get(0) is the type page. Its list has one row per map entry, hence a count of
        // 2.
        ListView list = page.fragments.get(0).getView().findViewById(R.id.lv_im_report_types);
        assertEquals(2, list.getAdapter().getCount());

        // With no convertView the adapter inflates row 1 afresh. Clicking it chooses key 6.
        View row = list.getAdapter().getView(1, null, list);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing moves the pager to item 1. It stores the map key, not the row index, as
        // reportStyle: 6, not 1.
        assertEquals(1, page.viewPager.getCurrentItem());
        assertEquals(6, page.reportStyle);
        assertEquals(app.getString(R.string.str_report_cause), page.titleBar.getCenterTitleTextView().getText().toString());
        page.finish();
    }

    /**
     * Posts the same two types, 3 and 6, idles, and returns the type list. Call it only once the
     * page is built and idled.
     */
    private static ListView typesShown(ReportActivity page) {
        LinkedHashMap<Integer, String> types = new LinkedHashMap<>();
        types.put(3, "广告骚扰");
        types.put(6, "其它");
        RxBus.getDefault().post(new IReportClient_updateReportTypeList_EventArgs(types));
        shadowOf(Looper.getMainLooper()).idle();
        return page.fragments.get(0).getView().findViewById(R.id.lv_im_report_types);
    }

    /**
     * The list hands the row it made for the first type back to show the second (as it does when
     * it scrolls); a tap on it then chooses the second type.
     */
    @Test
    public void aReusedTypeRowLeadsToTheTypeItShowsNow() throws Exception {
        ProgramStart.start();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toUserReportActivity(11L, 22L, null, caller, 3);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ReportActivity page = Robolectric.buildActivity(ReportActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = typesShown(page);

        // The row made for position 0 is passed back as convertView for position 1, as a scrolling
        // ListView would. The click must then pick 6, the type the row now shows, not 3.
        View row = list.getAdapter().getView(0, null, list);
        View reused = list.getAdapter().getView(1, row, list);
        reused.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.viewPager.getCurrentItem());
        assertEquals(6, page.reportStyle);
        page.finish();
    }

    /**
     * The page is made anew (a turn of the screen) after a type was chosen: the chosen type stays
     * the one to be submitted.
     */
    @Test
    public void theChosenTypeOutlivesThePageBeingMadeAnew() throws Exception {
        ProgramStart.start();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toUserReportActivity(11L, 22L, null, caller, 3);
        Intent started = shadowOf(caller).getNextStartedActivity();
        // The controller is kept rather than the activity, because recreate works on the
        // controller and controller.get() then returns the new instance.
        ActivityController<ReportActivity> controller = Robolectric.buildActivity(ReportActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = typesShown(controller.get());
        list.getAdapter().getView(1, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, controller.get().reportStyle);

        // recreate tears the page down and builds a new ReportActivity. Both userUid 22 and the
        // chosen reportStyle 6 must be present on the new instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ReportActivity page = controller.get();
        assertEquals(22L, page.userUid);
        assertEquals(6, page.reportStyle);
        page.finish();
    }
}
