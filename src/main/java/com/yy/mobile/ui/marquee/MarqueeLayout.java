/*
 * A FrameLayout that clips its children to its own bounds and, when its first child TextView is
 * wider than the layout, scrolls that text from right to left in an endless loop. startMarquee
 * takes child 0 as the primary text, requests layout and posts scrollRunnable so the run happens
 * on a later main-thread pass. If the text fits, the runnable shrinks the parent's width by the
 * spare space and stops. Otherwise it creates or refreshes a copy TextView and builds two
 * AnimatorSets that start each other when they end. stopMarquee and detaching cancel both sets,
 * and detaching also removes the copy. The attached flag makes start and stop do nothing while the
 * layout is off the window.
 */
package com.yy.mobile.ui.marquee;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 跑马灯动效
 */
public class MarqueeLayout extends FrameLayout {

    // 动画持续时间
    public static final int ANIMATION_DURATION = 6000;

    // 主(滚动文字)副(复制文字)广告文字View
    public TextView primaryText;
    public TextView secondaryText;

    // 主(滚动文字)副(复制文字)广告动画
    public AnimatorSet primaryAnimator;
    public AnimatorSet secondaryAnimator;

    public MarqueeLayout(Context context) {
        this(context, null);
    }

    public MarqueeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 对跑马灯View超出的部分进行隐藏
    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.clipRect(0, 0, getMeasuredWidth(), getMeasuredHeight());
        super.dispatchDraw(canvas);
    }

    /**
     * Set only by the attach and detach callbacks. It gates startMarquee and stopMarquee.
     */
    public boolean attached = false;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        // stopMarquee must run before attached is cleared, because it does nothing once attached
        // is false.
        stopMarquee();
        if (secondaryText != null) {
            removeView(secondaryText);
            // The copy is dropped, so the next scroll run creates a fresh one.
            secondaryText = null;
        }

        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Children are measured UNSPECIFIED so the TextView takes its full text width instead of
        // being clamped to this layout. scrollRunnable compares against that width. The layout
        // itself takes the spec sizes whatever the mode.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(width, height);
    }

    // 定义跑马灯广告动效
    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // 取消主副动画
            if (primaryAnimator != null) {
                // Each field is set to null right after cancel. Cancelling a running set fires
                // onAnimationEnd, and that listener starts the other set only if its field is
                // still non-null.
                primaryAnimator.cancel();
                primaryAnimator = null;
            }
            if (secondaryAnimator != null) {
                secondaryAnimator.cancel();
                secondaryAnimator = null;
            }
            // 重置主广告文字View的位置
            primaryText.setTranslationX(0);

            // 广告文字宽度小于MarqueeLayout时，缩小父布局宽度，不滚动
            if (getMeasuredWidth() > primaryText.getMeasuredWidth()) {
                // 修改最外层MarqueeLayout父布局的大小
                int parentWidth = ((View) getParent()).getMeasuredWidth() - (getMeasuredWidth() - primaryText.getMeasuredWidth());
                RelativeLayout.LayoutParams parentLayoutParams = (RelativeLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                parentLayoutParams.width = parentWidth;
                ((View) getParent()).setLayoutParams(parentLayoutParams);

                if (secondaryText != null) {
                    // 副广告文字View移出可见区域
                    secondaryText.setTranslationX(getMeasuredWidth());
                }
                // Text that fits gets no animation at all.
                return;
            }
            // 创建副广告文字View或者重新定位副广告文字View
            if (secondaryText == null) {
                // MarqueeLayout内创建副广告文字View
                secondaryText = new TextView(getContext());
                // The copy takes the primary's measured size, text and colors on every run. No
                // other text styling is copied.
                LayoutParams textParams = new LayoutParams(primaryText.getMeasuredWidth(), primaryText.getMeasuredHeight());
                addView(secondaryText, textParams);

                secondaryText.setText(primaryText.getText());
                secondaryText.setTextColor(primaryText.getTextColors());
            } else {
                // 相同位置 重新定位副广告文字
                LayoutParams secondaryParams = new LayoutParams(primaryText.getMeasuredWidth(), primaryText.getMeasuredHeight());
                updateViewLayout(secondaryText, secondaryParams);

                secondaryText.setText(primaryText.getText());
                secondaryText.setTextColor(primaryText.getTextColors());
            }

            /**
             * 循环滚动部分
             * 副广告文字是主广告文字的拷贝，两者交替从右侧移入、向左移出，两组动画结束时互相启动
             * */

            // 创建主广告文字动画
            ObjectAnimator primaryTranslationX = ObjectAnimator.ofFloat(primaryText, "translationX", new float[]{getMeasuredWidth() / 2, 0 - primaryText.getMeasuredWidth()});
            ObjectAnimator secondaryTranslationX = ObjectAnimator.ofFloat(secondaryText, "translationX", new float[]{
                    getMeasuredWidth() + primaryText.getMeasuredWidth(), getMeasuredWidth() / 2});
            primaryAnimator = new AnimatorSet();
            primaryAnimator.play(primaryTranslationX).with(secondaryTranslationX);
            primaryAnimator.setDuration(ANIMATION_DURATION);
            primaryAnimator.setInterpolator(new LinearInterpolator());
            primaryAnimator.addListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Once stopMarquee or a new run has nulled the other set, the chain
                            // ends here.
                            if (secondaryAnimator != null) {
                                secondaryAnimator.start();
                            }
                        }
                    }
            );

            // 创建副广告文字动画
            ObjectAnimator primaryTranslationX2 = ObjectAnimator.ofFloat(secondaryText, "translationX", new float[]{getMeasuredWidth() / 2, 0 - primaryText.getMeasuredWidth()});
            ObjectAnimator secondaryTranslationX2 = ObjectAnimator.ofFloat(primaryText, "translationX", new float[]{getMeasuredWidth() + primaryText.getMeasuredWidth(), getMeasuredWidth() / 2});
            secondaryAnimator = new AnimatorSet();
            secondaryAnimator.play(primaryTranslationX2).with(secondaryTranslationX2);
            secondaryAnimator.setDuration(ANIMATION_DURATION);
            secondaryAnimator.setInterpolator(new LinearInterpolator());
            secondaryAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (primaryAnimator != null) {
                        primaryAnimator.start();
                    }
                }
            });

            // Only the primary set is started here. The secondary set starts from the primary's
            // end listener.
            primaryAnimator.start();
        }
    };


    // 开启跑马灯广告
    public void startMarquee() {
        if (!attached) return;
        // Child 0 must be a TextView. The copy is added after it, so index 0 stays the primary.
        primaryText = (TextView) getChildAt(0);
        primaryText.requestLayout();
        post(scrollRunnable);
    }

    // 停止跑马灯广告
    public void stopMarquee() {
        if (!attached) return;
        if (primaryAnimator != null) {
            primaryAnimator.cancel();
            primaryAnimator = null;
        }
        if (secondaryAnimator != null) {
            secondaryAnimator.cancel();
            secondaryAnimator = null;
        }
        if (primaryText != null) {
            primaryText.setTranslationX(0);
        }
        if (secondaryText != null) {
            // The copy is parked at an offset equal to the primary's width, beside the primary,
            // which has been reset to 0.
            secondaryText.setTranslationX(primaryText.getMeasuredWidth());
        }
    }

}
