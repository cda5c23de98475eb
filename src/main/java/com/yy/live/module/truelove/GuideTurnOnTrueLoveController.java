/*
 * Shows a guide view that asks the viewer to join an anchor's group when a new-fans notification
 * arrives. Display goes through a bubble rule manager under the key "TrueLoveLightTips", lasting
 * the event's showTime. Tapping the view opens the group directly, or first shows a confirmation
 * dialog at most once per day when the event's verify flag is set. Responses to the open request
 * come back as bus events. Success can show a web popup, dismiss the bubble or post a callback
 * event. A result of 1 opens a pay dialog, and paying reissues the request. Events are bound in
 * the constructor and unbound in onDestroy.
 */
package com.yy.live.module.truelove;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.entlive.events.PTLoveAutoOpenTLoveRspErrorEvent;
import com.duowan.mobile.entlive.events.PTLoveAutoOpenTLoveRspSuccessEvent;
import com.duowan.mobile.entlive.events.PTLoveTargetNewFansNotifyMobRspEvent;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.live.helper.DialogFactory;
import com.yy.mobile.RxBus;
import com.yy.mobile.base.utils.DensityUtils;
import com.yy.mobile.livebizwrapper.bubble.RuleManager;
import com.yy.mobile.livebizwrapper.bubble.ShowConfig;
import com.yy.mobile.pay.CustomPayCallBack;
import com.yy.mobile.pay.IPayEntrance;
import com.yy.mobile.pay.PayParams;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_openTreasure_EventArgs;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYJumpWebUtils;
import com.yy.mobile.util.activity.ActUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.garvato.core.CoreFactory;
import com.garvato.core.businesstranport.ITrueLoveCore;
import com.garvato.core.paosao.WHWebPopupComponent;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.truelove.ITrueLoveCoreExt;
import com.garvato.core.truelove.TrueLoveOpenCallbackEvent;
import com.garvato.core.url.LiveUriProvider;

import java.util.Map;

import tv.athena.util.common.ScreenUtils;

/**
 * 珍爱团点亮飘屏控制类
 */
public class GuideTurnOnTrueLoveController extends EmptyEventCompat {

    public static final String logTag = "GuideTurnOnTrueLoveController";

    /**
     * The container is hidden until a bubble is shown, and the guide view is added to it lazily.
     */
    public Context context;
    public ViewGroup container;
    public GuideTurnOnTrueLoveView guideView;
    public EventBinder eventBinder;

    /**
     * Binds bus events first, then hides the container so nothing shows until a notification
     * arrives.
     */
    public GuideTurnOnTrueLoveController(Context context, ViewGroup container) {
        onEventBind();
        CoreFactory.getCore(ITrueLoveCore.class);
        this.context = context;
        this.container = container;
        MLog.info(logTag, "init");
        hideTips();
    }

