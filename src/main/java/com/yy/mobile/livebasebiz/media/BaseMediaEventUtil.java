/*
 * Looks up the cached event of a given class on BaseMediaRxBusApi and hands it to a processor.
 * Nothing happens if no event is cached or if the processor is null. A non-null logPrefix adds one
 * log line before processing.
 */
package com.yy.mobile.livebasebiz.media;

import com.duowan.mobile.basemedia.api.BaseMediaRxBusApi;
import com.yy.mobile.util.log.MLog;

public class BaseMediaEventUtil {

    public static final String TAG = "BaseMediaEventUtil";

    /**
     * 取出已缓存的事件，交给处理器处理
     */
    public static <T> void processEvent(Class<T> evtClass, IEventProcessor<T> processor, String logPrefix) {
        T event = BaseMediaRxBusApi.INSTANCE.getEvent(evtClass);
        if (event != null && processor != null) {
            if (logPrefix != null) {
                MLog.infoTagged(TAG, "%s: processMissingEvent: %s", logPrefix, evtClass);
            }
            processor.process(event);
        }
    }

}
