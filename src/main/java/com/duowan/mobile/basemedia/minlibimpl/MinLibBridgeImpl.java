/*
 * Connects the min-lib bridge interface to the host app's channel, login and navigation services.
 * Channel facts come from the ChannelApi factory and the user id comes from the login helper.
 * Web-view and silent-login requests go to cores that are looked up at call time, and nothing
 * happens when such a core is not registered.
 */
package com.duowan.mobile.basemedia.minlibimpl;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.minlib.ath.channel.AthChannel;
import com.yy.minlib.user.IMinLibBridgeCore;
import com.yy.mobile.bizmodel.login.LoginUtilHomeApi;
import com.yy.mobile.login.IUnionSilentLoginCore;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApiYYLib;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;

import java.util.Map;

public class MinLibBridgeImpl implements IMinLibBridgeCore {
    public static final String TAG = "MinLibBridgeImpl";

    @Override
    public String getModuleName() {
        // The module name is the "channel_from" entry of the current channel's extend info, so it
        // is null when that key is absent.
        Map<String, String> extendInfo = ChannelApi.Factory.get().getExtendInfo();
        return extendInfo.get("channel_from");
    }

    @Override
    public long getUid() {
        return LoginUtilHomeApi.getValidUid();
    }

    @Override
    public String getTemplateId() {
        return ChannelApi.Factory.get().getTemplateId();
    }

    @Override
    public void leaveChannel() {
        // The AthChannel side is left first, and the main channel service after it.
        MLog.info(TAG, "leaveChannel called");
        AthChannel.INSTANCE.leaveChannel();
        ChannelApi.Factory.get().leaveChannel();
    }


    @Override
    public void toJSSupportedWebView(Activity context, String url) {
        // The navigation core is looked up on each call, and when none is registered the web-view
        // request is dropped without a log.
        NavigationUtilApiYYLib navigationUtilApiYYLib = CoreFactory.getCore(NavigationUtilApiYYLib.class);
        if (navigationUtilApiYYLib != null) {
            navigationUtilApiYYLib.toJSSupportedWebView(context, url);
        }
    }

    @Override
    public void unionSilentLogin(Context context) {
        MLog.info(TAG, "unionSilentLogin called with: context = [" + context + "]");
        // Silent login starts only if an IUnionSilentLoginCore is registered; otherwise the call
        // only writes the log line above.
        if (ICoreManagerBase.getCore(IUnionSilentLoginCore.class) != null) {
            ICoreManagerBase.getCore(IUnionSilentLoginCore.class).startSilentLogin(context);
        }
    }

}
