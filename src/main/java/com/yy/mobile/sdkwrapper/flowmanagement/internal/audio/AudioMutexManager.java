/*
 * Decides whether audio focus should be on, based on a remote switch and on app visibility.
 * initConfig pulls ThirdAppAudioMutexConfig once and stores its flag in configEnableAudioFocus.
 * The event binder, attached in the constructor, calls onAppBackground and onAppForeground, which
 * pass that flag or false to enableAudioFocus. enableAudioFocus records the result in
 * audioFocusEnabled and skips repeated values.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audio;

import com.example.configcenter.Publess;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onBack2foreground_EventArgs;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.config.ThirdAppAudioMutexConfig;
import com.yy.mobile.util.log.MLog;

import io.reactivex.functions.Consumer;

import tv.athena.util.FP;

/**
 * 音频互斥管理类
 * 管理开启Audio Focus 的时机
 */
public class AudioMutexManager extends EmptyEventCompat {

    public static final String TAG = "AudioMutexManager";

    /**
     * 业务配置，是否需要开启Audio Focus功能
     */
    public boolean configEnableAudioFocus = false;

    /**
     * 业务配置是否初始化完成
     */
    public boolean configInitialized = false;
    /**
     * Created on the first onEventBind and kept for later binds and unbinds.
     */
    public EventBinder eventBinder;

    private AudioMutexManager() {
        // Binding in the constructor means the singleton receives visibility events as soon as
        // getInstance first creates it, even before initConfig runs; until the pull delivers,
        // going to background passes false.
        onEventBind();
    }

    private static class Holder {
        public static final AudioMutexManager INSTANCE = new AudioMutexManager();

        public static AudioMutexManager getInstance() {
            return INSTANCE;
        }
    }

    public static AudioMutexManager getInstance() {
        return AudioMutexManager.Holder.getInstance();
    }

    /**
     * 需要业务先init 才能开启 AudioFocus互斥功能
     */
    public void initConfig() {

        // Guards against a second pull. The flag is set right after the pull starts, not when its
        // result arrives, so a slow or failed pull is not retried here.
        if (configInitialized) {
            return;
        }

        MLog.info(TAG, "initConfig called");

        // 拉配置，如果业务关了，就把focus关了
        pullConfigAndUpdate();
        configInitialized = true;
    }

    private void pullConfigAndUpdate() {
        MLog.info(TAG, "pullConfigAndUpdate called");
        Publess.of(ThirdAppAudioMutexConfig.class).pull().subscribe(new Consumer<ThirdAppAudioMutexConfig>() {
            @Override
            public void accept(ThirdAppAudioMutexConfig thirdAppAudioMutexConfig) {
                MLog.info(TAG, "ThirdAppAudioMutexConfig result = [" + thirdAppAudioMutexConfig + "]");
                // Only this callback updates the flag, so it stays false until a result arrives.
                configEnableAudioFocus = thirdAppAudioMutexConfig.enableAudioMutex;
            }
        });
    }

    /**
     * Starts null and afterwards holds the last value accepted by enableAudioFocus.
     */
    public Boolean audioFocusEnabled ;

    public void enableAudioFocus(boolean enable) {

        // Calls with the current value only log. Example: going to background with the switch on
        // sets true, going to foreground sets false, and a second foreground call is ignored.
        if (FP.eq(enable, audioFocusEnabled)) {
            MLog.infoFormat(TAG , "ignore enableAudioFocus, same value, current: %b, new: %b", audioFocusEnabled, enable);
            return;
        }

        MLog.info(TAG, "==========enableAudioFocus called with: enable = [" + enable + "]");
        audioFocusEnabled = enable;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();

        if (eventBinder == null) {
            eventBinder = new AudioMutexManager$$EventBinder();
        }

        eventBinder.bindEvent(this);

    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();

        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }

    }

    public void onAppBackground(IForeBackgroundClient_onFore2background_EventArgs event) {

        // 根据业务配置选择是否启用 AudioFocus功能
        MLog.infoFormat(TAG, "onAppBackground called: mConfigEnableAudioFocus: %b", configEnableAudioFocus);
        // The remote switch decides here: with configEnableAudioFocus false, going to background
        // leaves focus off.
        enableAudioFocus(configEnableAudioFocus);
    }

    public void onAppForeground(IForeBackgroundClient_onBack2foreground_EventArgs event) {
        MLog.info(TAG, "onAppForeground called");
        // Going to foreground always turns focus off, whatever the remote switch says.
        enableAudioFocus(false);
    }

}
