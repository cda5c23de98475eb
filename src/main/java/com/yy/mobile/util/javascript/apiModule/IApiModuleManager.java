/*
 * Contract for registering, looking up and removing script API modules by name.
 */
package com.yy.mobile.util.javascript.apiModule;

public interface IApiModuleManager {

    public void registerModule(IApiModule module);

    public void removeModuleByName(String name);

    public IApiModule getModule(String moduleName);

    void unregisterModule(IApiModule module);
}
