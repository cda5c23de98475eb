/*
 * Wraps a WeekTaskAccess object in the module lifecycle. It is created once on attach and bound to
 * the context's component and an allocated layout slot. After that it receives pause, resume,
 * destroy and orientation calls. In dispose, pause and resume the access object is notified before
 * the base class.
 */
package com.yy.live.module.startask;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.startask.WeekTaskAccess;

public class StarTaskModule extends ELBasicModule {

    public WeekTaskAccess weekTaskAccess;

    @Override
    public void attachContext(ELModuleContext moduleContext, String moduleName) {
        super.attachContext(moduleContext, moduleName);
        // The null check keeps a repeated attach from creating and attaching a second instance.
        if (weekTaskAccess == null) {
            weekTaskAccess = new WeekTaskAccess();
            weekTaskAccess.attach(moduleContext.getComponent(), moduleContext.allocateLayout(this));
        }
    }

    @Override
    public void onDispose() {
        if (weekTaskAccess != null) {
            weekTaskAccess.onDestroy();
        }
        super.onDispose();
    }

    @Override
    public void onPause() {
        if (weekTaskAccess != null) {
            weekTaskAccess.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (weekTaskAccess != null) {
            weekTaskAccess.onResume();
        }
        super.onResume();
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        if (weekTaskAccess != null) {
            // The landscape flag is passed straight through: true in landscape and false in
            // portrait.
            weekTaskAccess.setRewardShown(isLandscape);
        }
    }



}
