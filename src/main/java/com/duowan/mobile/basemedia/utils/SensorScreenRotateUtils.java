/*
 * Drives an Activity's requested orientation from the gravity sensor, with manual full-screen
 * toggles layered on top. startListening keeps a weak reference to the Activity, registers
 * OrientationSensorListener and clears paused. Each gravity event is throttled and turned into a
 * 0–359 degree angle. It is then checked against manualLock, sensorEnabled, paused and mode, and
 * posted through a reused RotateRunnable to handleRotationAngle on the main thread. When the
 * system auto-rotate setting turns off, reverseRunnable instead pins the orientation to the
 * current display rotation; toggleOrientation, lockToActivity and setLandscapeForActivity change
 * the shared flags the listener reads, and release or reset unregisters the listener and drops the
 * Activity.
 */
package com.duowan.mobile.basemedia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.lang.ref.WeakReference;

/**
 * 根据重力传感器切换横竖屏
 *
 */

public class SensorScreenRotateUtils {

    public static final String TAG = "SensorScreenRotateUtils";
    /**
     * Mode values read by isModeAllowing; mode 0, the default and the value reset restores, blocks
     * every sensor-driven rotation.
     */
    public static final int MODE_SENSOR = 1; // 所有横竖屏都适用
    public static final int MODE_LANDSCAPE = 2; // 只对横屏适用
    public static final int MODE_PORTRAIT = 3; // 只对竖屏适用
    public static SensorScreenRotateUtils instance;
    public SensorManager sensorManager;
    /**
     * Set by toggleOrientation and lockToActivity; while true the listener only checks whether the
     * device angle has left the locked orientation and, if so, clears the lock.
     */
    public boolean manualLock = false; // 是否手动系统点击全屏或者非全屏按钮锁定了
    public boolean sensorEnabled = true; // 横竖屏感应开关， 系统点击全屏时==false;
    public boolean landscape = false; // 锁定为横屏或则竖屏， true为横屏，false为竖屏
    public boolean simpleToggle = true; // 系统点击非是否全屏切换时，simpleToggle设置为false
    public int mode = 0; // 横竖屏模式
    /**
     * Starts true and is cleared only by a successful registration in startListening; release and
     * reset set it again, and handleRotationAngle rechecks it so a run posted just before release
     * does nothing.
     */
    public boolean paused = true; // 是否暂停传感器

    public Sensor sensor;
    public OrientationSensorListener sensorListener;
    /**
     * Category last applied by handleRotationAngle: 0 for 315–45 degrees, 1 for 225–315, 2 for
     * 135–225, 3 for 45–135, -1 before any rotation; an orientation is requested only when the
     * category changes, so many events in one range cause one request.
     */
    public int lastCategory = -1;

    /**
     * Last value read from the auto-rotate setting, -1 until the first sensor event; used to spot
     * the switch to off.
     */
    public int lastAutoRotateSetting = -1;
    /**
     * Events closer than 70 ms to the last handled one are dropped, and rotations are posted 30 ms
     * late, each new event cancelling and re-posting the pending run.
     */
    public static final int SENSOR_THROTTLE_MS = 70;
    public static final int POST_DELAY_MS = 30;
    public long lastEventTime; //记录传感器上次回调的时间
    /**
     * Sentinel outside every Surface rotation and every sensor angle; readDisplayRotation returns
     * it on failure and RotateRunnable skips it.
     */
    public final int invalidRotation = -1000;
    public RotateRunnable rotateRunnable;
    public WeakReference<Activity> activityRef;

    public static final int REVERSE_DELAY_MS = 100;

