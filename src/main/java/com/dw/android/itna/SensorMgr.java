/*
 * Collects motion, magnetic, light and step readings on a background handler thread and forwards
 * each as a tagged double array to DwItna.x1 through SendData. init must run first: it looks up
 * the sensors, allocates the gravity, rotation, magnetic and orientation arrays, and registers one
 * listener for all of them. Each event passes the shared volatile mIsStop check before
 * SensorChangedWork dispatches it by sensor type. Accelerometer events feed both the shake
 * calculation and the orientation calculation, using the latest magnetic reading stored in
 * geomagnetic.
 */
package com.dw.android.itna;

import android.content.Context;

import taltetia.duowan.com.taltetia.hide.YYDTCProtect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

public class SensorMgr implements SensorEventListener {
	/**
	 * Static and volatile because the sensor thread reads it while doStart and doStop write it
	 * from callers' threads.
	 */
	public static volatile boolean mIsStop = false;
	// 加速传感器相关
	public Context mContext;
	public SensorManager sensorManager; // 传感器管理者
	public Sensor magneticSensor; // 磁力传感器
	public Sensor accelerometerSensor; // 加速度传感器
	public Sensor mSensorGyroscope;// 陀螺仪传感器
	public Sensor mSensorStepDetector;// 计步器传感器
	public final int mStepCount = 0;
	public final int mStepCount1 = 0;
	public Sensor mSensorLight;// 光传感器
	public long mGyroscopetime = 0;
	public float[] gravity; // 重力变量
	public float[] r; // 返回的旋转数组
	public float[] geomagnetic; // 地磁变量
	public float[] values; // 返回值,输出手机的翻转

	/**
	 * Minimum wall-clock gap in milliseconds between shake samples in getShakeSpeed.
	 */
	public static final int UPTATE_INTERVAL_TIME = 200;
	public long lastUpdateTime;
	public static final int MAX_ARRAY = 50;
	/**
	 * Converts event timestamps in nanoseconds to seconds, e.g. 20000000 ns gives 0.02 s.
	 */
	public static final float NS2S = 1.0f / 1000000000.0f;
	public float mLastX = 0;
	public float mLastY = 0;
	public float mLastZ = 0;
	/**
	 * Threshold an x or y reading must pass to get a directional axis code; z is classified by
	 * sign only.
	 */
	public float tMax = 1f;
	public SensorEventListener mListener;
	public HandlerThread mHandlerThread;
	public Handler mhandler;

	public static SensorMgr mInstance;

	@YYDTCProtect
	public static SensorMgr getInstance() {
		// Double-checked creation so concurrent first callers share one instance.
		if (mInstance == null) {
			synchronized (SensorMgr.class) {
				if (mInstance == null)
					mInstance = new SensorMgr();
			}
		}
		return mInstance;
	}

