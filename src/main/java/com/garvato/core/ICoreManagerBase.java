/*
 * Gives static access to core services through CoreFactory. The user, IEntCore and channel link
 * cores are looked up once and cached in public static fields, while getCore looks up the
 * requested type on every call. It also returns the application context from BasicConfig and
 * forwards event bind and unbind calls.
 */
package com.garvato.core;

import android.content.Context;

import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.config.BasicConfig;
import com.garvato.core.basechannel.IChannelLinkCore;
import com.garvato.core.ent.IEntCore;
import com.garvato.core.user.IUserCore;

/**
 * 用户接口 管理基类
 */
public class ICoreManagerBase {

    public static final String TAG = "ICoreManagerBase";

    public static IUserCore userCore;
    public static IEntCore entCore;

    public static IChannelLinkCore channelLinkCore;

    public static IChannelLinkCore getChannelLinkCore() {
        // A null result from CoreFactory is not cached, so the lookup is retried on the next call.
        // Assigning the public field directly bypasses the lookup entirely.
        if (channelLinkCore == null) {
            channelLinkCore = CoreFactory.getCore(IChannelLinkCore.class);
        }
        return channelLinkCore;
    }

    public static Context getAppContext4() {
        return BasicConfig.getInstance().getAppContext();
    }

    public static IEntCore getEntCore() {
        if (entCore == null) {
            entCore = CoreFactory.getCore(IEntCore.class);
        }
        return entCore;
    }

    public static IUserCore getUserCore() {
        if (userCore == null) {
            userCore = CoreFactory.getCore(IUserCore.class);
        }
        return userCore;
    }

    /**
     * 管理订阅事件
     */
    @Deprecated
    public static void bindEvent(Object subscribe) {
        // Objects that do not implement EventCompat, including null, are ignored.
        if (subscribe instanceof EventCompat) {
            ((EventCompat) subscribe).onEventBind();
        }
    }

    /**
     * 取消订阅事件
     */
    @Deprecated
    public static void unbindEvent(Object subscribe) {
        if (subscribe instanceof EventCompat) {
            ((EventCompat) subscribe).onEventUnBind();
        }
    }

    public static <T> T getCore(Class<T> clazz) {
        return CoreFactory.getCore(clazz);
    }
    
}
