/*
 * Registers JS bridge methods with the method-plugin core: the UI module methods as the regular
 * set and the data module methods as the custom set.
 */
package com.yy.jsapi;

import com.garvato.core.CoreFactory;
import com.garvato.core.jscallmethod.IJsMethodPluginCore;

public enum JsApiModuleManager {
    INSTANCE;

    public void addMethod(){
        CoreFactory.getCore(IJsMethodPluginCore.class).setApiMethods(new UIModuleMethods().getApiMethods());
        CoreFactory.getCore(IJsMethodPluginCore.class).setCustomApiMethods(new DataModuleMethods().getApiMethods());
    }
}
