package com.yy.mobile.init;

/**
 * Posted on the RxBus when the home page's plug-in start has finished and cached actions and events are flushed.
 */
public class PluginInitedEvent {
}
