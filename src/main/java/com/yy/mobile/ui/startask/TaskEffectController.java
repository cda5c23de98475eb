/*
 * Lays out and drives two effect views inside a caller-supplied RelativeLayout. The strong effect
 * view is positioned from the bottom with offsets in dp. The weak, standby effect view is created
 * once and re-laid out only when its margins change. The playing flag is set by the play methods,
 * cleared by stopEffects, and also overwritten by playStateListener whenever either view reports a
 * state change. When the strong effect finishes, the weak view is hidden. Views are created lazily
 * on the first play call and reuse the listener fields as they were at that moment.
 */
package com.yy.mobile.ui.startask;

import android.content.Context;
import android.widget.RelativeLayout;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;

public class TaskEffectController {

    public static final String TAG = "TaskEffectController";


    public Context context;

    public RelativeLayout container;

    /**
     * When true, the strong view is pinned to the parent's left and the weak view uses its
     * default-position constructor. When false, the strong view is centred horizontally and the
     * weak view is aligned to the parent's right.
     */
    public boolean alignLeft = false;

    public TaskStrongEffectView strongEffectView;
    public TaskWeakEffectView weakEffectView;

    public ITaskAnimationListener animationListener;
    public ITaskStrongEffectListener strongEffectListener = new ITaskStrongEffectListener() {
        @Override
        public void onStrongEffectFinished() {
            setWeakEffectVisible(false);
        }
    };

    /**
     * Written by the play methods, by stopEffects and by playStateListener callbacks, so it
     * reflects whichever event came last.
     */
    public boolean playing = false;


    /**
     * The dp offsets of the last strong layout. layoutStrongEffect compares against them to skip
     * redundant layouts. Both start at 0.
     */
    public int offsetX;
    public int offsetY;

    public ITaskViewClickedListener clickListener;

