/*
 * Drives two on-screen hints for a task reward inside a host RelativeLayout: a short pulse of a
 * small and a large icon near the layout's bottom-left corner, and a reward-claim effect run by a
 * TaskEffectController. onTemplateInit must run first; it binds the bus events, records the
 * activity, the parent layout and the orientation, and creates the effect controller that
 * showDiamondRewardGuide and startRewardEffect then use. Keyboard, revenue-module and orientation
 * events stop running animations. A show requested while the chat input is open is deferred
 * through mPendingShow until the input closes. When the pulse or the claim effect ends with the
 * activity still valid, an onTaskRewardAnimationEnd event is posted on the default RxBus. Icon
 * sizes and anchor offsets are static pixel values, computed once and shared by every instance.
 */
package com.yy.mobile.ui.startask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onFollowResult_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onShowRevenueModule_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskRewardAnimationEnd_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

/**
 * 钻石任务view
 */

public class WeekTaskRewardView extends EmptyEventCompat {
    public static final String LOG_TAG = "WeekTaskRewardView";

    public RelativeLayout mParentLayout;
    public ImageView mSmallIcon, mClickIcon;
    public FragmentActivity mActivity;
    public RelativeLayout mGuideLayout;
    /**
     * 领奖提示动画控制器
     */
    public TaskEffectController mEffectController;
    /**
     * 钻石任务图标动画
     */
    public AnimatorSet mAnimatorSet;
    /**
     * Static, so the flags are shared by all instances; onDestroy on any instance clears them for
     * all of them.
     */
    public static boolean sTaskRewardShowing = false, sTaskGuidShowing = false;
    /**
     * Pixel sizes computed lazily from 18dp and 80dp; a value of 0 means not yet computed.
     */
    public static int sSmallIconSize = 0, sLargeIconSize = 0;
    /**
     * Pixel position of the icon centre, measured from the parent's left and bottom edges. It is
     * computed lazily from 26dp, with left equal to bottom; 0 means not yet computed.
     */
    public static int sLandscapeLeft = 0, sLandscapeBottom = 0, sPortraitLeft = 0, sPortraitBottom = 0;
    public TextView mTipTextView;
    public ImageView mGuideClickView;
    // 横竖屏状态标识
    public boolean mIsLandscape;
    /**
     * The subscribe, follow, revenue, gift and reward flags are only cleared here, each by its
     * matching event handler.
     */
    public boolean mSubscribePending = false;
    public boolean mFollowPending = false;
    public boolean mRevenuePending = false;
    public boolean mGiftPending = false;
    public boolean mRewardPending = false;
    /**
     * Set when showWeekRewardTips is called while the chat input is open; onChatInputSwitch
     * replays the show when the input closes.
     */
    public boolean mPendingShow = false;
    // 键盘状态标识
    public boolean mIsChatInputShowing;
    /**
     * Held in fields so their listeners can be removed before a new pulse starts and in
     * releaseAnimations.
     */
    public ObjectAnimator mFadeOutAnimator;
    public ObjectAnimator mScaleYAnimator;
    
    /**
     * Created on the first onEventBind and reused by later bind and unbind calls.
     */
    public EventBinder mEventBinder;

    /**
     * Returns false for a null or finishing activity, and on API 17+ also for a destroyed one,
     * because isDestroyed only exists from JELLY_BEAN_MR1 on. Every callback checks this before it
     * touches views.
     */
    public boolean checkActivityValid() {
        if (mActivity == null || mActivity.isFinishing()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed()) {
            return false;
        }
        return true;
    }

    /**
     * Events are unbound first, then the static showing flags are reset for every instance, then
     * animations are cancelled and their listeners dropped.
     */
    public void onDestroy() {
        onEventUnBind();
        sTaskRewardShowing = false;
        sTaskGuidShowing = false;
        releaseAnimations();
    }

    /*------------------------内部能力开始------------------*/

    /**
     * 当横竖屏切换时候，停止动画
     *
     * @param isLandscape 是不是横屏
     */
    public void onOrientationChanged(boolean isLandscape) {
        // The orientation is stored even when the activity is invalid, so the next show still uses
        // the matching anchor values.
        mIsLandscape = isLandscape;
        if (checkActivityValid()) {
            stopRewardAnimation();
        }
    }

