/*
 * Turns activity callbacks into Satellite events: each resume and pause reports a page entry or
 * exit, and a count of started activities reports foreground on the first start and background
 * when the last one stops.
 */
package satellite.yy.com.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import satellite.yy.com.Satellite;

/** Reports page enter/exit on resume/pause, and foreground/background as started activities go 0 to 1 and back. */
public class SatelliteActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Count of activities started and not yet stopped.
     */
    private int started;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old count, so only the step from 0 to 1 reports foreground.
        if (started++ == 0) {
            Satellite.INSTANCE.onForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Satellite.INSTANCE.trackPage(activity, true);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Satellite.INSTANCE.trackPage(activity, false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero when a stop arrives with no matching
        // start, as for an activity started before these callbacks were registered.
        if (started > 0 && --started == 0) {
            Satellite.INSTANCE.onBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
