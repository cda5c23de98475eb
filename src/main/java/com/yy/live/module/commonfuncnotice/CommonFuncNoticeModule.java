/*
 * Owns at most one CommonFuncNoticeController. init creates it, attaches the activity and creates
 * it with the context's bundle and a layout allocated for this module. onDispose destroys it and
 * clears the field, so a later init builds a new one; visibility changes do nothing.
 */
package com.yy.live.module.commonfuncnotice;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;

public class CommonFuncNoticeModule extends ELBasicModule {
    public CommonFuncNoticeController controller;

    @Override
    public void init(ELModuleContext moduleContext, String entry) {
        super.init(moduleContext, entry);
        if (controller == null) {
            controller = new CommonFuncNoticeController();
            controller.attach(activity);
            controller.create(moduleContext.getBundle(), moduleContext.allocateLayout(this));
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (controller != null) {
            controller.destroy();
            controller = null;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }
}
