/*
 * Shows a first-charge gift icon as its own view, positions it over the live room layout, and
 * plays a one-shot animation in which the icon wobbles, then shrinks while it moves away.
 * onCreateView measures the icon and caches the screen size. onViewCreated, orientation changes,
 * video-mode changes and startAnim all run onOrientationChanged, which recomputes the
 * RelativeLayout margins. startAnim picks one of two animator sets by animType; each shows the
 * view when it starts, and when it ends it posts an RxBus event and hides the view. The single
 * animatorSet field is shared by both animations and by cancelAnim, so starting one ends the
 * other.
 */
package com.yy.mobile.ui.firstrecharge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.mobile.RxBus;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.IGiftUIListener_showGiftIconAnim_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_showMoreIconAnim_EventArgs;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.core.IGiftUICore;
import com.garvato.core.mobilelive.IMobileLiveCore;

public class FirstChargeGiftAnimController extends AbstractViewController {

    public static final String TAG = "FirstChargeGiftAnimController";
    /**
     * startAnim treats any animType other than ANIM_TYPE_ICON as the "more" animation.
     */
    public static final int ANIM_TYPE_ICON = 0;
    public static final int ANIM_TYPE_MORE = 1;
    /**
     * Suffix appended to the current uid to build a CommonPref key;
     * FirstRechargeBanner.refreshBanner stops early when that key holds true.
     */
    public static final String PLAY_EFFECT_FINISH_KEY = "play_new_effect_finish";
    /**
     * 是否需要播放首次充值动画
     */
    public static final String NEED_PLAY_EFFECT_KEY = "need_play_effect";


    /**
     * 动画类型:gift或more
     */
    public int animType;
    /**
     * Shared by both play methods: cancelAnim ends it and sets it to null, while a new animation
     * only ends it, clears its listeners and reuses it.
     */
    public AnimatorSet animatorSet;

    /**
     * 图标距离底部的距离
     */
    public int bottomMargin;
    /**
     * 图标的宽度
     */
    public int iconWidth;
    /**
     * 图标的高度
     */
    public int iconHeight;
    /**
     * 屏幕高度
     */
    public int screenHeight;
    /**
     * 屏幕宽度
     */
    public int screenWidth;

    /**
     * Snapshot taken by refreshVideoViewSite; when it is null, updateBottomMargin falls back to
     * the chat-list based margin.
     */
    public MediaVideoViewSite videoViewSite;


    public FirstChargeGiftAnimController(int animType) {
        this.animType = animType;
    }

    /**
     * 更新bottomMargin
     */
    private void updateBottomMargin() {
        // The video-relative margin is used only when a site exists, its style is 1 and the mobile
        // live core reports no connection.
        boolean shouldLandscape = (videoViewSite != null
                && videoViewSite.getStyle() == 1
                && !CoreFactory.getCore(IMobileLiveCore.class).isConnected());
        int tempBottom = 0;
        if (shouldLandscape) {
            // Space below the video's bottom edge minus the icon height, e.g. screenHeight 1920,
            // viewY 200, videoHeight 700, iconHeight 120 gives 1920 - 200 - 700 - 120 = 900.
            tempBottom = screenHeight - videoViewSite.getViewY() - videoViewSite.getVideoHeight() - iconHeight;
            if(MLog.isDebuggable3()){
                MLog.debug(TAG, "setBottom tempbotoom="+tempBottom);
            }
            if (tempBottom!=bottomMargin) {
                bottomMargin = tempBottom;
            }
        } else {
            // Chat-list height plus 44dp, less the icon height, which puts the icon's top edge
            // that far above the parent bottom.
            bottomMargin = getActivity().getResources().getDimensionPixelSize(
                    R.dimen.new_chatlist_height) + dipToPx(44) - iconHeight;
            if(MLog.isDebuggable3()){
                MLog.debug(TAG, "setBottom bottom="+bottomMargin);
            }
        }
    }


    private int dipToPx(int dip) {
        return DensityUtil.dip2px(getActivity(), dip);
    }


    /**
     * If the set is running, end() jumps to the final values and fires onAnimationEnd on the
     * listeners still attached, so the end callback posts its event and hides the view before the
     * listeners are removed.
     */
    private void cancelAnim() {
        if (animatorSet != null) {
            animatorSet.end();
            animatorSet.removeAllListeners();
            animatorSet = null;
        }
    }

