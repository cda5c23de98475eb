/*
 * A callback that receives one event of type T, as used by BaseMediaEventUtil.processEvent.
 */
package com.yy.mobile.livebasebiz.media;

public interface IEventProcessor<T> {

    void process(T event);
}
