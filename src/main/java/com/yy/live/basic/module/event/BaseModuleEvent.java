/*
 * Carries a list of target modules, each a component name paired with a module name, for a module
 * event to act on. Both addModule overloads append to one shared list and return the event, so
 * targets can be chained in one expression. The list is public and getModules hands it out
 * directly. It keeps insertion order and accepts duplicates.
 */
package com.yy.live.basic.module.event;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseModuleEvent {
    public final List<TargetModuleIdentification> modules = new LinkedList<>();

    public BaseModuleEvent addModule(TargetModuleIdentification module) {
        modules.add(module);
        return this;
    }

    public BaseModuleEvent addModule(String componentName, String moduleName) {
        return addModule(new TargetModuleIdentification(componentName, moduleName));
    }

    public List<TargetModuleIdentification> getModules() {
        return modules;
    }

    public static class TargetModuleIdentification {
        public final String component;
        public final String module;

        public TargetModuleIdentification(String component, String module) {
            this.component = component;
            this.module = module;
        }

        /**
         * 目标要加载的模块
         */
        public String getModule() {
            return module;
        }

        /**
         * 目标模块依附的组件
         */
        public String getComponent() {
            return component;
        }
    }

}