    /**
     * Flips between portrait and landscape from a UI button. With an Activity and auto-rotate off
     * (or unreadable) it just swaps orientation and updates landscape, leaving the sensor flags
     * alone; otherwise it disables sensor rotation and sets manualLock so the listener can release
     * the lock later.
     */
    public void toggleOrientation() {
        try {
            if (resolveActivity() != null && readAutoRotateSetting() == 0) {
                applyOrientationLock(landscape, true);
                return;
            }
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }
        sensorEnabled = false;
        manualLock = true;

        // With simpleToggle the request goes to the orientation opposite the landscape flag, which
        // stays unchanged; otherwise the flag is flipped first and the new value passed, e.g.
        // landscape false becomes true and applyOrientationLock(true, false) requests portrait.
        if (simpleToggle) {
            applyOrientationLock(landscape, false);
        } else {
            applyOrientationLock(landscape = !landscape, false);
        }
    }

    private Activity resolveActivity() {
        if (activityRef == null || activityRef.get() == null) {
            return null;
        }
        return activityRef.get();
    }

    public boolean settingsReadFailed = false;

    /**
     * Returns the ACCELEROMETER_ROTATION system setting (0 off, 1 on); no Activity gives 0, and
     * any failure sets settingsReadFailed so every later call, even after reset, skips the lookup
     * and reports 0.
     */
    private int readAutoRotateSetting() {
        if (settingsReadFailed) return 0;
        try {
            Activity act = resolveActivity();
            if (act == null) return 0;
            return Settings.System.getInt(act.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
            settingsReadFailed = true;
        }
        return 0;
    }

    /**
     * Maps the current display rotation to the matching fixed orientation so it can be pinned; if
     * the rotation can't be read it keeps the Activity's current request, or returns 0
     * (SCREEN_ORIENTATION_LANDSCAPE) with no Activity.
     */
    private int computeTargetOrientation() {
        switch (readDisplayRotation()) {
            case Surface.ROTATION_0:
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            case Surface.ROTATION_180:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            case Surface.ROTATION_90:
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            case Surface.ROTATION_270:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            case invalidRotation:
            default:
                Activity act = resolveActivity();
                return act != null ? act.getRequestedOrientation() : 0;
        }
    }

    /**
     * Reads Display.getRotation through reflection; no Activity, no WindowManager or any exception
     * gives invalidRotation.
     */
    private int readDisplayRotation() {
        try {
            Activity act = resolveActivity();
            if (act == null) return invalidRotation;
            WindowManager wm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) return invalidRotation;
            Display display = wm.getDefaultDisplay();
            return (Integer) display.getClass().getDeclaredMethod("getRotation").invoke(display);
        } catch (Throwable e) {
            return invalidRotation;
        }
    }

