/*
 * Shows the gift icon in a parent's bottom-right corner and pulses it in a two-phase
 * scale-and-fade loop driven by main-looper messages. show() marks the view busy, sets image and
 * layout, and posts the message. Each handler pass picks the phase from expanded, rechecks margins
 * and plays a 500 ms animator set, whose end listener flips expanded and posts again while ready
 * is false. hide() or a visible gift combo stops the loop. The shared
 * GiftIconStateManager.giftIconState selects size, margins and image.
 */
package com.yy.live.module.giftmodule.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.live.gifticonapi.GiftIconStateManager;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.liveapi.gift.IGiftServiceApi.GiftIconState;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.core.IGiftUICore;

public class GiftIconScaleAnimatorView {
    /**
     * What code of the single message that drives the loop; hide() drops pending copies by this
     * code.
     */
    public final int animMessage = 240;
    /**
     * Sizes are converted from dp once per instance: a 36 dp square outside PK and arena states,
     * and a 71 by 30 dp box inside them.
     */
    public int bigSize = (int)ResolutionUtils.convertDpToPixel(36f, BasicConfig.getInstance().getAppContext());
    public int wideSize = (int)ResolutionUtils.convertDpToPixel(71f, BasicConfig.getInstance().getAppContext());
    public int wideHeight = (int)ResolutionUtils.convertDpToPixel(30f, BasicConfig.getInstance().getAppContext());
    public int normalBottomMargin = (int)ResolutionUtils.convertDpToPixel(13f, BasicConfig.getInstance().getAppContext());
    public int pkBottomMargin = (int)ResolutionUtils.convertDpToPixel(18f, BasicConfig.getInstance().getAppContext());
    public int normalRightMargin = (int)ResolutionUtils.convertDpToPixel(10f, BasicConfig.getInstance().getAppContext());
    public int pkRightMargin = (int)ResolutionUtils.convertDpToPixel(10f, BasicConfig.getInstance().getAppContext());

    /**
     * Right margin for landscape non-PK layouts built with changeMargin true; updateMargin
     * compares against it.
     */
    public int rightMargin = normalBottomMargin;

    public RecycleImageView iconView;
    public AnimatorSet animatorSet;
    public ObjectAnimator scaleXAnimator;
    public ObjectAnimator scaleYAnimator;
    public ObjectAnimator alphaAnimator;
    /**
     * ready is false between show() and hide(), and the end listener only continues the loop while
     * it is false.
     */
    public boolean ready = true;
    public boolean expanded = false;
    public boolean showing = false;
    public float currentScale = 1f;
    /**
     * Last params built by createLayoutParams, which updateMargin reads to detect a change.
     */
    public RelativeLayout.LayoutParams layoutParams;

    public Context context;

