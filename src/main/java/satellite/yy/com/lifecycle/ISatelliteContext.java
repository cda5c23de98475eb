package satellite.yy.com.lifecycle;

import android.app.Application;
import android.content.Context;

import satellite.yy.com.service.TrackDispatcher;

/** What the host app gives Satellite.init: its context, ids and where batches of events go. */
public interface ISatelliteContext {
    Context getApplicationContext();

    TrackDispatcher.ReportDelegate getReportDelegate();

    void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks);

    String getAppId();

    String getAppVer();

    String getDeviceId();

    long getInitTime();
}
