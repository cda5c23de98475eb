/*
 * Shows a one-shot upgrade banner whose look depends on the level, and the banner removes itself
 * when done. The constructor picks a layout and images by level, then starts a chain of
 * animations. The icon pops in first. When it ends, the name, the "gongxi" image and the word
 * image fade and slide in, with start delays of 0, 100 and 200 ms. The end of the word animation
 * starts the light rotation for kings and posts hideRunnable on the main-looper handler, which
 * detaches the view after a delay set by level; release() cuts the chain short, and both paths
 * share the animator fields and detachFromParent().
 */
package com.yy.live.module.noble;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.ui.utils.EntIdentityIconSet;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

public class NobleUpdateView extends RelativeLayout {
    public View animationLayout;
    public ImageView lightView;
    public ImageView nobleIcon;
    public TextView nameText;
    public ImageView gongxiView;
    public ImageView wordView;
    public Activity activity;
    public AnimatorSet iconAnimSet;
    public AnimatorSet nameAnimSet;
    public AnimatorSet gongxiAnimSet;
    public AnimatorSet wordAnimSet;
    public AnimatorSet lightAnimSet;
    public static final String TAG = "NobleUpdateView";
    /**
     * Set true once init starts the animations and set false only by hideRunnable; release()
     * leaves it unchanged.
     */
    public boolean running = false;
    /**
     * Read only by the hide-delay choice in animateWord; init receives the same value as a
     * parameter.
     */
    public int level = 0;
    /**
     * True only for levels 1 and 2; it selects the king layout, vertical rather than horizontal
     * slides, and the rotating light.
     */
    public boolean king = false;

    /**
     * The field initializers for dispatchHandler and hideRunnable run before this body, although
     * they are declared later, so both exist when init starts the animation chain.
     */
    public NobleUpdateView(Activity activity, String nickname, int level) {
        super(activity);
        this.level = level;
        init(activity, nickname, level);
    }