    @Override
    public void onCreatePrepare(Bundle savedInstanceState) {
        // Sets the base class's isInitHidden flag; the view is revealed through show() in the
        // animation start callbacks.
        isInitHidden = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecycleImageView giftIcon = new RecycleImageView(getActivity());
        ImageLoader.showDrawable(R.drawable.icon_gift_first_charge, giftIcon, ImageConfig.defaultImageConfig());
        // measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural size; the result
        // is cached in iconWidth and iconHeight for all later margin math.
        giftIcon.measure(0, 0);
        iconWidth = giftIcon.getMeasuredWidth();
        iconHeight = giftIcon.getMeasuredHeight();
        screenHeight = ResolutionUtils.getScreenHeight(getActivity());
        screenWidth = ResolutionUtils.getScreenWidth(getActivity());
        // Fetches the video site here so the first updateBottomMargin, reached through
        // onViewCreated, can use it.
        refreshVideoViewSite();
        return giftIcon;
    }


    @Override
    public void onDestroy() {
        cancelAnim();
    }

    @Override
    public void onOrientationChanged(boolean landscape) {
        super.onOrientationChanged(landscape);
        // Ends any running animation before the margins change under it; the screen size is read
        // again because width and height swap on rotation.
        cancelAnim();
        screenHeight = ResolutionUtils.getScreenHeight(getActivity());
        screenWidth = ResolutionUtils.getScreenWidth(getActivity());
        // Only RelativeLayout params are adjusted; with any other kind of params the view keeps
        // its current layout.
        if (mRootView != null && mRootView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (landscape) {
                // Landscape centres the icon, e.g. screenWidth 1920 and iconWidth 120 give
                // leftMargin 900, and the bottom margin likewise takes half the vertical slack.
                lp.leftMargin = (screenWidth - iconWidth) / 2;
                lp.bottomMargin = (screenHeight - iconHeight) / 2;
            } else {
                updateBottomMargin();
                // In portrait the params change only when the computed bottomMargin is positive
                // and the gift core has an anchor rect; otherwise the previous margins stay.
                if (bottomMargin > 0 && CoreFactory.getCore(IGiftUICore.class).getGiftAnchorRect() != null) {
                    lp.leftMargin = (screenWidth - iconWidth) / 2;
                    lp.bottomMargin = bottomMargin;
                }
            }

            mRootView.requestLayout();
        }

    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        if (rootView instanceof RecycleImageView) {
            ImageLoader.showDrawable(R.drawable.icon_gift_first_charge, (RecycleImageView) rootView, ImageConfig.defaultImageConfig());
        }
        // Applies the initial position as soon as the view exists.
        onOrientationChanged(isLandScape());
    }


