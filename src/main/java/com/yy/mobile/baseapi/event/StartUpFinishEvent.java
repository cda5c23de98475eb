package com.yy.mobile.baseapi.event;

/**
 * Posted on the default RxBus once the start-up manager has run its second phase (the delayed
 * steps and LazyRun). It carries no data: receiving it means start-up is done.
 */
public class StartUpFinishEvent {
}
