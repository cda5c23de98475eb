/*
 * AbsTypeModule subclass whose only behaviour is reporting the module name "ui".
 */
package com.yy.mobile.plugin.main.js.module;

import com.yy.mobile.js.module.AbsTypeModule;

public class ui$$Module extends AbsTypeModule {
    @Override
    public String moduleName() {
        return "ui";
    }
}
