/*
 * Tracks every activity between onActivityCreated and onActivityDestroyed through application
 * lifecycle callbacks, which start once register is called with the Application.
 * finishNoFlutterActivity reads that list to close all tracked activities except
 * XRHomeFlutterActivity instances. The other callbacks do nothing.
 */
package com.baidu.xirang.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.xirang.home.XRHomeFlutterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities, in creation order, so a page can go back to the Flutter root.
 */
public class ActivityManagerUtil implements Application.ActivityLifecycleCallbacks {

    /**
     * A single shared tracker; register should be called once, because a second registration would
     * add each activity twice.
     */
    private static final ActivityManagerUtil INSTANCE = new ActivityManagerUtil();

    /**
     * Activities that have been created and not yet destroyed, in creation order. An activity
     * stays in the list while it is finishing and until its onDestroy.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityManagerUtil getInstance() {
        return INSTANCE;
    }

    public void register(Application app) {
        app.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Finishes every live activity that is not a Flutter page.
     */
    public void finishNoFlutterActivity() {
        // Iterates a copy, so a removal from mActivities during the loop cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(mActivities)) {
            // Activities that are already finishing are skipped, so finish is not called on them
            // again.
            if (!(activity instanceof XRHomeFlutterActivity) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
