/*
 * Fluent builder that collects notification settings in public fields, each setter returning this
 * for chaining, and leaves build(parent) to subclasses to turn them into an
 * INotificationController. Fields start from the static DEFAULT_ values, which are not final, so
 * changing one affects only builders created afterwards.
 */
package com.yy.mobile.ui.widget.instationnotification;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.yy.union.builtin.R;

public abstract class AbsNotificationBuilder {

    /**
     * Display time in milliseconds; PopupNotification posts its auto-dismiss after this delay.
     */
    public static long DEFAULT_DURATION = 5000;
    public static int DEFAULT_GRAVITY = -1;
    public static int DEFAULT_ANIMATION_STYLE = R.style.WindowAnimation;

    public Context context;

    public long duration = DEFAULT_DURATION;

    public int gravity = DEFAULT_GRAVITY;

    public String title;

    public String subtitle;

    public Drawable background;

    /**
     * Null or empty means PopupNotification does not vibrate.
     */
    public long[] vibratePattern;

    public int animationStyle = DEFAULT_ANIMATION_STYLE;

    public View customView;

    public View.OnClickListener clickListener;

    public HandleNotificationEvent eventHandler;

    public AbsNotificationBuilder(Context context) {
        this.context = context;
    }

    public AbsNotificationBuilder setVibratePattern(long... vibratePattern) {
        this.vibratePattern = vibratePattern;
        return this;
    }

    public AbsNotificationBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AbsNotificationBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AbsNotificationBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }


    public AbsNotificationBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public AbsNotificationBuilder setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public AbsNotificationBuilder setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    public AbsNotificationBuilder setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public AbsNotificationBuilder setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    public AbsNotificationBuilder setEventHandler(HandleNotificationEvent eventHandler) {
        this.eventHandler = eventHandler;
        return this;
    }

    /**
     * Subclasses create the controller for the given parent view.
     */
    public abstract INotificationController build(ViewGroup parent);
}
