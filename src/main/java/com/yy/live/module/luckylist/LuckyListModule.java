/*
 * Ties a LuckyListController to the module lifecycle. init builds the controller from the
 * inherited activity and component fields, read after super.init has run, and disposal tells the
 * controller to destroy itself.
 */
package com.yy.live.module.luckylist;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.turntable.popuptips.LuckyListController;

public class LuckyListModule extends ELBasicModule {

    public LuckyListController luckyListController;

    @Override
    public void onOrientationLandscape(boolean isLandscape) {

    }

    @Override
    public void init(ELModuleContext context, String containerKey) {
        super.init(context, containerKey);

        // The null check stops a repeated init from replacing a controller that already exists.
        if (luckyListController == null) {
            luckyListController = new LuckyListController(activity, component);
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (luckyListController != null) {
            luckyListController.onDestroy();
        }
    }
}