    private void init(Activity activity, String nickname, int level) {
        this.activity = activity;
        // Every value other than 1 or 2 uses the other layout, including 0 and out-of-range
        // numbers.
        if (level == 1 || level == 2) {
            king = true;
        }
        if (king) {
            LayoutInflater.from(activity).inflate(R.layout.noble_layout_king, this, true);
        } else {
            LayoutInflater.from(activity).inflate(R.layout.noble_layout_other, this, true);
        }
        setFocusable(false);
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "NobleAnimationView init");
        }

        // Both layouts must declare these ids; a missing one leaves the field null, and the calls
        // below then throw.
        animationLayout = findViewById(R.id.animation_layout);
        lightView = findViewById(R.id.light);
        nobleIcon = findViewById(R.id.noble_icon);
        nameText = findViewById(R.id.name_txt);
        gongxiView = findViewById(R.id.gongxi);
        wordView = findViewById(R.id.noble_word);
        // A null nickname leaves whatever text the layout itself defines.
        if (nickname != null) {
            nameText.setText(nickname);
        }

        nobleIcon.setImageResource(EntIdentityIconSet.getIconResource(level));

        // Any level outside 1 to 7 gets the same image as level 7.
        switch (level) {
            case 1:
                wordView.setImageResource(R.drawable.test_guowang);
                break;
            case 2:
                wordView.setImageResource(R.drawable.test_gongjue);
                break;
            case 3:
                wordView.setImageResource(R.drawable.test_houjue);
                break;
            case 4:
                wordView.setImageResource(R.drawable.test_bojue);
                break;
            case 5:
                wordView.setImageResource(R.drawable.test_zijue);
                break;
            case 6:
                wordView.setImageResource(R.drawable.test_nanjue);
                break;
            case 7:
                wordView.setImageResource(R.drawable.test_xunjue);
                break;
            default:
                wordView.setImageResource(R.drawable.test_xunjue);
                break;
        }
        // The chain starts during construction, so the view animates as soon as it is created,
        // whether or not it has been added to a parent yet.
        running = true;
        if (MLog.isDebuggable3())
            MLog.debug(TAG, "isRunning=true");
        animateIcon();
    }

    /**
     * Uses the same fade and slide as the name and word, but its 100 ms set delay places it
     * between them; kings drop 20 px from above, all others slide 50 px in from the left.
     */
    private void animateGongxi() {
        Animator gongxiAlphaAnim = ObjectAnimator.ofFloat(gongxiView, "alpha", 0.f, 1.f);
        gongxiAlphaAnim.setDuration(300);
        Animator gongxiTransAnim = null;
        AccelerateInterpolator accInter = new AccelerateInterpolator();
        if (king) {
            gongxiTransAnim = ObjectAnimator.ofFloat(gongxiView, "translationY", -20f, 0f);
            ((ObjectAnimator) gongxiTransAnim).setInterpolator(accInter);
            gongxiTransAnim.setStartDelay(0);
            gongxiTransAnim.setDuration(300);
        } else {
            gongxiTransAnim = ObjectAnimator.ofFloat(gongxiView, "translationX", -50f, 0f);
            ((ObjectAnimator) gongxiTransAnim).setInterpolator(accInter);
            gongxiTransAnim.setStartDelay(0);
            gongxiTransAnim.setDuration(300);
        }

        gongxiAnimSet = new AnimatorSet();
        gongxiAnimSet.playTogether(gongxiAlphaAnim, gongxiTransAnim);
        gongxiAnimSet.setStartDelay(100);
        gongxiAnimSet.start();
    }

    /**
     * First step of the chain: alpha and both scale axes grow from 0 to 1 together over 300 ms, so
     * the icon appears to pop out.
     */
    private void animateIcon() {
        Animator iconAlphaAnim = ObjectAnimator.ofFloat(nobleIcon, "alpha", 0.f, 1.f);
        iconAlphaAnim.setDuration(300);
        DecelerateInterpolator decInter = new DecelerateInterpolator();
        Animator iconScaleXAnim = ObjectAnimator.ofFloat(nobleIcon, "scaleX", 0.f, 1.f);
        ((ObjectAnimator) iconScaleXAnim).setInterpolator(decInter);
        iconScaleXAnim.setStartDelay(0);
        iconScaleXAnim.setDuration(300);
        Animator iconScaleYAnim = ObjectAnimator.ofFloat(nobleIcon, "scaleY", 0.f, 1.f);
        ((ObjectAnimator) iconScaleYAnim).setInterpolator(decInter);
        iconScaleYAnim.setStartDelay(0);
        iconScaleYAnim.setDuration(300);
        iconAnimSet = new AnimatorSet();
        iconAnimSet.playTogether(iconAlphaAnim, iconScaleXAnim, iconScaleYAnim);
        iconAnimSet.start();
        // Completion fans out to three animations at once; their own set delays of 0, 100 and 200
        // ms produce the staggered entrance.
        iconAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animateName();
                animateGongxi();
                animateWord();
            }
        });
    }

    /**
     * Kings only. The rotation repeats with no end, so only release() or hideRunnable stops it,
     * through lightAnimSet.
     */
    private void animateLight() {
        Animator lightAlphaAnim = ObjectAnimator.ofFloat(lightView, "alpha", 0.f, 1.f);
        lightAlphaAnim.setDuration(500);
        Animator lightRotateAnim = ObjectAnimator.ofFloat(lightView, "rotation", 0f, 360f);
        ((ObjectAnimator) lightRotateAnim).setRepeatCount(ValueAnimator.INFINITE);
        lightRotateAnim.setDuration(5000);
        ((ObjectAnimator) lightRotateAnim).setInterpolator(new LinearInterpolator());
        lightAnimSet = new AnimatorSet();
        lightAnimSet.playTogether(lightAlphaAnim, lightRotateAnim);
        lightAnimSet.start();
    }

    /**
     * Has no delay, so the name starts the moment the icon finishes; the king/other split matches
     * animateGongxi.
     */
    private void animateName() {
        Animator nameAlphaAnim = ObjectAnimator.ofFloat(nameText, "alpha", 0.f, 1.f);
        nameAlphaAnim.setDuration(300);
        Animator nameTransAnim = null;
        AccelerateInterpolator accInter = new AccelerateInterpolator();
        if (king) {
            nameTransAnim = ObjectAnimator.ofFloat(nameText, "translationY", -20f, 0f);
            ((ObjectAnimator) nameTransAnim).setInterpolator(accInter);
            nameTransAnim.setStartDelay(0);
            nameTransAnim.setDuration(300);
        } else {
            nameTransAnim = ObjectAnimator.ofFloat(nameText, "translationX", -50f, 0f);
            ((ObjectAnimator) nameTransAnim).setInterpolator(accInter);
            nameTransAnim.setStartDelay(0);
            nameTransAnim.setDuration(300);
        }
        nameAnimSet = new AnimatorSet();
        nameAnimSet.playTogether(nameAlphaAnim, nameTransAnim);
        nameAnimSet.start();
    }

    /**
     * Runs last in the stagger, and its end listener is the only place the hide timer is armed.
     */
    private void animateWord() {
        Animator wordAlphaAnim = ObjectAnimator.ofFloat(wordView, "alpha", 0.f, 1.f);
        wordAlphaAnim.setDuration(300);
        Animator wordTransAnim = null;
        AccelerateInterpolator accInter = new AccelerateInterpolator();
        if (king) {
            wordTransAnim = ObjectAnimator.ofFloat(wordView, "translationY", -20f, 0f);
            ((ObjectAnimator) wordTransAnim).setInterpolator(accInter);
            wordTransAnim.setStartDelay(0);
            wordTransAnim.setDuration(300);
        } else {
            wordTransAnim = ObjectAnimator.ofFloat(wordView, "translationX", -50f, 0f);
            ((ObjectAnimator) wordTransAnim).setInterpolator(accInter);
            wordTransAnim.setStartDelay(0);
            wordTransAnim.setDuration(300);
        }
        wordAnimSet = new AnimatorSet();
        wordAnimSet.playTogether(wordAlphaAnim, wordTransAnim);
        wordAnimSet.setStartDelay(200);
        wordAnimSet.start();
        wordAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (king) {
                    animateLight();
                }
                // Clears any pending hide first, so that only one timer is queued if this listener
                // fires again.
                dispatchHandler.removeCallbacks(hideRunnable);
                // higher levels stay on screen longer before the view is removed
                if (level == 6 || level == 5) {
                    dispatchHandler.postDelayed(hideRunnable, 4000L);
                } else if (level == 4 || level == 3) {
                    dispatchHandler.postDelayed(hideRunnable, 7000L);
                } else if (level == 2) {
                    dispatchHandler.postDelayed(hideRunnable, 9000L);
                } else if (level == 1) {
                    dispatchHandler.postDelayed(hideRunnable, 14000L);
                } else {
                    // Covers level 7, 0 and any other value with 3 s; for example, level 2 stays 9
                    // s after the word image settles, while level 5 stays 4 s.
                    dispatchHandler.postDelayed(hideRunnable, 3000L);
                }
            }
        });
    }

    /**
     * Acts only while the parent is a ViewGroup, so a second call from release after hideRunnable,
     * or the reverse, does nothing.
     */
    private void detachFromParent() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            // Clears the inflated children before this view detaches itself.
            removeAllViews();
            ((ViewGroup) parent).removeView(this);
        }
    }

    /**
     * Ends every animator so that each jumps to its final values. The order matters: ending
     * iconAnimSet and wordAnimSet runs their end listeners, which can create the later sets and
     * post hideRunnable. Those later sets are ended next, and the callback is removed last, so
     * nothing stays running or scheduled.
     */
    public void release() {
        if (iconAnimSet != null) {
            iconAnimSet.end();
        }
        if (nameAnimSet != null) {
            nameAnimSet.end();
        }
        if (gongxiAnimSet != null) {
            gongxiAnimSet.end();
        }
        if (wordAnimSet != null) {
            wordAnimSet.end();
        }
        if (lightAnimSet != null) {
            lightAnimSet.end();
        }
        dispatchHandler.removeCallbacks(hideRunnable);
        detachFromParent();
    }

    /**
     * Bound to the main looper, so hideRunnable always runs on the UI thread, whichever thread
     * posts it.
     */
    public SafeDispatchHandler dispatchHandler = new SafeDispatchHandler(Looper.getMainLooper());
    /**
     * Handles the normal end after the level delay: it marks the view stopped, ends the light
     * rotation and removes the view. Calling removeCallbacks(this) drops any extra copy that is
     * still queued.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            running = false;
            dispatchHandler.removeCallbacks(this);
            if (lightAnimSet != null) {
                lightAnimSet.end();
            }
            detachFromParent();
            if (MLog.isDebuggable3())
                MLog.debug(TAG, "isRunning=false");
        }
    };
}
