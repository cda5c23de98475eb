/*
 * Script module whose only override reports its name as "ui".
 */
package com.yy.mobile.plugin.livebasebiz.js.module;

import com.yy.mobile.js.module.AbsTypeModule;

public class ui$$Module extends AbsTypeModule {
    @Override
    public String moduleName() {
        return "ui";
    }
}
