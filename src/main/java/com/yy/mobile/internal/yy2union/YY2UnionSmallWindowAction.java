/*
 * Queries and closes the small window, and reads its on/off switch. The switch is set with an
 * activity, a source and extra info, and a change to small-window mode is passed on with
 * parameters.
 */
package com.yy.mobile.internal.yy2union;

import android.app.Activity;
import java.util.Map;

public interface YY2UnionSmallWindowAction {
    boolean querySmallWindowPlayingStatus();

    void closeSmallWindow();

    boolean getSmallWindowSwitch();

    void setSmallWindowSwitch(boolean on, Activity activity, String source, Map<String, String> extInfo);

    void onChangeToSmallWindow(Map<String, String> params);
}