    /**
     * Bound to the main looper, so each phase starts and views are touched there.
     */
    public SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == animMessage) {
                // A visible gift combo ends the loop instead of playing another phase.
                if (CoreFactory.getCore(IGiftUICore.class).isGiftComboShowing()) {
                    hide();
                } else {
                    refreshMargin(GiftIconScaleAnimatorView.this);
                    float targetScale;
                    float targetAlpha;
                    // Trace: with expanded false the icon grows from 1 to 1.25 while alpha goes
                    // 0.3 to 0.4. The listener flips expanded, so the next pass grows from 1.25 to
                    // 1.35 while fading from 0.4 to 0, then flips back and restarts at scale 1.
                    if (expanded) {
                        currentScale = 1.25f;
                        targetScale = 1.35f;
                        targetAlpha = 0f;
                    } else {
                        currentScale = 1f;
                        targetScale = 1.25f;
                        targetAlpha = .4f;
                    }
                    // The start alpha follows the phase: 0.4 continues where the grow phase ended,
                    // and 0.3 begins a new cycle.
                    float alpha = expanded ? .4f: .3f;
                    playScaleAnimation(GiftIconScaleAnimatorView.this, targetScale, alpha, targetAlpha);
                }
            }
        }
    };

    /**
     * Creates the icon and adds it with the default right margin. The bottom-right rules only take
     * effect if the parent is a RelativeLayout.
     */
    public GiftIconScaleAnimatorView(Context context, ViewGroup viewGroup) {
        this.context = context;
        iconView = new RecycleImageView(context);
        viewGroup.addView(iconView, createLayoutParams(false));

    }

    public static void refreshMargin(GiftIconScaleAnimatorView obj) {
        obj.updateMargin();
    }

    // 检测当前位置有没有发生改变，只在位置发生改变的时候修改
    private void updateMargin() {
        // The expected right margin depends on orientation and on whether the state is PK or
        // arena. Only a mismatch with the current params triggers a rebuild.
        boolean isDifLayoutParams = false;
        if (layoutParams != null) {
            if (isLandscape()) {
                //全屏状态分为pk状态和非pk状态
                if (GiftIconStateManager.giftIconState == GiftIconState.pkgift ||
                        GiftIconStateManager.giftIconState == GiftIconState.arenagiftred
                        || GiftIconStateManager.giftIconState == GiftIconState.arenagiftbule) {
                    isDifLayoutParams = layoutParams.rightMargin != pkRightMargin;
                } else {
                    isDifLayoutParams = layoutParams.rightMargin != rightMargin;
                }
            } else {
                //竖屏的一来判断
                isDifLayoutParams = layoutParams.rightMargin != normalRightMargin;
            }
        }
        if (isDifLayoutParams) {
            // The rebuild also recomputes size and bottom margin from the current state.
            iconView.setLayoutParams(createLayoutParams(true));
        }
    }

    /**
     * @return 是否横屏
     */
    private boolean isLandscape() {
        // A null context counts as portrait.
        if (context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        }
        return false;
    }

    public RecycleImageView getIconView() {
        return iconView;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * 开始动画
     */
    public void show() {
        // ready must be false before the message is handled, or the first animation's end listener
        // would stop the loop.
        showing = true;
        ready = false;
        updateIcon(false);
        iconView.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(animMessage);
    }

    /**
     * 播放一次缩放动画
     *
     * @param obj 执行动画的对象
     * @param maxScale 最大的缩放比例
     * @param maxAlpha 起始透明度
     * @param minAlpha 结束透明度
     */
    public static void playScaleAnimation(GiftIconScaleAnimatorView obj, float maxScale, float maxAlpha, float minAlpha) {
        obj.playAnimation(maxScale, maxAlpha, minAlpha);
    }

    /**
     * 生成LayoutParams
     *
     * @param changeMargin 是否改变margin
     */
    private RelativeLayout.LayoutParams createLayoutParams(boolean changeMargin) {
        // Side effect: the built params are stored in layoutParams for later comparison.
        if (GiftIconStateManager.giftIconState == GiftIconState.pkgift || GiftIconStateManager.giftIconState == GiftIconState.arenagiftred
                || GiftIconStateManager.giftIconState == GiftIconState.arenagiftbule) {
            layoutParams = new RelativeLayout.LayoutParams(wideSize, wideHeight);
        } else {
          layoutParams = new RelativeLayout.LayoutParams(bigSize, bigSize);
        }
        // In PK and arena states the bottom margin is 18 dp instead of 13 dp.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if (GiftIconStateManager.giftIconState == GiftIconState.pkgift || GiftIconStateManager.giftIconState == GiftIconState.arenagiftred
                || GiftIconStateManager.giftIconState == GiftIconState.arenagiftbule) {
            layoutParams.bottomMargin = pkBottomMargin;
        } else {
            layoutParams.bottomMargin = normalBottomMargin;
        }

        // 只在状态发生改变的时候修改margin
        if (changeMargin) {
            if (GiftIconStateManager.giftIconState == GiftIconState.pkgift || GiftIconStateManager.giftIconState == GiftIconState.arenagiftred ||
                    GiftIconStateManager.giftIconState == GiftIconState.arenagiftbule) {
                layoutParams.rightMargin = pkRightMargin;
            } else {
                layoutParams.rightMargin = rightMargin;
            }
        } else {
            layoutParams.rightMargin = normalRightMargin;
        }

        return layoutParams;
    }

    /**
     * 更新礼物icon
     *
     * @param changeMargin 是否改变margin
     */
    public void updateIcon(boolean changeMargin) {
        // The image follows the same shared state: PK, red arena, blue arena, or the default.
        if (GiftIconStateManager.giftIconState == GiftIconState.pkgift) {
            iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_support_sel));
        } else if (GiftIconStateManager.giftIconState == GiftIconState.arenagiftred) {
            iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_arena_gift_icon_red));
        } else if (GiftIconStateManager.giftIconState == GiftIconState.arenagiftbule) {
            iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_arena_gift_icon_blue));
        } else {
            iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_yellow_normal_corner));
        }
        iconView.setLayoutParams(createLayoutParams(changeMargin));
    }

    /**
     * 停止动画
     */
    public void hide() {
        // Setting ready and dropping pending messages stop the loop even before any animator set
        // exists.
        ready = true;
        handler.removeMessages(animMessage);
        if (animatorSet != null) {
            // expanded changes only once an animator set exists. Listeners are removed
            // before end(), so ending the set posts no new message.
            animatorSet.removeAllListeners();
            animatorSet.end();
            expanded = false;
        }
        showing = false;
        if (iconView != null) {
            iconView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置位置
     *
     * @param changeMargin 是否改变margin
     */
    public void applyLayout(boolean changeMargin) {
        iconView.setLayoutParams(createLayoutParams(changeMargin));
    }

    /**
     * 开始执行缩放动画
     *
     * @param maxScale 最大的缩放比例
     * @param maxAlpha 起始透明度
     * @param minAlpha 结束透明度
     */
    private void playAnimation(float maxScale, float maxAlpha, float minAlpha) {
        // Previous animators end first, so the view jumps to their final values before the new
        // ones start from currentScale.
        if (scaleXAnimator != null) {
            scaleXAnimator.end();
        }
        if (scaleYAnimator != null) {
            scaleYAnimator.end();
        }
        if (alphaAnimator != null) {
            alphaAnimator.end();
        }
        if (animatorSet != null) {
            // The old set's listeners go first; otherwise its end callback would flip expanded and
            // post a second message alongside this pass.
            animatorSet.removeAllListeners();
            animatorSet.end();

        }
        animatorSet = new AnimatorSet();
        scaleXAnimator = ObjectAnimator.ofFloat(iconView, "scaleX", currentScale, maxScale);
        scaleYAnimator = ObjectAnimator.ofFloat(iconView, "scaleY", currentScale, maxScale);
        alphaAnimator = ObjectAnimator.ofFloat(iconView, "alpha", maxAlpha, minAlpha);

        // The duration applies to all three children, so one phase lasts 500 ms and a full
        // grow-and-fade cycle lasts 1 s.
        animatorSet.setDuration(500);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // While shown, each end flips the phase and schedules the next pass; after hide()
                // the phase resets to growing.
                if (!ready) {
                    expanded = !expanded;
                    handler.sendEmptyMessage(animMessage);
                } else {
                    expanded = false;
                }
            }
        });
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
        animatorSet.start();
    }
}
