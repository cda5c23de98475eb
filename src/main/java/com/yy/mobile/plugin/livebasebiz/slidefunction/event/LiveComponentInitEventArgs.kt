/*
 * Wraps a single EventType value: ON_INIT, UN_INIT or INIT_FINISH.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.event

class LiveComponentInitEventArgs (val type:LiveComponentInitEventArgs.EventType){
    enum class EventType{
        ON_INIT,
        UN_INIT,
        INIT_FINISH
    }
}
