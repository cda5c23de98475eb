/*
 * Fetches the danmu configuration over HTTP and decides which DanmuConfigValue a channel uses. The
 * constructor binds connectivity events, so requestDanmuConfig runs again when the network comes
 * back after being unavailable and no config has loaded yet. Each response is parsed on the
 * computation scheduler into canvasFlag, replayFlag and channelIds, and configLoaded becomes true
 * only after a full parse. getDanmuConfigValue reads those fields and answers OpenGLSurfaceView
 * until then. Request errors and parse failures are only logged, leaving the earlier state in
 * place.
 */
package com.yy.mobile.ui.basicgunview;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.LinkUriProvider;
import com.garvato.core.utils.CommonParamUtil;
import com.garvato.core.utils.IConnectivityCore;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class IDanmuConfigCoreImp extends AbstractBaseCore implements IDanmuConfigCore {
    public final static String TAG = "IDanmuConfigCoreImp";
    public EventBinder eventBinder;
    /**
     * Set only after a successful parse and never reset in this class. It gates both
     * getDanmuConfigValue and the retry on reconnect.
     */
    public boolean configLoaded = false;
    /**
     * A synchronized set, so a contains call from getDanmuConfigValue sees either the old id list
     * or the new one, never a partial list. This holds because the replacement below holds the
     * same lock.
     */
    public Set<Long> channelIds = Collections.synchronizedSet(new HashSet<Long>());
    /**
     * Stays at -1 until a response is parsed; from then on optInt turns a missing canvasflag or
     * replayflag into 0.
     */
    public int canvasFlag = -1;
    public int replayFlag = -1;

    public IDanmuConfigCoreImp() {
        onEventBind();
    }

    @Override
    public Set<Long> getChannelIds() {
        return channelIds;
    }

    @Override
    public void requestDanmuConfig() {
        ResponseListener<String> listener = new ResponseListener<String>() {
            @Override
            public void onResponse(final String o) {
                YYSchedulers.computationScheduler.scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MLog.info(TAG, "reqDanmuConfigInfo  = start run");
                            // Ids are collected locally and replace the set only after a full
                            // parse. If parsing fails, the previous ids stay, and configLoaded
                            // keeps whatever value it had.
                            Set<Long> ids = new HashSet<>();
                            JSONObject retJson = new JSONObject(o);
                            MLog.info(TAG, "reqDanmuConfigInfo  = " + retJson.toString());
                            // Both flags are written before the channel array is read. A response
                            // without a channels array therefore still updates them, even though
                            // parsing then fails and configLoaded is not set.
                            canvasFlag = retJson.optInt("canvasflag");
                            replayFlag = retJson.optInt("replayflag");
                            JSONArray channelArray = retJson.optJSONArray("channels");
                            for (int i = 0; i < channelArray.length(); i++) {
                                if (channelArray.get(i) != null) {
                                    ids.add(channelArray.getLong(i));
                                }
                            }
                            // clear and addAll run under the set's own lock, so no reader sees the
                            // empty state between them.
                            synchronized (channelIds) {
                                channelIds.clear();
                                channelIds.addAll(ids);
                            }
                            configLoaded = true;
                        } catch (Throwable e) {
                            MLog.info(TAG, "reqDanmuConfigInfo " + e.getMessage(), e);
                        }

                    }
                });
            }
        };
        ResponseErrorListener errorListener = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                MLog.error(TAG, "reqDanmuConfigInfo onErrorResponse  = " + error);
            }
        };
        String url = LinkUriProvider.danmuConfigUrl;
        if (ICoreManagerBase.getAppContext4() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null)
            MLog.info(TAG, "reqDanmuConfigInfo url = " + url + "  isNetworkAvailable = " + CoreApiManager.getInstance().getApi(BaseFragmentApi.class).isNetworkAvailable
                    (ICoreManagerBase.getAppContext4()));
        else
            MLog.info(TAG, "reqDanmuConfigInfo url = " + url);
        RequestParam param = CommonParamUtil.getLegacyRequestParams();
        RequestManager.getInstance().queryString(url, param, listener, errorListener);
    }

    public void onConnectivityChange(IConnectivityClient_onConnectivityChange_EventArgs eventArgs) {
        IConnectivityCore.ConnectivityState previousState = eventArgs.getOldState();
        IConnectivityCore.ConnectivityState currentState = eventArgs.getNewState();
        MLog.info(TAG, "onConnectivityChange previousState = " + previousState.name() + ", currentState = " + currentState.name());
        // Retries only on a change out of NetworkUnavailable while nothing has loaded. Once
        // configLoaded is true, later reconnects make no request.
        if (previousState == IConnectivityCore.ConnectivityState.NetworkUnavailable && currentState != IConnectivityCore.ConnectivityState
                .NetworkUnavailable && !configLoaded) {
            requestDanmuConfig();
        }
    }

    @Override
    public DanmuConfigValue getDanmuConfigValue(long channelSid, boolean isPlayback) {
        // With canvasFlag 2, a live channel whose sid is in channelIds gets Canvas and any other
        // sid gets OpenGLSurfaceView, while playback gets Canvas only when replayFlag is 1.
        // canvasFlag 0, values outside 0 to 2 such as 3, and the not-loaded state all give
        // OpenGLSurfaceView.
        if (!configLoaded) return DanmuConfigValue.OpenGLSurfaceView;

        if (canvasFlag == 0) return DanmuConfigValue.OpenGLSurfaceView;
        if (canvasFlag == 1) return DanmuConfigValue.Canvas;
        if (canvasFlag == 2) {
            if (isPlayback) return replayFlag == 1 ? DanmuConfigValue.Canvas : DanmuConfigValue.OpenGLSurfaceView;
            return channelIds.contains(channelSid) ? DanmuConfigValue.Canvas : DanmuConfigValue.OpenGLSurfaceView;
        }
        return DanmuConfigValue.OpenGLSurfaceView;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused, and its bindEvent ignores repeated calls.
        if (eventBinder == null) {
            eventBinder = new IDanmuConfigCoreImp$$EventBinder();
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
}
