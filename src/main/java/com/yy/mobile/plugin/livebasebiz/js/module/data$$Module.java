/*
 * Script module whose only override reports its name as "data".
 */
package com.yy.mobile.plugin.livebasebiz.js.module;

import com.yy.mobile.js.module.AbsTypeModule;

public class data$$Module extends AbsTypeModule {
    @Override
    public String moduleName() {
        return "data";
    }
}
