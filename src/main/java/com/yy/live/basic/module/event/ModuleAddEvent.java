/*
 * Deprecated module event that starts with one target, the given component and module name pair.
 */
package com.yy.live.basic.module.event;

@Deprecated
public class ModuleAddEvent extends BaseModuleEvent {
    public ModuleAddEvent(String componentName, String moduleName) {
        this.addModule(new BaseModuleEvent.TargetModuleIdentification(componentName, moduleName));
    }

}
