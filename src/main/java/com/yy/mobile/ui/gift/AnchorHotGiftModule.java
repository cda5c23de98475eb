/*
 * Hosts the anchor hot-gift controller inside a layout that the module context allocates. init
 * first takes the container and then creates the controller once. Orientation changes are
 * forwarded to the controller, and disposal destroys it.
 */
package com.yy.mobile.ui.gift;

import android.view.ViewGroup;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.gift.guid.AnchorHotGiftController;

public class AnchorHotGiftModule extends ELBasicModule<AnchorHotGiftController> {

    public ViewGroup container;
    public AnchorHotGiftController controller;

    @Override
    public void init(ELModuleContext context, String randomKey) {
        super.init(context, randomKey);
        container = context.allocateLayout(this);
        // The null check stops a repeated init from replacing a controller that already exists.
        if (controller == null) {
            controller = createController();
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (controller != null) {
            controller.destroy();
        }
    }

    @Override
    public AnchorHotGiftController createController() {
        super.createController();
        // Relies on init having assigned container first, because the controller is built around
        // it.
        return new AnchorHotGiftController(activity, container);
    }

    @Override
    public void onOrientationChanged(boolean isFull) {
        if(controller != null) {
            controller.orientationChanged(isFull);
        }
    }
}
