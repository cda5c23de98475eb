/*
 * Keeps one process-wide manager that opens PKCommonComponent web dialogs over the current
 * FragmentActivity and closes them later. Its constructor binds events, so
 * PKComponentManager$$EventBinder delivers open, close and leave-channel events into the methods
 * here. Dialogs opened while the channel state is In_Channel are kept in components as weak
 * references. Close requests scan that list by id, and leaving the channel dismisses every live
 * entry and empties the list.
 */
package com.yy.live.module.pk.pop;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.events.WebOpenCommonWebComponentEventArgs;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.screen.ScreenRotationUtils;
import com.garvato.core.channel.ChannelState;
import com.garvato.event.common.WebCloseCommonWebComponentApi;
import com.garvato.event.common.WebOpenCommonWebComponentApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import androidx.core.os.BundleKt;

import tv.athena.util.common.ScreenUtils;

public class PKComponentManager extends EmptyEventCompat {
    public static final String TAG = "PKComponentManager";
    public EventBinder eventBinder;
    /**
     * Holder idiom: INSTANCE is created, and its events bound, on the first getInstance call, and
     * class initialization makes that happen once.
     */
    private static class SingletonHolder {
        private static final PKComponentManager INSTANCE = new PKComponentManager();
    }

    public static PKComponentManager getInstance() {
        return PKComponentManager.SingletonHolder.INSTANCE;
    }


    /**
     * Weak references do not keep dismissed fragments alive. Entries whose referent is gone stay
     * in the list until onLeaveCurrentChannel clears it.
     */
    public List<WeakReference<PKCommonComponent>> components = new ArrayList<>();

    /**
     * Binding here means events flow as soon as getInstance first returns.
     */
    private PKComponentManager() {
        onEventBind();
    }

    public void openCommonWebDialog(WebOpenCommonWebComponentEventArgs args) {

        MLog.error(TAG, "startCommonebDialog %s", args);
        Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
        // No dialog is shown without a live activity, and only a FragmentActivity offers the
        // support FragmentManager used below.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) activity;

        String color = args.backgroundColor;
        // Accepts colors with or without a hash, so "ff0000" becomes "#ff0000".
        if (!color.contains("#")) {
            color = "#" + color;
        }
        try {
            // The parse only validates the color. An unparseable value such as "#zz" falls back to
            // white.
            Color.parseColor(color);
        } catch (Throwable e ) {
            MLog.errorWithThrowable(TAG, e);
            color = "#ffffff";
        }
        boolean isOpenGiftPanelFlag = false;

        // Without extras, the gift-panel flag stays false.
        Bundle bundle = args.extras;
        if (bundle != null) {
            isOpenGiftPanelFlag = bundle.getBoolean("BUNDLE_ISOPENGIFTPANELONDISMISS", false);
        }
        PKCommonComponent fragmentComponent = PKCommonComponent.newInstance(BundleKt.bundleOf(
                new Pair<>("URL", args.url),
                new Pair<>("BUNDLE_WIDTH", args.width),
                new Pair<>("BUNDLE_HEIGHT", args.height),
                new Pair<>("BUNDLE_BACKGROUNDCOLOR", color),
                new Pair<>("BUNDLE_ALPHA", args.alpha),
                new Pair<>("BUNDLE_ISOPENGIFTPANELONDISMISS", isOpenGiftPanelFlag)
        ));
        fragmentComponent.showCommonScreen(fragmentActivity.getSupportFragmentManager());

        ChannelState state = ChannelApi.Factory.get().getChannelState();
        MLog.info(TAG, "#startCommonebDialog args mState : " + state);
        // Only dialogs opened inside a channel are tracked, so closeCommonWebDialog and
        // onLeaveCurrentChannel never reach ones opened elsewhere.
        if (state == ChannelState.In_Channel) {
            components.add(new WeakReference<PKCommonComponent>(fragmentComponent));
        }

        // Rotates to portrait only when this is requested and the screen is currently landscape.
        if (args.enablePortrait) {
            if (ScreenUtils.isLandscape()) {
                ScreenRotationUtils.setScreenPortrait(activity);
            }
        }

    }

    /**
     * Follows the same flow as the other overload, with these differences: the color comes from
     * extra without a parse check, there is no gift flag, componentId is passed as BUNDLE_TAG, and
     * orientation is never changed.
     */
    public void openCommonWebDialog(WebOpenCommonWebComponentApi api) {
        Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) activity;

        String color = api.extra;
        if (!color.contains("#")) {
            color = "#" + color;
        }
        PKCommonComponent fragmentComponent = PKCommonComponent.newInstance(BundleKt.bundleOf(
                new Pair<>("URL", api.url),
                new Pair<>("BUNDLE_WIDTH", api.width),
                new Pair<>("BUNDLE_HEIGHT", api.height),
                new Pair<>("BUNDLE_BACKGROUNDCOLOR", color),
                new Pair<>("BUNDLE_ALPHA", api.alpha),
                new Pair<>("BUNDLE_TAG", api.componentId)
        ));
        fragmentComponent.showCommonScreen(fragmentActivity.getSupportFragmentManager());

        ChannelState state = ChannelApi.Factory.get().getChannelState();
        MLog.info(TAG, "#startCommonebDialog api mState : " + state);
        if (state == ChannelState.In_Channel) {
            components.add(new WeakReference<PKCommonComponent>(fragmentComponent));
        }

    }

    public void closeCommonWebDialog(WebCloseCommonWebComponentApi api) {
        MLog.info(TAG, "closeCommonebDialog, tag:" + api.componentId);
        // An empty id skips the scan entirely.
        if (api.componentId.isEmpty()) {
            return;
        }
        for(WeakReference<PKCommonComponent> item : components) {
            if (item.get() != null) {
                String tag = item.get().getCurrentUrl();
                String token = api.componentId;
                // The id is compared with each dialog's getCurrentUrl value. Every match is
                // dismissed, but its entry stays in the list.
                if (token.equals(tag)) {
                    item.get().dismiss();

                }
            } else {
                MLog.debug(TAG, "closeCommonebDialog not found, tag:" + api.componentId);
            }
        }
    }

    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        MLog.info(TAG, "leaveCurrentChannel");
        for(WeakReference<PKCommonComponent> item : components) {
            if (item.get() != null) {
                item.get().dismiss();
            }
        }
        // Clearing after the loop drops both dismissed and already-collected references, so the
        // list starts empty for the next channel.
        components.clear();
    }


    /**
     * event bind
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        // One binder is reused across calls, and its own guard keeps repeated bindEvent calls from
        // registering anything new.
        if(eventBinder == null){
            eventBinder = new PKComponentManager$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    /**
     * event unBind
     */
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if(this.eventBinder != null){
            this.eventBinder.unBindEvent();
        }
    }
}
