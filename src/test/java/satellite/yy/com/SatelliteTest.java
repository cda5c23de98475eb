/*
 * Tests page tracking. The first test initialises the Satellite singleton with a Host that records
 * every reported map and registers lifecycle callbacks on the Robolectric application. It then
 * takes one activity through setup and pause and checks the four reports that result. The second
 * test uses a separate TrackDispatcher to show that an exit event finds nothing in the primary
 * store when its enter was pushed only to the secondary one.
 */
package satellite.yy.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import satellite.yy.com.data.TrackEvent;
import satellite.yy.com.data.TrackType;
import satellite.yy.com.lifecycle.ISatelliteContext;
import satellite.yy.com.service.TrackDispatcher;

@RunWith(RobolectricTestRunner.class)
public class SatelliteTest {

    /**
     * The host gives fixed ids and the Robolectric application; every batch sent to the report
     * delegate is appended to reported, so reports keep their order across batches.
     */
    static class Host implements ISatelliteContext {
        final List<Map<String, String>> reported = new ArrayList<>();

        public Context getApplicationContext() {
            return RuntimeEnvironment.getApplication();
        }

        public TrackDispatcher.ReportDelegate getReportDelegate() {
            return reported::addAll;
        }

        public void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(callbacks);
        }

        public String getAppId() {
            return "demo";
        }

        public String getAppVer() {
            return "1.0";
        }

        public String getDeviceId() {
            return "dev";
        }

        public long getInitTime() {
            return 0;
        }
    }

    @Test
    public void pageEnterAndExitAreReportedInBatchesAfterTheInitEvent() {
        Host host = new Host();
        // No looper is idled before the assertions, so the reports are expected to have been
        // delivered by the time pause returns.
        Satellite.INSTANCE.init(host, 60_000L, 2);
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        page.pause();

        // Four reports: init, foreground, the page enter at index 2 (not checked), and the exit.
        assertEquals(4, host.reported.size());
        assertEquals(String.valueOf(TrackType.APP_INIT), host.reported.get(0).get("tracetype"));
        assertEquals(String.valueOf(TrackType.FOREGROUND), host.reported.get(1).get("tracetype"));
        Map<String, String> exit = host.reported.get(3);
        assertEquals(String.valueOf(TrackType.ACTIVITY_EXIT), exit.get("tracetype"));
        // The exit is the fourth report, and its sequence number is "4".
        assertEquals("4", exit.get("seqno"));
        assertEquals("demo", exit.get("appid"));
        assertEquals(Activity.class.getCanonicalName(), exit.get("pageid"));
    }

    @Test
    public void anExitWithoutItsEnterIsNotPaired() {
        TrackDispatcher dispatcher = new TrackDispatcher(60_000L, 10);
        // get() without setup leaves the activity outside its lifecycle, so no callback pushes
        // events for it by itself.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        dispatcher.pushSecondary(new TrackEvent(activity, true));

        // Only the secondary store holds the enter, so the primary one gives null.
        assertNull(dispatcher.popPrimary(new TrackEvent(activity, false)));
        assertEquals(TrackType.ACTIVITY_ENTER, dispatcher.popSecondary(new TrackEvent(activity, false)).getTraceType());
        // The first pop from the secondary store returns the enter and removes it, so a second pop
        // finds nothing.
        assertNull(dispatcher.popSecondary(new TrackEvent(activity, false)));
    }
}
