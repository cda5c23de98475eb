/*
 * Replaces the parent's scroll timing with a speed in pixels per second and adds an optional
 * rollback mode. The overridden startMarquee repeats the parent's post, off-thread measurement and
 * target-width steps. It then slides the text left once, or, when rollback is set, slides it left
 * and brings it back with a second animator. It reads and writes the same inherited fields, so
 * cancelAnimation and the inherited setters still apply.
 */
package com.yy.mobile.ui.publicchat.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RollbackMarqueeLayout extends RevenueMarqueeLayout {


    /**
     * Speed in pixels per second; setSpeed writes here instead of the inherited speed field.
     */
    public float rollbackSpeed = 50;
    /**
     * When true, each run slides the text out and then back to its start.
     */
    public boolean rollback;


    public RollbackMarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void startMarquee(final boolean reverse) {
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
                            e.onNext(Layout.getDesiredWidth(textView.getText(), textPaint));
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Float>() {
                                @Override
                                public void accept(Float textWidth) throws Exception {
                                    int targetWidth = 0;
                                    // Same width rules as the parent: the measured width unless
                                    // the previous run was reversed, less marginWidth when
                                    // reversing.
                                    if (getMeasuredWidth() > 0 && !wasReversed) {
                                        targetWidth = getMeasuredWidth();
                                        marqueeWidth = targetWidth;
                                    } else {
                                        targetWidth = marqueeWidth;
                                    }
                                    if (reverse) {
                                        targetWidth -= marginWidth;
                                    }
                                    // Combo mode pins the target to 500 px and raises
                                    // rollbackSpeed to 200, which stays for later runs until
                                    // setSpeed.
                                    if (comboTask) {
                                        targetWidth = 500;
                                        rollbackSpeed = 200;
                                    }
                                    wasReversed = reverse;
                                    if (textWidth >= targetWidth) {
                                        scrolling = true;
                                        LayoutParams lp = new LayoutParams(Math.round(textWidth), LayoutParams.WRAP_CONTENT);
                                        textView.setLayoutParams(lp);
                                        animatorSet = new AnimatorSet();
                                        int distance = (int) (-textWidth + targetWidth);
                                        ObjectAnimator animator = ObjectAnimator.ofFloat(textView, "translationX", 0f, distance);
                                        if (rollback) {
                                            // Each rollback leg takes half the one-way time: 320
                                            // px at 50 px/s gives 3200 ms per leg.
                                            duration = (long) ((Math.abs(distance) * 0.5f / rollbackSpeed) * 1000);
                                        } else {
                                            // Scaled to milliseconds before the cast. 320 px at
                                            // 50 gives 6.4, which becomes 6400 ms.
                                            duration = (long)(Math.abs(distance) / rollbackSpeed * 1000);
                                        }
                                        // The caps apply to each leg, so a rollback run lasts
                                        // startDelay plus twice the capped duration plus 20 ms.
                                        if (comboTask) {
                                            if (duration > comboMaxDuration) {
                                                duration = comboMaxDuration;
                                            }
                                        } else {
                                            if (duration > maxDuration) {
                                                duration = maxDuration;
                                            }
                                        }
                                        if (commonMsgDuration > 0) {
                                            // Unlike the parent, this override is used as given,
                                            // with no start-delay subtraction.
                                            duration = commonMsgDuration;
                                        }
                                        if (rollback) {
                                            animator.setDuration(duration);
                                            animator.setInterpolator(new LinearInterpolator());
                                            // Here the set has no delay of its own; each animator
                                            // carries its own, and playTogether keeps them.
                                            animator.setStartDelay(startDelay);
                                            ObjectAnimator backAnimator = ObjectAnimator.ofFloat(textView, "translationX", distance, 0f);
                                            backAnimator.setDuration(duration);
                                            // The return starts slowly and speeds up as it nears
                                            // 0.
                                            backAnimator.setInterpolator(new AccelerateInterpolator());
                                            // The return begins 20 ms after the slide out ends:
                                            // with a 500 ms delay and 3200 ms legs it starts at
                                            // 3720 ms, and the run ends at 6920 ms.
                                            backAnimator.setStartDelay(startDelay + duration + 20);
                                            animatorSet.playTogether(animator, backAnimator);
                                            animatorSet.start();
                                        } else {
                                            animator.setDuration(duration);
                                            animator.setInterpolator(new LinearInterpolator());
                                            animatorSet.play(animator);
                                            animatorSet.setStartDelay(startDelay);
                                            animatorSet.start();
                                        }
                                    } else {
                                        scrolling = false;
                                    }
                                }
                            });
                }
            });
        }
    }


    /**
     * Takes effect at the next startMarquee; a running animation keeps its mode.
     */
    public void setRollback(boolean rollback) {
        this.rollback = rollback;
    }

    @Override
    public void setSpeed(float speed) {
        // Overrides the parent so the value counts as pixels per second in the duration formulas
        // above.
        this.rollbackSpeed = speed;
    }

}
