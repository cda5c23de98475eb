/*
 * Floats like icons up from the bottom centre along random cubic Bézier paths. addFavors either
 * emits all icons at once (fast) or adds them to remainCount, which emitRunnable drains one at a
 * time on the main looper with a random 250 to 469 ms gap. stop, pause and start control that
 * queue through the running flag. Each icon is a pooled view with a random drawable, added at the
 * bottom centre. It plays a 300 ms fade and scale-in, then a 4 s Bézier flight that fades out over
 * its second half, and is removed when the animation ends. Nothing is emitted until onMeasure has
 * recorded a non-zero size.
 */
package com.yy.mobile.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.ui.utils.ImageViewPool;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.util.Random;

/**
 * FavorLayout
 * Used for emitting like icons to the screen.
 *
 */
public class FavorLayout extends RelativeLayout {

    public static final String TAG = "FavorLayout";

    /**
     * The length of the fade-in stage, in milliseconds.
     */
    public static final long ANIMATION_DURATION = 300L;

    // for emit
    public Handler handler;
    /**
     * stop and pause set this to false; start sets it to true and reposts the runnable.
     */
    public boolean running = true;
    /**
     * Icons still waiting for slow emission. stop sets this to zero, while pause keeps it.
     */
    public long remainCount = 0L;
    public Random random = new Random();
    public ImageViewPool imagePool;

