/*
 * Deprecated counterpart whose constructor likewise adds one component and module target.
 */
package com.yy.live.basic.module.event;

@Deprecated
public class ModuleRemoveEvent extends BaseModuleEvent {
    public ModuleRemoveEvent(String componentName, String moduleName) {
        this.addModule(new TargetModuleIdentification(componentName, moduleName));
    }
}
