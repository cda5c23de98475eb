/*
 * Shows and tears down a gift combo counter: a ComboView placed in its own borderless Dialog
 * anchored bottom-right, plus, in portrait only, a GiftComboBubbleView added to the given
 * container. A small combo starts from showSmallCombo, and a big combo starts from the send-combo
 * bus events through handleSendCombo and showBigCombo. Both mark their mode and remember
 * currentGiftId, build the view before the dialog that hosts it, show the dialog with a slide-in,
 * switch core flags on and announce the combo type. updateComboInfo then feeds level, count and
 * tips for the current gift, and removeCombo undoes all of it and releases any task tip held back
 * by onTaskFinishDelayTips.
 */
package com.yy.mobile.ui.streamlight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftComboInfoNotify_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendComboGift_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendNewComboGift_EventArgs;
import com.duowan.mobile.entlive.events.IGiftComboClient_onComboFinish_EventArgs;
import com.duowan.mobile.entlive.events.IGiftComboClient_onSetComboBubbleLayout_EventArgs;
import com.example.configcenter.Publess;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.gift.combo.GiftComboType;
import com.yy.mobile.liveapi.gift.combo.IGiftComboClient_onGiftComboTypeState_EventArgs;
import com.yy.mobile.livebizwrapper.touch.ITouchCore;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogUseLowLevel;
import com.yy.mobile.plugin.main.events.ICavalierClient_onRemoveSendTaskTipsRunnable_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onShowTaskFinishTips_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinishDelayTips_EventArgs;
import com.yy.mobile.ui.streamlight.config.ComboCoutConfigData;
import com.yy.mobile.ui.streamlight.newcombo.GiftComboBubbleView;
import com.yy.mobile.ui.uidux.UnionUiStoreWrapper;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StreamLightManager;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.combo.IComboUICore;
import com.garvato.core.gift.GiftConfigItemBase;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.gift.core.IGiftUICore;

public class GiftComboController extends EmptyEventCompat {
    public static final String TAG = "GiftComboController";


    /**
     * The counter view is shared by small and big combos; createComboView builds it once and only
     * removeCombo clears it.
     */
    public ComboView comboView = null;

    /**
     * This is the window hosting comboView. removeCombo drops it, and a failed dismiss or show
     * drops it too, so the next createComboDialog builds a fresh one.
     */
    public Dialog comboDialog = null;

    /**
     * startShowComboAnim builds this animator once per comboView and ties it to the view it was
     * created with, so removeCombo nulls it together with comboView.
     */
    public Animator showAnimator = null;

    /**
     * This is the gift of the combo on screen, and it is 0 once removeCombo runs. A repeated start
     * for the same id is ignored, and combo updates for other ids are dropped.
     */
    public int currentGiftId;

    /**
     * setComboStateListener2 sets this outside listener; comboView's own listener forwards every
     * state change to it.
     */
    public ComboView.OnComboStateListener comboStateListener;



    public Context context;

    public EventBinder eventBinder;

    /**
     * Orientation is read before events are bound, so the first bus event already sees the right
     * isLandscape. destroy undoes the binding made here.
     */
    public GiftComboController(Context context, ViewGroup giftComboContainer) {
        this.context = context;
        this.giftComboContainer = giftComboContainer;
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        onEventBind();
    }

    //视频窗口底部的连击气泡
    public GiftComboBubbleView bubbleView = null;
    /**
     * This is the parent that receives bubbleView; while it is null, no bubble is ever added.
     */
    public ViewGroup giftComboContainer;
    /**
     * showSmallCombo and showBigCombo set the two mode flags as a pair, so at most one is true,
     * and removeCombo clears both.
     */
    public boolean isSmallComboShow = false;
    public boolean isBigComboShow = false;

    /**
     * 是否是横屏
     */
    public boolean isLandscape = false;

    /**
     * 是否需要使用顶层窗口
     */
    public static boolean useTopLevelWindow = true;

    /**
     * 是否正在显示连击
     */
    public boolean isComboDialogShowing = false;

