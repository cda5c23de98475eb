/*
 * Supplies the module name "ui" to the AbsTypeModule base class by overriding moduleName.
 */
package com.duowan.mobile.entlive.js.module;

import com.yy.mobile.js.module.AbsTypeModule;

public class ui$$Module extends AbsTypeModule {
    @Override
    public String moduleName() {
        return "ui";
    }
}
