/*
 * Base class for components that talk to the ent service: it looks up an IEntCore through DartsApi
 * and forwards broadcast registration and requests to it. Request overloads return a String, an
 * RxJava Flowable or a coroutine Deferred. The overloads that take a sequence number first fetch
 * header params for that number with getHeaderMap and merge them into the caller's map before
 * sending. Every send here that takes a retry policy gets a new EntNoRetryPolicy. The constructor
 * calls getEntCore so the field is filled early, and if that lookup yields null each later getter
 * call tries again.
 */
package com.garvato.core;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.yyprotocol.core.Uint16;
import com.garvato.core.ent.EntNoRetryPolicy;
import com.garvato.core.ent.IEntCore;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.ent.v2.CoroutinesCallback;

import io.reactivex.Flowable;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.flow.Flow;

public abstract class AbstractBaseCore extends AbstractBaseRegisterCore {

    /**
     * Cached service, filled by getEntCore; it stays null until a DartsApi lookup returns a
     * non-null core.
     */
    public IEntCore mEntCore;

    public AbstractBaseCore() {
        super();
        getEntCore();
    }

    public Context getContext() {
        return BasicConfig.getInstance().getAppContext();
    }

    public RxBus getEntBus() {
        return getEntCore().getEntBus();
    }

    /**
     * Lazy lookup: a non-null result is kept for the life of this object, while a null result is
     * not stored, so the next call repeats the lookup.
     */
    public IEntCore getEntCore() {
        if (mEntCore == null) {
            mEntCore = DartsApi.getDartsNullable(IEntCore.class);
        }
        return mEntCore;
    }

    public <T extends IEntProtocol> Flowable<T> registerBroadcast(Class<T> clz) {
        return getEntCore().registerBroadcast(clz);
    }

    public <T extends IEntProtocol> Flow<T> registerBroadcastAsFlow(Class<T> clz) {
        return getEntCore().registerBroadcastAsFlow(clz);
    }

    @Deprecated
    public String sendEntRequest(IEntProtocol entReq) {
        return this.getEntCore().sendForString(entReq);
    }

    @Deprecated
    public String sendEntRequest(IEntProtocol entProtocol, Map<Uint16, String> appCustomParams) {
        return this.getEntCore().sendWithHeaders(entProtocol, new EntNoRetryPolicy(), appCustomParams);
    }

    /**
     * The sequence-number params are merged into the caller's map in place. The caller's map is
     * modified, and on a key clash the value from getHeaderMap wins. If the caller passes null,
     * the looked-up map is sent as it is, and it may itself be null.
     */
    @Deprecated
    public String sendEntRequest(IEntProtocol entProtocol, Map<Uint16, String> appCustomParams, long sequeceNo) {
        Map<Uint16, String> customParams = getEntCore().getHeaderMap(sequeceNo);
        if (appCustomParams == null) {
            appCustomParams = customParams;
        } else {
            if (customParams != null) {
                appCustomParams.putAll(customParams);
            }
        }
        return this.getEntCore().sendWithHeaders(entProtocol, new EntNoRetryPolicy(), appCustomParams);
    }

    /**
     * Flowable variant with no custom header map; the response is typed by clz.
     */
    public <T extends IEntProtocol> Flowable<T> sendEntRequest(Class<T> clz, IEntProtocol entReq) {
        return getEntCore().sendAsFlowable2(clz, entReq);
    }

    /**
     * The caller's header map is passed through unchanged, with no sequence-number params added.
     */
    public <T extends IEntProtocol> Flowable<T> sendEntRequest(Class<T> clz, IEntProtocol entReq, Map<Uint16, String> appParam) {
        return getEntCore().sendAsFlowableWithHeaders(clz, entReq, new EntNoRetryPolicy(), appParam);
    }

    public <T extends IEntProtocol> Flowable<T> sendEntRequest(Class<T> clz, IEntProtocol entReq, Map<Uint16, String> appCustomParams, long sequeceNo) {
        // Same merge as the String variant above. For example, caller map {key 1: "a"} and header
        // map {key 1: "b", key 2: "c"} leave the caller's own map as {key 1: "b", key 2: "c"}, and
        // that map is sent.
        Map<Uint16, String> customParams = getEntCore().getHeaderMap(sequeceNo);
        if (appCustomParams == null) {
            appCustomParams = customParams;
        } else {
            if (customParams != null) {
                appCustomParams.putAll(customParams);
            }
        }
        return getEntCore().sendAsFlowableWithHeaders(clz, entReq, new EntNoRetryPolicy(), appCustomParams);
    }

    /**
     * Coroutine variant: the response is delivered to callback, and the returned Deferred tracks
     * the launched send.
     */
    public <T extends IEntProtocol> Deferred<Unit> sendEntRequest(Class<T> clz, IEntProtocol entReq, CoroutinesCallback<T> callback) {
        return getEntCore().launchSendWithCallback(clz, entReq, callback);
    }

    /**
     * The call is tied to lifecycle, and the callbacks here return Void rather than Unit.
     */
    public <T extends IEntProtocol> Deferred<Unit> sendEntRequest(
        Class<T> respClz,
        IEntProtocol req,
        Lifecycle lifecycle,
        Function1<T, Void> onSuccess,
        Function1<Exception, Void> onError) {
        return getEntCore().launchSendWithLifecycle(respClz, req, lifecycle, onSuccess, onError);
    }

    public <T extends IEntProtocol> Deferred<Unit> sendEntRequest(
        Class<T> clazz,
        IEntProtocol req,
        Map<Uint16, String> appCustomParams,
        long sequenceNo,
        CoroutineScope scope,
        CoroutineContext context,
        Function1<T, Unit> onSuccess,
        Function1<Exception, Unit> onError) {
        // Merge as above before launching in the given scope and context, with results going to
        // onSuccess or onError.
        Map<Uint16, String> customParams = getEntCore().getHeaderMap(sequenceNo);
        if (appCustomParams == null) {
            appCustomParams = customParams;
        } else {
            if (customParams != null) {
                appCustomParams.putAll(customParams);
            }
        }
        return getEntCore().launchSend(clazz, req, new EntNoRetryPolicy(), appCustomParams, scope, context, onSuccess, onError);
    }

    public <T extends IEntProtocol> Deferred<Unit> sendEntRequest(
        Class<T> clazz,
        IEntProtocol req,
        Map<Uint16, String> appCustomParams,
        long sequenceNo,
        CoroutinesCallback<T> callback) {
        // Same merge, then the send is launched with the callback receiving the typed response.
        Map<Uint16, String> customParams = getEntCore().getHeaderMap(sequenceNo);
        if (appCustomParams == null) {
            appCustomParams = customParams;
        } else {
            if (customParams != null) {
                appCustomParams.putAll(customParams);
            }
        }
        return getEntCore().launchSendWithRetryAndCallback(clazz, req, new EntNoRetryPolicy(), appCustomParams, callback);
    }
}
