/*
 * Registry of JavaScript API modules: modules are added one at a time and read back as a list.
 */
package com.garvato.core.webview;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.List;

public interface IWebViewCore{

    public void addModule(IApiModule module);

    public List<IApiModule> getAll();


}
