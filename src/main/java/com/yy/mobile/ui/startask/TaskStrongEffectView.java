/*
 * Shows a pop-up bubble with a separate icon, plays its entry fade, and, when not centered, hides
 * it after a timed sequence that ends by moving the icon to a target point. showAt fills position
 * and starts the fade-in. When that ends, the view posts fadeOutRunnable and shrinkRunnable on
 * dispatchHandler. The end of the shrink sends message 1, and the handler then runs the exit
 * translation, calls reset and notifies the strong-effect listener. The playing flag is shared by
 * every stage and gates each of them, while reset cancels every pending post and animator.
 */
package com.yy.mobile.ui.startask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.startask.TaskEffectController.ITaskControllerPlayState;
import com.yy.mobile.ui.startask.TaskEffectController.ITaskStrongEffectListener;
import com.yy.mobile.ui.startask.TaskEffectController.ITaskViewClickedListener;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.lang.ref.WeakReference;

/**
 * 强弹气泡弹层
 */
public class TaskStrongEffectView {

    public static final String TAG = "TaskStrongEffectView";
    public final int baseMargin = 21;
    public final int loopCount = 1;
    //距离底部多少dp
    public int bottomOffset = 0;
    //距离左侧多少dp, offset为0且非常驻时居中对齐
    public int leftOffset = 0;
    public int firstDelayMs = 13000;
    /**
     * Computed once at construction, giving 13000 + 400 = 13400. Changing firstDelayMs later does
     * not change this value.
     */
    public int secondDelayMs = firstDelayMs + 400;
    public int iconSize = 45;

    public RecycleImageView closeButton;
    public RelativeLayout animContainer;
    public TextView messageView;
    public TextView rewardView;
    public View rootView;
    public RecycleImageView bgImage;
    public RelativeLayout iconContainer;
    public RecycleImageView iconView;
    public Context context;

    //常驻，不自动收起
    public boolean centered = true;
    /**
     * Set to true only when the show animation starts, and set to false in reset and at the end of
     * the exit translation. showAt and each stage of the hide sequence check it.
     */
    public boolean playing = false;
    /**
     * Holds the x and y target of the icon's exit translation. showAt fills it and handler message
     * 1 reads it.
     */
    public int[] position = new int[2];

    public TextView titleView;
    public WeakReference<ITaskStrongEffectListener> strongEffectListenerRef;
    public WeakReference<ITaskViewClickedListener> viewClickedListenerRef;
    public WeakReference<ITaskControllerPlayState> playStateRef;

    public AnimatorSet showAnimatorSet;
    public ObjectAnimator fadeAnimator;
    public AnimatorSet hideAnimatorSet;
    public AnimatorSet exitAnimatorSet;

