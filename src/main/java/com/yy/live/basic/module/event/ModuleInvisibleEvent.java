package com.yy.live.basic.module.event;

/**
 * Asks the target modules to turn invisible.
 */
public class ModuleInvisibleEvent extends BaseModuleEvent {
}
