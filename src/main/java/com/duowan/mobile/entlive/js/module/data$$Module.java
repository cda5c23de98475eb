/*
 * Supplies the module name "data" to the AbsTypeModule base class by overriding moduleName.
 */
package com.duowan.mobile.entlive.js.module;

import com.yy.mobile.js.module.AbsTypeModule;

public class data$$Module extends AbsTypeModule {
    @Override
    public String moduleName() {
        return "data";
    }
}
