/*
 * Callbacks for subscribe list loads, status checks, results and changes, each taking the
 * subscribed uid first.
 */
package com.garvato.core.subscribe;

import java.util.List;

public interface ISubscribeClient {

    void onSubscribeListLoaded(long subUid, List<SubscribeInfo> items, boolean isLoadMore);
    void onSubscribeStatus(long subUid, boolean isChecked);
    void onSubscribeResult(long subUid, boolean isChecked, String message);
    void onSubscribeChanged(long subUid, long fee);
}
