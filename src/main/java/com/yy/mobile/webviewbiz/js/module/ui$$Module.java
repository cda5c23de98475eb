/*
 * Module whose moduleName always reports "ui"; nothing else is overridden.
 */
package com.yy.mobile.webviewbiz.js.module;

import com.yy.mobile.js.module.AbsTypeModule;

public class ui$$Module extends AbsTypeModule {

    @Override
    public String moduleName() {
        return "ui";
    }

}
