/*
 * Frame layout that shows either a Glide-loaded image or a MomentHeaderBg, and fades a mark view
 * over it from opaque to clear whenever the content changes. Its children come from a layout
 * inflated in onFinishInflate. While attached to a window it listens for portrait events through
 * the generated event binder and refreshes MomentHeaderBg from the static url each time.
 */
package com.yy.entertainment.tabviewpager.anchormoment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.duowan.mobile.entlive.events.MomentHeaderPortraitEventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.memoryrecycle.views.YYFrameLayout;
import com.yy.union.builtin.R;

public class NobleAlphaAnimBackground extends YYFrameLayout implements EventCompat {

    /**
     * Static, so one value is shared by every instance; it is read at inflation and on each
     * portrait event, and nothing in this class assigns it.
     */
    public static String url = "";

    public static final String TAG = "NobleAlphaAnimBackground";

    public ImageView backgroundImage;
    public MomentHeaderBg newBackground;
    public ValueAnimator alphaAnimator;
    public View markView;

    public EventBinder eventBinder;

    public NobleAlphaAnimBackground(Context context) {
        super(context);
    }

    public NobleAlphaAnimBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        onEventBind();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onEventUnBind();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflating with this view as parent must run before bindViews, since the views it looks
        // up only exist afterwards.
        LayoutInflater.from(getContext()).inflate(R.layout.noble_anim_alpha_layout_new, this, true);
        bindViews();
    }

    private void bindViews() {
        markView = findViewById(R.id.bg_mark);
        backgroundImage = (ImageView) findViewById(R.id.anchor_background);
        newBackground = (MomentHeaderBg) findViewById(R.id.anchor_background_new);
        newBackground.updateHeaderPortrait(url);
    }

    /**
     * The parameter shadows the static url, so the image loads from the argument and the shared
     * field is left unchanged. Before inflation, when backgroundImage is still null, the call does
     * nothing.
     */
    public void showImageUrl(String url) {
        if (backgroundImage != null) {
            newBackground.setVisibility(GONE);
            backgroundImage.setVisibility(VISIBLE);

            Glide.with(getContext()).load(url).into(backgroundImage);

            startAlphaAnimation();
        }
    }

    /**
     * Unlike showImageUrl it has no null check, so it must only be called after onFinishInflate.
     */
    public void showResource(int resource) {
        backgroundImage.setVisibility(GONE);
        newBackground.setVisibility(VISIBLE);
        newBackground.updateBackground(resource);
        startAlphaAnimation();
    }


    /**
     * Sets the mark to the complement of the given value; for example, 0.3 gives a mark alpha of
     * 0.7.
     */
    public void setMarkAlpha(float alpha) {
        if (markView != null) {
            markView.setAlpha(1.0f - alpha);
        }
    }

    /**
     * Cancels any running fade first so two animators never write the mark at once. The new fade
     * moves linearly from 1 to 0 over 80 ms, giving a mark alpha of 0.5 at 40 ms. If setup throws,
     * the mark is hidden at once instead.
     */
    private void startAlphaAnimation() {
        try {
            if (alphaAnimator != null) {
                alphaAnimator.cancel();
            }
            alphaAnimator = new ValueAnimator();
            alphaAnimator.setDuration(80);
            alphaAnimator.setFloatValues(1.0f, 0.0f);
            alphaAnimator.setInterpolator(new LinearInterpolator());
            alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (markView != null && animation.getAnimatedValue() instanceof Float) {
                        markView.setAlpha((Float) animation.getAnimatedValue());
                    }
                }
            });
            alphaAnimator.start();
        } catch (Exception e) {
            markView.setAlpha(0f);
        }
    }


    public void onMomentHeaderPortraitEvent(MomentHeaderPortraitEventArgs arg) {
        newBackground.updateHeaderPortrait(url);
    }

    @Override
    public void onEventBind() {
        if (eventBinder == null) {
            eventBinder = new NobleAlphaAnimBackground$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
