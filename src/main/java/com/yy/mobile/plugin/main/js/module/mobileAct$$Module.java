/*
 * AbsTypeModule subclass that reports "mobileAct", matching mobileAct$$Binder's module name.
 */
package com.yy.mobile.plugin.main.js.module;

import com.yy.mobile.js.module.AbsTypeModule;

public class mobileAct$$Module extends AbsTypeModule {
    @Override
    public String moduleName() {
        return "mobileAct";
    }
}
