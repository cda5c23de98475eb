/*
 * Navigates to a second-level route once both the first-level setup and the revenue SDK setup have
 * finished. onInitFinish and onRevenueFinish each set their own flag and retry
 * gotoChannelSecondARouter. The bus event retries without setting a flag, and navigation happens
 * only when both flags are true. init resets the flags and binds the bus handler, and onDispose
 * resets them and unbinds, so the flags describe one lifecycle between those calls. A single
 * shared instance is reached through getInstance.
 */
package com.yy.mobile.ui.channelsecondarouter;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.duowan.mobile.basemedia.rest.GoChannelApiExtendInfo;
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IChannelApiList_SecondARouterEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;

import java.util.Map;

/**
 * 首表和 RevenueSDK 都初始化完毕后，按 secondSkipUrl 跳转到二表。
 */
public class ChannelSecondARouterHandler extends EmptyEventCompat {

    public static final String TAG = "ChannelSecondARouterHandler";

    /**
     * volatile lets the unlocked null check in getInstance see a fully published instance.
     */
    public static volatile ChannelSecondARouterHandler instance;
    public boolean isInitDone = false;
    public boolean isRevenueDone = false;

    public static ChannelSecondARouterHandler getInstance() {
        // Double-checked locking: the second check inside the lock stops two threads that both saw
        // null from creating two instances.
        if (instance == null) {
            synchronized (ChannelSecondARouterHandler.class) {
                if (instance == null) {
                    instance = new ChannelSecondARouterHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 在IChannelApiList中
     */
    public void onSecondARouterEvent(IChannelApiList_SecondARouterEvent event) {
        MLog.info(TAG, "#onSecondARouterEvent " + this);
        gotoChannelSecondARouter();
    }

    public void init() {
        isInitDone = false;
        isRevenueDone = false;
        onEventBind();
    }

    public void onDispose() {
        MLog.info(TAG, "onDispose " + this);
        isInitDone = false;
        isRevenueDone = false;
        onEventUnBind();
    }

    /**
     * 跳转到二表的条件是
     * 1. 首表初始化完毕，即本类的 onInitFinish 事件已经触发
     * 2. RevenueSDK 初始化完毕，即本类的 onRevenueFinish 事件已经触发
     */
    public void gotoChannelSecondARouter() {
        MLog.info(TAG, "#gotoChannelSecondARouter isInitDone:%s, isRevenueDone:%s", isInitDone, isRevenueDone);
        if (isInitDone && isRevenueDone) {
            // The extension map is shared state held outside this class, and a null or empty map
            // means there is nothing to open.
            Map<String, String> secondARouterEx = GoChannelApiExtendInfo.getInstance().getSecondARouterEx();
            if (secondARouterEx != null && !secondARouterEx.isEmpty()) {
                String secondSkipUrl = secondARouterEx.get("secondSkipUrl");
                MLog.info(TAG, "#gotoChannelSecondARouter secondSkipUrl:%s", secondSkipUrl);
                if (!TextUtils.isEmpty(secondSkipUrl)) {
                    Activity currentActivity = YYActivityManager.INSTANCE.getCurrentActivity();
                    // 确保自己时首二表再执行
                    if (ActivityCheckUtils.checkActivityValid(currentActivity) && currentActivity instanceof LiveTemplateActivity) {
                        MLog.info(TAG, "#gotoChannelSecondARouter navigation");
                        ARouter.getInstance().build(secondSkipUrl).navigation(currentActivity);
                    }
                }
                // The map is cleared whenever a non-empty one was read, even if the URL was empty
                // or no navigation happened. Each map therefore leads to at most one attempt, and
                // later triggers find nothing.
                GoChannelApiExtendInfo.getInstance().clearSecondARouterEx();
            }
        }
    }

    /**
     * 首表初始化完毕
     */
    public void onInitFinish() {
        MLog.info(TAG, "#onInitFinish " + this);
        isInitDone = true;
        gotoChannelSecondARouter();
    }

    /**
     * revenuesdk 初始化完毕
     */
    public void onRevenueFinish() {
        MLog.info(TAG, "#onRevenueFinish " + this);
        isRevenueDone = true;
        gotoChannelSecondARouter();
    }

    public EventBinder eventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across init and onDispose cycles.
        if (eventBinder == null) {
            eventBinder = new ChannelSecondARouterHandler$$EventBinder();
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

    public ChannelSecondARouterHandler() {
        MLog.info(TAG, "init " + this);
    }

}
