/*
 * Vertical layout that lets a header scroll away during nested scrolling until only
 * stickyHeaderHeight of it remains visible. It never moves the header itself. Instead it
 * translates contentView upward, between 0 (expanded) and -(headerMaxScroll - stickyHeaderHeight)
 * (collapsed), and onMeasure makes the content taller by that same amount. Nested pre-scrolls move
 * the translation step by step, and fast flings run a linear ValueAnimator to either end. Every
 * change goes through applyContentTranslation, which honours ExpandListener.canExpand and reports
 * expand progress.
 */
package com.yy.entertainment.tabviewpager.anchortab;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingParent;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.entertainment.tabviewpager.anchormoment.AnchorMomentComponent;
import com.yy.mobile.memoryrecycle.views.YYLinearLayout;
import com.yy.mobile.ui.widget.SmartCompatStickyRefreshLayout;
import com.yy.union.builtin.R;

/**
 * 通过 onNestedPreScroll 方法将顶部固定栏，嵌套滚动顶部固定栏跟随需要的主要类
 */
public class StickyTopLayout extends YYLinearLayout implements NestedScrollingParent {

    public static final String TAG = "StickyTopLayout";
    /**
     * A fast fling toward expansion only re-expands when the first attached RecyclerView child
     * sits at this adapter position or lower.
     */
    public static final int STICKY_POSITION_LIMIT = 10;
    /**
     * Height in pixels of the part of the header that stays visible when collapsed. It is read
     * from sticky_header_height and defaults to 0.
     */
    public float stickyHeaderHeight;
    public View headerView;
    public View contentView;
    /**
     * Full measured header height, refreshed on every measure and size change. The collapsible
     * distance is this minus stickyHeaderHeight.
     */
    public int headerMaxScroll;
    /**
     * Created lazily on the first qualifying fling and reused afterwards.
     */
    public ValueAnimator animator;
    public ExpandListener expandListener;

