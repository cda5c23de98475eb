/*
 * Bottom-anchored popup dialog that lets a viewer apply for, wait on and cancel a mic-link with
 * the current top mic holder. Button clicks call the mic-link core and report statistics, and the
 * core's results come back as bus events, routed through the generated binder, that switch the
 * embedded loading view between apply and waiting states, update its timer, or close the popup.
 * Tapping outside the content dismisses it, and destroying it stops the loading animation. The
 * view fields are set in onCreateView, so the event handlers expect the view to exist when they
 * run.
 */
package com.yy.mobile.ui.lianmai;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebasebiz.event.IBasicFunctionClient_onLianMaiSwitchChanged_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteLianMai_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onLianMaiAppRsp_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onLianMaiTick_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onLianMaiTimeout_EventArgs;
import com.yy.mobile.livebasebiz.lianmai.LianMaiApplyRsInfo;
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore;
import com.yy.mobile.livebasebiz.lianmai.LianMaiAuthExInfo;
import com.yy.mobile.plugin.main.events.ILianMaiClient_onCancelLianMaiWithNoParams_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.setting.ISettingCore;

import java.util.List;

public class LianMainComponent extends BasePopupComponent implements View.OnClickListener{

    public static final String TAG = "LianMainComponent";
    /**
     * The inflated layout, whose own click listener dismisses the popup.
     */
    public View rootView;
    public Button applyButton;
    public Button cancelButton;
    public LainMainLoadingView loadingView;

    public EventBinder eventBinder;

    public static LianMainComponent newInstance() {
        return new LianMainComponent();
    }

    /**
     * Both outcomes make the apply button clickable again and restore its label, undoing the
     * disabled applying state that onClick sets. A success also asks the loading view to stop,
     * close and resume the core's current mic-link.
     */
    public void onLianMaiAppRsp(ILianMaiClient_onLianMaiAppRsp_EventArgs eventArgs) {
        boolean success = eventArgs.isSuccess();
        LianMaiApplyRsInfo rSInfo = eventArgs.getRsInfo();
        if (success) {
            applyButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            loadingView.setLoadingShow(true);
        } else {
            applyButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            loadingView.showApplyView();
        }
        applyButton.setClickable(true);
        applyButton.setText(R.string.lianmai_apply);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.apply) {
            // The channel sid is set to the current top mic holder's id. The button then stays
            // disabled with the applying label until onLianMaiAppRsp arrives.
            CoreFactory.getCore(ILianMaiCore.class).setChannelSid(ChannelApi.Factory.get().getCurrentTopMicId());
            applyButton.setClickable(false);
            applyButton.setText(R.string.lianmai_applying);
            CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportTextEvent(LoginUtil.getCurrentUid(),"51029","0002","");
            ISettingCore settingCore = CoreFactory.getCore(ISettingCore.class);
            // Autoplay is turned off while applying and turned back on after cancelling; a null
            // setting core skips this step.
            if (settingCore != null) settingCore.setAutoPlay(false);
        } else if (v.getId() == R.id.cancel) {
            // cancelLianMai dismisses the popup first; the cancel event is posted and the
            // statistic is reported afterwards.
            cancelLianMai();
            RxBus.getDefault().post(new ILianMaiClient_onCancelLianMaiWithNoParams_EventArgs());
            CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportTextEvent(LoginUtil.getCurrentUid(),"51029","0003","");
            ISettingCore settingCore = CoreFactory.getCore(ISettingCore.class);
            if (settingCore != null) settingCore.setAutoPlay(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Fullscreen is requested only in landscape, so in portrait the status bar stays visible.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Clearing FLAG_DIM_BEHIND leaves the content behind the popup undimmed, and bottom
        // gravity places the panel at the screen's bottom edge.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_lianmai_layout, container, false);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LianMainComponent.this.dismissAllowingStateLoss();
            }
        });
        initView();
        return rootView;
    }

    private void initView() {
        applyButton = (Button) rootView.findViewById(R.id.apply);
        cancelButton = (Button) rootView.findViewById(R.id.cancel);
        loadingView = (LainMainLoadingView) rootView.findViewById(R.id.content);

        applyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Consume touches on the content so they don't reach the root's dismiss listener
        rootView.findViewById(R.id.lianmai_container).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // If speaking is already muted, the popup opens in the waiting state without stopping the
        // mic-link, since setLoadingShow gets false here.
        if (CoreFactory.getCore(ILianMaiCore.class).isSpeakingMuted()) {
            applyButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            loadingView.setLoadingShow(false);
        }
    }

    @Override
    public void onDestroy() {
        // The loading animation is stopped before the fragment is torn down, because its view is
        // not used again.
        loadingView.resetLoading();
        super.onDestroy();
    }

    private void cancelLianMai() {
        // Anchor mode is turned off and the mic index reset to 0 around resuming the core; the
        // popup is dismissed last.
        CoreFactory.getCore(ILianMaiCore.class).setAnchorMode(false);
        CoreFactory.getCore(ILianMaiCore.class).resumeLianMai();
        CoreFactory.getCore(ILianMaiCore.class).setMicIndex(0);
        dismissAllowingStateLoss();
    }

    public void onLianMaiTick(ILianMaiClient_onLianMaiTick_EventArgs eventArgs) {
        long tickTime = eventArgs.getTickTime();
        updateTimer(tickTime);
    }

    public void updateTimer(long time) {
        loadingView.updateTimer(time);
    }

    /**
     * A timeout returns both buttons and the loading view to the apply state.
     */
    public void onLianMaiTimeout(ILianMaiClient_onLianMaiTimeout_EventArgs eventArgs) {
        applyButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        loadingView.showApplyView();
    }

    public void onInviteLianMai(ILianMaiClient_onInviteLianMai_EventArgs eventArgs) {
        long topMicId = eventArgs.getInviter();

        long currentTopMicId = ChannelApi.Factory.get().getCurrentTopMicId();
        // The popup closes only when the invite comes from the current top mic holder; invites
        // from anyone else leave it open.
        if (currentTopMicId == topMicId) {
            this.dismissAllowingStateLoss();
        }
    }

    private boolean hasLianMaiAuth() {
        return CoreFactory.getCore(ILianMaiCore.class).isAudienceOnMic();
    }

    public void onLianMaiSwitchChanged(IBasicFunctionClient_onLianMaiSwitchChanged_EventArgs eventArgs) {
        boolean enabled = eventArgs.getEnabled();
        LianMaiAuthExInfo authInfo = eventArgs.getAuthInfo();
        // The popup is dismissed when the feature is switched off; an enabling event changes
        // nothing here.
        if (!enabled) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onEventBind() {
        // The superclass bindings run first, then this component's own binder, which is created
        // once and reused.
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new LianMainComponent$$EventBinder();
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
