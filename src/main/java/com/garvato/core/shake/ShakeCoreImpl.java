/*
 * Detects phone shakes from the accelerometer and answers them with vibration patterns and shake
 * events posted on PluginBus. turnShakeOn registers this object as the sensor listener, and
 * onSensorChanged compares each reading with a threshold. In oneTime mode a shake runs
 * vibrateOnce. In everyTime mode each swing on the x axis runs doEveryShakeVibrate. The isShaking
 * flag is shared by the sensor callback and the scheduled vibration tasks, and it blocks
 * overlapping patterns. The constructor binds the auth events, so login failure, logout or
 * kick-off call turnShakeOff.
 */
package com.garvato.core.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.text.TextUtils;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.livebasesdk.PluginBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IShakeClient_onShakeCountEvent_EventArgs;
import com.yy.mobile.plugin.main.events.IShakeClient_onShakeEndEvent_EventArgs;
import com.yy.mobile.plugin.main.events.IShakeClient_onShakeStartEvent_EventArgs;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.AbstractBaseCore;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ShakeCoreImpl extends AbstractBaseCore implements IShakeCore, SensorEventListener {

    public static final String TAG = "ShakeCoreImpl";

    public SensorManager sensorManager;
    public Sensor accelerometer;

    /**
     * Set by turnShakeOn even when no accelerometer is found. The auth handlers read it to decide
     * whether to turn shaking off.
     */
    public boolean turnedOn = false;
    /**
     * True while a vibration pattern is running. New oneTime shakes are ignored until it is
     * cleared.
     */
    public boolean isShaking = false;

    public String shakeMode = "";
    public static final String EVERY_TIME_MODE = "everyTime";
    public static final String ONE_TIME_MODE = "oneTime";

    /**
     * Latch for everyTime mode: 1 or -1 after a swing past the threshold, 0 once x has crossed
     * back.
     */
    public int shakeDirection = 0;
    public static final float SHAKE_THRESHOLD = 13.72931F;
    /**
     * Stays 0 until an accelerometer is registered.
     */
    public float mMaxRange;

    public Context mContext;

    public Vibrator mVibrator;

    public Disposable vibrateDisposable;

    public EventBinder eventBinder;

    public ShakeCoreImpl() {
        // Binding here, before any sensor use, makes sure the auth events can always stop shaking.
        onEventBind();
        mContext = BasicConfig.getInstance().getAppContext();
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public boolean isTurnedOn() {
        return turnedOn;
    }

    public void turnShakeOn() {
        MLog.info(TAG, "turnShakeOn");
        turnedOn = true;
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                // Uses the UI delivery rate. mMaxRange is read only after a sensor is found, so it
                // feeds the threshold in onSensorChanged.
                sensorManager.registerListener(this, accelerometer,
                        SensorManager.SENSOR_DELAY_UI);
                mMaxRange = accelerometer.getMaximumRange();
                MLog.info(TAG, "mMaxRange :" + mMaxRange);
            }
        }
    }

    public void turnShakeOff() {
        MLog.info(TAG, "turnShakeOff");
        turnedOn = false;
        // sensorManager is null if turnShakeOn was never called, so this check keeps turnShakeOff
        // callable at any time.
        if (null != sensorManager) {
            sensorManager.unregisterListener(this);
        }
        if (null != vibrateDisposable) {
            // Disposing stops doOnComplete from running, so isShaking is cleared here if the
            // two-pulse pattern was still in progress.
            if (!vibrateDisposable.isDisposed()) {
                isShaking = false;
            }
            vibrateDisposable.dispose();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            // Subtracting standard gravity makes z read about 0 when the phone lies flat. Without
            // it, z would always sit near the threshold.
            float z = event.values[2] - SensorManager.GRAVITY_EARTH;

            // The threshold is capped by the sensor's range, minus 0.5. For example, a range of
            // 19.6 gives 13.72931 - 0.5 = 13.22931, and a range of 10 gives 9.5.
            float criticalValue = (SHAKE_THRESHOLD < mMaxRange ? SHAKE_THRESHOLD : mMaxRange) - 0.5f;
            MLog.debugWithObject(TAG, "criticalValue:%s mShakeMode:%s x:%s mMaxRange:%s", criticalValue, this.shakeMode, Math.abs(x), mMaxRange);
            // The raw field is switched on, not getShakeMode. An empty mode therefore falls to
            // default and ignores readings. A null mode set through setShakeMode makes this String
            // switch throw NullPointerException.
            switch (shakeMode) {
                case ONE_TIME_MODE:
                    // Any of the three axes can trigger. vibrateOnce then keeps isShaking true for
                    // 1000 ms, which suppresses repeats.
                    if ((Math.abs(x) > criticalValue || Math.abs(y) > criticalValue || Math.abs(z) > criticalValue) && !isShaking) {
                        {
                            MLog.info(TAG, "onSensorChanged : shaking! x :" + x + " y:" + y + " z:" + z);
                            vibrateOnce();
                        }
                    }
                    break;
                case EVERY_TIME_MODE:
                    // Only x counts here. With criticalValue 13.22931, x = 15 sets direction 1 and
                    // vibrates. Later readings of 10 do nothing. A reading of -2 resets the latch,
                    // so the next swing past the threshold counts again.
                    if (Math.abs(x) > criticalValue && shakeDirection == 0) {
                        if (x > criticalValue) {
                            shakeDirection = 1;
                        } else {
                            shakeDirection = -1;
                        }
                        doEveryShakeVibrate();
                    }
                    // Re-arms the latch once x changes sign against the recorded direction. A
                    // swing past the threshold in the same event keeps its new direction, because
                    // its sign matches.
                    if ((x < 0 && shakeDirection == 1) || (x > 0 && shakeDirection == -1)) {
                        shakeDirection = 0;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public String getShakeMode() {
        // TextUtils.isEmpty covers both null and "", so callers never receive an empty mode.
        if (TextUtils.isEmpty(shakeMode)) {
            return ONE_TIME_MODE;
        }
        return shakeMode;
    }

    @Override
    public void setShakeMode(String s) {
        this.shakeMode = s;
    }

    private void doEveryShakeVibrate() {
        MLog.debugWithObject(TAG, "doEveryShakeVibrate isShake:%s", isShaking);
        // The count event is posted for every detected swing, including swings that arrive while
        // the vibration pattern is still running.
        PluginBus.INSTANCE.get().post(new IShakeClient_onShakeCountEvent_EventArgs());
        if (isShaking) {
            return;
        }
        isShaking = true;
        // interval(0, 500).take(2) emits at 0 ms and 500 ms, giving two 300 ms vibrations.
        // doOnComplete then clears isShaking after the second emission.
        vibrateDisposable =
                Flowable.interval(0L, 500L, TimeUnit.MILLISECONDS)
                        .take(2L)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                RxUtils.dispose(vibrateDisposable);
                                isShaking = false;
                                MLog.debug(TAG, "doOnComplete");
                            }
                        })
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                mVibrator.vibrate(300);
                                MLog.debugWithObject(TAG, "real vibrate x value:%s", aLong);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                MLog.errorWithThrowable(TAG, throwable);
                                RxUtils.dispose(vibrateDisposable);
                            }
                        });
    }

    private void vibrateOnce() {
        isShaking = true;
        //延时 各种震动
        YYTaskExecutor.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                mVibrator.vibrate(300);
                PluginBus.INSTANCE.get().post(new IShakeClient_onShakeStartEvent_EventArgs());
            }
        }, 0);

        YYTaskExecutor.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                mVibrator.vibrate(300);
            }
        }, 500);

        YYTaskExecutor.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                isShaking = false;
                PluginBus.INSTANCE.get().post(new IShakeClient_onShakeEndEvent_EventArgs());
            }
        }, 1000);
    }

    public void onLoginFail(IAuthClient_onLoginFail_EventArgs event) {
        MLog.info(TAG, "onLoginFail");
        // Each auth handler stops shaking only when it is on, so turnShakeOff is not repeated when
        // already off.
        if (turnedOn) {
            turnShakeOff();
        }
    }

    public void onLogout(IAuthClient_onLogout_EventArgs aLogout) {
        MLog.info(TAG, "onLogout mode:" + shakeMode + " isTurnShakeOn:" + turnedOn);
        if (turnedOn) {
            turnShakeOff();
        }
    }

    public void onKickOff(IAuthClient_onKickOff_EventArgs aKickOff) {
        aKickOff.getData();
        aKickOff.getReason();
        MLog.info(TAG, "onLogout mode:" + shakeMode + " isTurnShakeOn:" + turnedOn);
        if (turnedOn) {
            turnShakeOff();
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created lazily and reused across rebinds.
        if (eventBinder == null) {
            eventBinder = new ShakeCoreImpl$$EventBinder();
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

}
