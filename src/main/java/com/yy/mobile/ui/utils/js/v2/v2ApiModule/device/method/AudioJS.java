/*
 * Exposes microphone recording start and stop to JavaScript through the shared AudioRecoder
 * singleton. Start resets the recorder. If it then reports ERROR, start answers code 1 and asks
 * for microphone permission. Otherwise it answers code 0 and schedules recording into a file named
 * from the current time in milliseconds plus ".pcm". Stop answers code 0 at once and, on the main
 * thread, ends a running recording and posts its file path on RxBus as a TranslateAudioEvent. The
 * static recording flag is shared by every instance.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.policy.dialog.IPerConstantKt;
import com.yy.mobile.policy.dialog.PermissionTips;
import com.yy.mobile.ui.utils.AudioRecoder;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.javascript.apiModule.IApiModule.IJSCallback;

import java.util.List;

public class AudioJS {
    public final static String DESCRIPTION_START = "开始录制音频";
    public final static String DESCRIPTION_STOP = "停止录制音频";

    /**
     * Changed only inside posted runnables, so it flips after the JavaScript reply has already
     * been sent.
     */
    public static boolean recording = false;

    @JsMethod(description = DESCRIPTION_START, methodName = "startRecordAudio", module = "device")
    public String startRecordAudio(@Param(type = ParamType.JS_CALLBACK) final IJSCallback JSCallback) {
        String result;
        int code;
        String msg = "";
        final AudioRecoder recoder = AudioRecoder.getInstance();
        recoder.reset();
        // The state is read right after reset, so this branch depends on what reset leaves behind.
        if (recoder.getState2() == AudioRecoder.State.ERROR) {
            code = 1;
            msg = "没有录音权限，请到设置中开启录音权限";
            // The Action passed to b gets the permission list. When an activity is in front, it
            // shows the request with the microphone tip; with no current activity nothing is
            // shown. The reply below is code 1 either way.
            AndPermission.with(BasicConfig.getInstance().getAppContext())
                    .runtime().permission(Manifest.permission.RECORD_AUDIO)
                    .b(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
                            if (activity != null) {
                                IPerConstantKt.requestPermissionsWithTips(activity,
                                        PermissionTips.INSTANCE.getMicTip(),
                                        permissions.toArray(new String[0]), null, null);
                            }
                        }
                    }).start();
        } else {
            code = 0;
            // new Handler() uses the calling thread's Looper, so this call needs a thread that has
            // one. Recording starts only after the callback below has fired.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    recording = true;
                    AudioRecoder.getInstance().startRecording(System.currentTimeMillis() + ".pcm");
                }
            });
        }
        // Here code is a JSON number, while stopRecordAudio sends it as the string "0".
        result = String.format("{\"code\":%s,\"msg\":\"%s\"}", code, msg);
        if (JSCallback != null) {
            JSCallback.invokeCallback("'" + result + "'");
        }
        return result;
    }

    @JsMethod(description = DESCRIPTION_STOP, methodName = "stopRecordAudio", module = "device")
    public String stopRecordAudio(@Param(type = ParamType.JS_CALLBACK) final IJSCallback JSCallback) {
        String result = "{\"code\":\"0\",\"msg\":\"\"}";
        // The stop work is posted to the main thread and the reply goes out first. The reply is
        // therefore always code 0 and does not say whether anything was recording.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AudioRecoder recoder = AudioRecoder.getInstance();
                recording = false;
                // Only an active recording produces a file and an event; stopping while idle just
                // clears the flag.
                if (recoder.getState2() == AudioRecoder.State.RECORDING) {
                    String path = recoder.getOutputPath();
                    recoder.destroy();
                    postTranslateEvent(path);
                }
            }
        });
        if (JSCallback != null) {
            JSCallback.invokeCallback("'" + result + "'");
        }
        return result;
    }

    /**
     * 通知翻译
     */
    private void postTranslateEvent(String path) {
        // Only text is set, and it carries the recorded file's path; code stays 0.
        TranslateAudioEvent translateAudioEvent = new TranslateAudioEvent();
        translateAudioEvent.text = path;
        RxBus.getDefault().post(translateAudioEvent);
    }

    public static class TranslateAudioEvent {
        public int code;
        public String text;
    }

    public static class TranslateAudioEventResult {
        public int code;
        public String text;
        public long timestamp;
        public String path;
    }
}
