/*
 * Scrolls one line of text sideways when it is wider than the space it has. The text setters put
 * the text into the first child TextView, creating one if there is none, and call startMarquee.
 * startMarquee waits for the view's queue, measures the text on an IO thread, then on the main
 * thread slides the text left by its overflow after startDelay. Public fields carry shared state
 * between runs, and cancelAnimation resets the view and drops pending work before each start.
 */
package com.yy.mobile.ui.publicchat.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.ResolutionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RevenueMarqueeLayout extends FrameLayout {

    public static final String TAG = "RevenueMarqueeLayout";
    /**
     * True only while the last run found the text wider than its target and started an animation.
     */
    public boolean scrolling = false;
    /**
     * Milliseconds of animation per pixel of travel.
     */
    public float speed = 3;
    /**
     * Fallback width in pixels, used when the view has no measured width or the previous run was
     * reversed.
     */
    public int marqueeWidth = 600; //跑马灯宽度
    public TextView textView;
    public long maxDuration = 5000;
    public long comboMaxDuration = 6000;
    public long duration = 5000;
    public Context context;
    public AnimatorSet animatorSet;
    public Disposable disposable;
    public long startDelay = 500;
    public int paddingDp = 15;
    /**
     * Pixels taken off the width in reverse mode; the text setters replace it with a positive
     * mwidth.
     */
    public int marginWidth = 98;
    public boolean wasReversed = false;
    public boolean comboTask = false;
    /**
     * When positive, the scroll takes this total minus the start delay at both ends, whatever the
     * speed and caps.
     */
    public long commonMsgDuration = 0;

    public RevenueMarqueeLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Screen width less 140dp and the padding: at density 2 on a 1080 px screen, 1080 - 280 -
        // 30 = 770 px.
        marqueeWidth = ResolutionUtils.getScreenWidth(context) - DensityUtil.dip2px(context, 140) - DensityUtil.dip2px(context, paddingDp);
        // 49dp less 7.5dp, for example 98 - 15 = 83 px at density 2.
        marginWidth = DensityUtil.dip2px(context, 49) - (int) ResolutionUtils.convertDpToPixel(7.5f, this.context);
    }

    public void startMarquee(final boolean reverse) {
        // Cancelling here resets the translation at once. The posted runnable cancels again so
        // that work started by an earlier posted run does not stay alive.
        cancelAnimation();
        if (textView != null) {
            textView.post(new Runnable() {
                @Override
                public void run() {
                    cancelAnimation();
                    disposable = Observable.create(new ObservableOnSubscribe<Float>() {
                        @Override
                        public void subscribe(ObservableEmitter<Float> e) throws Exception {
                            //控件创建结束后调用
                            TextPaint textPaint = textView.getPaint();
                            // getDesiredWidth gives the unwrapped width of the whole text in the
                            // view's paint, which is the length the slide must cover.
                            e.onNext(Layout.getDesiredWidth(textView.getText(), textPaint));
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Float>() {
                                @Override
                                public void accept(Float textWidth) throws Exception {
                                    int targetWidth = 0;
                                    // The measured width is stored in marqueeWidth, so a run that
                                    // follows a reversed one reuses it.
                                    if (getMeasuredWidth() > 0 && !wasReversed) {
                                        targetWidth = getMeasuredWidth() - 0;
                                        marqueeWidth = targetWidth;
                                    } else {
                                        targetWidth = marqueeWidth;
                                    }
                                    if (reverse) {
                                        targetWidth -= marginWidth;
                                    }
                                    // Combo mode pins the target to 500 px and sets speed to 8;
                                    // that speed stays in the field for later runs until setSpeed.
                                    if (comboTask) {
                                        targetWidth = 500;
                                        speed = 8;
                                    }
                                    wasReversed = reverse;
                                    if (textWidth >= targetWidth) {
                                        scrolling = true;
                                        // The text view is widened to the full text width so it is
                                        // not clipped while it slides.
                                        LayoutParams lp = new LayoutParams(Math.round(textWidth), LayoutParams.WRAP_CONTENT);
                                        textView.setLayoutParams(lp);
                                        animatorSet = new AnimatorSet();
                                        // Travel is minus the overflow: an 800 px text in a 500 px
                                        // target moves by -300, which puts the text's end at the
                                        // right edge.
                                        int distance = (int) (-textWidth + targetWidth);
                                        ObjectAnimator animator = ObjectAnimator.ofFloat(textView, "translationX", 0f, distance);
                                        // At the default speed of 3, 300 px takes 900 ms; longer
                                        // slides are capped at maxDuration, or at comboMaxDuration
                                        // in combo mode.
                                        duration = (long) (speed * Math.abs(distance));
                                        if (comboTask) {
                                            if (duration > comboMaxDuration) {
                                                duration = comboMaxDuration;
                                            }
                                        } else {
                                            if (duration > maxDuration) {
                                                duration = maxDuration;
                                            }
                                        }
                                        if(commonMsgDuration > 0){
                                            // This override ignores the caps: 8000 ms with the
                                            // default 500 ms delay gives 7000 ms of travel.
                                            duration = commonMsgDuration - 2 * startDelay;
                                        }
                                        animator.setDuration(duration);
                                        animator.setInterpolator(new LinearInterpolator());
                                        animatorSet.play(animator);
                                        animatorSet.setStartDelay(startDelay);
                                        animatorSet.start();
                                    } else {
                                        // Text that fits is not animated and stays at the zero
                                        // translation set by cancelAnimation.
                                        scrolling = false;
                                    }
                                }
                            });
                }
            });
        }
    }

    public void cancelAnimation() {
        if (animatorSet != null) {
            // end() jumps the animator to its final translation, so the reset to 0 must come after
            // it.
            animatorSet.end();
            animatorSet = null;
        }
        if (null != textView) {
            textView.setTranslationX(0);
        }
        // Disposing drops a width measurement still in progress, so its result cannot start an
        // animation after a cancel.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    public long getDuration() {
        return duration;
    }

    public float getSpeed() {
        return speed;
    }

    public void setComboTask(boolean comboTask) {
        this.comboTask = comboTask;
    }

    public void setCommonMsgDuration(long commonMsgDuration){
        this.commonMsgDuration = commonMsgDuration;
    }

    public void setMarqueWidth(int width) {
        // The padding is subtracted, and a result below zero is ignored; 300 px at density 2 gives
        // 270.
        int length = (width - DensityUtil.dip2px(getContext(), paddingDp));
        if (length < 0) return;
        marqueeWidth = length;
    }

    public void setMaxDuration(long duration) {
        maxDuration = duration;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setMarqueeText(CharSequence text, int mwidth, boolean reverse) {
        if (textView == null) {
            // The first child, if there is one, is used as the TextView; only when there is none
            // is a full-width, single-line one created.
            textView = (TextView) getChildAt(0);
        }
        if (textView == null && context != null) {
            textView = new TextView(context);
            textView.setSingleLine(true);
            ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(textView, layoutParam);
        }
        if (null != textView) {
            if(reverse && mwidth > 0)marginWidth = mwidth;
            textView.setText(text);
            startMarquee(reverse);
        }
    }

    public void setMarqueeTextDelayed(CharSequence text, int mwidth, final boolean reverse, long delayed) {
        if (textView == null) {
            textView = (TextView) getChildAt(0);
        }
        if (textView == null && context != null) {
            textView = new TextView(context);
            textView.setSingleLine(true);
            ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(textView, layoutParam);
        }
        if (null != textView) {
            if(reverse && mwidth > 0)marginWidth = mwidth;
            textView.setText(text);
            // With no Handler the view is detached, so the marquee starts at once. cancelAnimation
            // does not remove a delayed start, which still runs later.
            if (getHandler() != null) {
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startMarquee(reverse);
                    }
                }, delayed);
            } else {
                startMarquee(reverse);
            }
        }
    }

    public boolean isScrolling() {
        return scrolling;
    }

}
