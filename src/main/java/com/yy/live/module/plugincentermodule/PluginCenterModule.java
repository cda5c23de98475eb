/*
 * Hosts the plugin-center container in a live room layout and turns navigation requests carried as
 * string maps into in-app or web jumps. init attaches the container and at once handles any skip
 * info cached by GoChannelApiExtendInfo. Later requests arrive as
 * IChannelApiList_PlayEntranceEvent through the event binder after onEventBind. Both paths go
 * through handleNavigation, which may toast when the target room is the current one, dispatches by
 * type and then clears the cache. Resume, orientation and dispose calls are passed to the
 * container when it exists.
 */
package com.yy.live.module.plugincentermodule;

import android.net.Uri;
import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.rest.GoChannelApiExtendInfo;
import com.duowan.mobile.livebasebiz.api.LiveBizPluginCenterApi;
import com.duowan.mobile.livebasebiz.plugincenter.IPluginCenterContainer;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelApiList_PlayEntranceEvent;
import com.yy.mobile.ui.turntableV3.ITurnTableV3Core;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYJumpWebUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.businesstranport.IBridgeToMainPluginCore;
import com.garvato.core.channel.ChannelInfo;

import java.util.Map;

import tv.athena.util.toast.ToastUtil;

/**
 * @Title: PluginCenterModule
 * @Description: 插件模块
 */
public class PluginCenterModule extends ELBasicModule {

    public static final String TAG = "~~~~PluginCenterModule";

    /**
     * Null until init runs; the lifecycle callbacks check it, so they do nothing for the container
     * before init.
     */
    public IPluginCenterContainer pluginCenterContainer;

    public EventBinder eventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Created once and kept in the field, so later bind and unbind calls go to the same
        // binder.
        if (eventBinder == null) {
            eventBinder = new PluginCenterModule$$EventBinder();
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

    @Override
    public void init(ELModuleContext moduleContext, String source) {
        super.init(moduleContext, source);
        MLog.info(TAG, "init");
        pluginCenterContainer = LiveBizPluginCenterApi.Factory.get().getPluginCenterContainer();
        // The container is attached to the view area the module context allots to this module.
        pluginCenterContainer.attach(context, moduleContext.allocateLayout(this));
        // The returned core is not kept; only the lookup through CoreFactory happens here.
        CoreFactory.getCore(ITurnTableV3Core.class);
        Map<String, String> skipExtendInfo = GoChannelApiExtendInfo.getInstance().getSkipExtendInfo();
        MLog.info(TAG, "init skipExtendInfo = " + skipExtendInfo );
        // A null or empty cache skips navigation entirely, so clearSkipExtendInfo is not reached
        // on this path.
        if (!FP.isNullOrEmpty(skipExtendInfo)) {
            handleNavigation(skipExtendInfo);
        }
    }


    @Override
    public void onDispose() {
        MLog.info(TAG, "onDestroy");
        if (pluginCenterContainer != null) {
            pluginCenterContainer.destory();
        }
        super.onDispose();
    }

    @Override
    public void onPause() {
        super.onPause();
        MLog.info(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        MLog.info(TAG, "onResume");
        if (pluginCenterContainer != null) {
            pluginCenterContainer.onResume();
        }
    }

    @Override
    public void onOrientationChanged(boolean landScape) {
        if (pluginCenterContainer != null) {
            pluginCenterContainer.onOrientationChange(landScape);
        }
    }

    /**
     * @Title: receiveNavigation
     * @Description: 接收跳转事件，按扩展信息中的类型和跳转地址进行跳转
     */
    public void receiveNavigation(IChannelApiList_PlayEntranceEvent iChannelApiList_playEntranceEvent) {
        MLog.info(TAG, "receiveNavigation");
        handleNavigation(iChannelApiList_playEntranceEvent.getExtendInfo());
    }

    private void handleNavigation(final Map<String, String> extendInfo) {
        // A null map returns before the cache is cleared.
        if (extendInfo == null) {
            return;
        }
        String skipType = extendInfo.get("skipType");
        String skipUrl = extendInfo.get("skipUrl");
        String topSid = extendInfo.get("topSid");
        String subSid = extendInfo.get("subSid");
        MLog.info(TAG, "receiveNavigationTo skipType = " + skipType + ", skipUrl = " + skipUrl + ",topSid = " + topSid + ",subSid = " + subSid);

        ChannelInfo currentChannelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        // The toast shows only when both ids are present and both match the current channel as
        // decimal strings, e.g. topSid "123" and subSid "456" against a channel with topSid 123
        // and subSid 456; the jump below still runs either way.
        if (!TextUtils.isEmpty(topSid) && !TextUtils.isEmpty(subSid)
                && topSid.equals(String.valueOf(currentChannelInfo.topSid))
                && subSid.equals(String.valueOf(currentChannelInfo.subSid))) {
            //提示用户你已在当前直播间
            ToastUtil.showToast("你已在当前直播间");
        }

        // Both values must be non-empty; skipType is parsed to an int, and any value other than 1
        // or 2 leads to no jump in navigate.
        if (!TextUtils.isEmpty(skipType) && !TextUtils.isEmpty(skipUrl)) {
            navigate(StringUtils.safeParseInt(skipType), skipUrl);
        }

        //清除goChannelApi缓存的扩展信息
        GoChannelApiExtendInfo.getInstance().clearSkipExtendInfo();
    }

    /**
     * Type 1 goes through the in-app NavigationUtilApi router; type 2 opens a web window, but only
     * if checkLogin allows it.
     */
    private void navigate(int type, String skipUrl) {
        if (type == 1) {
            //内部跳转
            CoreApiManager.getInstance().getApi(NavigationUtilApi.class).navTo(context, skipUrl);
        } else if (type == 2) {
            //外部跳转
            if (!checkLogin(skipUrl)) {
                return;
            }
            YYJumpWebUtils.toWindowWithDefaultRatio(context, skipUrl);
        }
    }

    /**
     * Returns false only when the URL's mbyy_logincheck query parameter is exactly "1" and no user
     * is logged in, after calling handleActivityReady on IBridgeToMainPluginCore with this
     * context. Any error while parsing is logged and treated as allowed.
     */
    private boolean checkLogin(String skipUrl) {
        try {
            String needLogin = Uri.parse(skipUrl).getQueryParameter("mbyy_logincheck");
            if (needLogin != null && needLogin.equals("1") && !LoginUtil.isLogined()) {
                CoreFactory.getCore(IBridgeToMainPluginCore.class).handleActivityReady(context);
                return false;
            }
        } catch (Throwable t) {
            MLog.error(TAG, "checkLogin skipUrl=$skipUrl，t=", t);
        }
        return true;
    }


}