    /**
     * Full teardown, run by destroy and on orientation change. It hides both views, detaches
     * comboView from the dialog and drops the dialog, the animator and the view, so the next combo
     * rebuilds them. When isRemoveFromParent is false, the bubble stays in the container for
     * reuse.
     */
    public void removeCombo(boolean isRemoveFromParent){
        MLog.info(TAG, "removeCombo, isBigComboShow:" + isBigComboShow + " isSmallComboShow:" + isSmallComboShow + " isRemoveFromParent:" + isRemoveFromParent);

        hideComboDialog();
        hideComboBubbleView();

        if(isRemoveFromParent){
            try {
                if(giftComboContainer != null && bubbleView != null) {
                    if (bubbleView.getParent() != null) {
                        giftComboContainer.removeView(bubbleView);
                    }
                }
            } catch (Throwable e) {
                MLog.error("GiftComboController", "removeCombo error:", e);
            }
            // The reference is cleared even if removeView threw, so addOrShowComboBubbleView
            // creates and adds a new bubble next time.
            bubbleView = null;
        }

        try {
            // comboView is detached from the dialog's content before the reference is dropped.
            if (comboView != null && comboView.getParent() instanceof ViewGroup) {
                MLog.info(TAG, "remove comboview");
                ((ViewGroup) comboView.getParent()).removeView(comboView);
            }
        } catch (Exception e) {
            MLog.error("GiftComboController", "removeComboView error:", e);
        }
        comboDialog = null;
        showAnimator = null;
        comboView = null;
        // The reported type is read from isSmallComboShow before the flags are reset below, so it
        // names the mode just ended; with no combo shown it reports BIG.
        PluginBus.INSTANCE.get().post(new IGiftComboClient_onGiftComboTypeState_EventArgs(false, isSmallComboShow ? GiftComboType.SMALL : GiftComboType.BIG));
        // currentGiftId is reset to 0 so the same gift can start a new combo after teardown.
        currentGiftId = 0;

        CoreFactory.getCore(IComboUICore.class).setLayout(null);
        CoreFactory.getCore(IComboUICore.class).setBubbleEnabled(false);
        CoreFactory.getCore(IComboUICore.class).setComboEnabled(false);
        UnionUiStoreWrapper.INSTANCE.postUnionFollowAction(false);

        // The finish event is posted only when a combo was showing, so a teardown with nothing on
        // screen does not send it.
        if (isSmallComboShow || isBigComboShow) {
            PluginBus.INSTANCE.get().post(new IGiftComboClient_onComboFinish_EventArgs());
        }

        isSmallComboShow = false;
        isBigComboShow = false;

        // This runs last, after the flags are cleared, so a tip held back during the combo is
        // posted once the combo is gone.
        sendPendingTaskTips();
    }

    /**
     * The bubble stays in the container, hidden after destroy is called on it, so
     * addOrShowComboBubbleView can show it again.
     */
    private void hideComboBubbleView() {
        MLog.info(TAG, "hideComboBublleView");
        if (bubbleView != null) {
            bubbleView.destroy();
            bubbleView.setVisibility(View.GONE);
        }
    }

    /**
     * Used when switching between small and big combos and by removeCombo. The showing flag is
     * cleared first, so the next showComboDialog calls show again. The slide-in stops, the
     * low-level dialog flag resets and the dialog is dismissed, while comboView is hidden and
     * reset but kept.
     */
    private void hideComboDialog() {
        MLog.info(TAG, "hideComboDialog dismissCombo");
        isComboDialogShowing = false;
        cancelShowAnimator();
        DialogUseLowLevel.setUseLowLevel(false);
        if (comboDialog != null) {
            try {
                comboDialog.dismiss();
            } catch (Throwable e) {
                // A dialog that failed to dismiss is dropped, so createComboDialog builds a new
                // one.
                comboDialog = null;
                MLog.error(TAG, "hideComboDialog error:" + e);
            }
        }

        if (comboView != null) {
            comboView.setVisibility(View.GONE);
            comboView.resetCombo();
        }
    }

    private void cancelShowAnimator() {
        // Only a running animator is cancelled; its onAnimationCancel listener puts comboView back
        // at translation 0.
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
    }

