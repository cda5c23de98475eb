/*
 * AbsTypeModule subclass that reports "shenqu", matching shenqu$$Binder's module name.
 */
package com.yy.mobile.plugin.main.js.module;

import com.yy.mobile.js.module.AbsTypeModule;

public class shenqu$$Module extends AbsTypeModule {
    @Override
    public String moduleName() {
        return "shenqu";
    }
}