    public TaskEffectController(Context ctx, RelativeLayout layout, boolean isPlaySide,
                                ITaskViewClickedListener listener) {
        context = ctx;
        container = layout;
        alignLeft = isPlaySide;
        if (listener != null) {
            clickListener = listener;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Only drops this controller's listener references. It does not stop effects or remove views,
     * and views created after this call receive a null play-state listener.
     */
    public void release() {
        if (animationListener != null) {
            animationListener = null;
        }
        if (strongEffectListener != null) {
            strongEffectListener = null;
        }
        if (clickListener != null) {
            clickListener = null;
        }
        if (playStateListener != null) {
            playStateListener = null;
        }
    }

    /**
     * The flag is cleared first. The strong view is reset only if it is playing, and the weak view
     * is hidden only if it is showing.
     */
    public void stopEffects() {
        playing = false;
        if (strongEffectView != null && strongEffectView.isPlaying()) {
            strongEffectView.reset();
        }
        if (weakEffectView != null && weakEffectView.isShowing()) {
            weakEffectView.hide();
        }
    }

    /**
     * The parameters are the text offsets and shadow the fields. The view is given the stored
     * layout offsets with Y first, then shown at the text offsets.
     */
    private void setStrongEffectPosition(int offsetX, int offsetY) {
        if (strongEffectView != null) {
            strongEffectView.setOffset(this.offsetY, this.offsetX);
            strongEffectView.showAt(offsetX, offsetY);
        }
    }

    /**
     * Sets the cached offsets to -1 so the next real layout is not skipped. It also lays the view
     * out with -1dp margins, creating the view if it does not exist yet.
     */
    public void resetLayout() {
        layoutStrongEffect(-1, -1);
    }

    /**
     * 布局强效动画视图
     */
    private void layoutStrongEffect(int offsetX, int offsetY) {
        // Because the fields start at 0, a first call with offsets 0,0 returns here and the strong
        // view is never created. Later calls on that view are then no-ops until other offsets are
        // used.
        if (this.offsetX == offsetX && this.offsetY == offsetY) {
            return;
        }
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        if (strongEffectView == null) {
            strongEffectView = new TaskStrongEffectView(context);
            strongEffectView.setStrongEffectListener(strongEffectListener);
            if (clickListener != null) {
                strongEffectView.setViewClickedListener(clickListener);
            }
            strongEffectView.setPlayState(playStateListener);
            strongEffectView.setCentered(alignLeft);
        }

        // Fixed 320dp wide with wrap-content height, anchored to the parent's bottom.
        int strongWidth = (int) ResolutionUtils.convertDpToPixel(320.0f, BasicConfig.getInstance().getAppContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(strongWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        if (!alignLeft) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        // Offsets are in dp and converted to pixels; for example, an offsetY of 20 at density 3
        // gives a 60px bottom margin.
        params.bottomMargin = (int) ResolutionUtils.convertDpToPixel(offsetY, BasicConfig.getInstance().getAppContext());
        params.leftMargin = (int) ResolutionUtils.convertDpToPixel(offsetX, BasicConfig.getInstance().getAppContext());
        // Re-adding a view that already has a parent throws, so a view already in the container
        // only gets new layout params.
        if (container.indexOfChild(strongEffectView.getRootView()) != -1) {
            strongEffectView.getRootView().setLayoutParams(params);
        } else {
            container.addView(strongEffectView.getRootView(), params);
        }
    }

    /**
     * 设置弱效动画的显示状态
     *
     * @param isVisible
     */
    private void setWeakEffectVisible(boolean isVisible) {
        if (weakEffectView != null) {
            weakEffectView.show(isVisible);
        }
    }

    /**
     * 设置状态视图的内容
     *
     * @param firstText  第一排座驾描述
     * @param icon HttpUrl
     * @param secondText 第二排内容
     */
    public void setStrongEffectText(String firstText, String icon, String secondText) {
        if (strongEffectView != null) {
            strongEffectView.setContent(firstText, icon, secondText);
        }
    }

    /**
     * 播放强效动画
     *
     * @param strongEffectOffsetX  强效动画偏移量x
     * @param strongEffectOffsetY  强效动画偏移量y
     * @param strongEffectOffsetX0 强效动画文案描述 距离左侧偏移
     * @param strongEffectOffsetY0 强效动画文案描述 距离下侧偏移
     * @param weakEffectOffsetX    待机动画偏移量x
     * @param weakEffectOffsetY    待机动画偏移量y
     * @param animationListener    待机动画层
     *
     */
    public void playStrongAnimation(int strongEffectOffsetX, int strongEffectOffsetY, int strongEffectOffsetX0, int strongEffectOffsetY0, int weakEffectOffsetX, int weakEffectOffsetY, ITaskAnimationListener animationListener) {
        // The strong view is laid out before the playing flag and its text position are set. The
        // weak view is laid out here but not made visible; only playWeakAnimation shows it.
        MLog.info(TAG, "wwd taskEffectController playAnimation Strong");
        layoutStrongEffect(strongEffectOffsetX, strongEffectOffsetY);
        playing = true;
        setStrongEffectPosition(strongEffectOffsetX0, strongEffectOffsetY0);
        this.animationListener = animationListener;
        layoutWeakEffect(weakEffectOffsetX, weakEffectOffsetY, animationListener);
    }


    /**
     * Stores the listener and lays out the weak view before marking playing and showing it.
     */
    public void playWeakAnimation(int weakEffectOffsetX, int weakEffectOffsetY, ITaskAnimationListener animationListener) {
        MLog.info(TAG, "wwd taskEffectController playAnimation Weak");
        this.animationListener = animationListener;
        layoutWeakEffect(weakEffectOffsetX, weakEffectOffsetY, animationListener);
        playing = true;
        setWeakEffectVisible(true);
    }


    /**
     * Acts only while the strong view reports playing. This hides it immediately, unlike
     * stopEffects, which resets it.
     */
    public void cancelStrongAnimation() {
        if (strongEffectView != null && strongEffectView.isPlaying()) {
            strongEffectView.hideImmediately();
        }
    }

    /**
     * 布局待机动画相关视图
     */
    private void layoutWeakEffect(int offsetX, int offsetY, ITaskAnimationListener animationListener) {
        // On first use the constructor is chosen by alignLeft and the view gets the play-state
        // listener. On later calls unchanged margins return early, which skips both the listener
        // attach and the re-layout.
        if (weakEffectView == null) {
            if (!alignLeft) {
                weakEffectView = new TaskWeakEffectView(context, RelativeLayout.ALIGN_PARENT_RIGHT, offsetX, offsetY);
            } else {
                weakEffectView = new TaskWeakEffectView(context, offsetX, offsetY);
            }
            weakEffectView.setPlayState(playStateListener);
        } else {
            boolean isMarginSame = weakEffectView.getMarginX() == offsetX && weakEffectView.getMarginY() == offsetY;
            if (isMarginSame) {
                return;
            } else {
                weakEffectView.setMargins(offsetX, offsetY);
            }
        }

        // A listener is attached only while the view has none, so the first one given stays
        // attached even when later calls pass another.
        if (animationListener != null && weakEffectView.hasNoListener()) {
            weakEffectView.setAnimationListener(animationListener);
        }

        RelativeLayout.LayoutParams params = weakEffectView.getLayoutParams();
        if (container.indexOfChild(weakEffectView.getView()) != -1) {
            weakEffectView.getView().setLayoutParams(params);
        } else {
            container.addView(weakEffectView.getView(), params);
        }
    }

    /**
     * Given to both views, so a state report from either one overwrites the shared playing flag.
     */
    public ITaskControllerPlayState playStateListener = new ITaskControllerPlayState() {
        @Override
        public void onPlayStateChanged(boolean isPlaying) {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "wwd Task effect playing state = " + isPlaying);
            }
            playing = isPlaying;
        }
    };

    public interface ITaskControllerPlayState {
        void onPlayStateChanged(boolean isPlaying);
    }

    public interface ITaskViewClickedListener {
        void onViewClicked();
    }

    public interface ITaskStrongEffectListener {
        // 强效果结束
        void onStrongEffectFinished();
    }

    public interface ITaskAnimationListener {
        /**
         * 动画结束回调
         */
        void onAnimationEnd();
    }
}