    /**
     * The flag is set before show, so a repeat call while showing only replays the slide-in. If
     * show throws, useTopLevelWindow is turned off for every instance because it is static. The
     * dialog is then rebuilt with isTypeChanged false, which leaves the window type unchanged, and
     * a second failure drops the dialog so no animation runs.
     */
    private void showComboDialog() {
        if (comboDialog != null) {
            MLog.info(TAG, "showComboDialog, isComboDialogShowing:" + isComboDialogShowing + " isShowing:" + comboDialog.isShowing());
            if (!isComboDialogShowing) {
                try {
                    isComboDialogShowing = true;
                    comboDialog.show();
                } catch (Throwable e) {
                    MLog.error(TAG, "showComboDialog error:", e);
                    comboDialog = null;
                    try {
                        useTopLevelWindow = false;
                        createComboDialog(false);
                        isComboDialogShowing = true;
                        comboDialog.show();
                    } catch (Throwable e2) {
                        MLog.error(TAG, "showComboDialog1 error:", e2);
                        comboDialog = null;
                        isComboDialogShowing = false;
                    }
                }
            }
        }

        if (isComboDialogShowing) {
            startShowComboAnim();
        }
    }

    /**
     * The held key is posted at most once and then cleared; nothing is sent while it is null or
     * empty.
     */
    private void sendPendingTaskTips() {
        if (!FP.isNullOrEmpty(pendingTaskTipsKey)){
            RxBus.getDefault().post(new ICavalierClient_onShowTaskFinishTips_EventArgs(pendingTaskTipsKey));
            pendingTaskTipsKey = null;
        }
    }

