/*
 * Contract for mic card support: an enable switch, availability and token reads, an RxJava query
 * by channel and uid, and a reset.
 */
package com.duowan.mobile.basemedia.api.miccard;

import com.garvato.core.IBaseCore;

import io.reactivex.Flowable;

public interface IMicCardCore extends IBaseCore {

    void setMicCardEnabled(boolean enabled);

    boolean isMicCardAvailable();

    String getMicCardToken();

    Flowable<MicCardProtocol.QueryMicCardRsp> queryMicCard(long sId, long ssId, long uid);

    void clear();
}
