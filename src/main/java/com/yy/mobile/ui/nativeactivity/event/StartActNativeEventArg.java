package com.yy.mobile.ui.nativeactivity.event;

import android.view.View;

import com.yy.mobile.ui.NativeActivityFragment;

/**
 * Asks the room to show the native activity actName, either as a fragment of the given class or
 * as the given view of width x height; filterId is the activity's priority.
 */
public class StartActNativeEventArg {
    public final String actName;
    public final Class<? extends NativeActivityFragment> fragmentClass;
    public final View actView;
    public final int width;
    public final int height;
    public final long priority;

    public StartActNativeEventArg(String actName, Class<? extends NativeActivityFragment> fragmentClass, long priority) {
        this(actName, fragmentClass, null, 0, 0, priority);
    }

    public StartActNativeEventArg(String actName, View actView, int width, int height, long priority) {
        this(actName, null, actView, width, height, priority);
    }

    private StartActNativeEventArg(String actName, Class<? extends NativeActivityFragment> fragmentClass, View actView,
                                   int width, int height, long priority) {
        this.actName = actName;
        this.fragmentClass = fragmentClass;
        this.actView = actView;
        this.width = width;
        this.height = height;
        this.priority = priority;
    }

    @Override
    public String toString() {
        return "StartActNativeEventArg{actName=" + actName + ", fragmentClass=" + fragmentClass + ", actView=" + actView
                + ", width=" + width + ", height=" + height + ", priority=" + priority + "}";
    }
}
