/*
 * Pairs each of four constants with one module instance, created once when the enum loads and
 * reachable through the public module field.
 */
package com.yy.mobile.webviewbiz.js.module;

import com.yy.mobile.js.module.AbsTypeModule;

public enum Gen$$ModuleHouse {

    UI(new ui$$Module()),

    DATA(new data$$Module()),

    DEVICE(new device$$Module()),

    UNION(new union$$Module());

    public AbsTypeModule module;

    Gen$$ModuleHouse(AbsTypeModule module) {
        this.module = module;
    }
}
