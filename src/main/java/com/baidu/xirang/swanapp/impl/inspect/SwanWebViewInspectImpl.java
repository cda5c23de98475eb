/*
 * Webview inspect hook whose getter and setter only delegate to the default implementation, so
 * inspect behaviour stays the library's own.
 */
package com.baidu.xirang.swanapp.impl.inspect;

import com.baidu.swan.apps.adaptation.implementation.DefaultSwanWebViewInspect;

public class SwanWebViewInspectImpl extends DefaultSwanWebViewInspect {
    @Override
    public boolean isInspectEnabled() {
        return super.isInspectEnabled();
    }

    @Override
    public void setInspectEnabled(boolean inspectEnabled) {
        super.setInspectEnabled(inspectEnabled);
    }
}
