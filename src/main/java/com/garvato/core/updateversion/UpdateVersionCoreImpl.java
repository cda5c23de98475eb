/*
 * Decides whether the installed version is one that must be updated, and starts the matching flow.
 * Connection changes, login outcomes and scheduleCheck all go through postCheckDelayed. It posts
 * checkRunnable only once auto-login has settled, the service connection is ready and the
 * main-class flag is set. The runnable fetches a list of forced versions for the current uid, and
 * handleVersionList compares that list with the local version name. It then either posts an
 * update-active event or falls back to the general update core. Finally it clears the main-class
 * flag, so a later check waits until the flag is set again.
 */
package com.garvato.core.updateversion;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.ILoginCore;
import com.yy.mobile.bizmodel.login.LoginStateType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.plugin.main.PluginBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IUpdateVersionClient_onUpdateVersionActive_EventArgs;
import com.yy.mobile.sdkwrapper.servicespi.ProtocolSvcConnectState;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.ent.IEntClient;
import com.garvato.core.ent.event.IEntClient_onSvcConnectChange_EventArgs;
import com.garvato.core.update.IUpdateCore;
import com.garvato.core.update.UpdateRequest;
import com.garvato.core.update.utils.UpdateUtils;

import java.util.List;

public class UpdateVersionCoreImpl extends AbstractBaseCore implements IUpdateVersionCore {

    public static final String logTag = "UpdateVersionCoreImpl";

    public EventBinder eventBinder;

    /**
     * 主模块是否加载完成
     */
    public boolean mainClassReady = false;
    /**
     * 当前版本是否需要更新
     */
    public boolean needUpdate = false;
    /**
     * 判断和服务器的网络连接
     **/
    public boolean connectedStateReady;

    /**
     * Events are bound before the current connection state is read. The state is therefore known
     * at once, even if the connection was ready before this object was built.
     */
    public UpdateVersionCoreImpl() {
        onEventBind();
        connectedStateReady = (ProtocolSvcConnectState.getSvcConnectState() == IEntClient.SvcConnectState.STATE_READY);

        MLog.info(logTag, "registerProtocols and isConnectedStateReady:" + connectedStateReady);

    }

    @Override
    public boolean isConnectedStateReady() {
        return connectedStateReady;
    }


    @Override
    public void requestUpdate(Context context) {
        requestVersionInfo(context);
    }

    @Override
    public void scheduleCheck() {
        // A check started by a connection-ready event waits 5000 ms, while login outcomes use 200
        // ms.
        postCheckDelayed(5000L);
    }

    @Override
    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    @Override
    public boolean isNeedUpdate() {
        return needUpdate;
    }

    @Override
    public void setMainClassReady(boolean mainClassReady) {
        this.mainClassReady = mainClassReady;
    }

    @Override
    public boolean isMainClassReady() {
        return mainClassReady;
    }


    private void postCheckDelayed(final long delay) {
        // The first branch holds the check while auto-login is being tried and the login state is
        // still in progress, that is, neither NotLogin, Logined nor Failed. A later login success
        // or failure event calls this method again. None of the early returns posts anything.
        if (CoreFactory.getCore(ILoginCore.class).isTryAutoLogin() && LoginUtil.getLoginState() != LoginStateType.NotLogin && LoginUtil.getLoginState() != LoginStateType.Logined && LoginUtil.getLoginState() != LoginStateType.Failed) {
            MLog.info(logTag, "checkAndSendRunnable wait login finish, isTryAutoLogin" + " loginState:" + LoginUtil.getLoginState());
            return;
        } else if (!isConnectedStateReady()) {
            MLog.info(logTag, "checkAndSendRunnable wait connected state ready, isConnectedStateReady:" + isConnectedStateReady());
            return;
        } else if (!isMainClassReady()) {
            MLog.info(logTag, "checkAndSendRunnable wait plugin ready, isMainClassState:" + isMainClassReady());
            return;
        }
        MLog.info(logTag, "checkAndSendRunnable mUid：" + LoginUtil.getCurrentUid());
        // Cancelling first replaces any pending check rather than adding a second one. For
        // example, a login event at t=0 schedules a check at 200 ms; a ready event at 100 ms moves
        // it to 5100 ms.
        YYTaskExecutor.cancelTask(checkRunnable);
        YYTaskExecutor.execute(checkRunnable, delay);
    }

    public Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            requestUpdate(getContext());
        }
    };

    private void requestVersionInfo(final Context context) {
        // The local version name is read once, before the request, and the response callback
        // compares against this captured value.
        final String version = VersionUtil.getLocalVer(context).getVersionName();
        UpdateUtils.getForceVersions(String.valueOf(LoginUtil.getCurrentUid()), new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(response).getAsJsonObject();

                    JsonPrimitive status = jsonObject.getAsJsonPrimitive("status");
                    // Only status 1000 counts as success. Any other status, or a missing data
                    // array, ends here without the fallback that network errors trigger. A missing
                    // status field makes getAsInt throw, and the catch below logs it.
                    if (status.getAsInt() != 1000) return;

                    JsonArray data = jsonObject.getAsJsonArray("data");
                    if (data == null) return;

                    List<String> versionList = com.yy.mobile.util.json.JsonParser.parseElements(data, String.class);

                    handleVersionList(version, versionList);
                } catch (Exception e) {
                    MLog.errorWithThrowable(logTag, e);
                }
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError requestError) {
                MLog.info(logTag, "UpdateCoreImpl onError");
                // On a request error, the general update core runs its automatic check instead.
                CoreFactory.getCore(IUpdateCore.class).requestUpdate(UpdateRequest.AutoCheck, false);
            }
        });
    }

    /**
     * result becomes true if any entry exactly equals the local version. For example, a local
     * 7.2.0 against [7.1.0, 7.2.0] gives true; the loop keeps scanning after a match.
     */
    private void handleVersionList(String version, List<String> versionList) {
        boolean result = false;
        for (String forceVersion : versionList) {
            if (forceVersion.equals(version)) {
                result = true;
            }
        }
        MLog.info(logTag, "UpdateCoreImpl---onReceive(IEntProtocol entProtocol)--" + result);
        // The event or the fallback is sent only while the main-class flag is set. Either way, the
        // flag is then cleared and needUpdate records whether a match was found.
        if (isMainClassReady()) {
            if (result) {
                PluginBus.INSTANCE.get().post(new IUpdateVersionClient_onUpdateVersionActive_EventArgs(1, version, true));
            } else {
                CoreFactory.getCore(IUpdateCore.class).requestUpdate(UpdateRequest.AutoCheck, false);
            }
        }

        setMainClassReady(false);
        setNeedUpdate(result);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; binding again relies on its own once-only guard.
        if (eventBinder == null) {
            eventBinder = new UpdateVersionCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    /**
     * Any state other than STATE_READY marks the connection as not ready. postCheckDelayed then
     * holds checks until the next ready event, which also schedules one.
     */
    public void onSvcConnectChange(IEntClient_onSvcConnectChange_EventArgs arg) {
        final IEntClient.SvcConnectState state = arg.getState();
        if (MLog.isDebugEnabled()) {
            MLog.debug(logTag, "zs---onSvcConnectChange-- " + state);
        }
        if (state == IEntClient.SvcConnectState.STATE_READY) {
            connectedStateReady = true;
            scheduleCheck();
        } else {
            connectedStateReady = false;
        }
    }

    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs args) {
        postCheckDelayed(200L);
    }

    public void onLoginFail(IAuthClient_onLoginFail_EventArgs args) {
        postCheckDelayed(200L);
    }


}