    public void onMediaVideoModeChanged() {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "onMediaVideoModeChange()");
        }
        // Video-mode changes are ignored in landscape, where the icon is centred without reference
        // to the video site.
        if (!isLandScape()) {
            refreshVideoViewSite();
            onOrientationChanged(isLandScape());
        }
    }

    public void refreshVideoViewSite() {
        videoViewSite = CoreFactory.getCore(IMediaVideoBasicCore.class).getSite();
    }


    /**
     * Calls onOrientationChanged before building the animation, which ends any previous set and
     * refreshes bottomMargin and the screen size that the animators read.
     */
    public void startAnim() {
        //隐藏状态则不播放动画
        if (!CoreFactory.getCore(IGiftUICore.class).isGiftPanelLocked()) {
            MLog.info(TAG, "startAnim gift icon not visible!");
            return;
        }

        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "startAnim " + "type=" + animType);
        }
        onOrientationChanged(isLandScape());

        if (animType == ANIM_TYPE_ICON) {
            playIconAnim(mRootView, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (MLog.isDebuggable3()) {
                        MLog.debug(TAG, "anim end!");
                    }
                    // The end callback announces completion on RxBus and then hides the view; it
                    // also runs when cancelAnim ends a running set.
                    RxBus.getDefault().post(new IGiftUIListener_showGiftIconAnim_EventArgs());
                    hide();
                };

                @Override
                public void onAnimationStart(Animator animation) {
                    show();
                    // Clears the translation and scale left by an earlier run, which ended at 0.1
                    // scale and a moved position, so the wobble plays at the laid-out spot.
                    mRootView.setTranslationY(0);
                    mRootView.setTranslationX(0);
                    mRootView.setScaleX(1f);
                    mRootView.setScaleY(1f);
                };
            });
        } else {
            playMoreIconAnim(mRootView, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (MLog.isDebuggable3()) {
                        MLog.debug(TAG, "animForMore end!");
                    }
                    RxBus.getDefault().post(new IGiftUIListener_showMoreIconAnim_EventArgs());
                    hide();
                }


                @Override
                public void onAnimationStart(Animator animation) {
                    show();
                    mRootView.setTranslationY(0);
                    mRootView.setTranslationX(0);
                    mRootView.setScaleX(1f);
                    mRootView.setScaleY(1f);
                }
            });
        }

    }

    /**
     * A running set is ended (firing its end callback) and stripped of listeners, and a new set is
     * created only when the field is null.
     */
    private void playIconAnim(View target, Animator.AnimatorListener listner) {
        if (animatorSet != null) {
            animatorSet.end();
            animatorSet.removeAllListeners();
        }
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
        }
        if (listner != null) {
            animatorSet.addListener(listner);
        }

        // The rotation wobbles with shrinking amplitude over 1000 ms and finishes at 0 degrees.
        float[] values = { -10f, 10f, -7f, 7f, -3f, 3f, 0f };
        ObjectAnimator animRotate = ObjectAnimator.ofFloat(target, "rotation", values);
        animRotate.setDuration(1000);
        // Animators given a single value take their start value from the view's current property
        // when they begin.
        ObjectAnimator animTransY = ObjectAnimator.ofFloat(target, "translationY", (float)bottomMargin);
        animTransY.setDuration(1000);

        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.1f);
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.1f);

        animScaleX.setDuration(1000);
        animScaleY.setDuration(1000);
        // Rotation runs first, then the translations and the 1 to 0.1 scaling run together, about
        // 2000 ms in all; the two branches differ only in the landscape Y target, which is half
        // the vertical slack.
        if (isLandScape()) {
            ObjectAnimator animTransX = ObjectAnimator.ofFloat(target, "translationX", (screenWidth - iconWidth) / 2);
            animTransY.setFloatValues((screenHeight - iconHeight) / 2);
            animTransX.setDuration(1000);
            animatorSet.play(animTransY).with(animTransX).with(animScaleX).with(animScaleY).after(animRotate);
        } else {
            ObjectAnimator animTransX = ObjectAnimator.ofFloat(target, "translationX", (screenWidth - iconWidth) / 2);
            animTransX.setDuration(1000);
            animatorSet.play(animTransY).with(animTransX).with(animScaleX).with(animScaleY).after(animRotate);
        }

        animatorSet.start();
    }

    /**
     * Runs the same wobble-then-shrink sequence as playIconAnim, but X moves left by a negative
     * target instead of right.
     */
    private void playMoreIconAnim(View target, Animator.AnimatorListener listner) {
        if (animatorSet != null) {
            animatorSet.end();
            animatorSet.removeAllListeners();
        }
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
        }
        if (listner != null) {
            animatorSet.addListener(listner);
        }

        float[] values = { -10f, 10f, -7f, 7f, -3f, 3f, 0f };
        ObjectAnimator animRotate = ObjectAnimator.ofFloat(target, "rotation", values);
        animRotate.setDuration(1000);
        ObjectAnimator animY = ObjectAnimator.ofFloat(target, "translationY", (float)bottomMargin);
        ObjectAnimator animX = ObjectAnimator.ofFloat(target, "translationX", (screenWidth - iconWidth) / 2);

        animX.setDuration(1000);
        animY.setDuration(1000);

        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.1f);
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.1f);
        animScaleX.setDuration(1000);
        animScaleY.setDuration(1000);
        //end postion = -（屏幕宽度-控件宽度）/ 2
        if (isLandScape()) {
            // Landscape X target is -(screenWidth - iconWidth) / 2, e.g. -(1920 - 120) / 2 = -900,
            // and the Y target is 146dp minus half the vertical slack.
            animX.setFloatValues(-(screenWidth - iconWidth) / 2);
            animY.setFloatValues(dipToPx(146) - (screenHeight - iconHeight) / 2);

        } else {
            // Portrait shifts the view left by its own leftMargin and down by bottomMargin; the
            // cast expects the RelativeLayout params set in onOrientationChanged.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
            animX.setFloatValues(-layoutParams.leftMargin);
            animY.setFloatValues(bottomMargin);


        }
        animatorSet.play(animX).with(animY).with(animScaleX).with(animScaleY).after(animRotate);
        animatorSet.start();
    }
}
