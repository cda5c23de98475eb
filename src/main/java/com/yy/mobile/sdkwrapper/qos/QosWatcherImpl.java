/*
 * Adapts AbsQosManager to IWatcher, passing every event unchanged to its owner's handleEvent.
 */
package com.yy.mobile.sdkwrapper.qos;

import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoEvent;

public class QosWatcherImpl implements IWatcher {
    public final AbsQosManager owner;

    public QosWatcherImpl(AbsQosManager proxy) {
        owner = proxy;
    }

    @Override
    public void onEvent(ProtoEvent event) {
        owner.handleEvent(event);
    }
}
