/*
 * Tracks the app's activities through Application lifecycle callbacks registered in init, and that
 * registration must happen before any tracking state means anything. Activities accepted by
 * IActivityManagerCore are held weakly in mActList and as the current activity. When the current
 * one is destroyed, the newest remaining list entry takes over. The name of the last resumed
 * activity is cached for all activities, with a reflection fallback. Live activities drive
 * background statistics on pause and resume, may open a small playback window on stop, close it on
 * the next resume through the shared isOpen flag, and clear the disk cache on destroy.
 */
package com.yy.mobile.util.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;

import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.minlib.MinLibChannelConst;
import com.yy.minlib.ath.channel.AthChannel;
import com.yy.minlib.ath.stream.VideoStreamCompat;
import com.yy.minlib.channel.auth.HttpChannelProcessor;
import com.yy.minlib.statistics.chndo.ChnDoReport;
import com.yy.minlib.statistics.newchndo.NewChnDoImpl;
import com.yy.minlib.user.MinLibBridgeCore;
import com.yy.mobile.deversityapi.ISmallWindowPlayDeversityApi;
import com.yy.mobile.disk.IDiskExtraCore;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.util.log.MLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 定义一个 Enum 绝对不允许再有其他实例。
 * 通过定义一个枚举类型，该类型只有一个类型，该元素就能保证单例的实现。
 */

public enum YYActivityManager {
    INSTANCE;

    public static final String TAG = "YYActivityManager";

    /**
     * Set on create and resume of accepted activities, and replaced by a list fallback when the
     * current one is destroyed.
     */
    public Activity mActivity;
    public Activity mMainActivity;
    /**
     * Weak references keep tracking from holding activities alive; entries whose activity was
     * collected stay in the list.
     */
    public List<WeakReference<Activity>> mActList = new LinkedList<WeakReference<Activity>>();
    /**
     * Class name of the last resumed activity, reset to empty by any pause.
     */
    public String topActivityName = "";
    /**
     * Set by openSmallWindow after reporting the small window as opened, and read and cleared by
     * closeSmallWindowIfOpen on the next live resume.
     */
    public boolean isOpen;

    YYActivityManager() {
    }

    public void init(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private void closeSmallWindowIfOpen() {
                // The window closes at once if already in small-window mode; otherwise the close
                // is posted 100 ms later on the calling thread's looper, the main thread for
                // lifecycle callbacks. isOpen is cleared either way, so a repeated resume does not
                // close again.
                if (isOpen) {
                    final ISmallWindowPlayDeversityApi api = DartsApi.getDartsNullable(ISmallWindowPlayDeversityApi.class);
                    if (api.isInSmallWindowMode()) {
                        api.closeSmallWindow();
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                api.closeSmallWindow();
                            }
                        }, 100L);
                    }

