/*
 * Shows one marquee message as a banner that slides in, scrolls its text and slides out. The
 * constructor inflates the layout into the given group and keeps its container, text view and
 * front-image holder. show() fills these views from a MarqueeBean, then posts a runnable that
 * works out the text's maximum width after layout and calls startAnimations(). startAnimations()
 * plays four steps in order: slide in over 300 ms, scroll the text for 2000 ms, hold for 1000 ms,
 * slide out over 200 ms. A separate 3500 ms animator, kept in topMarginAnimator, updates the
 * container's top margin each frame, and every end path (set end, set cancel, stop()) cancels it.
 */
package com.yy.mobile.ui.marquee;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yy.live.module.commontip.MarqueeModule;
import com.yy.minlib.utils.ActUtils;
import com.yy.mobile.base.utils.DensityUtils;
import com.yy.mobile.ui.marquee.bean.MarqueeBean;
import com.yy.mobile.util.StringUtils;
import com.yy.union.builtin.R;

public class MarqueeViewImpl {
    public TextView textView;
    public RelativeLayout container = null;
    public FrameLayout frontViewContainer;
    public AnimatorSet animatorSet = null;
    public ValueAnimator topMarginAnimator = null;

    /**
     * Inflating with the group as root attaches the layout, so the lookups below go through the
     * group to find the inflated container.
     */
    public MarqueeViewImpl(Context context, ViewGroup group) {
        LayoutInflater.from(context).inflate(R.layout.layout_liveroom_special_view, group);
        container = group.findViewById(R.id.marquee_container);
        textView = container.findViewById(R.id.marquee_text);
        frontViewContainer = container.findViewById(R.id.front_view_container);
    }

    /**
     * Called first in show() so an image from an earlier message never stays next to new text.
     */
    private void removeFrontViews() {
        frontViewContainer.removeAllViews();
    }

    /**
     * Must run after layout, because the in and out slides start and end at minus the container's
     * measured width, placing it just off the left edge; show() meets this by posting the call.
     */
    private void startAnimations() {
        setVisible(true);

        // 从左侧滑入
        PropertyValuesHolder pvh = PropertyValuesHolder.ofKeyframe("translationX",
                Keyframe.ofFloat(0, -container.getWidth()), Keyframe.ofFloat(1, DensityUtils.dip2px(10)));
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(container, pvh);
        objectAnimator.setDuration(300);


        // Measures the text's full single-line width in a new paint fixed at 14sp, with unbounded
        // width so nothing wraps; if the TextView draws at another size, the scroll distance will
        // be off.
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(DensityUtils.sp2px(14));
        StaticLayout textLayout = new StaticLayout(textView.getText(), textPaint, Integer.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL,
                1, 0, false);
        float textWidth = textLayout.getLineWidth(0);

        // 文字是否需要滚动
        ValueAnimator va = ValueAnimator.ofFloat(0, textWidth - textView.getMaxWidth());
        va.setDuration(2000);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                // Skips zero and negative values, so text that fits is never scrolled.
                if (value > 0) {
                    textView.scrollTo(value.intValue(), 0);
                }
            }
        });
        // A constant 0 to 0 animator acts as a 1000 ms hold before the slide-out.
        ValueAnimator va2 = ValueAnimator.ofFloat(0, 0);
        va2.setDuration(1000);

        // 向左侧滑出
        pvh = PropertyValuesHolder.ofKeyframe("translationX",
                Keyframe.ofFloat(0, DensityUtils.dip2px(10)), Keyframe.ofFloat(1, -container.getWidth()));
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofPropertyValuesHolder(container, pvh);
        objectAnimator2.setDuration(200);

        // The four steps add up to 300 + 2000 + 1000 + 200 = 3500 ms, the same length as the
        // top-margin animator.
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(objectAnimator, va, va2, objectAnimator2);
        // Hides the banner and stops margin syncing whether the sequence finishes or is cancelled.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                setVisible(false);
                if (topMarginAnimator != null) {
                    topMarginAnimator.cancel();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisible(false);
                if (topMarginAnimator != null) {
                    topMarginAnimator.cancel();
                }
            }
        });
        animatorSet.start();
        // 动画期间同步顶部边距
        topMarginAnimator = ValueAnimator.ofFloat(0, 3500);
        topMarginAnimator.setDuration(3500);
        topMarginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (container != null) {
                    int liveTopMargin = MarqueeModule.getTopMargin(false);
                    // The cast assumes the container's parent is a RelativeLayout; any other
                    // parent would throw ClassCastException.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
                    // Layout params are reassigned only when the margin changed, which avoids a
                    // relayout on every frame.
                    if (lp.topMargin != liveTopMargin) {
                        lp.topMargin = liveTopMargin;
                        container.setLayoutParams(lp);
                    }
                }
            }
        });
        topMarginAnimator.start();
    }

    public RelativeLayout getContainer() {
        return container;
    }

    /**
     * A null container or one hidden by setVisible(false) (INVISIBLE) counts as not visible.
     */
    public boolean isVisible() {
        return container != null && container.getVisibility() == View.VISIBLE;
    }

    /**
     * Hides the banner first, then cancels both animators.
     */
    public void stop() {
        setVisible(false);
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (topMarginAnimator != null) {
            topMarginAnimator.cancel();
        }
    }

    /**
     * A URL image takes priority over a drawable; either needs frontViewLp, otherwise no front
     * view is added.
     */
    public void show(MarqueeBean marqueeBean) {
        removeFrontViews();
        if (!StringUtils.isEmpty(marqueeBean.frontViewUrl) && marqueeBean.frontViewLp != null) {
            final ImageView imageView = new ImageView(getContainer().getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The load starts only while the context is alive, but the ImageView is added either
            // way.
            if (ActUtils.INSTANCE.isContextAlive(imageView.getContext())) {
                Glide.with(imageView).load(marqueeBean.frontViewUrl)
                        .into(imageView);
            }
            frontViewContainer.addView(imageView, marqueeBean.frontViewLp);
        } else if (marqueeBean.frontViewDrawable != null && marqueeBean.frontViewLp != null) {
            final ImageView imageView = new ImageView(getContainer().getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageDrawable(marqueeBean.frontViewDrawable);
            frontViewContainer.addView(imageView, marqueeBean.frontViewLp);
        }
        textView.setText(marqueeBean.spannableString);
        // Posted so frontViewContainer has its real width; at density 3 with a 90 px image: 810 -
        // 24 - 30 - 90 = 666 px.
        getContainer().post(new Runnable() {
            @Override
            public void run() {
                // 最大宽度 = 270 - 8 - 10 - 前置视图宽度
                float textMaxWidth = DensityUtils.dip2px(270) - DensityUtils.dip2px(8) - DensityUtils.dip2px(10) - frontViewContainer.getWidth();
                textView.setMaxWidth((int) textMaxWidth);
                // 开始动画
                startAnimations();
            }
        });

    }

    /**
     * INVISIBLE keeps the container's space in the layout, unlike GONE.
     */
    public void setVisible(boolean visible) {
        if (container != null) {
            container.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
