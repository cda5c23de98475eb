/*
 * Module whose moduleName always reports "union"; nothing else is overridden.
 */
package com.yy.mobile.webviewbiz.js.module;

import com.yy.mobile.js.module.AbsTypeModule;

public class union$$Module extends AbsTypeModule {

    @Override
    public String moduleName() {
        return "union";
    }

}
