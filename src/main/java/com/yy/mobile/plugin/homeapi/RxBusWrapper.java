/*
 * Posts events to the default RxBus, but holds them in a list until HpInitManager reports that its
 * run has finished. postCachedEvents then sends the held events in arrival order and empties the
 * list.
 */
package com.yy.mobile.plugin.homeapi;

import com.yy.mobile.RxBus;
import com.yy.mobile.init.HpInitManager;
import com.yy.mobile.util.log.MLog;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class RxBusWrapper {

    public static RxBusWrapper instance = new RxBusWrapper() ;
    public List<Object> pendingEvents = Collections.synchronizedList(new LinkedList<Object>());

    public static final String tag = "RxBusWrapper" ;

    public static RxBusWrapper getInstance() {
        return instance;
    }

    /**
     * Events posted before initialization stay queued until this is called. It is synchronized
     * with post, so no event is added while the list is being walked and cleared.
     */
    public synchronized void postCachedEvents() {
        for (Object event : pendingEvents) {
            MLog.debug(tag ,"post cache event:" + event.getClass().getName());
            RxBus.getDefault().post(event);
        }
        pendingEvents.clear();
    }

    public synchronized void post(Object event) {
        if (!HpInitManager.INSTANCE.isFinishRan()) {
            MLog.debug(tag ,"cache post event:" + event.getClass().getName() + " thread:" + Thread.currentThread().getName());
            pendingEvents.add(event);
        } else {
            RxBus.getDefault().post(event);
        }

    }
}