                    isOpen = false;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                MLog.infoTagged(TAG, "activity onCreate: %s", activity);
                // Only accepted activities become current and enter the list; every activity is
                // still logged and reported to the statistics below.
                if (filterActivity(activity)) {
                    setCurrentActivity(activity);
                    addActivity(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                MLog.infoTagged(TAG, "activity onResume: %s", activity);
                // Updated for every resumed activity, accepted or not.
                updateTopActivityName(activity);
                if (filterActivity(activity)) {
                    setCurrentActivity(activity);
                }
                // Returning to a live activity ends the background timing started in
                // onActivityPaused and closes any small window opened on stop.
                if (isTargetActivity(activity)) {
                    MLog.info(TAG, "chn do fore report");
                    ChnDoReport.Holder.INSTANCE.getReport().endBackgroundStatistic();
                    closeSmallWindowIfOpen();
                }

                NewChnDoImpl.INSTANCE.reportActivityExit(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                MLog.infoTagged(TAG, "activity onPause: %s", activity);
                // Clears the cached name for any paused activity, so until the next resume
                // getVisibleActivityName uses reflection.
                removeTopActivityName(activity);
                if (isTargetActivity(activity)) {
                    MLog.info(TAG, "min lib chn do bg report");
                    //最小化上报前台时长
                    ChnDoReport.Holder.INSTANCE.getReport().startBackgroundStatistic();

                }

                NewChnDoImpl.INSTANCE.handleActivityFinish(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                MLog.infoTagged(TAG, "activity onStop: %s", activity);
                if (isTargetActivity(activity)) {
                    // Backgrounding a live activity may open a small playback window, subject to
                    // the checks in openSmallWindow.
                    openSmallWindow(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                MLog.infoTagged(TAG, "activity onDestroy=: %s", activity);

                if (filterActivity(activity)) {
                    // Removal must come first: setCurrentActivity(null) falls back to the last
                    // list entry, which would otherwise still be this destroyed activity.
                    removeActivity(activity);
                    if (isCurrentActivity(activity)) {
                        setCurrentActivity(null);
                    }
                }
                final IDiskExtraCore diskExtraCore = DartsApi.getDartsNullable(IDiskExtraCore.class);

                // The disk cache is cleared only when a live activity is destroyed and the disk
                // core is available.
                if (isTargetActivity(activity) && diskExtraCore != null) {
                    diskExtraCore.clearDiskCache();
                }
                NewChnDoImpl.INSTANCE.resetActivityTimers(activity);
            }
        });
    }

    private boolean filterActivity(Activity activity) {
        return DartsApi.getDartsNullable(IActivityManagerCore.class).isActivityValid(activity);
    }

    private void addActivity(Activity act) {
        if (act != null) {
            mActList.add(new WeakReference<Activity>(act));
        }
    }

    private void removeActivity(Activity act) {
        if (act != null) {
            for (WeakReference<Activity> a :
                    mActList) {
                if (a.get() == act) {
                    // Only the first matching entry is removed. The loop stops at once so the
                    // for-each iterator does not advance over the list it just modified, which
                    // could throw ConcurrentModificationException.
                    mActList.remove(a);
                    break;
                }
            }
        }
    }

    private boolean isCurrentActivity(Activity act) {
        return act == getCurrentActivity();
    }

    /**
     * Live activities are LiveTemplateActivity and its subclasses, or exactly the class named
     * below; null is never live.
     */
    private boolean isTargetActivity(Activity act) {
        if (act == null) {
            return false;
        }
        if (act instanceof LiveTemplateActivity) {
            return true;
        }
        return act.getClass().getName().equals("com.unity3d.player.XRMainActivity");
    }

    /**
     * 是否是直播Activity
     */
    public boolean isLiveActivity() {
        Activity activity = getCurrentActivity();
        return isTargetActivity(activity);
    }

    private void openSmallWindow(Activity activity) {
        // Nothing happens unless the current channel sid passes the MinLibChannelConst check.
        boolean isLiving = MinLibChannelConst.Companion.isInRangeOrKnown(null, AthChannel.INSTANCE.getSid());

        if (isLiving) {
            final ISmallWindowPlayDeversityApi api = DartsApi.getDartsNullable(ISmallWindowPlayDeversityApi.class);
            // A finishing activity, one being closed rather than backgrounded, never leads to a
            // small window.
            if (!activity.isFinishing()) {
                // When not playing, the stop only sets the playing flag. When playing, isOpen is
                // set only while isWindowDragging holds and picture-in-picture is supported, after
                // reporting sid, ssid, first live uid, template id and both URLs.
                if (api.getPlaying()) {
                    if (api.isWindowDragging()) {
                        MLog.info(TAG, "onPause open small window.");
                        String curPlayingUrl = "";
                        // The room id falls back to an empty string when there is no room info.
                        if (HttpChannelProcessor.INSTANCE.getCurrentRoomInfo() != null) {
                            curPlayingUrl = HttpChannelProcessor.INSTANCE.getCurrentRoomInfo().getRoomId();
                        }
                        if (api.isPipSupported()) {
                            api.reportPlayStats(AthChannel.INSTANCE.getSid(),
                                    AthChannel.INSTANCE.getSsid(),
                                    VideoStreamCompat.INSTANCE.getFirstLiveUid(),
                                    MinLibBridgeCore.INSTANCE.getTemplateId(),
                                    AthRoomManager.INSTANCE.getLiveInfoApi().getCurPlayingUrl(), curPlayingUrl, null);
                            isOpen = true;
                        }
                    }
                } else {
                    api.setPlaying(true);
                }
            }
        }
    }

    private void updateTopActivityName(Activity activity) {
        String newActivityName = activity.getClass().getName();

        MLog.infoTagged(TAG, "updateTopActivityName== form %s to %s", topActivityName, newActivityName);
        topActivityName = newActivityName;
    }

    private void removeTopActivityName(Activity activity) {
        String name = activity.getClass().getName();
        // The log only notes whether the paused activity was the cached one; the name is cleared
        // regardless.
        if (topActivityName.equals(name)) {
            MLog.infoTagged(TAG, "removeTopActivityName== paused activity is %s", name);
        }
        topActivityName = "";
    }

    public static String getTopActivityName() {
        // Reads ActivityThread.mActivities by reflection and returns the class name of the first
        // record in map order whose paused flag is false. Returns null for an empty map, when no
        // record is unpaused, or when any reflective step throws. The elapsed milliseconds are
        // logged in every case.
        long ts = System.currentTimeMillis();
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = null;
            // android.util.ArrayMap exists only from API 19, hence the HashMap cast below KitKat;
            // a failing cast is caught with the other exceptions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                activities = (HashMap) activitiesField.get(activityThread);
            } else {
                activities = (ArrayMap) activitiesField.get(activityThread);
            }
            if (activities.size() < 1) {
                return null;
            }
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity.getClass().getName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MLog.infoTagged(TAG, "getTopActivityName cost:%s", System.currentTimeMillis() - ts);
        }
        return null;
    }

