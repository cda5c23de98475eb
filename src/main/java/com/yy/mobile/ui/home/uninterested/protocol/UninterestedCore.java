/*
 * Provides one shared entry point for the not-interested request. It registers the protocol
 * classes when it is built, sends requests through getEntCore() and delivers responses on the
 * Android main thread. It also holds a list of response listeners that callers add, remove and
 * clear.
 */
package com.yy.mobile.ui.home.uninterested.protocol;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.mobile.plugin.homeapi.model.NotInterestedReqInfo;
import com.yy.mobile.plugin.homeapi.model.NotInterestedRespInfo;
import com.garvato.core.ICoreManagerBase;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class UninterestedCore extends EmptyEventCompat {
    public static UninterestedCore INSTANCE;
    /**
     * Listeners are kept in call order and duplicates are allowed; remove drops only the first
     * match.
     */
    public List<OnResponse> responseListeners = new ArrayList<>();

    public static final String TAG = "UninterestedCore";

    public static UninterestedCore getInstance() {
        return INSTANCE;
    }

    static {
        // Built when the class first loads, so the protocol is already registered by the time
        // getInstance returns.
        INSTANCE = new UninterestedCore();
    }

    public UninterestedCore() {
        super();
        UnInterestedProtocol.register();
        onEventBind();
    }

    public void addListener(OnResponse listener) {
        responseListeners.add(listener);
    }

    public void removeListener(OnResponse listener) {
        responseListeners.remove(listener);
    }

    public void clearListeners() {
        responseListeners.clear();
    }

    /**
     * 请求不感兴趣协议
     */
    public Flowable<UnInterestedProtocol.NotInterestedResp> requestNotInterested(NotInterestedReqInfo info) {
        UnInterestedProtocol.NotInterestedReq req = new UnInterestedProtocol.NotInterestedReq();
        req.info = info;
        // sendRequest is given the response class to decode into, and observeOn moves delivery to
        // the main thread so that subscribers can touch views.
        return ICoreManagerBase.getEntCore().sendRequest(UnInterestedProtocol.NotInterestedResp.class, req)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public interface OnResponse {
        void onSuccess(NotInterestedRespInfo info);

        void onFailure(String msg);
    }
}
