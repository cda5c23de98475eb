/*
 * Decides whether the audio manager auto-subscribes to audio, based on the template id given to
 * handleAudioSubscribe and on whether a live template activity is currently alive. Activity
 * lifecycle callbacks, registered once in the private constructor, track that second fact, and the
 * setter can also force it. A disable starts a 3-second timer that turns auto subscription back
 * on. Each new enable or disable, and leaving the channel, first cancels any pending timer. The
 * single instance is created lazily on the first getInstance call.
 */
package com.duowan.mobile.basemedia.channel.basechannel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audio.AudioManager;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import tv.athena.util.FP;

public class AudioSubscribeHelper {
    public static final String TAG = "AudioSubscribeHelper";
    /**
     * Optional exact class to treat as the live template activity; when null, matching falls back
     * to the simple class name alone.
     */
    public Class liveTemplateActivityClass;
    /**
     * Written by the lifecycle callbacks and by setLiveTemplateActivityExist, and read by
     * handleAudioSubscribe to choose between enabling and disabling.
     */
    public boolean isLiveTemplateActivityExist = false;
    /**
     * Pending re-enable timer from the last disable; it is disposed before every new enable or
     * disable and on channel leave, so at most one timer from this path is pending.
     */
    public Disposable delaySubscribeDisposable;

    /**
     * Holder idiom: the JVM initialises this nested class, and with it the instance and its
     * lifecycle registration, once and on first use, without explicit locking.
     */
    private static class Holder {
        public static final AudioSubscribeHelper INSTANCE = new AudioSubscribeHelper();

        public static AudioSubscribeHelper getInstance() {
            return INSTANCE;
        }
    }

    public static AudioSubscribeHelper getInstance() {
        return Holder.getInstance();
    }

    public void init() {
        MLog.info(TAG, "init called");
    }

    public void setLiveTemplateActivityClass(Class clazz) {
        MLog.info(TAG, "setLiveTemplateActivityClass called with: clazz = [" + clazz + "]");
        liveTemplateActivityClass = clazz;
    }

    public void setLiveTemplateActivityExist(boolean liveTemplateActivityExist) {
        MLog.info(TAG, "setLiveTemplateActivityExist called with: liveTemplateActivityExist = [" + liveTemplateActivityExist + "]");
        isLiveTemplateActivityExist = liveTemplateActivityExist;
    }

    public void handleAudioSubscribe(String templateId) {
        MLog.infoFormat(TAG, "handleAudioSubscribe called with: isLiveTemplateActivityExist: %b, templateId: %s", isLiveTemplateActivityExist, templateId);
        // One fixed template id always enables auto subscription, whether or not a live template
        // activity exists.
        if (FP.eq(templateId, "268435460")) {
            MLog.info(TAG, "friend template, auto subscribe audio");
            enableAutoSubscribeAudio(true);
        } else {
            // Example: any other id while a live template activity exists disables auto
            // subscription now, and the timer re-enables it about 3 seconds later.
            if (isLiveTemplateActivityExist) {
                MLog.info(TAG, "live template exist, do not auto subscribe audio");
                enableAutoSubscribeAudio(false);
            } else {
                MLog.info(TAG, "live template not exist, auto subscribe audio");
                enableAutoSubscribeAudio(true);
            }
        }
    }

    /**
     * Matches when the full class name equals the configured class, or when the simple name is
     * exactly LiveTemplateActivity; a class a.b.LiveTemplateActivity matches even with no
     * configured class, and a null activity never matches.
     */
    private boolean isLiveTemplateActivity(Activity activity) {
        return activity != null
            && ((liveTemplateActivityClass != null && FP.eq(liveTemplateActivityClass.getName(), activity.getClass().getName()))
            || FP.eq("LiveTemplateActivity", activity.getClass().getSimpleName()));
    }

    private void enableAutoSubscribeAudio(boolean enable) {
        // Cancels any earlier re-enable timer so it cannot fire after this newer decision.
        RxUtils.dispose(delaySubscribeDisposable);
        AudioManager.getInstance().enableAutoSubscribeAudio(enable);
        // Only a disable schedules the delayed re-enable; Flowable.timer emits once, and observeOn
        // delivers that emission on the Android main thread.
        if (!enable) {
            // re-enable auto subscription after a short delay
            delaySubscribeDisposable = Flowable.timer(3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            MLog.info(TAG, "delay auto subscribe audio");
                            AudioManager.getInstance().enableAutoSubscribeAudio(true);

                        }
                    }, RxUtils.errorConsumer(TAG, "enableAutoSubscribeAudio failed"));
        }
    }

    /**
     * Cancels the pending re-enable, so after a disable the audio manager stays disabled until
     * some later call enables it.
     */
    public void onLeaveChannel2() {
        MLog.info(TAG, "onLeaveChannel() called");
        RxUtils.dispose(delaySubscribeDisposable);

    }

    /**
     * Casts the app context to Application, so BasicConfig must hold an Application instance or
     * construction throws ClassCastException; the callbacks stay registered for the life of that
     * Application.
     */
    private AudioSubscribeHelper() {
        ((Application)BasicConfig.getInstance().getAppContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (isLiveTemplateActivity(activity)) {
                    MLog.info(TAG, "onActivityCreated, isLiveTemplateActivity, set mIsLiveTemplateActivityExist to true");
                    isLiveTemplateActivityExist = true;
                }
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

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (isLiveTemplateActivity(activity)) {
                    MLog.info(TAG, "onActivityDestroyed, isLiveTemplateActivity, set mIsLiveTemplateActivityExist to false, and auto subscribe audio");
                    isLiveTemplateActivityExist = false;
                    // Enables directly without touching delaySubscribeDisposable, so a timer still
                    // pending from an earlier disable also fires later and enables again.
                    AudioManager.getInstance().enableAutoSubscribeAudio(true);
                }
            }
        });
    }
}
