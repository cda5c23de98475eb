/*
 * Maps vertical swipe distances onto screen brightness and music-stream volume, each kept as a
 * fraction from 0 to 1. The two nested setters follow the same pattern. A new gesture is detected
 * by a changed start Y, which re-reads the current level as a base and sends one statistic event.
 * After that, each call sets the level to that base plus the whole gesture's normalized delta,
 * clamped to the range.
 */
package com.yy.mobile.livebizwrapper.touch;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.WindowManager;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

/**
 * 屏幕亮度和音量
 *
 */

public class BrightnessAndVolumnSetter {

    public static final String TAG = "BrightnessAndVolumnSetter";

    public static class BrightnessSetter {
        public Activity activity;
        public float currentBrightness = -1;//当前拖动结束的亮度
        public float baseBrightness = -1; //手势开始时的基准亮度
        public float startY = -1;//手势开始时Y坐标
        /**
         * Brightness values of 0 to 255 are divided by this to get the window's 0 to 1 fraction.
         */
        public static final float MAX_BRIGHTNESS = 255;

        public BrightnessSetter(Activity activity) {
            this.activity = activity;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // A value of -1 means the window has no own brightness, so the system setting (default
            // 255) is read instead. For example, 128 gives about 0.502. It is written only into
            // the attributes object and is not applied with setAttributes here.
            if (lp.screenBrightness == -1.0f) {
                int SSBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int) MAX_BRIGHTNESS);
                lp.screenBrightness = SSBrightness / MAX_BRIGHTNESS;
            }
        }

        public static float getBrightness(Activity a) {
            return a.getWindow().getAttributes().screenBrightness;
        }

        public static void setBrightness(Activity a, int brightness) {
            // Scales 0 to 255 into 0 to 1. For example, 51 becomes 0.2.
            float b = brightness * (1f / MAX_BRIGHTNESS);
            setBrightness(a, b);
        }

        public static void setBrightness(Activity a, float brightness) {
            WindowManager.LayoutParams lp = a.getWindow().getAttributes();
            lp.screenBrightness = brightness;
            // The attributes must be set back on the window for the new brightness to be applied.
            a.getWindow().setAttributes(lp);
        }

        /**
         * The y argument is the gesture's start coordinate, not the finger's current one, and
         * deltaY is the total normalized travel since that start. For example, base 0.4 with
         * deltaY 0.3 gives 0.7, and deltaY 0.8 gives 1.2, which is clamped to 1.
         */
        public float adjustBrightness(float y, float deltaY) {
            // A start Y that differs from the stored one marks a new gesture, so the base is taken
            // again and the statistic is reported only once per gesture.
            if (startY != y) {
                currentBrightness = getBrightness(activity);
                baseBrightness = currentBrightness;
                startY = y;
                reportBrightnessStat();
            }
            // Already at a limit and pushing past it: the window is left untouched and the limit
            // is returned.
            if ((currentBrightness == 1 && baseBrightness + deltaY >= 1)
                    || (currentBrightness == 0 && baseBrightness + deltaY <= 0)) {
                return currentBrightness;
            }
            currentBrightness = baseBrightness + deltaY;
            if (currentBrightness < 0) {
                currentBrightness = 0;
            }
            if (currentBrightness > 1) {
                currentBrightness = 1;
            }
            setBrightness(activity, currentBrightness);
            return currentBrightness;
        }

        private void reportBrightnessStat() {
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(),
                    "51001", "0066");
        }
    }

    public static class VolumeSetter {
        public Context context;
        public AudioManager audioManager = null;
        /**
         * The music stream's maximum index, read once, used to convert between indexes and 0 to 1
         * fractions.
         */
        public final int maxVolume;
        public float currentVolume = -1;//当前拖动结束的音量
        public float baseVolume = -1;//手势开始时的基准音量
        public float startY = -1;//手势开始时Y坐标

        public VolumeSetter(Context context) {
            this.context = context;
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }

        public float adjustVolume(float y, float deltaY) {
            if (startY != y) {
                // Cast to float before dividing, so an index of 7 of 15 gives about 0.467 and not
                // 0.
                currentVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume;
                baseVolume = currentVolume;
                startY = y;
                reportVolumeStat();
            }
            if ((currentVolume == 1 && baseVolume + deltaY >= 1)
                    || (currentVolume == 0 && baseVolume + deltaY <= 0)) {
                return currentVolume;
            }
            currentVolume = baseVolume + deltaY;
            if (currentVolume < 0) {
                currentVolume = 0;
            }
            if (currentVolume > 1) {
                currentVolume = 1;
            }
            try {
                // The fraction is truncated to an index, so 0.7 of 15 sets 10. No flags are
                // passed. A failure is only logged, and the computed fraction is still returned.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (currentVolume * maxVolume), 0);
            } catch (Throwable e) {
                MLog.errorWithThrowable(TAG, e);
            }
            return currentVolume;
        }

        private void reportVolumeStat() {
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(),
                    "51001", "0067");
        }
    }
}
