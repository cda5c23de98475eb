/*
 * Forwards each start-live, link-mic, lun-mic, quality and stop call to an IStartLiveApi
 * implementation injected at runtime, through one shared delegate reached by getInstance. Callers
 * hold only this delegate, and setActualInstance installs or replaces the real target. Most calls
 * must first pass BasicLiveCheck.checkPluginReady(true), then find an injected instance, and only
 * then forward. Either failure is logged and becomes a null Flowable or FuncResult.CODE_ERROR
 * rather than an exception. getLiveToken, setLiveTitle and getQualities skip the plugin check and
 * only need the instance.
 */
package com.yy.mobile.basicliveapi.delegate;

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish;
import com.yy.mobile.basicliveapi.BasicLiveCheck;
import com.yy.mobile.basicliveapi.api.IStartLiveApi;
import com.yy.mobile.basicliveapi.entity.FuncResult;
import com.yy.mobile.basicliveapi.event.EditLiveChannelInfoRequestDataEvent;
import com.yy.mobile.basicliveapi.event.StartLivePrepareLiveRequestDataEvent;
import com.yy.mobile.basicliveapi.event.StartLiveRequestBindChannelEvent;
import com.yy.mobile.basicliveapi.event.StartLiveRequestCheckPermissionEvent;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

import io.reactivex.Flowable;

import java.util.List;

import tv.athena.live.api.AbsLiveCallback;
import tv.athena.live.api.entity.LinkMicParam;
import tv.athena.live.api.entity.LunMicParam;
import tv.athena.live.api.entity.StartLiveParam;
import tv.athena.live.api.entity.VideoQuality;

public class StartLiveApiDelegate implements IStartLiveApi {


    /**
     * Holds the single delegate: INSTANCE is built when Holder is first initialized, and the
     * private constructor leaves this field as the only place a delegate is created.
     */
    public static final class Holder {
        public static final StartLiveApiDelegate INSTANCE = new StartLiveApiDelegate();

        public static StartLiveApiDelegate getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the same object as Holder.getInstance but typed as the interface, so code using it
     * sees only the IStartLiveApi methods.
     */
    public static IStartLiveApi getInstance() {
        return Holder.getInstance();
    }

    /**
     * Target of every forwarded call, null until set. Being volatile, a value written on one
     * thread is seen by readers on other threads, even though readers do not take the lock that
     * setActualInstance holds.
     */
    public volatile IStartLiveApi actualInstance;

    private StartLiveApiDelegate() {
    }

    /**
     * Installs or replaces the target. Passing null sends later calls down their not-injected
     * path, while calls already running keep the instance they had read.
     */
    public synchronized void setActualInstance(IStartLiveApi actualInstance) {
        this.actualInstance = actualInstance;
    }