    public String getVisibleActivityName() {
        // The cached name is used when set. Only when it is empty, before any resume or after a
        // pause, is the slower reflective lookup tried, and a non-null result is cached. Returns
        // empty if both fail.
        if ("".equals(topActivityName)) {
            String topActivityResult = getTopActivityName();
            MLog.info(TAG, "try get top activity name = " + topActivityResult);
            if (topActivityResult != null) {
                topActivityName = topActivityResult;
            }
        }
        return topActivityName;
    }

    public List<WeakReference<Activity>> getActList() {
        return mActList;
    }

    public int getTaskActsSize() {
        // Counts every entry, including those whose activity was already collected.
        return mActList != null ? mActList.size() : 0;
    }

    public Activity getCurrentActivity() {
        return mActivity != null ? mActivity : null;
    }

    public void setCurrentActivity(Activity activity) {
        MLog.infoTagged(TAG, "aty==set current activity: %s", activity);
        if (activity == null) {
            mActivity = null;
            if (mActList.size() != 0) {
                // Falls back to the most recently added entry still in the list; its referent can
                // be null if collected, which leaves no current activity.
                mActivity = mActList.get(mActList.size() - 1).get();
                MLog.info(TAG, "curAct is null, check actList, curAct:" + mActivity);
            }
        } else {
            if (mActivity == null || mActivity != activity) {
                mActivity = activity;
            }
        }
    }

    public void finishAllActivity() {
        // finish() only requests closing; entries are removed later in onActivityDestroyed, so the
        // list is not modified during this loop.
        for (WeakReference<Activity> act : mActList) {
            if (act.get() != null) {
                Activity actTmp = act.get();
                actTmp.finish();
                MLog.info(TAG, "finishAllActivity activity:" + actTmp + " finish");
            }
        }
    }

    public void setMainActivity(Activity activity) {
        MLog.infoTagged(TAG, "set main activity: %s", activity);
        // Only callers set this; the lifecycle callbacks never change or clear it.
        mMainActivity = activity;
    }

    public Activity getMainActivity() {
        return mMainActivity;
    }
}