    /**
     * 停止动画，包括钻石任务动画和领奖提示动画
     */
    private void stopRewardAnimation() {
        // Each running animation that is stopped posts its own end event, so two events are posted
        // when the claim effect and the icon pulse are both running.
        if (mEffectController != null && mEffectController.isPlaying()) {
            // 停止领奖提示动画
            mEffectController.stopEffects();
            // 通知动画结束
            RxBus.getDefault().post(new ICavalierClient_onTaskRewardAnimationEnd_EventArgs());
        }

        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            // 停止钻石任务动画
            mAnimatorSet.cancel();
            // cancel leaves the icons at whatever alpha and scale they had reached, so they are
            // hidden explicitly.
            if (mSmallIcon != null) {
                mSmallIcon.setVisibility(View.INVISIBLE);
            }
            if (mClickIcon != null) {
                mClickIcon.setVisibility(View.INVISIBLE);
            }
            // icon消失后通知动画结束
            RxBus.getDefault().post(new ICavalierClient_onTaskRewardAnimationEnd_EventArgs());
        }
    }

    /**
     * 领奖提示动画结束回调
     */
    public TaskEffectController.ITaskAnimationListener mAnimationListener = new TaskEffectController.ITaskAnimationListener() {

        @Override
        public void onAnimationEnd() {
            if (!checkActivityValid()) {
                return;
            }
            RxBus.getDefault().post(new ICavalierClient_onTaskRewardAnimationEnd_EventArgs());
        }
    };

    /**
     * The controller is released and stopped if playing. The icon set is cancelled if running, and
     * its listeners and those of the two held animators are removed, so later callbacks from them
     * no longer run.
     */
    private void releaseAnimations() {
        if (mEffectController != null) {
            mEffectController.release();
            if (mEffectController.isPlaying()) {
                mEffectController.stopEffects();
            }
        }

        if (mAnimatorSet != null) {
            if (mAnimatorSet.isRunning()) {
                mAnimatorSet.cancel();
            }
            mAnimatorSet.removeAllListeners();
            if (mFadeOutAnimator != null) {
                mFadeOutAnimator.removeAllListeners();
            }
            if (mScaleYAnimator != null) {
                mScaleYAnimator.removeAllListeners();
            }
        }
    }

    /**
     * The controller is created only once. Its click handler asks IBasicFunctionCore to check
     * permission for a logged-in user; otherwise it opens the login dialog, but only when a
     * BaseFragmentApi is registered.
     */
    private void initNewRewardTips() {
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "initNewRewardTips");
        }
        if (mEffectController == null) {
            mEffectController = new TaskEffectController(mActivity, mParentLayout, true,
                new TaskEffectController.ITaskViewClickedListener() {
                    @Override
                    public void onViewClicked() {
                        if (LoginUtil.isLogined()) {
                            CoreFactory.getCore(IBasicFunctionCore.class).checkPermission();
                        } else {
                            if (CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                                CoreApiManager.getInstance().getApi(BaseFragmentApi.class)
                                        .showLoginDialog(getActivity(WeekTaskRewardView.this));
                            }
                        }
                    }
                });
        }
    }

    /**
     * Each icon is created and added to the parent at most once, with square layout params of the
     * cached sizes. The size is computed on first use if still 0.
     */
    private void initWeekRewardTips() {
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "initWeekRewardTips");
        }
        if (mSmallIcon == null) {
            mSmallIcon = new ImageView(mActivity);
            mSmallIcon.setImageResource(R.drawable.task_qiangtips_icon_s);
            if (sSmallIconSize == 0) {
                sSmallIconSize =
                        DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), 18f);
            }
            RelativeLayout.LayoutParams smallParams = new RelativeLayout.LayoutParams(sSmallIconSize,
                    sSmallIconSize);
            mParentLayout.addView(mSmallIcon, smallParams);
        }

        if (mClickIcon == null) {
            mClickIcon = new ImageView(mActivity);
            mClickIcon.setImageResource(R.drawable.task_effect_click);
            if (sLargeIconSize == 0) {
                sLargeIconSize =
                        DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), 80f);
            }
            RelativeLayout.LayoutParams clickParams = new RelativeLayout.LayoutParams(sLargeIconSize,
                    sLargeIconSize);
            mParentLayout.addView(mClickIcon, clickParams);
        }
    }

    /**
     * If any of the three guide views is missing, the whole guide is rebuilt and added to the
     * parent again.
     */
    private void initGuideView() {
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "initGuidView");
        }
        if (mGuideLayout == null || mTipTextView == null || mGuideClickView == null) {
            mGuideLayout = new RelativeLayout(mActivity);
            int padding = DensityUtil.dip2px(mActivity, 10f);
            // Horizontal padding is twice the 10dp unit, so 20dp on each side.
            mGuideLayout.setPadding(padding * 2, 0, padding * 2, 0);
            mGuideLayout.setBackgroundResource(R.drawable.task_effect_bg);

            ImageView guidGiftIcon = new ImageView(mActivity);
            guidGiftIcon.setImageResource(R.drawable.task_qiangtips_icon_l);
            RelativeLayout.LayoutParams giftParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(mActivity,
                    45f),
                    DensityUtil.dip2px(mActivity, 45f));
            giftParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            mGuideLayout.addView(guidGiftIcon, giftParams);

            mTipTextView = new TextView(mActivity);
            RelativeLayout.LayoutParams layoutparam = new RelativeLayout.LayoutParams(RelativeLayout
                    .LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutparam.addRule(RelativeLayout.CENTER_VERTICAL);
            // The text starts right of the 45dp gift icon: a 10dp gap plus 45dp gives a 55dp left
            // margin.
            layoutparam.leftMargin = padding + DensityUtil.dip2px(mActivity, 45f);
            layoutparam.rightMargin = padding * 2;
            mGuideLayout.addView(mTipTextView, layoutparam);

            mGuideClickView = new ImageView(mActivity);
            mGuideClickView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mGuideClickView.setImageResource(R.drawable.task_effect_click);
            // This path can run before initWeekRewardTips, so the large size is computed here as
            // well if it is still 0.
            if (sLargeIconSize == 0) {
                sLargeIconSize =
                        DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), 80f);
            }
            RelativeLayout.LayoutParams guideParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                    .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            mParentLayout.addView(mGuideLayout, guideParams);
            mParentLayout.addView(mGuideClickView, sLargeIconSize, sLargeIconSize);
        }

    }


    /**
     * An opening keyboard clears mRewardPending and stops only the icon pulse; a running claim
     * effect is left playing.
     */
    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs event) {
        boolean isChatInputShowing = event.getChatInputOn();
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "onChatInputSwitch");
        }
        if (!checkActivityValid()) {
            return;
        }
        if (isChatInputShowing) {
            // 键盘显示时候停止钻石任务动画
            mRewardPending = false;
            // 钻石任务
            if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
                // 停止钻石任务动画
                mAnimatorSet.cancel();
                if (mSmallIcon != null) {
                    mSmallIcon.setVisibility(View.INVISIBLE);
                }
                if (mClickIcon != null) {
                    mClickIcon.setVisibility(View.INVISIBLE);
                }
                // 通知动画结束
                RxBus.getDefault().post(new ICavalierClient_onTaskRewardAnimationEnd_EventArgs());
            }
        }
        // mIsChatInputShowing must be updated before the replay, otherwise showWeekRewardTips
        // would see the keyboard as still open and defer again.
        mIsChatInputShowing = isChatInputShowing;
        if (!mIsChatInputShowing) {
            if (mPendingShow) {
                showWeekRewardTips();
            }
            mPendingShow = false;
        }
    }


    /**
     * The getter results are discarded; the only effect is clearing mSubscribePending while the
     * activity is valid.
     */
    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs event) {
        event.getUid();
        event.getErrorMsg();
        event.getSuccess();
        if (checkActivityValid()) {
            mSubscribePending = false;
        }
    }


    /*------------------------内部能力结束------------------*/

    /*-----------------------外部能力开始-------------------*/

    /**
     * 小钻石浮现
     */
    public void showWeekRewardTips() {
        // Without a valid activity and a parent layout nothing can be added, so the call does
        // nothing.
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "showWeekRewardTips");
        }
        if (!checkActivityValid() || mParentLayout == null) {
            return;
        }
        // Deferred rather than dropped; onChatInputSwitch calls this again once the keyboard
        // closes.
        if (mIsChatInputShowing) {
            mPendingShow = true;
            return;
        }

        // A running claim effect suppresses the pulse entirely, and this request is not deferred.
        if (mEffectController != null && mEffectController.isPlaying()) {
            // 领奖动画执行的时候不执行小钻石浮现动画
            return;
        }

        initWeekRewardTips();

        mClickIcon.setVisibility(View.VISIBLE);
        mSmallIcon.setVisibility(View.VISIBLE);

        // The anchor is recomputed if either coordinate is 0, so both values always come from the
        // same 26dp conversion.
        if (mIsLandscape) {
            if (sLandscapeLeft == 0 || sLandscapeBottom == 0) {
                sLandscapeLeft = DensityUtil.dip2px(BasicConfig.getInstance()
                        .getAppContext(), 26f);
                sLandscapeBottom = sLandscapeLeft;
            }
        } else {
            if (sPortraitLeft == 0 || sPortraitBottom == 0) {
                sPortraitLeft = DensityUtil.dip2px(BasicConfig.getInstance()
                        .getAppContext(), 26f);
                sPortraitBottom = sPortraitLeft;
            }
        }
        // Margins are set to the anchor minus half the icon size, which centres the icon on the
        // anchor. At density 2 the anchor is 52px: the 36px small icon gets 52-18=34px, and the
        // 160px large icon gets 52-80=-28px, so the large icon extends past the parent's
        // bottom-left edges.
        if (mSmallIcon.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams smallParams = (RelativeLayout
                    .LayoutParams) mSmallIcon.getLayoutParams();
            smallParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            if (mIsLandscape) {
                smallParams.bottomMargin = sLandscapeBottom - sSmallIconSize / 2;
                smallParams.leftMargin = sLandscapeLeft - sSmallIconSize / 2;
            } else {
                smallParams.bottomMargin = sPortraitBottom - sSmallIconSize / 2;
                smallParams.leftMargin = sPortraitLeft - sSmallIconSize / 2;
            }
            mSmallIcon.requestLayout();
        }
        if (mClickIcon.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams clickParams = (RelativeLayout
                    .LayoutParams) mClickIcon.getLayoutParams();
            clickParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            if (mIsLandscape) {
                clickParams.bottomMargin = sLandscapeBottom - sLargeIconSize / 2;
                clickParams.leftMargin = sLandscapeLeft - sLargeIconSize / 2;
            } else {
                clickParams.bottomMargin = sPortraitBottom - sLargeIconSize / 2;
                clickParams.leftMargin = sPortraitLeft - sLargeIconSize / 2;
            }
            mClickIcon.requestLayout();
        }

        // Listeners from the previous pulse are removed before cancel. Cancelling runs end
        // callbacks, which would otherwise hide the freshly shown icons and post a stale end
        // event.
        if (mAnimatorSet != null) {
            mAnimatorSet.removeAllListeners();
            if (mFadeOutAnimator != null) {
                mFadeOutAnimator.removeAllListeners();
            }
            if (mScaleYAnimator != null) {
                mScaleYAnimator.removeAllListeners();
            }
            mAnimatorSet.cancel();
        }

        //小图标动画
        ObjectAnimator smallIconFadeInAnimator = ObjectAnimator.ofFloat(
                mSmallIcon, "alpha", 0.0f, 1.0f);

        ObjectAnimator smallIconScaleXAnimatorUp = ObjectAnimator.ofFloat(mSmallIcon, "scaleX",
                1.0f, 2.5f);
        smallIconScaleXAnimatorUp.setDuration(200);
        ObjectAnimator smallIconScaleYAnimatorUp = ObjectAnimator.ofFloat(mSmallIcon, "scaleY",
                1.0f, 2.5f);
        smallIconScaleYAnimatorUp.setDuration(200);

        ObjectAnimator smallIconScaleXAnimatorDown = ObjectAnimator.ofFloat(mSmallIcon, "scaleX",
                2.5f, 1.0f);
        smallIconScaleXAnimatorDown.setDuration(200);
        ObjectAnimator smallIconScaleYAnimatorDown = ObjectAnimator.ofFloat(mSmallIcon, "scaleY",
                2.5f, 1.0f);
        smallIconScaleYAnimatorDown.setDuration(200);

        // Integer arithmetic: for a 36px icon the shift is 36*3/4=27px right and 27px up, because
        // a negative translationY moves the view upward.
        ObjectAnimator smallIconMoveXAnimator = ObjectAnimator.ofFloat(mSmallIcon, "translationX",
                0, sSmallIconSize * 3 / 4);
        smallIconMoveXAnimator.setDuration(200);

        ObjectAnimator smallIconMoveYAnimator = ObjectAnimator.ofFloat(mSmallIcon, "translationY",
                0, -sSmallIconSize * 3 / 4);
        smallIconMoveYAnimator.setDuration(200);

        //大图标动画
        ObjectAnimator largeIconScaleXAnimator = ObjectAnimator.ofFloat(mClickIcon, "scaleX", 0.2f,
                1.1f);
        largeIconScaleXAnimator.setDuration(700);
        mScaleYAnimator = ObjectAnimator.ofFloat(mClickIcon, "scaleY", 0.2f, 1.1f);
        mScaleYAnimator.setDuration(700);
        // The large icon is hidden as soon as its 700ms scale ends; it does not wait for the small
        // icon's fade-out.
        mScaleYAnimator.addListener(new AnimatorListenerAdapter() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                if (checkActivityValid() && getClickIcon(WeekTaskRewardView.this) != null) {
                    getClickIcon(WeekTaskRewardView.this).setVisibility(View.INVISIBLE);
                }
            }
        });

        mFadeOutAnimator = ObjectAnimator.ofFloat(mSmallIcon, "alpha", 1.0f, 0.0f);
        mFadeOutAnimator.setDuration(600);
        mFadeOutAnimator.setStartDelay(100);
        // Hides both icons and posts the end event only when the fade-out finishes while the
        // activity and both icons still exist.
        mFadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                if (!checkActivityValid() || getSmallIcon(WeekTaskRewardView.this) == null
                        || getClickIcon(WeekTaskRewardView.this) == null) {
                    return;
                }
                getSmallIcon(WeekTaskRewardView.this).setVisibility(View.INVISIBLE);
                getClickIcon(WeekTaskRewardView.this).setVisibility(View.INVISIBLE);
                RxBus.getDefault().post(new ICavalierClient_onTaskRewardAnimationEnd_EventArgs());
            }
        });

        // Timeline from start: fade-in, the large-icon scale and the small-icon scale-up begin at
        // 0ms. The scale-down and move begin at 200ms, when both the scale-up and the 200ms delay
        // have elapsed, and end at 400ms. The fade-out waits for both the move and a 5000ms delay
        // counted from the set's start, then its own 100ms start delay, so it runs from 5100ms to
        // 5700ms.
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.play(smallIconFadeInAnimator).with(largeIconScaleXAnimator).with
                (mScaleYAnimator).with(
                smallIconScaleYAnimatorUp).with(smallIconScaleXAnimatorUp);
        mAnimatorSet.play(
                smallIconScaleXAnimatorDown).with(smallIconScaleYAnimatorDown).with
                (smallIconMoveXAnimator)
                .with(smallIconMoveYAnimator).after(smallIconScaleXAnimatorUp).after(200);
        mAnimatorSet.play(mFadeOutAnimator).after(smallIconMoveYAnimator).after(5000); // 最终消失

        mAnimatorSet.start();
    }

    /**
     * 领钻石提示
     */
    public void showDiamondRewardGuide(int count) {
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "showNewDevicesGuid  count: " + count);
        }
        if (!checkActivityValid() || mParentLayout == null) {
            return;
        }
        // Creates the controller if needed; startRewardEffect relies on it being non-null.
        initNewRewardTips();

        startRewardEffect();
        // The text is applied after the effect is started; count is inserted with %d.
        mEffectController.setStrongEffectText(
                String.format("你有%d碎钻奖励，", count), "快来领取吧！", "去领奖");
    }

    /**
     * 播放领奖提示动画
     */
    private void startRewardEffect() {
        // Margins are in pixels. At density 2, 43dp gives 86px, and 86*3/2 gives a 129px right
        // margin, while 16dp gives a 32px left margin. Landscape adds a 5dp (10px) base to both,
        // giving 139 and 42.
        if (mIsLandscape) {
            // 横屏
            int bgMargin = (int) ResolutionUtils.convertDpToPixel(5, BasicConfig.getInstance().getAppContext());
            int rightMargin = bgMargin + (int) ResolutionUtils.convertDpToPixel(43, BasicConfig.getInstance().getAppContext()) * 3 / 2;
            int leftMargin = bgMargin + (int) ResolutionUtils.convertDpToPixel(16, BasicConfig.getInstance().getAppContext());
            mEffectController.playStrongAnimation(0, 190, -leftMargin, rightMargin, -21,
                    125, mAnimationListener);
        } else {
            // 竖屏
            int rightMargin = (int) ResolutionUtils.convertDpToPixel(43, BasicConfig.getInstance().getAppContext()) * 3 / 2;
            int leftMargin = (int) ResolutionUtils.convertDpToPixel(16, BasicConfig.getInstance().getAppContext());
            mEffectController.playStrongAnimation(0, 46, -leftMargin, rightMargin, -21,
                    -15, mAnimationListener);
        }


    }

    /**
     * 立即停止动画的执行
     */
    public void clickMoreButtonPlayAnimation() {
        // Both animations are stopped immediately, and each stopped one sends its own statistic
        // code, 0003 for the claim effect and 0004 for the icon pulse.
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "clickMoreButtonPlayAnimation");
        }
        if (!checkActivityValid() || mParentLayout == null) {
            return;
        }
        if (mEffectController != null && mEffectController.isPlaying()) {
            mEffectController.cancelStrongAnimation();
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51028", "0003");
        }


        // 钻石任务
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            // 停止钻石任务动画
            mAnimatorSet.cancel();
            if (mSmallIcon != null) {
                mSmallIcon.setVisibility(View.INVISIBLE);
            }
            if (mClickIcon != null) {
                mClickIcon.setVisibility(View.INVISIBLE);
            }
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51028", "0004");
        }
    }

    /**
     * 领奖提示动画是否正在播放
     *
     * @return 特效否播放
     */
    public boolean isEffectRunning() {
        // Returns false before onTemplateInit has created the controller.
        if (mEffectController == null) {
            return false;
        } else {
            return mEffectController.isPlaying();
        }
    }

    /*------------------------外部能力结束------------------*/

    /**
     * 获取小提示icon
     */
    public static ImageView getSmallIcon(WeekTaskRewardView weekTaskRewardView) {
        return weekTaskRewardView.mSmallIcon;
    }

    /**
     * 获取点击提示icon
     */
    public static ImageView getClickIcon(WeekTaskRewardView weekTaskRewardView) {
        return weekTaskRewardView.mClickIcon;
    }

    /**
     * 获取当前activity
     */
    public static FragmentActivity getActivity(WeekTaskRewardView weekTaskRewardView) {
        return weekTaskRewardView.mActivity;
    }

    /*------------------------模板绑定能力开始---------------------*/
    public void onTemplateInit(Component component, RelativeLayout parentLayout) {
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "onEntertaimentTemplateInit");
        }
        onEventBind();

        mActivity = component.getActivity();
        mParentLayout = parentLayout;

        // The initial orientation is read from the current configuration; later changes come
        // through onOrientationChanged.
        int orientation = mActivity.getResources().getConfiguration().orientation;
        mIsLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

        initNewRewardTips();
        // resetLayout is called on a controller that initNewRewardTips has just created, or on the
        // existing one.
        mEffectController.resetLayout();
    }

    /*------------------------模板绑定能力结束---------------------*/

    public void onGiftUIShow(IGiftUIListener_onGiftUIShow_EventArgs event) {
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "onGiftUIShow");
        }
        if (!checkActivityValid()) {
            return;
        }
        // Clears mGiftPending only while the activity is valid; both gift events have the same
        // effect.
        mGiftPending = false;
    }


    /**
     * The event fields are copied to locals, but only mFollowPending is cleared while the activity
     * is valid.
     */
    public void onFollowResult(IProgramInfoClient_onFollowResult_EventArgs event) {
        long uid = event.anchorUid;
        String message = event.fromStr;
        boolean isFollow = event.isClickTriggered;
        boolean success = event.success;
        if (checkActivityValid()) {
            mFollowPending = false;
        }
    }


    public void onGiftUICreated(IGiftUIListener_onGiftUICreated_EventArgs event) {
        // The layout is read but not used; only the pending flag changes.
        event.getLayout();
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "onGiftUICreated");
        }
        if (!checkActivityValid()) {
            return;
        }
        mGiftPending = false;
    }

    public void onShowRevenueModule(ICavalierClient_onShowRevenueModule_EventArgs event) {
        boolean show = event.isShow();

        // Only hiding the revenue module stops animations; showing it does nothing here.
        if (!show) {
            // 收益模块隐藏时停止动画
            stopRewardAnimation();
        }
    }
    @Override
    public void onEventBind() {
        super.onEventBind();
        // Reusing one binder lets its compareAndSet guard prevent duplicate subscriptions while
        // the binder is bound.
        if(mEventBinder == null){
            mEventBinder = new WeekTaskRewardView$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Safe to call before any bind, since a null binder is skipped.
        if(mEventBinder != null){
            mEventBinder.unBindEvent();
        }
    }

    /*------------------------其他事件监听能力结束---------------------*/
}
