package com.bratevik.outlet;

import com.bratevik.base.IWatcher;

/**
 * The quality-of-service report module of the signal SDK.
 */
public interface IQosReport {
    void watch(IWatcher watcher);

    void revoke(IWatcher watcher);
}
