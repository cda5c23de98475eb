/*
 * Wraps one ISubscribeClient and forwards each of the four callbacks to it with the same
 * arguments. SubscribeClients stores this wrapper in its dispatch list and maps the caller's
 * listener to it, so that remove can find the wrapper again.
 */
package com.garvato.core.subscribe;

import java.util.List;

public class SubscribeClientProxy implements ISubscribeClient {

    /**
     * The wrapped listener is not null-checked here. SubscribeClients.add returns early on null
     * before it builds a proxy.
     */
    public ISubscribeClient client;

    public SubscribeClientProxy(ISubscribeClient client) {
        this.client = client;
    }

    @Override
    public void onSubscribeListLoaded(long uid, List<SubscribeInfo> list, boolean isLastPage) {
       this.client.onSubscribeListLoaded(uid, list, isLastPage);
    }

    @Override
    public void onSubscribeResult(long anchorUid, boolean succeed, String msg) {
        this.client.onSubscribeResult(anchorUid, succeed, msg);
    }

    @Override
    public void onSubscribeStatus(long uid, boolean succeed) {
        this.client.onSubscribeStatus(uid, succeed);
    }

    @Override
    public void onSubscribeChanged(long anchorUid, long count) {
         this.client.onSubscribeChanged(anchorUid, count);
    }
}
