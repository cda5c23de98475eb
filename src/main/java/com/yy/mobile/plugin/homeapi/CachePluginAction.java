/*
 * Holds one deferred plugin start request: an Intent, an optional Activity and ViewGroup, and a
 * boolean argument with a flag saying whether the boolean form of the call applies. The nested
 * Builder collects these values through chained setters. build() passes the Builder to the private
 * constructor, which reads the values back through the Builder's static getters. The constructor
 * wraps the Activity and ViewGroup in weak references so that a cached request does not keep them
 * alive.
 */
package com.yy.mobile.plugin.homeapi;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class CachePluginAction {
    public Intent intent ;
    public boolean useBooleanArg;
    public boolean booleanArg;
    public WeakReference<Activity> activity;
    public WeakReference<ViewGroup> viewGroup;

    /**
     * Called only from build(). The weak references are created even when the Builder's activity
     * or viewGroup is null, so these two fields are non-null after construction.
     */
    private CachePluginAction(Builder builder) {
        this.intent = Builder.getIntent(builder);
        this.activity = new WeakReference<Activity>(Builder.getActivity(builder));
        this.viewGroup = new WeakReference<ViewGroup>(Builder.getViewGroup(builder));
        this.useBooleanArg = Builder.isUseBooleanArg(builder);
        this.booleanArg = Builder.getBooleanArg(builder);
    }

    /**
     * Returns null when the Activity was never set or has since been collected; getViewGroup
     * behaves the same way.
     */
    public Activity getActivity() {
        return activity != null ? activity.get() : null;
    }

    public Intent getIntent() {
        return intent;
    }

    public boolean isUseBooleanArg() {
        return useBooleanArg;
    }

    public boolean getBooleanArg() {
        return booleanArg;
    }

    public ViewGroup getViewGroup() {
        return viewGroup != null ? viewGroup.get() : null;
    }

    /**
     * Values left unset stay null or false, so a request built with only setIntent has
     * useBooleanArg false and is replayed in the Activity/ViewGroup form.
     */
    public static final class Builder {
        public Intent intent ;
        public Activity activity ;
        public ViewGroup viewGroup;
        public boolean booleanArg;
        public boolean useBooleanArg;

        /**
         * Static accessors that the outer constructor uses to read a Builder's fields.
         */
        public static Intent getIntent(Builder builder) {
            return builder.intent;
        }

        public static Activity getActivity(Builder builder) {
            return builder.activity;
        }

        public static ViewGroup getViewGroup(Builder builder) {
            return builder.viewGroup;
        }

        public static boolean isUseBooleanArg(Builder builder) {
            return builder.useBooleanArg;
        }

        public static boolean getBooleanArg(Builder builder) {
            return builder.booleanArg;
        }

        public Builder setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public Builder setBooleanArg(boolean booleanArg) {
            this.booleanArg = booleanArg;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setViewGroup(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
            return this;
        }

        public Builder setUseBooleanArg(boolean useBooleanArg) {
            this.useBooleanArg = useBooleanArg;
            return this;
        }

        /**
         * Each call creates a new instance from the Builder's current values, so the same Builder
         * can be changed and built again.
         */
        public CachePluginAction build() {
            return new CachePluginAction(this);
        }


    }
}