    /**
     * Posted when auto-rotate is found off after the sensor has applied a rotation; if the setting
     * is still off it replaces the last sensor-driven request with the fixed orientation the
     * display currently shows.
     */
    public Runnable reverseRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (resolveActivity() == null) return;
                int s = readAutoRotateSetting();
                if (s == 0) {
                    MLog.info(TAG, "reverseRunnable");
                    resolveActivity().setRequestedOrientation(computeTargetOrientation());
                }
            } catch (Throwable e) {
                MLog.errorWithThrowable(TAG, e);
            }
        }
    };

    /**
     * Asks the executor to drop a pending run before re-posting it 100 ms out, so repeated
     * triggers share one run.
     */
    private void postReverseRunnable() {
        YYTaskExecutor.cancelIdleTask(reverseRunnable);
        YYTaskExecutor.postToMainThreadDelayed(reverseRunnable, REVERSE_DELAY_MS);
    }

    private class OrientationSensorListener implements SensorEventListener {
        public static final int ROTATION_0 = 0;
        public static final int ROTATION_1 = 1;
        public static final int ROTATION_2 = 2;
        public static final int ROTATION_NONE = -1;

        @Override
        public void onSensorChanged(SensorEvent event) {
            // throttle: SensorEvent 可能是高频的，这里限制处理频率。
            final long now = System.currentTimeMillis();
            if ((now - lastEventTime) < SENSOR_THROTTLE_MS) return;
            lastEventTime = now;
            if(!isRotationAllowed()){
                return;
            }
            float[] values = event.values;
            // The throttle timestamp is already updated even when a non-gravity event is rejected
            // here.
            if (event.sensor.getType() != Sensor.TYPE_GRAVITY) return;
            int orientation = ROTATION_NONE;
            try {
                // 如果系统“自动旋转”关闭，停止处理
                int currentSetting = readAutoRotateSetting();
                if (currentSetting == 0) {
                    // Only a change to off (including a first read of off, since the stored value
                    // starts at -1) with a rotation already applied posts reverseRunnable; if
                    // reading the setting throws, the event is still processed.
                    if (lastAutoRotateSetting != currentSetting && lastCategory != -1) postReverseRunnable();
                }
                lastAutoRotateSetting = currentSetting;
                if (currentSetting == 0) return;
            } catch (Throwable t) {
                MLog.errorWithThrowable(TAG, t);
            }

            float x = -values[SensorManager.DATA_X];
            float y = -values[SensorManager.DATA_Y];
            float z = -values[SensorManager.DATA_Z];

            // 设备接近水平放置时不计算角度
            if ((4 * (x * x + y * y)) >= (z * z)) {
                float angle = (float) Math.atan2(-y, x);
                int round = Math.round(angle * 57.29578F); // 弧度转角度
                // Example: held upright, raw y is about 9.8, so y=-9.8, atan2(9.8, 0) is 90
                // degrees and orientation is 0; with x=1, y=0 atan2 is 0 and orientation is 90, in
                // the 45–135 landscape range.
                orientation = (90 - round);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }

            }
            // While locked, an angle in the other orientation family clears the lock and
            // re-enables the sensor with the flag matching the device; an angle in the locked
            // family clears simpleToggle; a flat reading (-1) matches neither and changes nothing.
            if (manualLock){
                if (landscape && checkPortraitAngle(SensorScreenRotateUtils.this, orientation)){
                    applyLockState(SensorScreenRotateUtils.this, false, false, true, true);
                } else if (!landscape && checkLandscapeAngle(SensorScreenRotateUtils.this, orientation)){
                    applyLockState(SensorScreenRotateUtils.this, true, false,true, true);
                } else if (landscape && checkLandscapeAngle(SensorScreenRotateUtils.this, orientation)){
                    setSimpleToggle(SensorScreenRotateUtils.this, false);
                } else if (!landscape && checkPortraitAngle(SensorScreenRotateUtils.this, orientation)){
                    setSimpleToggle(SensorScreenRotateUtils.this, false);
                }
            }
            // A lock cleared just above lets this same event go on to rotate.
            if (!sensorEnabled) {
                return;
            }
            if (paused) {
                return;
            }

            if (!checkModeAllowing(SensorScreenRotateUtils.this, orientation)) {
                return;
            }
            // One RotateRunnable is reused: a pending run is cancelled through the executor and
            // given the new angle, then posted 30 ms later, so a quick series of events rotates
            // once, to the latest angle.
            if (rotateRunnable == null) {
                rotateRunnable = new RotateRunnable(orientation);
            } else { // 去抖动
                YYTaskExecutor.cancelIdleTask(rotateRunnable);
                rotateRunnable.setAngle(orientation);
            }

            YYTaskExecutor.postToMainThreadDelayed(rotateRunnable, POST_DELAY_MS);

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    private class RotateRunnable implements Runnable {

        public int angle;

        private RotateRunnable(int angle) {
            this.angle = angle;
        }

        public void setAngle(int angle) {
            this.angle = angle;
        }

        @Override
        public void run() {
            // ROTATION_NONE (-1) passes this check and reaches handleRotationAngle, where it
            // matches no range.
            if (angle != invalidRotation) {
                handleRotationAngle(angle);
            }
        }
    }

    /**
     * Static accessors forwarding to the given instance's fields and private methods; each setter
     * returns the value it stored.
     */
    public static long setLastEventTime(SensorScreenRotateUtils utils, long time) {
        utils.lastEventTime = time;
        return time;
    }

    public static boolean isSensorEnabled(SensorScreenRotateUtils utils) {
        return utils.sensorEnabled;
    }

    public static boolean isPaused(SensorScreenRotateUtils utils) {
        return utils.paused;
    }

    public static boolean checkModeAllowing(SensorScreenRotateUtils utils, int angle) {
        return utils.isModeAllowing(angle);
    }

    public static RotateRunnable getRotateRunnable(SensorScreenRotateUtils utils) {
        return utils.rotateRunnable;
    }

    public static RotateRunnable setRotateRunnable(SensorScreenRotateUtils utils, RotateRunnable runnable) {
        utils.rotateRunnable = runnable;
        return runnable;
    }

    public static Activity getActivity(SensorScreenRotateUtils utils) {
        return utils.resolveActivity();
    }

    public static int getTargetOrientation(SensorScreenRotateUtils utils) {
        return utils.computeTargetOrientation();
    }

    public static int getAutoRotateSetting(SensorScreenRotateUtils utils) {
        return utils.readAutoRotateSetting();
    }

    public static int getLastAutoRotateSetting(SensorScreenRotateUtils utils) {
        return utils.lastAutoRotateSetting;
    }

    public static int getLastCategory(SensorScreenRotateUtils utils) {
        return utils.lastCategory;
    }

    public static void postReverse(SensorScreenRotateUtils utils) {
        utils.postReverseRunnable();
    }

    public static long getLastEventTime(SensorScreenRotateUtils utils) {
        return utils.lastEventTime;
    }

    public static boolean isManualLock(SensorScreenRotateUtils utils) {
        return utils.manualLock;
    }

    public static boolean isLandscape(SensorScreenRotateUtils utils) {
        return utils.landscape;
    }

    public static boolean checkLandscapeAngle(SensorScreenRotateUtils utils, int angle) {
        return utils.isLandscapeAngle(angle);
    }

    public static void applyLockState(SensorScreenRotateUtils utils, boolean landscape, boolean manualLock, boolean sensorEnabled, boolean simpleToggle) {
        utils.applyFlags(landscape, manualLock, sensorEnabled, simpleToggle);
    }

    public static boolean setSimpleToggle(SensorScreenRotateUtils utils, boolean simpleToggle) {
        utils.simpleToggle = simpleToggle;
        return simpleToggle;
    }

    public static boolean checkPortraitAngle(SensorScreenRotateUtils utils, int angle) {
        return utils.isPortraitAngle(angle);
    }

    public static int setLastAutoRotateSetting(SensorScreenRotateUtils utils, int setting) {
        utils.lastAutoRotateSetting = setting;
        return setting;
    }

    public static void applyRotationAngle(SensorScreenRotateUtils utils, int angle) {
        utils.handleRotationAngle(angle);
    }

    private void applyFlags(boolean landscape, boolean manualLock, boolean sensorEnabled, boolean simpleToggle) {
        this.landscape = landscape;
        this.manualLock = manualLock;
        this.sensorEnabled = sensorEnabled;
        this.simpleToggle = simpleToggle;
    }

    /**
     * Returns true here; being public and non-final it can be overridden, and false stops
     * startListening from registering and makes the listener and handleRotationAngle ignore
     * events.
     */
    public boolean isRotationAllowed() {
        return true;
    }

    /**
     * Lazily created singleton guarded by a double-checked lock on the class.
     */
    public static SensorScreenRotateUtils getInstance() {
        if (instance == null) {
            synchronized (SensorScreenRotateUtils.class) {
                if (instance == null)
                    instance = new SensorScreenRotateUtils();
            }
        }
        return instance;
    }

    /**
     * Returns "2" only when the display reports ROTATION_270, "1" for every other rotation and for
     * a failed read.
     */
    public String getRotationState() {
        try {
            int rotation = readDisplayRotation();
            return rotation == Surface.ROTATION_270 ? "2" : "1";
        } catch (Throwable t) {
            return "1";
        }
    }

    /**
     * 注册传感器监听，准备使用相关功能。
     * @param activity    Activity. 监听传感器所依附的Activity
     * @param mode         横竖屏模式
     */
    public void startListening(Activity activity, int mode) {
        // Only a weak reference is kept, so once the Activity is collected resolveActivity returns
        // null and orientation requests are skipped.
        this.activityRef = new WeakReference<Activity>(activity);
        this.mode = mode;
        // The manager comes from the application context and is kept across calls until release or
        // reset clears it.
        if (null == sensorManager) {
            sensorManager = (SensorManager)
                    BasicConfig.getInstance().getAppContext().getSystemService(Context.SENSOR_SERVICE);
        }

        if (null != sensorManager) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        }
        // An existing listener is reused, so a repeated call mainly swaps the Activity and mode
        // before registering again.
        if (null == sensorListener) {
            sensorListener = new OrientationSensorListener();
        }
        try {
            if(!isRotationAllowed()){
                return;
            }
            if (null != sensorManager) {
                // paused is cleared only if registration does not throw.
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
                paused = false;
            }
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }
    }

    /**
     * Clears all flags, mode and cached state, and unregisters the listener before the
     * reference is dropped.
     */
    public void reset() {
        manualLock = false;
        sensorEnabled = true;
        landscape = false;
        simpleToggle = true;
        mode = 0;
        paused = true;
        if (sensorManager != null) sensorManager.unregisterListener(sensorListener);
        sensorManager = null;
        sensor = null;
        sensorListener = null;
        if (rotateRunnable != null) YYTaskExecutor.cancelIdleTask(rotateRunnable);
        activityRef = null;
        rotateRunnable = null;
        // settingsReadFailed is not cleared, so a failed settings read stays in effect after
        // reset.
        lastAutoRotateSetting = -1;
        lastCategory = -1;
    }

    /**
     * Unregisters and drops the sensor, listener, Activity and pending rotation but keeps
     * manualLock, landscape, mode, simpleToggle, lastCategory and lastAutoRotateSetting, so a
     * later startListening resumes with the same lock state.
     */
    public void release() {
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorListener);
            }
            paused = true;

            if (rotateRunnable != null) YYTaskExecutor.cancelIdleTask(rotateRunnable);

        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
        sensorListener = null;
        activityRef = null;
        rotateRunnable = null;
        sensorManager = null;
        sensor = null;
    }

    /**
     * 锁定转屏，触发条件是当前的Activity和指定的Activity同名
     * @param act 指定的Activity
     */
    public void lockToActivity(Activity act) {
        // Activities are matched by simple class name only, so same-named classes in different
        // packages also match.
        if (act == null) return;
        if (resolveActivity() == null) return;
        try {
            String actNm = act.getClass().getSimpleName();
            String curNm = getActivity(this).getClass().getSimpleName();
            if (actNm.equals(curNm)) {
                sensorEnabled = false;
                manualLock = true;
            }
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }
    }

    /**
     * 设置锁定转屏到指定的Activity，指定是横屏或则竖屏，触发条件是
     * 当前的Activity和指定的Activity同名
     * @param landscapeOrPortrait true为横屏，false为竖屏
     */
    public void setLandscapeForActivity(Activity act, boolean landscapeOrPortrait) {
        // Only sets the flag; no orientation is requested until toggleOrientation or the listener
        // acts on it.
        if (act == null) return;
        if (resolveActivity() == null) return;
        try {
            String actNm = act.getClass().getSimpleName();
            String curNm = resolveActivity().getClass().getSimpleName();
            if (actNm.equals(curNm)) {
                landscape = landscapeOrPortrait;
            }
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }
    }

    private void onOrientationChanged() {

    }

    /**
     * Runs on the main thread after the post delay and rechecks Activity, paused,
     * isRotationAllowed and mode since they may have changed meanwhile; exact values 0, 45, 135,
     * 225 and 315, and -1, fall in no range and leave the orientation as it is.
     */
    private void handleRotationAngle(int angle) {
        if (resolveActivity() == null)
            return;
        if (paused) {
            return;
        }
        if(!isRotationAllowed()){
            return;
        }
        try {
            if (!isModeAllowing(angle))
                return;
            // Both landscape ranges request SCREEN_ORIENTATION_SENSOR_LANDSCAPE, leaving the side
            // to the system; only lastCategory tells them apart.
            if (angle > 45 && angle < 135) { // 重力感应方向为反向横屏
                if (lastCategory != 3) {
                    lastCategory = 3;
                    onOrientationChanged();
                    resolveActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    landscape = true;

                    MLog.info(TAG,
                            "handleMessage setRequestedOrientation SCREEN_ORIENTATION_REVERSE_LANDSCAPE");
                }
            } else if (angle > 135 && angle < 225) {// 重力感应方向为倒屏竖屏
                if (lastCategory != 2) {
                    lastCategory = 2;
                    // A portrait request is skipped when already in effect, but lastCategory and
                    // landscape are updated either way.
                    if (resolveActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                        resolveActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                        MLog.info(TAG,
                                "handleMessage setRequestedOrientation SCREEN_ORIENTATION_REVERSE_PORTRAIT");
                    }
                    landscape = false;

                }
            } else if (angle > 225 && angle < 315) { // 重力感应为正向横屏
                if (lastCategory != 1) {
                    lastCategory = 1;
                    resolveActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    landscape = true;
                    onOrientationChanged();

                    MLog.info(TAG,
                            "handleMessage setRequestedOrientation SCREEN_ORIENTATION_SENSOR_LANDSCAPE");
                }
            } else if ((angle > 315 && angle < 360) || (angle > 0 && angle < 45)) { //正向竖屏
                if (lastCategory != 0) {
                    lastCategory = 0;
                    if (resolveActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        resolveActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        resolveActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); // 清除全屏mask
                        resolveActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                        resolveActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        MLog.info(TAG,
                                "handleMessage setRequestedOrientation SCREEN_ORIENTATION_PORTRAIT");
                    }

                    landscape = false;
                }
            }
        }catch (Throwable t) {
            MLog.errorWithThrowable(TAG,t);
        }
    }

    /**
     * Mode 0 or no Activity rejects; MODE_LANDSCAPE passes only when the configuration is already
     * landscape and the angle is a landscape one, MODE_PORTRAIT likewise for portrait, and every
     * other case passes only under MODE_SENSOR, e.g. MODE_LANDSCAPE in portrait configuration at
     * 90 is rejected.
     */
    private boolean isModeAllowing(int angle) {
        if (resolveActivity() != null) {
            if (mode == 0) {
                return false;
            }
            if (getActivity(this).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    && mode == MODE_LANDSCAPE
                    && isLandscapeAngle(angle)) {
                return true;
            }
            if (getActivity(this).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                    && mode == MODE_PORTRAIT
                    && isPortraitAngle(angle)) {
                return true;
            }
            return mode == MODE_SENSOR ? true : false;

        }
        return false;
    }


    /**
     * Ranges (45,135] and (225,315]; the upper bounds are inclusive here but exclusive in
     * handleRotationAngle, so 135 or 315 pass the mode check yet trigger no rotation.
     */
    private boolean isLandscapeAngle(int angle) {
        return (angle > 45 && angle <= 135) || (angle > 225 && angle <= 315);
    }

    /**
     * Covers (315,360], [0,45] and (135,225]; -1 from a flat device is in neither this nor the
     * landscape set.
     */
    private boolean isPortraitAngle(int angle) {
        return (angle > 315 && angle <= 360) || (angle >= 0 && angle <= 45) || (angle > 135 && angle <= 225);
    }

    /**
     * toPortrait true requests portrait and drops fullscreen, false requests landscape and goes
     * fullscreen; with toggleLandscape the landscape flag is set to match, otherwise it is left to
     * the caller.
     */
    private void applyOrientationLock(boolean toPortrait, boolean toggleLandscape) {
        if (toPortrait) {
            if (resolveActivity() != null) {
                resolveActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                resolveActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); // 清除全屏mask
                resolveActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                resolveActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (toggleLandscape) {
                landscape = false;
            }
        } else {
            if (resolveActivity() != null) {
                resolveActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                resolveActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
                resolveActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                resolveActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
            if (toggleLandscape) {
                landscape = true;
            }
        }
    }

}