    /**
     * Each run emits one icon, decrements the count and schedules the next run. The chain ends
     * when the count reaches 0 or running is false.
     */
    public Runnable emitRunnable = new Runnable() {
        @Override
        public void run() {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "remainCount = " + remainCount + "   isRunning = " + running);
            }
            if (remainCount > 0 && running) {
                emitIcon(false);
                remainCount--;
                postEmitDelayed();
            }
        }
    };

    public Drawable[] oddLikeIcons;

    public Drawable[] evenLikeIcons;
    // for draw
    public int layoutWidth;
    public int layoutHeight;
    public int iconWidth;
    public int iconHeight;
    /**
     * One shared instance for every icon: the intrinsic size of the first even drawable, centred
     * horizontally and aligned to the bottom.
     */
    public LayoutParams iconLayoutParams;
    public Interpolator[] interpolators;

    public FavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    /**
     * Like the attrs constructor, this one loads icons, the pool and the handler.
     */
    public FavorLayout(Context context) {
        super(context);
        initResources();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for emitIcon and the random path maths; both are 0 until the first measure.
        layoutWidth = getMeasuredWidth();
        layoutHeight = getMeasuredHeight();
    }

    private void initResources() {

        oddLikeIcons = new Drawable[5];
        oddLikeIcons[0] = getResources().getDrawable(R.drawable.icon_like_1);
        oddLikeIcons[1] = getResources().getDrawable(R.drawable.icon_like_3);
        oddLikeIcons[2] = getResources().getDrawable(R.drawable.icon_like_5);
        oddLikeIcons[3] = getResources().getDrawable(R.drawable.icon_like_7);
        oddLikeIcons[4] = getResources().getDrawable(R.drawable.icon_like_9);

        evenLikeIcons = new Drawable[5];
        evenLikeIcons[0] = getResources().getDrawable(R.drawable.icon_like_2);
        evenLikeIcons[1] = getResources().getDrawable(R.drawable.icon_like_4);
        evenLikeIcons[2] = getResources().getDrawable(R.drawable.icon_like_6);
        evenLikeIcons[3] = getResources().getDrawable(R.drawable.icon_like_8);
        evenLikeIcons[4] = getResources().getDrawable(R.drawable.icon_like_10);

        // Every emitted view gets this size, whichever drawable it shows.
        iconHeight = evenLikeIcons[0].getIntrinsicHeight();
        iconWidth = evenLikeIcons[0].getIntrinsicWidth();
        iconLayoutParams = new LayoutParams(iconWidth, iconHeight);
        iconLayoutParams.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
        iconLayoutParams.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);


        interpolators = new Interpolator[1];
        interpolators[0] = new LinearInterpolator();

        // Bound to the main looper, so the emit runs touch views on the UI thread whatever thread
        // calls addFavors.
        handler = new Handler(Looper.getMainLooper());
        imagePool = ImageViewPool.createPool(getContext(), 10);
    }

    /**
     * Add Favor counts to the list, emit the icons one by one
     * @param count the count
     * @param fast weather we should emit the icons fast.
     */
    public void addFavors(long count, boolean fast) {
        if (count <= 0) {
            return;
        }
        // Fast mode emits everything immediately with even-set drawables and does not touch the
        // queue.
        if (fast) {
            while (count > 0) {
                emitIcon(true);
                count--;
            }
        } else {
            // Counts add up, and each call restarts the delay. While paused or stopped, the posted
            // run sees running as false and does nothing until start.
            remainCount += count;
            postEmitDelayed();
        }
    }

    /**
     * Emit the icon one by one.
     * @param count
     * @param fast
     */
    public void emitFavors(long count, boolean fast) {
        if (count <= 0) {
            return;
        }
        while (count > 0) {
            // The flag is inverted relative to emitIcon: fast=true uses the odd set and fast=false
            // the even set. Either way, all icons are emitted immediately.
            emitIcon(!fast);
            count--;
        }
    }

    public void stop() {
        running = false;
        remainCount = 0;
        // Removes every pending callback and message on this handler, including emitRunnable.
        handler.removeCallbacksAndMessages(null);
    }

    public void start() {
        running = true;
        handler.removeCallbacks(emitRunnable);
        // Removing first leaves at most one pending run, and draining resumes without any delay.
        handler.post(emitRunnable);
    }

    /**
     * Stop emitting but keep the remaining count.
     */
    public void pause() {
        running = false;
        // remainCount is kept, so a later start continues from where it stopped.
        handler.removeCallbacks(emitRunnable);
    }

    /**
     * Create the fade in animator set.
     * @param target the animated target
     * @return the animator set.
     */
    private AnimatorSet createFadeInSet(View target) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, View.SCALE_X, 0, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0, 1f);
        // The icon grows from nothing while rising half its height into place, and alpha goes from
        // 0.2 to full.
        ObjectAnimator translateY = ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, iconHeight / 2.0f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(ANIMATION_DURATION);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(alpha, scaleXAnimator, scaleYAnimator,translateY);
        animatorSet.setTarget(target);
        return animatorSet;
    }

    /**
     * Create the inner bezier animator
     * @param target the target view
     * @return the value animator
     */
    private ValueAnimator createBezierAnimator(View target) {
        // The y value is random(H - ih/2) / weight. Example H=1000, ih=100: point1.y falls in
        // 0..189 and point2.y in 0..474, so both control points sit high in the layout.
        PointF point1 = randomPoint(5);
        PointF point2 = randomPoint(2);

        // The path starts at the top-left position of a bottom-centred icon and ends at y=0. The
        // end x is r(W)+r(2W/3)-r(2W/3); with W=600 it ranges from -399 to 998, so icons can leave
        // at the sides.
        ValueAnimator bezierAnimator = ValueAnimator.ofObject(new BezierEvaluator(point1,point2),
                new PointF((layoutWidth - iconWidth) / 2, layoutHeight - iconHeight),
                new PointF(random.nextInt(layoutWidth) + random.nextInt(layoutWidth *2/3) - random.nextInt(layoutWidth * 2/3), 0));
        bezierAnimator.addUpdateListener(new BezierListener(target));
        bezierAnimator.setTarget(target);
        // The flight lasts 4 s and starts after the fade-in.
        bezierAnimator.setDuration(4000L);

        return bezierAnimator;
    }

    private PointF randomPoint(int weight) {
        PointF pointf = new PointF();
        // x is in 0..W - iw/3 - 1, integer division applied.
        pointf.x = random.nextInt(layoutWidth - iconWidth / 3);
        pointf.y = random.nextInt(layoutHeight - iconHeight / 2) / weight;
        return pointf;
    }

    /**
     * Emit the icon to animate, and remove it from parent after finished.
     */
    public void emitIcon(boolean fast) {
        // In slow mode the runnable still decrements remainCount on this early return, so queued
        // icons are dropped rather than delayed.
        if (layoutWidth == 0 || layoutHeight == 0) {
            MLog.error(TAG, "not yet get measure!");
            return;
        }
        RecycleImageView item = imagePool.obtainView();
        Drawable icon;
        if (fast) {
            icon = evenLikeIcons[random.nextInt(evenLikeIcons.length)];
        } else {
            icon = oddLikeIcons[random.nextInt(oddLikeIcons.length)];
        }
        item.setImageDrawable(icon);
        item.setLayoutParams(iconLayoutParams);
        // Clears horizontal translation, so only the setX calls from the Bézier listener decide
        // where the view sits.
        item.setTranslationX(0f);
        // A hardware layer is used for the animation and released in AnimEndListener.
        item.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        addView(item);
        Animator animator = createIconAnimator(item);
        animator.addListener(new AnimEndListener(item));
        animator.start();
    }

    private Animator createIconAnimator(RecycleImageView item) {
        AnimatorSet set = createFadeInSet(item);
        ValueAnimator bezierAnimator = createBezierAnimator(item);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(set);
        // Fade-in first, then the flight. The interpolator chosen for the set is passed on to both
        // children.
        animatorSet.playSequentially(set,bezierAnimator);
        animatorSet.setInterpolator(interpolators[random.nextInt(interpolators.length)]);
        animatorSet.setTarget(item);
        return animatorSet;
    }

    private void postEmitDelayed() {
        handler.removeCallbacks(emitRunnable);
        // The delay is 250 to 469 ms, because nextInt(220) returns 0..219.
        handler.postDelayed(emitRunnable, random.nextInt(220) + 250);
    }

    /**
     * The bezier animator update listener
     */
    private class BezierListener implements ValueAnimator.AnimatorUpdateListener {

        public View target;

        public BezierListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // 这里获取到贝塞尔曲线计算出来的的x y值 赋值给view 这样就能让爱心随着贝塞尔曲线走啦
            PointF point = (PointF) animation.getAnimatedValue();
            // setX and setY place the view's top-left corner, which matches how the start point
            // was computed.
            this.target.setX(point.x);
            this.target.setY(point.y);
            // 这里顺便做个alpha动画

            if (animation.getAnimatedFraction()>0.5) {
                // Alpha is untouched in the first half of the flight. Example: fraction 0.75 gives
                // 0.5, and fraction 1 gives 0.
                float alpha = 1 - (animation.getAnimatedFraction() - 0.5f) / 0.5f;
                this.target.setAlpha(alpha);
            }
        }
    }

    /**
     * AnimEndListener
     */
    private class AnimEndListener extends AnimatorListenerAdapter {
        public View view;

        public AnimEndListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // The layer is released before the view is taken out of this layout.
            view.setLayerType(View.LAYER_TYPE_NONE, null);
            removeView(view);
        }
    }

    /**
     * BezierEvaluator
     */
    public class BezierEvaluator implements TypeEvaluator<PointF> {

        public PointF pointF1;
        public PointF pointF2;

        public BezierEvaluator(PointF pointF1, PointF pointF2) {
            this.pointF1 = pointF1;
            this.pointF2 = pointF2;
        }

        @Override
        public PointF evaluate(float time, PointF startValue, PointF endValue) {

            float timeLeft = 1.0f - time;
            PointF point = new PointF();//结果
            PointF point0 = startValue;//起点
            PointF point3 = endValue;//终点

            // This is the cubic Bézier form; at t=0 it returns the start and at t=1 the end.
            // Example t=0.5: the four points are weighted 1/8, 3/8, 3/8 and 1/8.
            point.x = timeLeft * timeLeft * timeLeft * (point0.x)
                    + 3 * timeLeft * timeLeft * time * (pointF1.x)
                    + 3 * timeLeft * time * time * (pointF2.x)
                    + time * time * time * (point3.x);

            point.y = timeLeft * timeLeft * timeLeft * (point0.y)
                    + 3 * timeLeft * timeLeft * time * (pointF1.y)
                    + 3 * timeLeft * time * time * (pointF2.y)
                    + time * time * time * (point3.y);

            return point;
        }
    }

}
