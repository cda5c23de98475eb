/*
 * Module whose moduleName always reports "data"; nothing else is overridden.
 */
package com.yy.mobile.webviewbiz.js.module;

import com.yy.mobile.js.module.AbsTypeModule;

public class data$$Module extends AbsTypeModule {

    @Override
    public String moduleName() {
        return "data";
    }

}
