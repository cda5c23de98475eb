/*
 * Declares get and set access to JavaScript-callable API method maps keyed by string in three
 * groups: default, custom, and per-module selected by a string. ImplementationInfo names the
 * implementing class and plugin.
 */
package com.garvato.core.jscallmethod;

import com.yy.mobile.annotation.ImplementationInfo;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.Map;

@ImplementationInfo(implClassName = "JsMethodPluginCoreImpl", pluginName = "main")
public interface IJsMethodPluginCore {
    Map<String, IApiModule.IApiMethod> getApiMethods();

    Map<String, IApiModule.IApiMethod> getCustomApiMethods();

    Map<String, IApiModule.IApiMethod> getModuleApiMethods(String str);

    void setApiMethods(Map<String, IApiModule.IApiMethod> map);

    void setCustomApiMethods(Map<String, IApiModule.IApiMethod> map);

    void setModuleApiMethods(String str, Map<String, IApiModule.IApiMethod> map);
}