    /**
     * Needs no plugin check. It returns null when nothing is injected, which callers cannot tell
     * apart from a null token returned by the implementation.
     */
    @Override
    public String getLiveToken() {
        // Reads the volatile field once into a local, so the null check and the forwarded call use
        // the same reference even if setActualInstance runs in between.
        IStartLiveApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "getProgramId called, Did you forgot inject [IStartLiveApi] actualInstance?");
            return null;
        }
        return instance.getLiveToken();
    }

    /**
     * With no injected instance the title is dropped after a warning, and the caller gets no error
     * back.
     */
    @Override
    public void setLiveTitle(String title) {
        IStartLiveApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "setProgramId called, Did you forgot inject [IStartLiveApi] actualInstance?");
            return;
        }
        instance.setLiveTitle(title);
    }

    /**
     * Returns null, not an empty or error Flowable, when the plugin is not ready or nothing is
     * injected, so callers must null-check before subscribing.
     */
    @Override
    public Flowable<StartLivePrepareLiveRequestDataEvent> prepareLiveRequest() {
        // The plugin check runs before the instance check, so when both are missing only the
        // plugin failure is reported.
        if (!BasicLiveCheck.checkPluginReady(true)) {
            // The IllegalStateException is created here, so its stack trace points at this call.
            // In a non-debuggable build nothing is logged and the call just returns.
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready",
                        new IllegalStateException("IStartLiveApi.prepareStartLiveData"));
            }
            return null;
        }

        IStartLiveApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "prepareStartLiveData called, Did you forgot inject [IStartLiveApi] actualInstance?");
            return null;
        }
        return instance.prepareLiveRequest();
    }

    /**
     * Uses the same guard order as prepareLiveRequest. topSid, subSid and opt are passed on
     * unchanged, and a null return means the implementation was never reached.
     */
    @Override
    public Flowable<StartLiveRequestBindChannelEvent> requestBindChannel(long topSid, long subSid, int opt) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready",
                        new IllegalStateException("IStartLiveApi.bindChannel"));
            }
            return null;
        }

        IStartLiveApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "bindChannel called, Did you forgot inject [IStartLiveApi] actualInstance?");
            return null;
        }
        return instance.requestBindChannel(topSid, subSid, opt);
    }

    /**
     * Passes baseReq on exactly as given. Either guard failure returns null instead of a Flowable.
     */
    @Override
    public Flowable<StartLiveRequestCheckPermissionEvent> requestCheckPermission(long topSid, long subSid, boolean isNormalLive, Lpfm2ClientBase.BaseReq baseReq) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready",
                        new IllegalStateException("IStartLiveApi.checkLivePermission"));
            }
            return null;
        }

        IStartLiveApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "checkLivePermission called, Did you forgot inject [IStartLiveApi] actualInstance?");
            return null;
        }
        return instance.requestCheckPermission(topSid, subSid, isNormalLive, baseReq);
    }

    /**
     * Passes the request object on unchanged. Either guard failure returns null.
     */
    @Override
    public Flowable<EditLiveChannelInfoRequestDataEvent> editLiveChannelInfo(Lpfm2ClientLivepublish.EditLiveChannelInfoReq editLiveChannelInfoReq) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready",
                        new IllegalStateException("IStartLiveApi.editLiveChannelInfo"));
            }
            return null;
        }

        IStartLiveApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "editLiveChannelInfo called, Did you forgot inject [IStartLiveApi] actualInstance?");
            return null;
        }
        return instance.editLiveChannelInfo(editLiveChannelInfoReq);
    }

    /**
     * Returns FuncResult.CODE_ERROR (127) when the plugin is not ready or nothing is injected.
     * Otherwise it returns the implementation's code untouched.
     */
    @Override
    public int startLive(StartLiveParam param) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready",
                        new IllegalStateException("IStartLiveApi.startLive"));
            }
            return FuncResult.CODE_ERROR;
        }

        IStartLiveApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "startLive called, Did you forgot inject [IStartLiveApi] actualInstance?");
            return FuncResult.CODE_ERROR;
        }
        return instance.startLive(param);
    }

    /**
     * Guarded like startLive, returning CODE_ERROR on either guard failure.
     */
    @Override
    public int startLinkMicLive(LinkMicParam linkMicParam) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready",
                        new IllegalStateException("IStartLiveApi.startLiveLinkMic"));
            }
            return FuncResult.CODE_ERROR;
        }
        IStartLiveApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "startLiveLinkMic called, Did you forgot inject [IStartLiveApi] actualInstance?");
            return FuncResult.CODE_ERROR;
        }
        return instance.startLinkMicLive(linkMicParam);
    }

    /**
     * Guarded like startLive, returning CODE_ERROR on either guard failure.
     */
    @Override
    public int startLunMicLive(LunMicParam lunMicParam) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready",
                        new IllegalStateException("IStartLiveApi.startLiveLunMic"));
            }
            return FuncResult.CODE_ERROR;
        }
        IStartLiveApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "startLiveLunMic called, Did you forgot inject [IStartLiveApi] actualInstance?");
            return FuncResult.CODE_ERROR;
        }
        return instance.startLunMicLive(lunMicParam);
    }

    /**
     * qualityIndex is not range-checked here; it is forwarded as is.
     */
    @Override
    public int switchQuality(int qualityIndex) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready",
                        new IllegalStateException("IStartLiveApi.switchQuality"));
            }
            return FuncResult.CODE_ERROR;
        }

        IStartLiveApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "switchQuality called, Did you forgot inject [IStartLiveApi] actualInstance?");
            return FuncResult.CODE_ERROR;
        }
        return instance.switchQuality(qualityIndex);
    }

    /**
     * Like the other int calls, this is blocked with CODE_ERROR while the plugin is not ready.
     */
    @Override
    public int onBackground(boolean isBackground) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready",
                        new IllegalStateException("IStartLiveApi.onBackground"));
            }
            return FuncResult.CODE_ERROR;
        }

        IStartLiveApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "onBackground called, Did you forgot inject [IStartLiveApi] actualInstance?");
            return FuncResult.CODE_ERROR;
        }
        return instance.onBackground(isBackground);
    }

    /**
     * Skips the plugin check, so the list is asked of the implementation even before the plugin is
     * ready. Returns null, not an empty list, when nothing is injected.
     */
    @Override
    public List<VideoQuality> getQualities() {
        IStartLiveApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "getQualities called, Did you forgot inject [IStartLiveApi] actualInstance?");
            return null;
        }
        return instance.getQualities();
    }

    /**
     * Stopping is blocked too when the plugin is not ready: it returns CODE_ERROR without reaching
     * the implementation.
     */
    @Override
    public int stopLive() {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready",
                        new IllegalStateException("IStartLiveApi.stopLive"));
            }
            return FuncResult.CODE_ERROR;
        }

        IStartLiveApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "stopLive called, Did you forgot inject [IStartLiveApi] actualInstance?");
            return FuncResult.CODE_ERROR;
        }
        return instance.stopLive();
    }

    /**
     * Guarded like stopLive.
     */
    @Override
    public int stopLiveLunMic() {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready",
                        new IllegalStateException("IStartLiveApi.stopLiveLunMic"));
            }
            return FuncResult.CODE_ERROR;
        }

        IStartLiveApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "stopLiveLunMic called, Did you forgot inject [IStartLiveApi] actualInstance?");
            return FuncResult.CODE_ERROR;
        }
        return instance.stopLiveLunMic();
    }


    /**
     * Guarded like stopLive.
     */
    @Override
    public int stopLiveLinkMic() {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready",
                        new IllegalStateException("IStartLiveApi.stopLiveLinkMic"));
            }
            return FuncResult.CODE_ERROR;
        }

        IStartLiveApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "stopLiveLinkMic called, Did you forgot inject [IStartLiveApi] actualInstance?");
            return FuncResult.CODE_ERROR;
        }
        return instance.stopLiveLinkMic();
    }

    /**
     * On either guard failure this returns CODE_ERROR without passing the callback on, so the
     * callback is not invoked by this path.
     */
    @Override
    public int stopLiveLinkMic(final AbsLiveCallback callback) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready",
                        new IllegalStateException("IStartLiveApi.stopLiveLinkMic"));
            }
            return FuncResult.CODE_ERROR;
        }

        IStartLiveApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "stopLiveLinkMic called, Did you forgot inject [IStartLiveApi] actualInstance?");
            return FuncResult.CODE_ERROR;
        }
        return instance.stopLiveLinkMic(callback);
    }


}
