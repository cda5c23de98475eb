/*
 * Hosts a MagicCrystalBallController in a layout allocated from the module context and passes
 * lifecycle events on to it. init allocates the container and creates the controller. Orientation
 * changes and pauses are forwarded, and disposal destroys the controller.
 */
package com.yy.live.module.magichat;

import android.view.ViewGroup;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.magichat.MagicCrystalBallController;

public class MagicHatModule extends ELBasicModule {

    public MagicCrystalBallController crystalBallController;

    public ViewGroup hatContainer;

    @Override
    public void onOrientationLandscape(boolean isLandscape) {
        // The controller stays null until init runs, so orientation changes that arrive before
        // init are ignored.
        if (crystalBallController != null) {
            crystalBallController.orientationChanged(isLandscape);
        }
    }

    @Override
    public void init(ELModuleContext context, String containerKey) {
        super.init(context, containerKey);

        hatContainer = context.allocateLayout(this);
        crystalBallController = new MagicCrystalBallController();
        // attach gets the activity before create runs.
        crystalBallController.attach(activity);
        // Creation receives the context's bundle and the container that was just allocated.
        crystalBallController.create(context.getBundle(), hatContainer);
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (crystalBallController != null) {
            crystalBallController.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (crystalBallController != null) {
            crystalBallController.pause();
        }
    }
}
