/*
 * Keeps JavaScript API modules in an ArrayList in insertion order, allowing duplicates.
 */
package com.garvato.core.webview;

import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.garvato.core.AbstractBaseCore;

import java.util.ArrayList;
import java.util.List;

public class WebViewCoreImpl extends AbstractBaseCore implements IWebViewCore {

    public List<IApiModule> modules = new ArrayList<>();

    @Override
    public void addModule(IApiModule module) {
        modules.add(module);
    }

    @Override
    public List<IApiModule> getAll() {
        // Returns the live list itself, so callers see later additions and any change they make
        // alters the registry.
        return modules;
    }
}