    /**
     * comboView slides in from 105 dp to the right over 250 ms with an accelerating curve. It is
     * hidden and offset first so it does not appear at its final place early, and onAnimationStart
     * makes it visible.
     */
    private void startShowComboAnim() {
        cancelShowAnimator();
        float offset = ResolutionUtils.convertDpToPixel(105, BasicConfig.getInstance().getAppContext());
        if (comboView != null) {
            comboView.setVisibility(View.GONE);
            comboView.setTranslationX(offset);
        }

        // The animator is built once and reused. ObjectAnimator keeps the comboView it was given,
        // which is why removeCombo nulls showAnimator whenever it drops comboView.
        if (showAnimator == null) {
            showAnimator = ObjectAnimator.ofFloat(comboView, "translationX", offset, 0);
            showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    if (comboView != null) {
                        MLog.info(TAG, "startShowComboAnim  onAnimationCancel");
                        comboView.setTranslationX(0f);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    if (comboView != null) {
                        MLog.info(TAG, "startShowComboAnim  onAnimationStart");
                        comboView.setVisibility(View.VISIBLE);
                        comboView.stopAnim();
                    }
                }
            });
            showAnimator.setInterpolator(new AccelerateInterpolator());
            showAnimator.setDuration(250);
        }

        showAnimator.start();
    }

    /**
     * 根据飘屏底部位置更新连击气泡的布局参数
     */
    private void updateComboBubbleParams() {
        int defBottomMargin = (int) ResolutionUtils.convertDpToPixel(200, context);
        int streamLightBottom = StreamLightManager.INSTANCE.getExtraOffset();
        // The box height follows the stream light offset. For example, streamLightBottom 300 gives
        // 300 - 165 + 45 = 180, converted from dp to pixels. An offset of 0 gives -120, which is
        // not positive, so the 200 dp default is used.
        int biggerLightBottom = streamLightBottom - 165 + 45;
        int bottomMargin = (int) ResolutionUtils.convertDpToPixel(biggerLightBottom, context);


        if (bottomMargin <= 0) {
            bottomMargin = defBottomMargin;
        }
        MLog.info(TAG, "updateComboBubbleParams, streamLightBottom:" + streamLightBottom + " height:" + bottomMargin);
        // The computed value is the height of a full-width box pinned to the parent's bottom
        // right, with fixed margins of 170 dp left, 40 dp right and 165 dp bottom.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bottomMargin);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.leftMargin = (int) ResolutionUtils.convertDpToPixel(170, BasicConfig.getInstance().getAppContext());
        layoutParams.rightMargin = (int) ResolutionUtils.convertDpToPixel(40, BasicConfig.getInstance().getAppContext());
        layoutParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(165, BasicConfig.getInstance().getAppContext());
        // The params are built even without a bubble and applied only when one exists.
        if (bubbleView != null) {
            bubbleView.setLayoutParams(layoutParams);
        }
    }

    /**
     * comboView must already exist, since it becomes the window content. An existing dialog only
     * has its window type reconsidered and keeps its content. Otherwise a new full-screen,
     * non-cancelable, transparent, undimmed dialog is built around comboView.
     */
    private void createComboDialog(boolean isTypeChanged) {
        ComboCoutConfigData config = Publess.of(ComboCoutConfigData.class).getData();
        int useTopLevel = config.useTopLevel;
        MLog.info(TAG, "createComboDialogIfNotExist setType:" + isTypeChanged + " useTopLevel = " + useTopLevel);
        if (comboDialog != null) {
            setDialogWindowType(comboDialog, isTypeChanged, useTopLevel);
            return;
        }

        comboDialog = new Dialog(context, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        comboDialog.setCancelable(false);
        comboDialog.setCanceledOnTouchOutside(false);
        final Window window = comboDialog.getWindow();

        setDialogWindowType(comboDialog, isTypeChanged, useTopLevel);
        // requestFeature must come before the setContentView below, or Android throws.
        window.requestFeature(Window.FEATURE_NO_TITLE); //设置无标题
        window.setWindowAnimations(R.style.ComboDialogAnimation);
        // The assignment replaces the window's flags with FLAG_NOT_TOUCH_MODAL alone, so touches
        // outside the counter pass to the windows behind it; the setFlags calls below then add
        // more flags.
        window.getAttributes().flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

        int navigationBarHeight = 0;
        // In portrait with a navigation bar, the dialog sits above it, with y at 60 dp plus the
        // bar height; in landscape, y is 60 dp.
        if (ScreenUtil.getInstance().hasNavigationBar(context) && !isLandscape) {
            navigationBarHeight = ScreenUtil.getInstance().getNavigationBarHeight();
            MLog.info(TAG, "createComboDialogIfNotExist navigationBarHeight:" + navigationBarHeight);
        }

        window.getAttributes().y = (int)ResolutionUtils.convertDpToPixel(60, BasicConfig.getInstance().getAppContext()) + navigationBarHeight;
        window.getAttributes().x = 0;

        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setDimAmount(0f);

        // A view can have only one parent, so comboView is detached from any earlier parent before
        // it is set as content.
        if (comboView != null && comboView.getParent() instanceof ViewGroup) {
            ((ViewGroup) comboView.getParent()).removeView(comboView);
        }
        window.setContentView(comboView);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Not focusable keeps input focus with the activity while the counter is up.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN | 0x00001000);

        // The same flags are applied again each time the system UI visibility changes, so the bars
        // stay hidden.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN | 0x00001000);
        });
    }

    /**
     * The window type changes only when isTypeChanged is true and the config's useTopLevel is 1 or
     * more. With overlay permission on API 23 or later, Android 8.0+ uses TYPE_APPLICATION_OVERLAY
     * and earlier versions use TYPE_SYSTEM_ALERT. Without permission, or below API 23, the type
     * stays and the low-level dialog flag is set instead, which hideComboDialog resets.
     */
    private void setDialogWindowType(Dialog dialog, boolean isTypeChanged, int useTopLevel) {
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null && isTypeChanged && useTopLevel >= 1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(context)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//.8.0
                        MLog.info(TAG, "setUseTopLevel canDrawOverlays sdk_int O: OVERLAY");
                        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                    } else {
                        MLog.info(TAG, "setUseTopLevel canDrawOverlays sdk_int O: ALERT");
                        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    }
                } else {
                    MLog.info(TAG, "setUseTopLevel not canDrawOverlays seUseLowLevel true");
                    DialogUseLowLevel.setUseLowLevel(true);
                }
            }
        }
    }

    /**
     * comboView is built once and later calls keep it, so isBigCombo only shapes the first build;
     * callers set the mode again with setIsBigCombo.
     */
    private void createComboView(boolean isBigCombo) {
        if (comboView != null) {
            return;
        }
        comboView = new ComboView(context, isBigCombo);
        comboView.setComboStateListener(new ComboView.OnComboStateListener() {
            @Override
            public void onComboStateChanged(boolean show, int currentComboNum) {
                // At combo counts 1 and 2, in portrait with a bubble and a current gift, the
                // bubble shows the gift's icon path; a count of 3 skips this and only reaches the
                // outside listener.
                if (currentComboNum == 2 || currentComboNum == 1) {
                    MLog.info(TAG, "onComboState:" + currentComboNum);
                    if (bubbleView != null && !isLandscape) {
                        if (currentGiftId > 0) {
                            GiftConfigItemBase giftItem = GiftConfigParser.getInstance().getGiftItem(currentGiftId);
                            if (giftItem != null && giftItem.iconPath != null) {
                                bubbleView.showText(giftItem.iconPath);
                            }
                        }
                    }
                }

                // Every change is forwarded, whatever the count.
                if (comboStateListener != null) {
                    comboStateListener.onComboStateChanged(show, currentComboNum);
                }
            }
        });
    }

    /**
     * 无论 是大礼物连击，还是小的连击。
     * 都有连击多少， 所以连击气泡要显示
     */
    private void addOrShowComboBubbleView() {
        MLog.info(TAG, "addOrShowComboBubbleView");
        // This acts only in portrait and with a container. The bubble is added once, and later
        // calls just show it again.
        if (giftComboContainer != null && !isLandscape) {
            try {
                if (bubbleView == null) {
                    bubbleView = new GiftComboBubbleView(context);
                    // bubbleView is assigned before addView, so if adding throws, the reference
                    // stays set and is still shown and sized below.
                    giftComboContainer.addView(bubbleView);
                }
            } catch (Throwable e) {
                MLog.error(TAG, "addComboBubbleView error:", e);
            }
            if (bubbleView != null) {
                // destroy is called on the bubble before it is shown again with an 800 ms
                // animation time and fresh layout params.
                bubbleView.destroy();
                bubbleView.setAnimTime(800);
                bubbleView.setVisibility(View.VISIBLE);
                updateComboBubbleParams();
            }
        }
    }

    /**
     * 连击显示中且有待显示的任务完成提示时，通知移除延迟的任务提示
     */
    private void sendRemoveTaskTipsEvent() {
        // The event is posted only while a combo is on screen and a tip is held. Callers run this
        // after setting the mode flags, so a combo that has just started counts.
        if ((isSmallComboShow || isBigComboShow) && !FP.isNullOrEmpty(pendingTaskTipsKey)) {
            RxBus.getDefault().post(new ICavalierClient_onRemoveSendTaskTipsRunnable_EventArgs());
        }
    }

    /**
     * Task tip key held back by onTaskFinishDelayTips; removeCombo posts it through
     * sendPendingTaskTips and clears it.
     */
    public String pendingTaskTipsKey;


    /**
     * Starting again with the current gift id returns at once, so only a new gift rebuilds the
     * combo. Coming from a big combo, the dialog is hidden first so showComboDialog shows it again
     * with a fresh slide-in.
     */
    public void showSmallCombo(int propTopId) {
        MLog.info(TAG, "#showSmallCombo fromGiftId=" + propTopId + "lastComboGiftId:" + currentGiftId);
        if (currentGiftId == propTopId) {
            return;
        }

        // 连击+连击，大礼物之后
        if (isBigComboShow) {
            hideComboDialog();
        }

        isBigComboShow = false;
        isSmallComboShow = true;
        currentGiftId = propTopId;
        createComboView(false);
        ComboCoutConfigData config = Publess.of(ComboCoutConfigData.class).getData();
        int count = config.count;
        MLog.info(TAG, "showSmallCombo setLongPressComboCount, count:" +count);
        // The long-press count comes from remote config and is applied again on each start; the
        // level starts at 1.
        comboView.setLongPressComboCount(count);
        comboView.setComboLevel(1);
        comboView.setIsBigCombo(false);
        // comboView exists by now, which createComboDialog needs because it sets the view as
        // content.
        createComboDialog(useTopLevelWindow);
        showComboDialog();
        CoreFactory.getCore(IComboUICore.class).setBubbleEnabled(true);
        UnionUiStoreWrapper.INSTANCE.postUnionFollowAction(true);
        PluginBus.INSTANCE.get().post(new IGiftComboClient_onGiftComboTypeState_EventArgs(true, GiftComboType.SMALL));
        sendRemoveTaskTipsEvent();

        addOrShowComboBubbleView();
    }

    /**
     * A big combo, or no combo, counts as idle. A small combo is idle only when its view reports
     * the combo finished, or when no view exists.
     */
    public boolean isComboIdle() {
        if (isSmallComboShow) {
            return comboView != null ? comboView.isComboFinished() : true;
        }
        return true;
    }

    /**
     * Unbinding comes first, so no bus event reaches the controller during teardown; then
     * everything is removed, including the bubble.
     */
    public void destroy() {
        onEventUnBind();
        removeCombo(true);
    }

    public void onGiftComboInfoNotify(IGiftClient_onGiftComboInfoNotify_EventArgs args) {
        updateComboInfo(args);
    }

    public void setComboStateListener2(ComboView.OnComboStateListener comboStateListener) {
        this.comboStateListener = comboStateListener;
    }

    /**
     * Updates apply only to the gift now shown and only while the dialog is up; for example, a
     * notice for gift 12 while currentGiftId is 7 is dropped.
     */
    public void updateComboInfo(IGiftClient_onGiftComboInfoNotify_EventArgs args) {
        if (args.giftId != currentGiftId){
            return;
        }
        if (isComboDialogShowing && comboView != null) {
            comboView.setComboLevel(args.comboLevel);
            comboView.showComboNumber(args.multiple);
            comboView.showTips(args.tipsText, args.comboLevel, args.tipsType, args.tipsTime, args.tipsExtra);
        }
    }


    public void onSendComboGift(IGiftClient_onSendComboGift_EventArgs comboGift) {
        int propType = comboGift.propType;
        int giftId = comboGift.giftId;
        int giftCount = comboGift.giftCount;
        int continuousLevel=comboGift.continuousLevel;
        int continuousInterval =comboGift.continuousInterval;
        int comboAnimateLevel = comboGift.comboAnimateLevel;
        int comboAnimateId = comboGift.comboAnimateId;
        int comboAnimateType = comboGift.comboAnimateType;

        // The event is skipped while the gift UI core reports a combo showing; otherwise its
        // fields go to handleSendCombo.
        if (CoreFactory.getCore(IGiftUICore.class).isGiftComboShowing()) {
            MLog.info(TAG, "onSendComboGift isGiftComponentShow return");
            return;
        }

        handleSendCombo( propType,  giftId,  giftCount,
                continuousLevel,  continuousInterval,  comboAnimateLevel,
                comboAnimateId,  comboAnimateType);
    }

    /**
     * Same flow as onSendComboGift, for the new event type.
     */
    public void onSendNewComboGift(IGiftClient_onSendNewComboGift_EventArgs comboGift) {
        MLog.info(TAG, "onSendNewComboGift");

        int propType = comboGift.propType;
        int giftId = comboGift.giftId;
        int giftCount = comboGift.giftCount;
        int continuousLevel=comboGift.continuousLevel;
        int continuousInterval =comboGift.continuousInterval;
        int comboAnimateLevel = comboGift.comboAnimateLevel;
        int comboAnimateId = comboGift.comboAnimateId;
        int comboAnimateType = comboGift.comboAnimateType;

        if (CoreFactory.getCore(IGiftUICore.class).isGiftComboShowing()) {
            MLog.info(TAG, "onSendNewComboGift isGiftComponentShow return");
            return;
        }

        handleSendCombo( propType,  giftId,  giftCount,
                continuousLevel,  continuousInterval,  comboAnimateLevel,
                comboAnimateId,  comboAnimateType);
    }

    /**
     * Nothing happens when the touch core reports touch enabled or when this gift already drives
     * the combo. Otherwise the gift config must exist. Arguments pass by position, so
     * continuousInterval becomes showBigCombo's giftGroupTotal and comboAnimateId becomes its
     * comboAnimateLevel.
     */
    private void handleSendCombo(int propType, int giftId, int giftCount,
                                 int continuousLevel, int continuousInterval, int comboAnimateLevel,
                                 int comboAnimateId, int comboAnimateType){
        boolean isLivePlayerTouchClosure = CoreFactory.getCore(ITouchCore.class).isTouchEnabled();
        MLog.info(TAG, "onSendComboGift:" + propType + " type:" + giftId + " num:" + giftCount + " groupTotal:" + continuousInterval +
                " nextCombo:" + comboAnimateLevel + "bcType:" + comboAnimateId + " bcBar:" + comboAnimateType +
                " curGiftId:" + currentGiftId + " clearState:" + isLivePlayerTouchClosure);

        if (isLivePlayerTouchClosure)
            return;
        if (currentGiftId == giftId) {
            return;
        }
        GiftConfigItemBase giftItem = GiftConfigParser.getInstance().getGiftItem(giftId);
        if (giftItem != null) {
                showBigCombo(giftItem, giftCount, continuousInterval, comboAnimateId);
                // A propType above 1 is passed to showComboNumber after the big combo is set up; a
                // propType of 1 leaves the number as set.
                if (propType > 1 && comboView != null) {
                    comboView.showComboNumber(propType);
                }
        } else {
            MLog.error(TAG, "onSendComboGift, giftItem == null !");
        }
    }

    /**
     * Mirrors showSmallCombo for a big combo. A small combo's dialog is hidden first; then
     * comboView gets the icon, the level and an x-prefixed count, so giftCount 5 gives "x5".
     */
    private void showBigCombo(GiftConfigItemBase giftItem, int giftCount, int giftGroupTotal, int comboAnimateLevel) {
        MLog.info(TAG, "doShowBigCombo, giftItem:" + giftItem + " num:" + giftCount + " groupTotal:" + giftGroupTotal);
        if (isSmallComboShow) {
            hideComboDialog();
        }
        isSmallComboShow = false;
        isBigComboShow = true;

        createComboView(true);
        ComboCoutConfigData config = Publess.of(ComboCoutConfigData.class).getData();
        int count = config.count;
        MLog.info(TAG, "doShowBigCombo setLongPressComboCount, count:" +count);
        comboView.setLongPressComboCount(count);
        comboView.setIsBigCombo(true);
        comboView.setGiftIcon(giftItem.iconPath);
        comboView.setComboLevel(comboAnimateLevel);
        String giftComboNumStr = "x" + giftCount;
        comboView.setGiftComboNumStr(giftComboNumStr);
        // currentGiftId takes giftItem.type, which handleSendCombo compares with the event's
        // giftId on the next send.
        currentGiftId = giftItem.type;

        createComboDialog(useTopLevelWindow);
        showComboDialog();

        // A big combo enables combo in IComboUICore, while the small combo enables the bubble
        // instead.
        CoreFactory.getCore(IComboUICore.class).setComboEnabled(true);
        sendRemoveTaskTipsEvent();
        UnionUiStoreWrapper.INSTANCE.postUnionFollowAction(true);
        PluginBus.INSTANCE.get().post(new IGiftComboClient_onGiftComboTypeState_EventArgs(true, GiftComboType.BIG));

        addOrShowComboBubbleView();
    }

    /**
     * isLandscape is stored before removeCombo, so the next bubble and dialog use the new
     * orientation; every orientation change tears down any combo.
     */
    public void onOrientationChanged(boolean isLand) {
        MLog.info(TAG, "onOrientationChanges, isLand:" + isLand);
        isLandscape = isLand;
        if (isLandscape) {
            hideComboBubbleView();
        }
        removeCombo(true);
    }

    /**
     * Only the keys "32" and "256" are held; empty and other keys are ignored. A held key replaces
     * any earlier one, and if a combo is showing, the remove event is posted; removeCombo posts
     * the key later.
     */
    public void onTaskFinishDelayTips(ICavalierClient_onTaskFinishDelayTips_EventArgs args) {
        String tipsKey = args.getDelayTipsText();
        if (FP.isNullOrEmpty(tipsKey)) {
            return;
        }

        if (tipsKey.equals("32") || tipsKey.equals("256")) {
            MLog.info(TAG, "onTaskFinishDelayTips-- key=" + tipsKey);
            pendingTaskTipsKey = tipsKey;
            sendRemoveTaskTipsEvent();
        }
    }

    /**
     * The bubble layout is recomputed from the current stream light offset.
     */
    public void onSetComboBubbleLayout(IGiftComboClient_onSetComboBubbleLayout_EventArgs event) {
        updateComboBubbleParams();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; its compareAndSet makes a second bindEvent call
        // do nothing.
        if (eventBinder == null) {
            eventBinder = new GiftComboController$$EventBinder() ;
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Without a prior bind, no binder exists and only the superclass unbind runs.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
