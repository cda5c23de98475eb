/*
 * AbsTypeModule subclass that reports "device", the name device$$Binder also returns.
 */
package com.yy.mobile.plugin.main.js.module;

import com.yy.mobile.js.module.AbsTypeModule;

public class device$$Module extends AbsTypeModule {
    @Override
    public String moduleName() {
        return "device";
    }
}
