/*
 * Hosts the diamond broadcast view in a layout allocated from the module context. It creates its
 * DiamondBroadcastViewController once on create and forwards dispose, pause and orientation
 * changes to it. The controller is only built when the activity is non-null, so every forwarded
 * call checks it for null first.
 */
package com.yy.live.module.diamondBroadcastModule;

import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.fullservicebroadcast.DiamondBroadcastViewController;
import com.yy.mobile.util.pref.CommonPref;

public class FullSeviceBoradCastModule extends ELBasicModule {

    public DiamondBroadcastViewController broadcastController;

    @Override
    public void onCreate(ELModuleContext c, String tag) {
        super.onCreate(c, tag);
        RelativeLayout layout = c.allocateLayout(this);

        // Stores a single space under the openShow preference key each time the module is created.
        CommonPref.getInstance().putString("openShow"," ");

        FragmentActivity activity = this.activity;
        if (broadcastController == null && activity != null){
            broadcastController = new DiamondBroadcastViewController(activity , layout);
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if(broadcastController != null){
            broadcastController.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(broadcastController != null){
            broadcastController.onPause();
        }
    }

    @Override
    public void onOrientationChanged(boolean vertical) {
        if(broadcastController != null){
            // Vertical orientation maps to a centered broadcast view.
            broadcastController.setCentered(vertical);
        }
    }
}
