/*
 * Live-room module that hosts the heat-ball effect. init takes a layout from the module context,
 * builds a HeatBallEffectController on it and sets its orientation from the current configuration.
 * Later orientation changes and disposal are forwarded to that controller, and null checks make
 * those calls do nothing before init.
 */
package com.yy.live.module.heatball;

import android.content.res.Configuration;
import android.widget.RelativeLayout;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.gift.hotball.HeatBallEffectController;

public class HotBallModule extends ELBasicModule {

    public HeatBallEffectController heatBallController;

    @Override
    public void init(ELModuleContext paramELModuleContext, String moduleInstanceId) {
        super.init(paramELModuleContext, moduleInstanceId);
        RelativeLayout layout = paramELModuleContext.allocateLayout(this);

        heatBallController = new HeatBallEffectController(activity, layout);
        // Only ORIENTATION_LANDSCAPE counts as landscape; portrait and undefined orientations both
        // pass false.
        int orientation = getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            heatBallController.setLandscape(true);
        } else {
            heatBallController.setLandscape(false);
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (heatBallController != null) {
            heatBallController.onDestroy();
        }
    }

    @Override
    public void onOrientationChanged(boolean configChange) {
        if (heatBallController != null) {
            heatBallController.onOrientationChange(configChange);
        }
    }
}
