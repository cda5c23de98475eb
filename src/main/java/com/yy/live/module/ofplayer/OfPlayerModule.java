/*
 * Hosts the OF player controller inside the module framework. On init it takes a layout from the
 * module context and builds the controller once, attaching it and creating it with the context
 * bundle. It then passes init, dispose and orientation events on to that controller.
 */
package com.yy.live.module.ofplayer;

import android.widget.RelativeLayout;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;

public class OfPlayerModule extends ELBasicModule<OfPlayerController> {

    public OfPlayerController controller;

    @Override
    public void initModule(ELModuleContext moduleContext, String entry) {
        super.initModule(moduleContext, entry);
        RelativeLayout root = moduleContext.allocateLayout(this);
        // The controller is built, attached and created only on the first init. A later init
        // reuses it and only calls onInit again.
        if (this.controller == null) {
            this.controller = createController();
            this.controller.attach(activity);
            this.controller.create(moduleContext.getBundle(), root);
        }
        this.controller.onInit();
    }

    @Override
    public void onDispose() {
        super.onDispose();
        // Dispose may come before any init has built a controller, so the null check skips destroy
        // in that case.
        if (this.controller != null) {
            this.controller.destroy();
        }
    }

    @Override
    public OfPlayerController createController() {
        return new OfPlayerController();
    }

    @Override
    public void onOrientationChanged(boolean isPortrait) {
        if (this.controller != null) {
            this.controller.orientationChanged(isPortrait);
        }
    }
}
