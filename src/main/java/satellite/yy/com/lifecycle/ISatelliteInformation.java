package satellite.yy.com.lifecycle;

import android.app.Activity;

/** An activity or fragment that names itself in page events instead of by its class. */
public interface ISatelliteInformation {
    String getTrackName(Activity activity);
}
