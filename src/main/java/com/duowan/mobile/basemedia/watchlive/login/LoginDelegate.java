/*
 * Keeps the login IP and port from the latest successful SelfInfoEventArgs posted on RxBus, in a
 * single enum instance. Both values stay null until init has subscribed and a successful event has
 * arrived.
 */
package com.duowan.mobile.basemedia.watchlive.login;

import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.login.event.SelfInfoEventArgs;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public enum LoginDelegate {

    INSTANCE();

    public static final String TAG = "LoginDelegate";

    /**
     * Written only by the main-thread subscriber; failed events leave the previous values in
     * place.
     */
    public String mLoginIp;
    public String mLoginPort;

    public String getLoginIp() {
        return this.mLoginIp;
    }

    public String getLoginPort() {
        return this.mLoginPort;
    }

    public void init() {
        MLog.info(TAG, "init");
        registerSelfInfoEvent();
    }

    /**
     * Each call adds another subscription whose disposable is not kept, so init is expected to run
     * once.
     */
    public void registerSelfInfoEvent() {
        RxBus.getDefault().toObservable(SelfInfoEventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SelfInfoEventArgs>() {
                               @Override
                               public void accept(SelfInfoEventArgs myself) throws Exception {
                                   if (myself.success) {
                                       mLoginIp = myself.ip;
                                       mLoginPort = myself.port;
                                       MLog.info(TAG, "registerSelfInfoEvent, set mLoginIp and mLoginPort");
                                   }
                               }
                           }
                        , RxUtils.errorConsumer(TAG, "registerSelfInfoEvent"));
    }

}
