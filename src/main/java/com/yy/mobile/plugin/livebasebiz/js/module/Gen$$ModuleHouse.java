/*
 * Enumerates two script modules, each constant holding one module instance created when the enum
 * loads.
 */
package com.yy.mobile.plugin.livebasebiz.js.module;

import com.yy.mobile.js.module.AbsTypeModule;

public enum Gen$$ModuleHouse {
    UI(new ui$$Module()),
    DATA(new data$$Module()),;

    public AbsTypeModule module;

    Gen$$ModuleHouse(AbsTypeModule module) {
        this.module = module;
    }

}
