/*
 * Writes a debug log line prefixed with SystemClock.uptimeMillis(), the milliseconds since boot
 * excluding deep sleep.
 */
package mobile.yy.com.toucheventbus;

import android.os.SystemClock;
import android.util.Log;

public class TouchTimer {

    private static final String TAG = "TouchTimer";

    public static void invoke(String log) {
        Log.d(TAG, SystemClock.uptimeMillis() + " : " + log);
    }
}
