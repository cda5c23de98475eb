/*
 * Module whose moduleName always reports "device"; nothing else is overridden.
 */
package com.yy.mobile.webviewbiz.js.module;

import com.yy.mobile.js.module.AbsTypeModule;

public class device$$Module extends AbsTypeModule {

    @Override
    public String moduleName() {
        return "device";
    }

}
