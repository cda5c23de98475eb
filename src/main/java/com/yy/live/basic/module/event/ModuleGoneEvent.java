package com.yy.live.basic.module.event;

/**
 * Asks the target modules to turn gone.
 */
public class ModuleGoneEvent extends BaseModuleEvent {
}