    public boolean isLandScape() {
        return (context != null) && (context.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Unbinds before hiding, so no further events can show the view during teardown.
     */
    public void onDestroy() {
        MLog.info(logTag, "destory");
        onEventUnBind();
        hideTips();
        dismiss();
    }

    /**
     * The flag is ignored; orientation is read again from the context's configuration.
     */
    public void onOrientationChanged(boolean isLandscape) {
        updateLayoutParams();
    }

    /**
     * Does nothing before the guide view exists. The left margin is 10dp in both orientations; the
     * bottom margin is 135dp in landscape and 59dp in portrait.
     */
    private void updateLayoutParams() {
        RelativeLayout rl = guideView;
        if (rl == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)rl.getLayoutParams();
        if (isLandScape()) {
            layoutParams.leftMargin = DimenConverter.dpToPx(context, 10.0f);
            layoutParams.bottomMargin = DimenConverter.dpToPx(context, 135.0f);
        } else {
            layoutParams.leftMargin = DimenConverter.dpToPx(context, 10.0f);
            layoutParams.bottomMargin = DimenConverter.dpToPx(context, 59.0f);
        }
        guideView.setLayoutParams(layoutParams);
    }

    private void hideTips() {
        MLog.info(logTag, "closeTips");
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same bubble key as showBubble, so this dismisses only this controller's bubble.
     */
    private void dismiss() {
        RuleManager.dismissBubble("TrueLoveLightTips");
    }

    /**
     * A showTime of zero or less suppresses the bubble entirely; a positive value is narrowed to
     * int for ShowConfig.
     */
    public void onNewFansNotify(PTLoveTargetNewFansNotifyMobRspEvent newFansNotifyMobRspEvent) {
        MLog.info(logTag, "onPTLoveTargetNewFansNotifyMobRspEvent, event=" + newFansNotifyMobRspEvent);
        long showTime = newFansNotifyMobRspEvent.getShowTime();
        if (showTime <= 0) {
            MLog.info(logTag, "showTime <= 0 is true，not show");
            return;
        }
        // The first callback runs when the rule manager shows the bubble, and the second runs when
        // it is dismissed. Both hide the container first.
        RuleManager.showBubble("TrueLoveLightTips", new ShowConfig((int) showTime), () -> {
            hideTips();
            showGuideView(newFansNotifyMobRspEvent);
            return null;
        }, () -> {
            hideTips();
            return null;
        }, null, null);
    }

    private void showGuideView(PTLoveTargetNewFansNotifyMobRspEvent newFansNotifyMobRspEvent) {
        Map<String, String> map = newFansNotifyMobRspEvent.getExtendInfo();
        final long uid = newFansNotifyMobRspEvent.getAnchorId();
        // A verify value of "1" in the extend info means the confirmation dialog may be required.
        final boolean isCommandOn = "1".equals(map.get("verify"));

        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }

        // The view is created and added only once; later notifications reuse it and only replace
        // its listener and content.
        if (guideView == null) {
            guideView = new GuideTurnOnTrueLoveView(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout
                    .LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                    .WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.setMargins(DimenConverter.dpToPx(context, 10.0f),
                    DimenConverter.dpToPx(context, 0.0f),
                    DimenConverter.dpToPx(context, 0.0f),
                    DimenConverter.dpToPx(context, 0.0f));
            container.addView(guideView, layoutParams);
        }
        // The listener is replaced on every show, so the captured uid and verify flag always match
        // the latest event.
        guideView.setListener(new GuideTurnOnTrueLoveView.OnGuideTurnOnTrueLoveViewClick() {
            // Preference key holding the time the confirmation dialog was last shown.
            private static final String prefKey = "openGuideTurnOnTrueLoveController";

            @Override
            public void onCloseClick() {
                dismissTips(GuideTurnOnTrueLoveController.this);
            }

            @Override
            public void onTurnOnClick() {
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51704", "0020", new Property());
                MLog.info(logTag, "onTurnOnClick");
                // Without confirmation the bubble is dismissed and the open request is sent
                // straight away.
                if (!isConfirmTurnOnNeeded(isCommandOn)) {
                    dismissTips(GuideTurnOnTrueLoveController.this);
                    openTrueLove(uid, "");
                    return;
                }
                // The timestamp is saved before the dialog appears. Any later tap on the same day
                // skips the dialog, even if this one was cancelled.
                CommonPref.getInstance().putLong(prefKey, System.currentTimeMillis());
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51704", "0016", new Property());
                MLog.info(logTag, "onTurnOnClick showOkCancelDialog");
                new DialogFactory(getContext(GuideTurnOnTrueLoveController.this)).showOkCancelDialog("花费1Y币加入珍爱团," +
                        "马上获得专属勋章,打卡券,金色鲜花奖励", "确认加入", "取消", true, new OkCancelDialogListener() {
                    @Override
                    public void onOk() {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51704", "0017", new Property());
                        openTrueLove(uid, "");
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
            // True only when verify is on and the stored time is not today. The default of 0 is
            // never today, so the first tap ever asks for confirmation.
            private boolean isConfirmTurnOnNeeded(boolean isCommandOn) {
                boolean lastOpenIsToday = DateUtils.isToday(CommonPref.getInstance().getLong(prefKey, 0l));
                MLog.info(logTag, "isNeedConfirmTurnOn() isCommandOn? " + isCommandOn + " lastOpenIsToday=" + lastOpenIsToday);
                if (isCommandOn && !lastOpenIsToday) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Margins are applied on each show so they match the current orientation.
        updateLayoutParams();
        guideView.renderFansEvent(newFansNotifyMobRspEvent);
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51704", "0019", new Property());
    }

    /**
     * A null subChannelId is sent as an empty string; nothing is sent if the core cannot be
     * obtained.
     */
    public void openTrueLove(long uid, String subChannelId) {
        ITrueLoveCoreExt trueLoveCoreExt = ((ITrueLoveCoreExt)CoreFactory.getCore(ITrueLoveCore.class));
        if (trueLoveCoreExt != null) {
            trueLoveCoreExt.updateGroupMedal(uid, 1, 2, subChannelId == null ? "":subChannelId);
        }
    }

    private void showOpenSuccessPopup(long uid) {
        if (context == null) {
            return;
        }
        // The anchor id is appended as the piUid query parameter before the URL is finalised.
        String url = YYJumpWebUtils.buildFinalUrl(LiveUriProvider.cherishOpenSuccessUrl + "?piUid=" + uid);

        int paosaoHeight = 0;
        int paosaoWidth = 0;
        // In landscape the popup spans the screen width with a 5:8 height, for example 1920 wide
        // gives 1200 high. In portrait it is fixed at 480 by 300 dp.
        if (isLandScape()) {
            paosaoWidth = ScreenUtils.getScreenWidth();
            paosaoHeight = (paosaoWidth * 5) / 8;
        } else {
            paosaoWidth = DensityUtils.dpToPx(480.0F);
            paosaoHeight = DensityUtils.dpToPx(300.0F);
        }

        WHWebPopupComponent whWebPopupComponent = new WHWebPopupComponent();
        whWebPopupComponent
                .setUrl(url)
                .setWidth(paosaoWidth)
                .setHeight(paosaoHeight)
                .setTransparentBackground(true)
                .setCanceledOnTouchOutside(false)
                .setGravity(Gravity.CENTER)
                .setFixedSize(false)
                .setWebViewListener((IWebViewEventListener) null)
                .show(((FragmentActivity)context).getSupportFragmentManager(), "openTrueLovePaySuccessView");
    }

    /**
     * All routing comes from the extend info; a uid of 0 skips both result branches.
     */
    public void onAutoOpenSuccess(PTLoveAutoOpenTLoveRspSuccessEvent autoOpenTLoveRspSuccessEvent) {
        MLog.info(logTag, "onPTLoveAutoOpenTLoveRspSuccessEvent, event="
                +autoOpenTLoveRspSuccessEvent);
        long uid = StringUtils.safeParseLong(autoOpenTLoveRspSuccessEvent.getExtendInfo().get("anchorId"));
        String mobOpt = autoOpenTLoveRspSuccessEvent.getExtendInfo().get("mobOpt");
        String scene = autoOpenTLoveRspSuccessEvent.getExtendInfo().get("scene");
        boolean isField8 = "8".equals(autoOpenTLoveRspSuccessEvent.getExtendInfo().get("opType"));
        // With result 0, mobOpt "1" or "3" shows the popup. An opType of "8" dismisses the bubble,
        // and the scene "gather" posts a callback event.
        if (autoOpenTLoveRspSuccessEvent.getResult() == 0 && uid != 0) {
            if ("1".equals(mobOpt) || "3".equals(mobOpt)) {
                showOpenSuccessPopup(uid);
            }
            if (isField8) {
                dismiss();
            }
            if ("gather".equals(scene)) {
                RxBus.getDefault().post(new TrueLoveOpenCallbackEvent());
            }
        } else if (autoOpenTLoveRspSuccessEvent.getResult() == 1 && uid != 0) {
            // With result 1 the required amount is parsed as a float and a pay dialog is opened
            // for it.
            payForTrueLove(uid, StringUtils.safeParseFloat(autoOpenTLoveRspSuccessEvent.getExtendInfo().get("needYbNums")), scene);
        }
        // The toast is independent of the result, so mobOpt "3" on success gives both the popup
        // and the toast.
        if (!TextUtils.isEmpty(autoOpenTLoveRspSuccessEvent.getMessage()) && ("2".equals(mobOpt) || "3".equals(mobOpt))) {
            SingleToastUtil.showToast(autoOpenTLoveRspSuccessEvent.getMessage());
        }
    }

    /**
     * Returns silently when the pay core is missing or the context is not valid.
     */
    private void payForTrueLove(final long uid, float needYbNums, final String scene) {
        IPayEntrance payCore = CoreFactory.getCore(IPayEntrance.class);
        if (payCore == null) {
            return;
        }

        if (!ActUtils.INSTANCE.isContextValid(context)) {
            return;
        }

        final PayParams payParams = new PayParams();
        // The amount is scaled by 100 and truncated, so 1.5 gives 150 and 0.015 gives 1.
        // Non-positive amounts leave the pay type at its default.
        if (needYbNums > 0) {
            payParams.setPayType((int)(needYbNums*100));
        }
        payParams.setShowDialog(true);
        payParams.setCallback(new CustomPayCallBack() {
            @Override
            public boolean interceptDialogDismiss(DialogInterface dialog) {
                return false;
            }

            @Override
            public void onPayStart() {

            }

            @Override
            public void onPayFinish() {

            }

            @Override
            public void onPayError(int payStatus, String msg) {
                MLog.info(logTag, "true love pay status:"+payStatus+" message:"+msg);
            }

            @Override
            public void onFail(int code, String msg) {
                MLog.info(logTag, "true love pay failed:"+code+" msg:"+msg);
            }

            // After payment succeeds, the bubble is dismissed and the open request is sent again
            // with the scene as the subChannelId.
            @Override
            public void onPayResult(Long payCurrency, String type) {
                MLog.info(logTag, "true love pay success");
                dismissTips(GuideTurnOnTrueLoveController.this);
                openTrueLove(uid, scene);
            }
        });
        // The pay dialog is shown only when the stored context is an Activity; otherwise nothing
        // is shown.
        Context context = this.context;
        if (context instanceof Activity) {
            payCore.showPayDialog((Activity) context, payParams);
        }
    }

    /**
     * An open error only posts the open-treasure event.
     */
    public void onAutoOpenError(PTLoveAutoOpenTLoveRspErrorEvent autoOpenTLoveRspErrorEvent) {
        MLog.info(logTag, "onPTLoveAutoOpenTLoveRspErrorEvent, event="
                +autoOpenTLoveRspErrorEvent);
        postOpenTreasureEvent();
    }

    private void postOpenTreasureEvent() {
        RxBus.getDefault().post(new ITrueLoveClient_openTreasure_EventArgs());
    }

    /**
     * Static helpers let the anonymous listener and callback classes reach private dismiss and the
     * context.
     */
    public static void dismissTips(GuideTurnOnTrueLoveController guideTurnOnTrueLoveController) {
        guideTurnOnTrueLoveController.dismiss();
    }

    public static Context getContext(GuideTurnOnTrueLoveController guideTurnOnTrueLoveController) {
        return guideTurnOnTrueLoveController.context;
    }

    /**
     * The binder is created once and reused; its own guard makes repeated bind calls harmless.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (null == eventBinder) {
            eventBinder = new GuideTurnOnTrueLoveController$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    /**
     * Unbinding is skipped if no binder was ever created.
     */
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (null != eventBinder) {
            eventBinder.unBindEvent();
        }
    }
}
