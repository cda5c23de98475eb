/*
 * Turns entertainment-core broadcasts into push results for each H5 registration. register
 * subscribes to H5PushRsp broadcasts from IEntCore and keeps only those whose biz equals the
 * registration's bizId. It converts each one into an H5PushResult that carries the raw json and a
 * wrapped JSON of biz and rspJson. It then delivers the result on the Android main thread to the
 * registration's callback. The Disposable is stored on the registration so that unregister can end
 * it. Callers reach the single shared instance through getInstance.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.h5push;

import com.google.gson.annotations.SerializedName;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ent.IEntCore;
import com.garvato.core.h5push.H5PushRegisterInfo;
import com.garvato.core.h5push.H5PushResult;
import com.bratevik.utils.FP;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import org.reactivestreams.Publisher;

/**
 * h5推送管理类
 *
 */
public class H5PushManager {

    public static final String TAG = "H5PushManager";


    public static H5PushManager instance = new H5PushManager();

    public IEntCore entCore = DartsLauncher.getDarts(IEntCore.class);

    public static H5PushManager getInstance() {
        return instance;
    }

    /**
     * 解除h5的推送绑定
     * @param registerInfo 注册信息
     */
    public void unregister(H5PushRegisterInfo registerInfo) {
        MLog.infoTagged(TAG, "unRegister, registerInfo: %s", registerInfo);
        // The dispose happens only when a Disposable exists and is still live. This lets
        // unregister run on an info that was never registered or was already unregistered.
        if(registerInfo.disposable != null && !registerInfo.disposable.isDisposed()) {
            registerInfo.disposable.dispose();
        }
    }

    /**
     * 注册h5，订阅其业务的返回
     * @param registerInfo 注册信息
     */
    public void register(final H5PushRegisterInfo registerInfo) {
        MLog.infoTagged(TAG, "register, registerInfo: %s", registerInfo);
        // The Disposable from subscribe is stored on the info. An error goes to the error
        // consumer, which only logs it. Under RxJava rules the subscription ends after that error.
        registerInfo.disposable = entCore.registerBroadcast(H5PushRsp.class)
                .filter(new Predicate<H5PushRsp>() {
                    @Override
                    public boolean test(H5PushRsp h5PushRsp) {
                        MLog.info(TAG, "test called with: " + "rsp = " + h5PushRsp);
                        // Broadcasts whose biz differs from this registration's bizId are dropped
                        // here, before any conversion work is done.
                        return FP.eq(h5PushRsp.biz, registerInfo.bizId);
                    }
                })
                .flatMap(new Function<H5PushRsp, Publisher<H5PushResult>>() {
                    @Override
                    public Publisher<H5PushResult> apply(H5PushRsp h5PushRsp) throws Exception {
                        MLog.info(TAG, "apply called with: " + "rsp = " + h5PushRsp);

                        H5PushResult pushResult = new H5PushResult(h5PushRsp.biz, h5PushRsp.json);

                        // Field names in the wrapped output come from the SerializedName
                        // annotations, biz and rspJson. For biz "a" and json "{}", the raw json is
                        // carried as the string value of rspJson, not as a nested object.
                        WrapResult wrapResult = new WrapResult(pushResult.bizId, pushResult.json);
                        pushResult.wrappedJson = JsonParser.toJson(wrapResult);

                        return Flowable.just(pushResult);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<H5PushResult>() {
                    @Override
                    public void accept(H5PushResult h5PushResult) {
                        MLog.info(TAG, "accept called with: " + "result = " + h5PushResult);
                        registerInfo.callback.onResult(h5PushResult);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        MLog.error(TAG, "Handle H5Push error", throwable);
                    }
                });
    }

    class WrapResult {
        @SerializedName("biz")
        public String biz;
        @SerializedName("rspJson")
        public String rspJson;

        public WrapResult(String bizId, String json) {
            this.biz = bizId;
            this.rspJson = json;
        }
    }

}
