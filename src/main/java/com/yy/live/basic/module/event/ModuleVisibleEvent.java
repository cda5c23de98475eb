package com.yy.live.basic.module.event;

/**
 * Asks the target modules to turn visible.
 */
public class ModuleVisibleEvent extends BaseModuleEvent {
}
