/*
 * A fragment component that hosts module views in a box layout and reacts to channel, push-bubble
 * and clear-screen bus events delivered by its event binder. Push messages queued in
 * BDBroadcastCacheData are shown one at a time as a bubble dialog, only in portrait and only while
 * the screen is not cleared. Each later trigger, whether another push, leaving clear-screen mode
 * or rotating to portrait, shows the next queued one. onCreateView installs a soft keyboard
 * listener that posts keyboard state on RxBus, and onDestroyView removes it and clears pending
 * SVGA tasks.
 */
package com.yy.live.livetemplate;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.duowan.mobile.basemedia.api.template.ITemplateMgrCore;
import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName;
import com.opensource.svgaplayer.SVGAParser;
import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.ITouchClearScreen_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.channeltemplate.template.mobilelive.component.autodanmu.events.PushMsgEvent;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.CompletionRateStatisticUtils;
import com.yy.mobile.ui.utils.SoftKeyboardStateHelper;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.event.keyboard.KayBoardStateChangeEventArgs;

import java.util.HashMap;
import java.util.Map;

import com.yy.mobile.util.pref.CommonPref;

/**
 * @Description: 营收binder组件
 */
@ComponentName("\u8425\u6536\u76f8\u5173\u7ec4\u4ef6")
@DelegateBind(presenter = LiveComponentPresenter.class)
public class LiveComponent extends ELModuleContainerComponent<LiveComponentPresenter>
        implements ILiveComponentMvpView {

    public static final String TAG = "LiveComponent";
    public EventBinder mEventBinder;

    /**
     * Last value from a clear-screen event; while true, incoming pushes are still sent to
     * statistics but not shown.
     */
    public boolean isClearScreen = false;

    /**
     * Created lazily by getLinkDialogManager with this fragment's context and reused after that.
     */
    public DialogLinkManager linkDialogManager;
    public SoftKeyboardStateHelper softKeyboardStateHelper;
    public SoftKeyboardStateHelper.SoftKeyboardStateListener softKeyboardStateListener;

    private void initSoftKeyboardListener() {
        // Watches the activity's content view, so it needs an attached activity; it is called from
        // onCreateView.
        softKeyboardStateHelper = new SoftKeyboardStateHelper(getActivity().findViewById(android.R.id.content));
        softKeyboardStateListener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onKeyboardHeightChanged(int height) {
                //键盘展示
                RxBus.getDefault().post(new KayBoardStateChangeEventArgs(true));
            }

            @Override
            public void onKeyboardClosed() {
                //关闭键盘
                RxBus.getDefault().post(new KayBoardStateChangeEventArgs(false));
            }
        };
        // The listener is kept in a field so that onDestroyView can remove this same instance.
        softKeyboardStateHelper.addListener(softKeyboardStateListener);
    }

    private void showBDPushMsgBubbleDialog() {
        // Both early returns leave the cached message queued, so a later call shows it instead of
        // losing it.
        if (BDBroadcastCacheData.INSTANCE.getBroadcastCache().size() <= 0) {
            MLog.info(TAG, "[showBDPushMsgBubbleDialog] the push msg bubble size is 0");
            return;
        }
        if (isLandScapeMode()) {
            MLog.info(TAG, "[showBDPushMsgBubbleDialog] is landscape now");
            return;
        }
        // Takes the oldest cached push, one dialog per call, and leaves the rest queued for later
        // triggers.
        PushMsgEvent turntableFirstCheckBubbleMessage = BDBroadcastCacheData.INSTANCE.getBroadcastCache().removeFirst();
        BDPushMsgBubbleDialogFragment bdPushMsgBubbleDialogFragment = new BDPushMsgBubbleDialogFragment();
        bdPushMsgBubbleDialogFragment.setBubbleCast(turntableFirstCheckBubbleMessage.getBubble());
        // Shown through the child fragment manager, so the onActivityResult forwarding below also
        // reaches it.
        bdPushMsgBubbleDialogFragment.show(getChildFragmentManager(), "BDPushMsgBubbleDialogFragment");
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_box;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public ViewGroup findContainer(View view) {
        // The module container is the layout_module_view_box view inside the module_box layout
        // from getLayoutId.
        return (ViewGroup) view.findViewById(R.id.layout_module_view_box);
    }

    @Override
    public com.yy.mobile.ui.dialog.DialogLinkManager getLinkDialogManager() {
        if (linkDialogManager == null) {
            linkDialogManager = new DialogLinkManager(getContext());
        }
        return linkDialogManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The timing covers only the superclass inflation and is logged in milliseconds.
        long startCreateViewTime = System.currentTimeMillis();
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        MLog.info(TAG, "inflate view time = " + (System.currentTimeMillis() - startCreateViewTime));
        ITemplateMgrCore iTemplateMgrCore = CoreFactory.getCore(ITemplateMgrCore.class);
        // A null template core skips the flag; once the template has changed, isUnionbaseTemplate
        // is written as true and this class never resets it.
        if (iTemplateMgrCore != null && iTemplateMgrCore.isTemplateChanged()) {
            CommonPref.getInstance().putBoolean("isUnionbaseTemplate", true);
        }
        initSoftKeyboardListener();

        CompletionRateStatisticUtils.INSTANCE.customizeTagInfo("Revenue_LiveComponentCreate", "pluginentlive");
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //clear svg
        SVGAParser.Companion.clearTask();

        CompletionRateStatisticUtils.INSTANCE.customizeTagInfo("Revenue_LiveComponentDestroy", "pluginentlive");

        // The fields are null after the first teardown, so a repeated onDestroyView skips this
        // block.
        if(softKeyboardStateHelper != null){
            softKeyboardStateHelper.removeListener(softKeyboardStateListener);
            softKeyboardStateHelper.unregisterLayoutListener();
            softKeyboardStateHelper = null;
            softKeyboardStateListener = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the same codes to every child fragment, such as the bubble dialog.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        MLog.info(TAG, "onJoinChannelSuccess:");
    }

    @Override
    public void onOrientationChanged(boolean isLandscapeMode) {
        super.onOrientationChanged(isLandscapeMode);
        // Rotating back to portrait shows a queued bubble; this path does not check the
        // clear-screen state.
        if (!isLandscapeMode) {
            showBDPushMsgBubbleDialog();
        }
    }

    public void onBubblePushMsgEvent(PushMsgEvent bubblePushMsgEvent) {
        MLog.info(TAG, "onBubblePushMsgEvent" + bubblePushMsgEvent + ", isClearScene : " + isClearScreen);
        Map<String, String> map = new HashMap<>();
        // msgId is read from the bubble extras and sent before the clear-screen check, so every
        // received push is reported even when it is not shown.
        map.put("msg_id", bubblePushMsgEvent.getBubble().extras.get("msgId"));
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("20102", "0017", map);
        if (isClearScreen) {
            return;
        }
        showBDPushMsgBubbleDialog();
    }

    public void onClearScreenEvent(ITouchClearScreen_EventArgs args) {
        // Leaving clear-screen mode (false) immediately shows a queued bubble if the screen is in
        // portrait.
        isClearScreen = args.getClearScreen();
        MLog.info(TAG, "[onClearScreenEvent] " + isClearScreen);
        if (isClearScreen) {
            return;
        }
        showBDPushMsgBubbleDialog();
    }

    @Override
    public String getPresenterKey() {
        // A fixed key equal to this class's fully qualified name.
        return "com.yy.live.livetemplate.LiveComponent";
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mEventBinder == null) {
            // One binder per component, reused across bind and unbind cycles.
            mEventBinder = new LiveComponent$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }

    //LeaveChannel时停止svga动画播放
    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        SVGAParser.Companion.clearTask();
    }
}
