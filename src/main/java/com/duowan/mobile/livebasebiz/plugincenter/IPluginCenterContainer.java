/*
 * Lifecycle contract for a host that is attached to an activity's RelativeLayout and then follows
 * resume, pause, destroy and orientation changes.
 */
package com.duowan.mobile.livebasebiz.plugincenter;

import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

public interface IPluginCenterContainer {

    void attach(FragmentActivity activity, RelativeLayout container);

    void onResume();

    void onPause();

    void destory();

    void onOrientationChange(boolean landScape);

}