    public StickyTopLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public StickyTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public StickyTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StickyTopLayout);
        stickyHeaderHeight = typedArray.getDimension(R.styleable.StickyTopLayout_sticky_header_height, 0);
        typedArray.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain both ids, because onMeasure dereferences these views directly.
        headerView = findViewById(R.id.header_layout);
        contentView = findViewById(R.id.content_layout);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure has to run first, because contentView's measured height from this pass
        // is the base for the enlarged height below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //堆header进行测量
        headerView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        //对content进行测量
        int contentLayoutHeight = (int) (contentView.getMeasuredHeight() + (headerView.getMeasuredHeight() - stickyHeaderHeight));
        // Example: content 1000px, header 300px and sticky 100px give an exact height of 1200px.
        // The content therefore still reaches the bottom after moving up by 200px.
        contentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(contentLayoutHeight, MeasureSpec.EXACTLY));
        headerMaxScroll = headerView.getMeasuredHeight();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        headerMaxScroll = headerView.getMeasuredHeight();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Accepts every nested scroll whatever its axes; all filtering happens in
        // onNestedPreScroll.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {

    }

    /**
     * @param consumed 为外层view消化滚动的数据，例如我们 dy向上滑动，我们需要给consumed提供header消费的距离
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // dy is positive when content scrolls toward its end. Negating it makes updateY negative
        // for collapsing and positive for expanding. The header check needs updateY < 0 and the
        // content check needs updateY > 0, so at most one of them holds.
        int updateY = -dy;
        boolean isHeaderHandle = canHeaderScrollUp(updateY);
        boolean isContentHandle = shouldHandleNestedScroll(target, updateY);
        float originalTY = contentView.getTranslationY();

        if (isHeaderHandle || isContentHandle) {
            float targetY = 0;
            if (isHeaderHandle) {
                // The collapse is clamped at the limit. Example: headerMaxScroll 300, sticky 100,
                // translation -180 and dy 50 give max(-230, -200) = -200.
                targetY = Math.max(updateY + originalTY, -(headerMaxScroll - stickyHeaderHeight));
            }
            if (isContentHandle) {
                //尝试偏移adapter滚动距离
                targetY = Math.min(originalTY + updateY, 0);
            }
            applyContentTranslation(targetY);
            // The whole dy is reported as consumed even when clamping or a canExpand veto stops
            // part or all of the move.
            consumed[1] = -updateY;
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        boolean needFling = shouldHandleNestedFling(target, velocityY);
        if (needFling) {
            int duration = computeFlingDuration(velocityY);
            animateTranslation(velocityY, duration);
        }
        // Returns true for every fling, whether or not an animation starts.
        return true;
    }

    @Override
    public boolean onNestedPreFling(View target,
                                    float velocityX,
                                    float velocityY) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return 0;
    }

    @Override
    public void onStopNestedScroll(View target) {

    }

    @Override
    public void onNestedScroll(View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed) {
    }

    /**
     * Decides whether an expanding scroll (updateY > 0) should pull the content back down. It can
     * only be true while the content is translated upward.
     */
    private boolean shouldHandleNestedScroll(View target, int dy) {
        boolean shouldHandle = false;
        float translationY = contentView.getTranslationY();
        if (dy > 0 && translationY < 0) {
            // For targets other than SmartCompatStickyRefreshLayout, this stays true, so they
            // expand whenever the content is translated up.
            shouldHandle = true;
            //处理特殊情况问题
            //(1) 当recycleView向上滚动时，干扰了recycleView向下滚动，无法将顶部完全展现出来
            if (target instanceof SmartCompatStickyRefreshLayout) {
                SmartCompatStickyRefreshLayout refreshLayout = (SmartCompatStickyRefreshLayout) target;
                if (refreshLayout.getNestedChildTarget() instanceof RecyclerView) {
                    RecyclerView recyclerView = (RecyclerView) refreshLayout.getNestedChildTarget();
                    View firstChild = recyclerView.getChildAt(0);
                    if (null != firstChild) {
                        int position = recyclerView.getChildAdapterPosition(firstChild);
                        int height = firstChild.getMeasuredHeight();
                        if (height * (position + 1) < AnchorMomentComponent.Companion.getScreenHeight() * 2 && translationY < 0) {
                            shouldHandle = true;
                        } else {
                            shouldHandle = false;
                        }
                        // Returning here means the canNestedChildScroll fallback runs only when
                        // the RecyclerView has no attached child or the nested target is not a
                        // RecyclerView.
                        return shouldHandle;
                    }
                }
                // In the fallback, expansion happens only once the nested child reports that it
                // cannot scroll in direction -1.
                if (!refreshLayout.canNestedChildScroll(-1) && translationY < 0) {
                    shouldHandle = true;
                } else {
                    shouldHandle = false;
                }
            }
        }
        return shouldHandle;
    }

    /**
     * A velocity above 2000 collapses for any target. A velocity below -5000 on a refresh layout
     * wrapping a RecyclerView expands only if the first attached child is at adapter position
     * STICKY_POSITION_LIMIT or lower. All other velocities are ignored, and so are negative flings
     * on other targets.
     */
    private boolean shouldHandleNestedFling(View target, float velocityY) {
        boolean needFling = velocityY > 2000;
        if (target instanceof SmartCompatStickyRefreshLayout && velocityY < -5000) {
            SmartCompatStickyRefreshLayout refreshLayout = (SmartCompatStickyRefreshLayout) target;
            if (refreshLayout.getNestedChildTarget() instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) refreshLayout.getNestedChildTarget();
                View firstChild = recyclerView.getChildAt(0);
                if (recyclerView.getChildAdapterPosition(firstChild) <= STICKY_POSITION_LIMIT) {
                    needFling = true;
                } else {
                    needFling = false;
                }
            }
        }
        return needFling;
    }

    /**
     * 检测header是否可以向上滚动，也就是从下至上， dy < 0问题
     *
     * @param dy 距离差
     */
    private boolean canHeaderScrollUp(int dy) {
        float translationY = contentView.getTranslationY();
        // True while collapsing and the content has not yet moved the full collapsible distance.
        // Example: -translationY 150 < 300 - 100.
        return dy < 0 && (-translationY < headerMaxScroll - stickyHeaderHeight);

    }

    private void applyContentTranslation(float targetY) {
        if (contentView != null) {
            // With no listener, every move is applied. With a listener, canExpand() returning
            // false drops the move entirely, including animator frames, and no progress is
            // reported.
            if (expandListener == null
                    || (expandListener != null && expandListener.canExpand())) {
                contentView.setTranslationY(targetY);
                notifyExpandProgress();
            }
        }
    }

    /**
     * Duration grows with the distance left to travel relative to this layout's height: 200ms plus
     * 200ms per full height. Example: height 1000, translation -50 and a collapse to -200 give
     * distance 150, ratio 0.15 and 230ms.
     */
    private int computeFlingDuration(float velocityY) {
        float distance = 0;
        if (velocityY > 0) {
            float translationY = contentView.getTranslationY();
            final float finalPos = -(headerMaxScroll - stickyHeaderHeight);
            distance = Math.abs(finalPos - translationY);
        } else {
            float translationY = contentView.getTranslationY();
            distance = Math.abs(0 - translationY);
        }
        // A zero height, before layout, gives the minimum of 200ms.
        float distanceRatio = getHeight() != 0 ? distance / getHeight() : 0;
        return (int) ((distanceRatio + 1) * 200);
    }

    private void notifyExpandProgress() {
        // Progress is 1 when fully expanded and 0 when fully collapsed. Example: max 200 and
        // translation -50 give 0.75. A zero collapsible distance reports 1.
        float max = Math.abs(headerMaxScroll - stickyHeaderHeight);
        float absTY = Math.abs(contentView.getTranslationY());
        float value = 1f;
        if (max != 0) {
            value = 1f - absTY / max;
        }
        if (expandListener != null) {
            expandListener.onExpandProgress(value);
        }
    }

    private void animateTranslation(float velocityY, int duration) {
        // A running animation is left to finish, and flings that arrive during it are ignored.
        if (animator != null && animator.isRunning()) {
            return;
        }
        if (animator == null) {
            animator = new ValueAnimator();
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Object value = animation.getAnimatedValue();
                    if (value instanceof Float) {
                        float y = (float) value;
                        // Frames go through applyContentTranslation, so the canExpand gating and
                        // progress callbacks apply to animations too.
                        dispatchTranslation(StickyTopLayout.this, y);
                    }
                }
            });
        } else {
            // Only reached when the animator exists but is idle.
            animator.cancel();
        }
        animator.setDuration(duration);
        float translationY = contentView.getTranslationY();
        final float finalPos = -(headerMaxScroll - stickyHeaderHeight);
        // A non-negative velocity animates toward the collapsed position and a negative one toward
        // 0. Nothing starts if the content is already at that end.
        if (velocityY >= 0) {
            if (translationY > finalPos) {
                animator.setFloatValues(translationY, finalPos);
                animator.start();
            }
        } else {
            if (translationY < 0) {
                animator.setFloatValues(translationY, 0);
                animator.start();
            }
        }
    }

    public static void dispatchTranslation(StickyTopLayout root, float translation) {
        root.applyContentTranslation(translation);
    }

    public void setLayoutExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    /**
     * onExpandProgress receives the value computed by notifyExpandProgress after each applied
     * move. canExpand can veto any move before it is applied.
     */
    public interface ExpandListener {
        void onExpandProgress(float progress);

        boolean canExpand();
    }
}
