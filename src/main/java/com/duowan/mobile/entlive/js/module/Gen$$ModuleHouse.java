package com.duowan.mobile.entlive.js.module;

import com.yy.mobile.js.module.AbsTypeModule;

/**
 * The ent-live plug-in's JS modules, which JsManager.inject loads by this name from the start's
 * package; each constant holds one module instance.
 */
public enum Gen$$ModuleHouse {
    UI(new ui$$Module()),
    DATA(new data$$Module()),;

    public AbsTypeModule module;

    Gen$$ModuleHouse(AbsTypeModule module) {
        this.module = module;
    }

}
