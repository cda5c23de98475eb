/*
 * Hosts the gift banner controller as a live-room module. initModule allocates the module's
 * layout, creates the controller through StreamLightFactory, applies the optional combo setting
 * and then initializes the controller. Pause, resume and orientation are passed on, and onDispose
 * tears the controller down.
 */
package com.yy.mobile.ui.streamlight;

import android.widget.RelativeLayout;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;

public class GiftComponentModule extends ELBasicModule {
    public GiftComponentController controller;

    @Override
    public void initModule(ELModuleContext moduleContext, String moduleId) {
        super.initModule(moduleContext, moduleId);

        RelativeLayout rootLayout = moduleContext.allocateLayout(this);
        // The cast relies on the factory returning a GiftComponentController for type 0. The
        // fragment's child manager is what later shows profile cards.
        controller =
                (GiftComponentController) StreamLightFactory.createController(0,fragment.getChildFragmentManager());


        // With no parameter, the controller keeps the combo default set in its constructor, which
        // is true.
        GiftComponentModuleParameter moduleParameter = (GiftComponentModuleParameter) getInitialParameter();
        if(moduleParameter != null) {
            controller.setCanOpenCombo(moduleParameter.isEnabled());
        }
        controller.init(getContext(), rootLayout);
    }

    @Override
    public void onDispose() {
        super.onDispose();

        if(controller != null) {
            controller.deInit();
        }
        // Clearing the field turns later pause, resume and orientation calls into no-ops.
        controller = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(controller != null) {
            controller.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(controller != null) {
            controller.onResume();
        }
    }

    @Override
    public void onVisibilityChanged(boolean isLandscape) {
        if(controller != null) {
            controller.onOrientationChanged(isLandscape);
        }
    }

    public static class GiftComponentModuleParameter extends ModuleInitialParameter {
        public boolean enabled;
        public GiftComponentModuleParameter(boolean enabled) {
            super();
            this.enabled = enabled;
        }
        public boolean isEnabled() {
            return enabled;
        }
    }
}
