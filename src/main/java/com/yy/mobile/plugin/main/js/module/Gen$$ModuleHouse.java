/*
 * Enum whose constants each hold one shared module instance, created when the enum initializes.
 */
package com.yy.mobile.plugin.main.js.module;

import com.yy.mobile.js.module.AbsTypeModule;

public enum Gen$$ModuleHouse {
    SHENQU(new shenqu$$Module()),
    UI(new ui$$Module()),
    DATA(new data$$Module()),
    MOBILEACT(new mobileAct$$Module()),
    DEVICE(new device$$Module());
    public AbsTypeModule module;

    private Gen$$ModuleHouse(AbsTypeModule module) {
        this.module = module;
    }
}
