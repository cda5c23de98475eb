package com.yy.live.module.actMedal;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.actmedal.ActMedalController;

public class ActMedalModule extends ELBasicModule {
    public ActMedalController actMedalController;

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void init(ELModuleContext context, String layoutId) {
        super.init(context, layoutId);
        // Created after super.init so the base module is set up before the controller's initialize
        // runs.
        actMedalController = new ActMedalController();
        actMedalController.initialize(context);
    }

    @Override
    public void onDispose() {
        super.onDispose();
        // Dispose can run without a prior init.
        if (actMedalController != null) {
            actMedalController.onDispose();
        }
    }
}