    /**
     * Fades the content container out only while still playing. The animator is kept in
     * fadeAnimator so that reset can cancel it.
     */
    public Runnable fadeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (animContainer != null) {
                if (playing) {
                    fadeAnimator = TaskAnimationManager.getInstance().startAlphaAnimation(animContainer, null, 600, 1, 0);
                }
            }
        }
    };
    public Runnable shrinkRunnable = new Runnable() {
        @Override
        public void run() {
            if (iconView != null) {
                // The shrink animator is stored in hideAnimatorSet so that reset can cancel it.
                hideAnimatorSet = TaskAnimationManager.getInstance().createScaleAnimation(iconView, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (dispatchHandler != null) {
                            //当前view不显示则不发送延时结束消息
                            if (playing) {
                                // Message 1 is sent only if nothing called reset during the
                                // shrink, so a cancelled bubble never starts the exit move.
                                dispatchHandler.sendEmptyMessage(1);
                            }
                        }
                    }
                }, 400, 1.0f, 0.4f);
            }
        }
    };
    /**
     * The handler is bound to the looper of the thread that constructs this object, so every
     * posted runnable and message runs on that thread.
     */
    public SafeDispatchHandler dispatchHandler = new SafeDispatchHandler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Moves the shrunken icon toward position. When the move ends, the icon is hidden
                // and reset clears its translation for the next show, then the listener learns
                // that the effect finished.
                exitAnimatorSet = TaskAnimationManager.getInstance().createTranslateAnimation(iconView, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        playing = false;
                        iconView.setVisibility(View.INVISIBLE);
                        reset();
                        if (strongEffectListenerRef != null) {
                            ITaskStrongEffectListener strongEffectListener = strongEffectListenerRef.get();
                            if (strongEffectListener != null) {
                                strongEffectListener.onStrongEffectFinished();
                            }
                        }
                    }
                }, 600, position[0], position[1]);
            }
        }
    };

    public TaskStrongEffectView(Context context) {

        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_task_effect, null);
        bgImage = (RecycleImageView) rootView.findViewById(R.id.effect_layout_bg_img);
        closeButton = (RecycleImageView) rootView.findViewById(R.id.effect_close_btn);
        // A centered bubble is closed through the normal fade, shrink and exit path, which ends
        // with onStrongEffectFinished. A non-centered bubble is reset at once and no finished
        // callback is sent.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (centered) {
                    hideImmediately();
                } else {
                    reset();
                }
            }
        });
        animContainer = (RelativeLayout) rootView.findViewById(R.id.item_anim_container);
        titleView = (TextView) rootView.findViewById(R.id.txt_title);
        messageView = (TextView) rootView.findViewById(R.id.txt_message);
        rewardView = (TextView) rootView.findViewById(R.id.txt_getReward);

        // Tapping the bubble cancels everything first, then tells the click listener, then reports
        // the play state as false.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
                ITaskViewClickedListener viewClickedListener = null;
                if (null != viewClickedListenerRef) {
                    viewClickedListener = viewClickedListenerRef.get();
                }
                if (null != viewClickedListener) {
                    viewClickedListener.onViewClicked();
                }

                ITaskControllerPlayState taskControllerPlayState = null;
                if (null != playStateRef) {
                    taskControllerPlayState = playStateRef.get();
                }
                if (null != taskControllerPlayState) {
                    taskControllerPlayState.onPlayStateChanged(false);
                }
            }
        });

        iconContainer = (RelativeLayout) rootView.findViewById(R.id.icon_container_rl);
        // The icon is created in code rather than taken from the layout. It is only attached, as a
        // sibling of rootView, by updateIconLayout.
        iconView = new RecycleImageView(this.context);
        ImageLoader.showDrawableOnView(R.drawable.task_qiangtips_icon_l, (View) iconView, ImageConfig.defaultConfig());
        // Everything starts transparent and hidden, so nothing shows until playShowAnimation runs.
        animContainer.setAlpha(0);
        iconView.setAlpha(0);
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置显示位置
     *
     * @param bottomOffset 距离底部
     * @param leftOffset   距离左侧
     */
    public void setOffset(int bottomOffset, int leftOffset) {
        // The layout is rebuilt only when an offset changes. Because both offsets default to 0, a
        // first call with (0, 0) does nothing and does not attach the icon.
        if (this.bottomOffset != bottomOffset || this.leftOffset != leftOffset) {
            this.bottomOffset = bottomOffset;
            this.leftOffset = leftOffset;
            updateIconLayout();
        }
    }

    private RelativeLayout.LayoutParams buildIconLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The icon sits (bottomOffset + 21) dp above the parent's bottom. For example,
        // bottomOffset 10 gives a 31 dp margin.
        int dpAnchorOffset = (int) ResolutionUtils.convertDpToPixel(1 * (this.bottomOffset + this.baseMargin),
                BasicConfig.getInstance().getAppContext());
        layoutParams.bottomMargin = dpAnchorOffset;
        // If leftOffset is nonzero or the bubble is centered, the margin is leftOffset dp plus
        // half the icon size. Otherwise the icon is placed by formateLeft.
        if (this.leftOffset != 0 || centered) {
            layoutParams.leftMargin = (int) ResolutionUtils.convertDpToPixel(this.leftOffset,
                    BasicConfig.getInstance().getAppContext()) + (int) ResolutionUtils.convertDpToPixel(this.iconSize, BasicConfig.getInstance().getAppContext()) / 2;
        } else {
            layoutParams.leftMargin = formateLeft();
        }
        return layoutParams;
    }

    /**
     * Places the icon at the left edge of a 320 dp wide band centered on the screen, plus half the
     * icon size. At a density where 1 dp equals 1 px, a 400 px screen gives (400 - 320) / 2 + 45 /
     * 2 = 40 + 22 = 62.
     */
    private int formateLeft() {
        int screenWidth = ResolutionUtils.getScreenWidth(BasicConfig.getInstance().getAppContext());
        int width = (int) ResolutionUtils.convertDpToPixel(320, BasicConfig.getInstance().getAppContext());
        return (screenWidth - width) / 2 + (int) ResolutionUtils.convertDpToPixel(this.iconSize, BasicConfig.getInstance().getAppContext()) / 2;
    }

    private void updateIconLayout() {
        RelativeLayout.LayoutParams layoutParams = buildIconLayoutParams();
        // The icon is added only when rootView already has a parent and the icon is not yet in it.
        // Otherwise the params are just set, so a detached icon stays detached until a later
        // offset change.
        if (rootView.getParent() != null && ((ViewGroup) rootView.getParent()).indexOfChild(iconView) == -1) {
            ((ViewGroup) rootView.getParent()).addView(iconView, layoutParams);
        } else {
            iconView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 播放强弹动画
     *
     * @param targetX 图标收起时移动到的X位置
     * @param targetY 图标收起时移动到的Y位置
     */
    public void showAt(int targetX, int targetY) {
        // A second call made while a show or hide sequence is running is ignored.
        if (playing) {
            MLog.info(TAG, "xqm 动画播放过程中");
            return;
        }

        // When not centered, targetX and targetY are ignored and the target is derived from the
        // screen. At 1 dp = 1 px with width 1000, left is 800 + 100 = 900 and formateLeft is 340 +
        // 22 = 362, so position[0] is 900 - 362 - 22 = 516. With bottomOffset 0, position[1] is 21
        // - 6 = 15.
        if (!centered) {
            int scrennWidth = ResolutionUtils.getScreenWidth(BasicConfig.getInstance().getAppContext());
            int left = scrennWidth * 4 / 5 + scrennWidth / 10;
            int iconSizePx = (int) ResolutionUtils.convertDpToPixel(iconSize, BasicConfig.getInstance().getAppContext());
            int topPx = (int) ResolutionUtils.convertDpToPixel(1 * (this.bottomOffset + this.baseMargin - 6), BasicConfig.getInstance().getAppContext());
            position[0] = left - this.formateLeft() - iconSizePx / 2;
            position[1] = topPx;

        } else {
            position[0] = targetX;
            position[1] = targetY;
        }
        playShowAnimation();
    }

    private void playShowAnimation() {

        // A bubble hidden by reset is made visible again before the fade-in.
        if (rootView != null && rootView.getVisibility() == View.INVISIBLE) {
            rootView.setVisibility(View.VISIBLE);
        }
        final ObjectAnimator iconAnimator = TaskAnimationManager.getInstance().createAlphaAnimator(iconView, 0, 1.0f);
        final ObjectAnimator contentAnimator = TaskAnimationManager.getInstance().createAlphaAnimator(animContainer, 0, 1.0f);
        showAnimatorSet = TaskAnimationManager.getInstance().playAnimatorsTogether(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                // Only a non-centered bubble schedules its own hide. A centered one stays until
                // the close button, hideImmediately, a tap or reset.
                if (dispatchHandler != null) {
                    //当前view不显示则不发送延时结束消息
                    if (playing && !centered) {
                        // Each runnable is removed before being posted, so repeated shows leave
                        // one pending copy of each.
                        dispatchHandler.removeCallbacks(fadeOutRunnable);
                        dispatchHandler.postDelayed(fadeOutRunnable, firstDelayMs);
                        dispatchHandler.removeCallbacks(shrinkRunnable);
                        dispatchHandler.postDelayed(shrinkRunnable, secondDelayMs);
                    }
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // The scale goes back to 1 because a previous shrink leaves the icon at 0.4. The
                // alpha goes back to 0 so that both fades start from transparent.
                playing = true;
                if (animContainer != null) {
                    animContainer.setVisibility(View.VISIBLE);
                    animContainer.setAlpha(0);
                }
                if (iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setScaleX(1.0f);
                    iconView.setScaleY(1.0f);
                    iconView.setAlpha(0);
                }
            }
        }, 600, iconAnimator, contentAnimator);
    }

    /**
     * 设置强弹气泡布局
     *
     * @param title   标题
     * @param message 消息
     * @param reward  奖励说明
     */
    public void setContent(String title, String message, String reward) {
        setTitle(title);
        setMessage(message);
        setReward(reward);
    }

    /**
     * 是否播放过程中
     *
     * @return 播放中为true, 反之false
     */
    public boolean isPlaying() {
        return playing;
    }


    public void onAttach() {

    }

    public void onDetach() {

    }

    /**
     * 获取视图
     *
     * @return 强弹视图
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * 设置强弹气泡标题
     *
     * @param title 强弹气泡标题
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 设置强弹气泡消息内容
     *
     * @param message 消息内容
     */
    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * 设置强弹气泡奖励配置
     *
     * @param reward 奖励配置
     */
    public void setReward(String reward) {
        if (rewardView != null) {
            rewardView.setText(reward);
        }
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    /**
     * 外部通过此接口来监听强弹结束事件
     *
     * @param listener 强弹监听的listener
     */
    public void setStrongEffectListener(ITaskStrongEffectListener listener) {
        // Only the first listener is kept, and later calls are ignored even if the first
        // listener's weak reference has already been cleared. setViewClickedListener and
        // setPlayState follow the same rule.
        if (null == strongEffectListenerRef) {
            strongEffectListenerRef = new WeakReference<ITaskStrongEffectListener>(listener);
        }
    }

    public void setViewClickedListener(ITaskViewClickedListener viewClickedListener) {
        if (null == viewClickedListenerRef) {
            viewClickedListenerRef = new WeakReference<ITaskViewClickedListener>(viewClickedListener);
        }
    }

    public void hideImmediately() {
        // Both runnables are posted with no delay, so the fade and then the shrink start on the
        // next handler turns. This leads to the normal exit move and finished callback, but only
        // while playing.
        scheduleHideAndShrink(0, 0);
    }

    /**
     * Unlike hideImmediately, this never reaches onStrongEffectFinished.
     */
    public void dismiss() {
        // 立即取消，不保留View
        reset();
    }

    /**
     * 取消动画，回收隐藏View
     */
    public void reset() {
        // playing is cleared first so that any runnable or message still in flight does nothing.
        playing = false;
        if (dispatchHandler != null) {
            dispatchHandler.removeCallbacks(fadeOutRunnable);
            dispatchHandler.removeCallbacks(shrinkRunnable);
            dispatchHandler.removeMessages(1);
        }
        if (showAnimatorSet != null) {
            // Listeners are removed before cancel so that the end callbacks cancel would trigger
            // do not send message 1 or notify the finished listener.
            showAnimatorSet.removeAllListeners();
            showAnimatorSet.cancel();
            showAnimatorSet = null;
        }
        if (hideAnimatorSet != null) {
            hideAnimatorSet.removeAllListeners();
            hideAnimatorSet.cancel();
            hideAnimatorSet = null;
        }
        if (fadeAnimator != null) {
            fadeAnimator.removeAllListeners();
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        if (exitAnimatorSet != null) {
            exitAnimatorSet.removeAllListeners();
            exitAnimatorSet.cancel();
            exitAnimatorSet = null;
        }
        if (rootView != null) {
            // The container's alpha is not restored here; the next show start resets it.
            rootView.setVisibility(View.INVISIBLE);
        }
        if (iconView != null) {
            iconView.setVisibility(View.INVISIBLE);
            // Translation left by the exit move is cleared so that the next show starts the icon
            // at its layout position.
            iconView.setTranslationX(0);
            iconView.setTranslationY(0);
        }
    }

    /**
     * 设置强弹实例播放状态回调
     *
     * @param playState 播放状态
     */
    public void setPlayState(ITaskControllerPlayState playState) {
        if (null == playStateRef) {
            playStateRef = new WeakReference<ITaskControllerPlayState>(playState);
        }
    }

    /**
     * Existing posts are removed before new ones are posted, so repeated calls restart the delays
     * instead of stacking duplicates.
     */
    private void scheduleHideAndShrink(int fadeOutDelay, int shrinkDelay) {
        if (dispatchHandler != null) {
            dispatchHandler.removeCallbacks(fadeOutRunnable);
            dispatchHandler.postDelayed(fadeOutRunnable, fadeOutDelay);
            dispatchHandler.removeCallbacks(shrinkRunnable);
            dispatchHandler.postDelayed(shrinkRunnable, shrinkDelay);
        }
    }

}