	public SensorMgr() {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	@YYDTCProtect
	private void SensorChangedWork(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			geomagnetic = event.values;
		} else {
				// gravity is assigned after getShakeSpeed and before getOrientation, so the
				// orientation uses this event's acceleration.
				if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
					getShakeSpeed(event);
					gravity = event.values;
					getOrientation();
				}else {
						if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
							// The first gyroscope event only records its timestamp; later ones
							// send the elapsed seconds plus the three rates under tag 17, leaving
							// index 4 at zero.
							if (mGyroscopetime != 0) {

								float mt = event.timestamp - mGyroscopetime;
								double[] xyz = new double[5];
								if (event.values.length < 3)
									return;
								xyz[0] = mt * NS2S;
								xyz[1] = event.values[0];
								xyz[2] = event.values[1];
								xyz[3] = event.values[2];
								SendData(17, xyz);
							}
							mGyroscopetime = event.timestamp;
						} else {
							if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
								if (values.length > 0 && values.length < 20) {
									double[] data = new double[event.values.length];
									for (int i = 0; i < event.values.length; i++)
										data[i] = event.values[i];

									SendData(19, data);
								}
							}else if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
									if (values.length > 0 && values.length < 20) {
										
										double[] data = new double[event.values.length];
										for (int i = 0; i < event.values.length; i++)
											data[i] = event.values[i];
			
										SendData(20, data);
									}
						    }
						}
				}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@YYDTCProtect
	public void SendData(int interfaceIdx, double[] data)

	{
		DwItna.x1(interfaceIdx, data);

	}

	@YYDTCProtect
	public void StartRegister() {
		mHandlerThread = new HandlerThread("0O0O0O0O0O0O0O0O0O0O0");
		mHandlerThread.start();
		mhandler = new Handler(mHandlerThread.getLooper());

		mListener = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent event) {
				// Events keep arriving after doStop; this check discards them without
				// unregistering.
				if (mIsStop) {
					return;
				}
				SensorChangedWork(event);

			}
			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		// Relies on init having looked up the sensors; any still null is skipped.
		if (magneticSensor != null)
			sensorManager.registerListener(mListener, magneticSensor,
					SensorManager.SENSOR_DELAY_UI, mhandler);
		if (accelerometerSensor != null)
			sensorManager.registerListener(mListener, accelerometerSensor,
					SensorManager.SENSOR_DELAY_UI, mhandler);
		if (mSensorGyroscope != null)
			sensorManager.registerListener(mListener, mSensorGyroscope,
					SensorManager.SENSOR_DELAY_UI, mhandler);
		if (mSensorStepDetector != null)
			sensorManager.registerListener(mListener, mSensorStepDetector,
					SensorManager.SENSOR_DELAY_UI, mhandler);
		if (mSensorLight != null)
			sensorManager.registerListener(mListener, mSensorLight,
					SensorManager.SENSOR_DELAY_UI, mhandler);

	}

	@YYDTCProtect
	public void doStart() {
		mIsStop = false;
	}

	@YYDTCProtect
	public void doStop() {
		mIsStop = true;
	}

	@YYDTCProtect
	public void getOrientation() {
		// 进行旋转矩阵计算需要加速度传感器和磁场传感器数据
		SensorManager.getRotationMatrix(r, null, gravity,
				geomagnetic);
		// Fills values with azimuth, pitch and roll in radians from the rotation matrix r; values
		// has length 3 after init, so the guard passes and tag 18 is sent.
		SensorManager.getOrientation(r, values);
		if (values.length > 0 && values.length < 20) {
			double[] data = new double[values.length];
			for (int i = 0; i < values.length; i++)
				data[i] = values[i];
			SendData(18, data);
		}

	}

	/**
	 * 初始化
	 */
	@YYDTCProtect
	public void init(Context context) {
		// A non-null mContext marks setup as done, so repeat calls from DwItna.exec return here
		// and register nothing twice.
		if (null != mContext) {
			return;
		}
		mContext = context;
		sensorManager = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);

		magneticSensor = sensorManager
				.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

		accelerometerSensor = sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mSensorGyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
		mSensorStepDetector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
		mSensorLight = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

		// 重力
		gravity = new float[3];
		// 旋转
		r = new float[9];

		// 地磁
		geomagnetic = new float[3];
		// 返回值
		values = new float[3];
		// Callbacks are delivered on this thread's looper, keeping sensor work off the caller's
		// thread.
		mHandlerThread = new HandlerThread("0O0O0O0O0O0O0O0O0O0O0");
		mHandlerThread.start();
		mhandler = new Handler(mHandlerThread.getLooper());

		mListener = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent event) {
				if (mIsStop) {
					return;
				}
				SensorChangedWork(event);

			}
			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		if (magneticSensor != null)
			sensorManager.registerListener(mListener, magneticSensor,
					SensorManager.SENSOR_DELAY_UI, mhandler);
		if (accelerometerSensor != null)
			sensorManager.registerListener(mListener, accelerometerSensor,
					SensorManager.SENSOR_DELAY_UI, mhandler);

		if (mSensorGyroscope != null)
			sensorManager.registerListener(mListener, mSensorGyroscope,
					SensorManager.SENSOR_DELAY_UI, mhandler);
		if (mSensorStepDetector != null)
			sensorManager.registerListener(mListener, mSensorStepDetector,
					SensorManager.SENSOR_DELAY_UI, mhandler);
		if (mSensorLight != null)
			sensorManager.registerListener(mListener, mSensorLight,
					SensorManager.SENSOR_DELAY_UI, mhandler);

	}

	@YYDTCProtect
	public int getShakeSpeed(SensorEvent mSensorEvent) {
		long currentUpdateTime = System.currentTimeMillis();
		long timeInterval = currentUpdateTime - lastUpdateTime;
		// Throttles to one sample per 200 ms and returns 0 when skipped; the first call passes
		// because lastUpdateTime starts at 0.
		if (timeInterval < UPTATE_INTERVAL_TIME)
			return 0;
		if (mSensorEvent.values.length < 3)
			return 0;

		lastUpdateTime = currentUpdateTime;
		int axis = 0;

		float x = mSensorEvent.values[0];
		float y = mSensorEvent.values[1];
		float z = mSensorEvent.values[2];

		float deltaX = 0;
		float deltaY = 0;
		float deltaZ = 0;

		float absX = Math.abs(x);
		float absY = Math.abs(y);
		float absZ = Math.abs(z);
		// Codes the dominant axis: x gives 1 or 2 beyond ±tMax, y gives 3 or 4, z gives 5 or 6 by
		// sign, and -1 for ties or small x/y. For x=0.2, y=9.7, z=0.5, y dominates and exceeds 1,
		// giving 3.
		if (absX > absY && absX > absZ) {
			if (x > tMax) {
				axis = 1;
			} else if (x < -tMax) {
				axis = 2;
			} else {
				axis = -1;
			}
		} else if (absY > absX && absY > absZ) {
			if (y > tMax) {
				axis = 3;
			} else if (y < -tMax) {
				axis = 4;
			} else {
				axis = -1;
			}
		} else if (absZ > absX && absZ > absY) {
			if (z > 0f) {
				axis = 5;
			} else {
				axis = 6;
			}
		} else {
			axis = -1;
		}
		deltaX = x - mLastX;
		deltaY = y - mLastY;
		deltaZ = z - mLastZ;

		mLastX = x;
		mLastY = y;
		mLastZ = z;

		// Change in magnitude per millisecond, scaled by 10000. From (0,0,9.8) to (3,0,9.8) over
		// 250 ms: 3/250*10000 = 120. On the first call the interval is the whole epoch time, so
		// the speed is near 0.
		float speed = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
				* deltaZ)
				/ timeInterval * 10000.0f;
		// Only indices 0, 3, 4, 5 and 6 are filled; the others stay 0 before sending under tag 16.
		double[] data = new double[10];
		data[0] = axis;
		data[3] = speed;
		data[4] = mLastX;
		data[5] = mLastY;
		data[6] = mLastZ;
		SendData(16, data);
		return 1;
	}
}
