/*
 * Holds process-wide app settings in one shared instance: the context, debug flag, device tier,
 * build mode and feature switches, along with storage folders that are created when first needed.
 * Directory getters such as getRootDir, getConfigDir and getLogDirPath build their folder through
 * DiskCache on first use and keep the File in a field. The major and sdklog folders are built
 * inside the log dir, so asking for either one resolves the log dir first. setAppContext has to
 * run before any directory or debug-flag lookup, because those read mContext. External storage
 * state is read once on the first query and then kept current by a broadcast receiver for mount
 * and removal events.
 */
package com.yy.mobile.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.yy.mobile.http.DiskCache;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;

import java.io.File;

public class BasicConfig {
	public static final String TAG = "BasicConfig";
	/**
	 * Created eagerly when the class loads. The field is public, so callers can read it directly
	 * or go through getInstance and get the same object.
	 */
	public static BasicConfig mInstance = new BasicConfig();
	
	public Context mContext;
	
	public boolean isHeatBallZipOK = false;
	
	public void setIsHeatBallZipOK(boolean isHeatBallZipOK) {
		this.isHeatBallZipOK = isHeatBallZipOK;
	}
	
	public boolean getIsHeatBallZipOK() {
		return this.isHeatBallZipOK;
	}
	
	
	

	public static BasicConfig getInstance() {
		return mInstance;
	}

	public static final int PHONE_LOW = 0;
	public static final int PHONE_MIDDLE = 1;
	public static final int PHONE_HIGH = 2;
	/**
	 * The current tier, one of PHONE_LOW, PHONE_MIDDLE or PHONE_HIGH. It stays PHONE_HIGH until
	 * setPhoneType is called.
	 */
	public int phoneType = PHONE_HIGH;
	public int defaultPhoneType = -1; // 只在setPhoneType 初始化一次
	/**
	 * Only the first value passed in is kept as the default that resetPhoneType goes back to. For
	 * example, setPhoneType(1) followed by setPhoneType(0) leaves phoneType at 0 and
	 * defaultPhoneType at 1.
	 */
	public void setPhoneType(int phoneType) {
		this.phoneType = phoneType;
		if (defaultPhoneType == -1) {
			defaultPhoneType = phoneType ;
		}
	}
	/**
	 * Goes back to the first tier given to setPhoneType. If setPhoneType was never called, the
	 * tier drops to PHONE_LOW, not to the starting PHONE_HIGH.
	 */
	public void resetPhoneType(){
		if(defaultPhoneType == -1){
			this.phoneType = PHONE_LOW;
		}else{
			this.phoneType = defaultPhoneType;
		}
	}
	
	
	public String yyVersion ;
	public String appId ;
	/**
	 * Folder names that the directory setters and the relative-path helpers join into paths.
	 * Changing any of them changes where files are written on disk.
	 */
	public String garvaToDir = "garvato";
	public String yyLogsDir = "logs";
	public String yySdkLogsDir = "sdklog";
	public String yyMajorDir = "major";
	public String appVersion;
	/**
	 * A configurable default that getAbiType returns. getDeviceCpuAbi reads the device itself and
	 * does not use this field.
	 */
	public String abiType = "armeabi-v7a";

	public boolean isDebugPackage;
	public boolean isDebuggable;
	
	/**
	 * Boxed, so the setter can store null, and the getter then returns null.
	 */
	public Boolean isStartEnterChannel = false;

	public Boolean getIsStartEnterChannel() {
		return isStartEnterChannel;
	}

	public void setIsStartEnterChannel(Boolean isStartEnterChannel) {
		this.isStartEnterChannel = isStartEnterChannel;
	}

	public String mTestEnvHostVersion;  //test env host version



	public int mp4sampleFilter = 0;

	/**
	 * Returns the stored int as it is, 0 unless setMp4sampleFilter has changed it.
	 */
	public int isMp4sampleFilter() {
		return mp4sampleFilter;
	}

	public void setMp4sampleFilter(int mp4sampleFilter) {
		this.mp4sampleFilter = mp4sampleFilter;
	}

	
	public String getAbiType() {
		return abiType;
	}

	public void setAbiType(String abiType) {
		this.abiType = abiType;
	}

	/**
	 * Reads PREF_SVC_SETTING from CommonPref, with 1 as the default when nothing is stored. Only a
	 * debuggable build whose stored value is not 1 counts as non-product. For example, debuggable
	 * with setting 2 gives false, while a non-debuggable build gives true whatever the setting is.
	 */
	public boolean isProductEnt(){
		int svcSetting = CommonPref.getInstance().getInt("PREF_SVC_SETTING", 1);
		boolean isProduct = false;

		if (isDebuggable && svcSetting != 1) {
			isProduct = false;
		} else {
			isProduct = true;
		}

		MLog.verbose(TAG, "isProductEnt called, sp value: %d, isDebuggable: %b, isProduct: %b", svcSetting, isDebuggable, isProduct);
		return isProduct;
	}

	public File mRoot;
	public File mLogDir;
	public File mSdkLogDir;
	public File mConfigDir;
	public File mInternalDir;
	public File mTurnTableDir;
	public File mBigGiftEffectDir;
	public File mGiftAnimationDir;
	public File majorLogDir;
	public boolean mAndroidQStorage = true;

	public enum APK_BUILD_MODE {
		UNKNOWN,
		MINI,
		NORMAL,
		FULL,
	}
	

	/**
	 * Stays UNKNOWN until setApkBuildMode is called.
	 */
	public APK_BUILD_MODE mApkBuildMode = APK_BUILD_MODE.UNKNOWN;
	
	public APK_BUILD_MODE getApkBuildMode() {
		return this.mApkBuildMode;
	}
	
	public void setApkBuildMode(APK_BUILD_MODE mode) {
		this.mApkBuildMode = mode;
	}
	

	/**
	 * The cached dir is reused only when its absolute path ends with cacheDecodeID. Otherwise
	 * DiskCache's three-argument overload with true is asked for a new folder, which replaces
	 * mInternalDir, so switching between two IDs rebuilds the dir on each switch. Errors inside
	 * the try block are logged, and the result can be null.
	 */
	public File getInternalDir(String cacheDecodeID) {
		if (mInternalDir != null && mInternalDir.getAbsolutePath().endsWith(cacheDecodeID)) {
			return mInternalDir;
		}
		try {
			mInternalDir = DiskCache.getCacheDir(mContext, true,
					cacheDecodeID);
			if (!mInternalDir.exists()) {
				if (!mInternalDir.mkdirs()) {
					MLog.info(TAG,
							"Can't create turntable dir " + mInternalDir);
				}
			}
		} catch (Throwable e) {
			MLog.error(TAG, "Set Internal dir error", e);
		}
		if (mInternalDir == null) {
			MLog.info(TAG,"getInternalDir null");
		}
		return mInternalDir;
	}
	
	
	/**
	 * Resolves path through DiskCache's two-argument overload and creates the folder. A failed
	 * mkdirs is only logged, so the stored File may point at a folder that does not exist.
	 */
	public void setTurnTableDir(String path) {
		try {
			mTurnTableDir = DiskCache.getCacheDir(mContext, path);
			if(!mTurnTableDir.exists()){
				if (!mTurnTableDir.mkdirs()) {
					MLog.info(TAG,
							"Can't create turntable dir " + mTurnTableDir);
				}
			}
		} catch (Throwable e) {
			MLog.error(TAG,"Set turntable dir error",e);
		}
	}

	public File getTurnTableDir() {
		return mTurnTableDir;
	}

	public File getBigGiftEffectDir() {
		return mBigGiftEffectDir;
	}

	/**
	 * Follows the same steps as setTurnTableDir but stores the result in mBigGiftEffectDir.
	 */
	public void setBigGiftEffectDir(String path) {
		try {
			mBigGiftEffectDir = DiskCache.getCacheDir(mContext, path);
			if (!mBigGiftEffectDir.exists()) {
				if (!mBigGiftEffectDir.mkdirs()) {
					MLog.info(TAG,
							"Can't create turntable dir " + mBigGiftEffectDir);
				}
			}
		} catch (Throwable e) {
			MLog.error(TAG,"Set turntable dir error",e);
		}
	}

	public File getGiftAnimationDir() {
		return mGiftAnimationDir;
	}

	/**
	 * Follows the same steps as setTurnTableDir but stores the result in mGiftAnimationDir.
	 */
	public void setGiftAnimationDir(String path) {
		try {
			mGiftAnimationDir = DiskCache.getCacheDir(mContext, path);
			if (!mGiftAnimationDir.exists()) {
				if (!mGiftAnimationDir.mkdirs()) {
					MLog.info(TAG,
							"Can't create turntable dir " + mGiftAnimationDir);
				}
			}
		} catch (Throwable e) {
			MLog.error(TAG,"Set turntable dir error",e);
		}
	}

	public void setSupportAndroidQStroage(Boolean isAndroidQ) {
		this.mAndroidQStorage = isAndroidQ;
	}

	/**
	 * True only when the flag is set and the device runs an API level above P, which means Android
	 * 10 or later.
	 */
	public boolean isSupportAndroidQStroage() {
		return mAndroidQStorage && Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
	}

	/**
	 * Builds the folder through setLogDir on first use. If that throws, the Throwable is logged
	 * and whatever mLogDir holds is returned, which may be null.
	 */
	private File getLogDir() {
		try {
			if (mLogDir != null) {
				return mLogDir;
			} else {
				setLogDir();
			}
		} catch (Throwable e) {
			MLog.error(TAG,
					"M: getLogDir log dir error", e);
			Log.e(TAG,"L: getLogDir log dir error",e);
		}
		return mLogDir;
	}

	/**
	 * Builds the folder through setMajorLogDir on first use. A null result means no log dir could
	 * be made.
	 */
	private File getMajorLogDir() {
		try {
			if (majorLogDir != null) {
				return majorLogDir;
			} else {
				setMajorLogDir();
			}
		} catch (Throwable e) {
			MLog.error(TAG,
					"getLogDir log dir error", e);
		}
		return majorLogDir;
	}

	/**
	 * The two flags are written only by updateExternalStorageState and are read after
	 * startExternalState has run once. mExternalStorageChecked marks that first setup as done.
	 */
	public boolean mExternalStorageAvailable = false;
	public boolean mExternalStorageWriteable = false;
	public volatile boolean mExternalStorageChecked = false;

	public BroadcastReceiver mExternalStorageReceiver;

	/**
	 * Builds the folder through setSDKLogDir on first use. A null result means no log dir could be
	 * made.
	 */
	private File getSDKLogDir() {
		try {
			if (mSdkLogDir != null) {
				return mSdkLogDir;
			} else {
				setSDKLogDir();
			}
		} catch (Throwable e) {
			MLog.error(TAG,
					"getLogDir log dir error", e);
		}
		return mSdkLogDir;
	}

	/**
	 * Builds the folder through setConfigDir on first use. Any Throwable is logged, and the
	 * current field value is returned.
	 */
	public File getConfigDir() {
		try {
			if (mConfigDir != null) {
				return mConfigDir;
			} else {
				setConfigDir();
			}
		} catch (Throwable e) {
			MLog.info(TAG,
					"M: mConfigDir:" + e.toString());
			Log.e(TAG,"L: mConfigDir:" + e.toString());
		}

		return mConfigDir;
	}

	/**
	 * Tries setRootDir first. The finally block then makes a second attempt with DiskCache's
	 * three-argument overload with true whenever mRoot is still null, even after an exception. A
	 * failed mkdirs is only logged, so the returned File may not exist.
	 */
	public File getRootDir() {
		try {
			if (mRoot == null) {
				setRootDir();
			}
		} catch (Throwable e) {
			Log.e(TAG,"L: getRootDir failed:",e);
			MLog.error(TAG,"M: getRootDir: failed", e);
		} finally {
			if (mRoot == null) {
				mRoot = DiskCache.getCacheDir(mContext, true, garvaToDir);
				if (!mRoot.exists()) {
					boolean createSuc = mRoot.mkdirs();
					Log.e(TAG,"L: mRoot.mkdirs():" + createSuc);
					MLog.info(TAG,"M: mRoot.mkdirs():" + createSuc);
				}
			}
		}

		Log.e(TAG,"L: getRootDir: end");
		MLog.info(TAG,"M: getRootDir: end");
		return mRoot;
	}

	/**
	 * Has to run before any directory or debug-flag lookup. It also reads FLAG_DEBUGGABLE from the
	 * package's ApplicationInfo, which replaces any value set earlier through
	 * setDebuggable(boolean).
	 */
	public void setAppContext(Context ctx) {
		mContext = ctx;
		setDebuggable();
	}

	public Context getAppContext() {
		return mContext;
	}

	/**
	 * Returns the same context as getAppContext.
	 */
	public Context getSPContextWrapper() {
		return mContext;
	}
	
	public boolean isDebuggable() {
		return this.isDebuggable;
	}

	public void setDebuggable(boolean debuggable) {
		MLog.debug(TAG,  "setDebuggable debuggable : " + debuggable);
		this.isDebuggable = debuggable;
	}

	private void setDebuggable() {
		updateDebuggableFlag();
	}

	/**
	 * Looks up this package's own ApplicationInfo. If the lookup fails, the flag keeps its
	 * previous value. The bitmask test is true when the package is marked debuggable.
	 */
	private void updateDebuggableFlag() {
		ApplicationInfo ai = null;
		PackageManager pm = this.mContext.getPackageManager();
		try {
			ai = pm.getApplicationInfo(this.mContext.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			MLog.error(TAG,  e);
		}
		if (ai != null) {
			this.setDebuggable((ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0);
		}
	}

	/**
	 * An existing mRoot is kept only while its folder is still on disk. Otherwise garvaToDir is
	 * resolved through DiskCache's two-argument overload and stored, even when mkdirs fails.
	 */
	public void setRootDir() {
		if ((mRoot != null && mRoot.exists())) {
			Log.e(TAG, "L: setRootDir mRoot dir "
					+ mRoot.getAbsolutePath());

			MLog.info(TAG, "M: setRootDir mRoot dir "
					+ mRoot.getAbsolutePath());
			return;
		}

		File path = DiskCache.getCacheDir(mContext, garvaToDir);
		if(!path.exists()){
			boolean createSuc = path.mkdirs();

			Log.e(TAG,"L: setRootDir: " + createSuc);
			MLog.info(TAG,"M: setRootDir: " + createSuc);
		}
		mRoot = path;
		Log.e(TAG, "L: setRootDir: end" );
		MLog.info(TAG, "M: setRootDir: end");
	}

	/**
	 * With the default names the path is garvato/config. The finally block tries the
	 * three-argument overload with true only when mConfigDir is still null, which happens when the
	 * first getCacheDir call throws.
	 */
	public void setConfigDir() {
		String configDir = garvaToDir + File.separator + "config";
		try {
			mConfigDir = DiskCache.getCacheDir(mContext, configDir);
			if (!mConfigDir.exists()) {
				if (!mConfigDir.mkdirs()) {
					Log.e(TAG, "L: Can't create config dir " + mConfigDir);
					MLog.info(TAG,
							"M: Can't create config dir " + mConfigDir);

				}
			}
		} catch (Throwable e) {
			Log.e(TAG, "L: Can't create config dir " + mConfigDir);
			MLog.error(TAG, "M: Set config dir error", e);
		} finally {
			if (mConfigDir == null) {
				mConfigDir = DiskCache.getCacheDir(mContext, true, configDir);
				if (!mConfigDir.exists()) {
					boolean createSuc = mConfigDir.mkdirs();
					Log.e(TAG,"L: mConfigDir.mkdirs():" + createSuc);
					MLog.info(TAG,"M: mConfigDir.mkdirs():" + createSuc);
				}
			}
		}

		Log.e(TAG,"L: setConfigDir: end");
		MLog.info(TAG,"M: setConfigDir: end");
	}
	
	/**
	 * With the defaults these give "/garvato", "/garvato/logs" and "/garvato/logs/sdklog".
	 */
	public String getRootDirRelativePath() {
		return "/" + garvaToDir;
	}

	public String getLogDirRelativetPath() {
		return "/" + garvaToDir + "/" + yyLogsDir;
	}

	public String getSDKLogDirRelativetPath() {
		return "/" + garvaToDir + "/" + yyLogsDir + "/" + yySdkLogsDir;
	}

	/**
	 * Never returns null while mContext is set. Without a log dir it falls back to the internal
	 * cache, e.g. <cacheDir>/garvato/logs.
	 */
	public String getLogDirPath() {
		File f = getLogDir();
		if (f == null || FP.isNullOrEmpty(f.getAbsolutePath())) {
			MLog.info(TAG, "M: getLogDirPath");
			Log.e(TAG, "L: getLogDirPath");
			return mContext.getCacheDir().getPath() + "/" + garvaToDir + "/"
					+ yyLogsDir;
		}

		return f.getAbsolutePath();
	}

	/**
	 * When no major log dir can be made, this falls back to a path under the app cache, for
	 * example <cacheDir>/garvato/logs/major with the default names.
	 */
	public String getMajorLogDirPath() {
		File f = getMajorLogDir();
		if (f == null || FP.isNullOrEmpty(f.getAbsolutePath())) {
			return mContext.getCacheDir().getPath() + "/" + garvaToDir + "/"
					+ yyLogsDir + "/" + yyMajorDir;
		}
		return f.getAbsolutePath();
	}

	/**
	 * When no SDK log dir can be made, this falls back to a path under the app cache, for example
	 * <cacheDir>/garvato/logs/sdklog with the default names.
	 */
	public String getSDKLogDirPath() {
		File f = getSDKLogDir();
		if (f == null || FP.isNullOrEmpty(f.getAbsolutePath())) {
			return mContext.getCacheDir().getPath() + "/" + garvaToDir + "/"
					+ yyLogsDir + "/" + yySdkLogsDir;
		}

		return f.getAbsolutePath();
	}

	/**
	 * Returns early while the cached dir still exists. Otherwise it builds <root>/logs under
	 * DiskCache's two-argument location, and the logs folder is created only if that root folder
	 * exists.
	 */
	public void setLogDir() {
		try {
			if (mLogDir != null && mLogDir.exists()) {
				Log.e(TAG, "L: setLogDir1 " + mLogDir.getAbsolutePath());
				MLog.debug(TAG,"M: setLogDir1 " + mLogDir.getAbsolutePath());
				return;
			}

			File logFile = DiskCache.getCacheDir(mContext, garvaToDir);
			if (!logFile.exists()) {
				logFile.mkdirs();
			}

			if (logFile.exists()) {
				Log.e(TAG, "L: root dir exist");
				MLog.info(TAG, "M: root dir exist");
				mLogDir = new File(logFile.getAbsolutePath() + File.separator
						+ yyLogsDir);
				if (!mLogDir.exists()) {
					if (!mLogDir.mkdirs()) {
						Log.e(TAG, "L: Can't create log dir ");
						MLog.info(TAG,"M: Can't create log dir");
					}
				}
			}
			// mLogDir can still be null here when the root folder could not be created. The
			// exception this raises ends the method through the catch block.
			Log.e(TAG, "L: setLogDir2 " + mLogDir.getAbsolutePath());
			MLog.debug(TAG,"M: setLogDir2 " + mLogDir.getAbsolutePath());
			// the log dir exists but is not writable: retry with the other cache location
			if (mLogDir.exists() && !mLogDir.canWrite()) {
				// Uses the three-argument overload with true, and replaces mLogDir only if that
				// root exists. If it does not, the unwritable dir is kept.
				logFile = DiskCache.getCacheDir(mContext, true, garvaToDir);
				if (!logFile.exists()) {
					logFile.mkdirs();
				}
				if (logFile.exists()) {
					mLogDir = new File(logFile.getAbsolutePath()
							+ File.separator + yyLogsDir);
					Log.e(TAG, "L: check log dir writable");
					MLog.info(TAG, "M: check log dir writable");
					if (!mLogDir.exists()) {
						if (!mLogDir.mkdirs()) {
							Log.e(TAG,"M: Can't create log dir");
							MLog.info(TAG,"M: Can't create log dir");
						}
					}
				}
			}
			Log.e(TAG, "L: create mLogDir dir "+ mLogDir);
			MLog.debug(TAG,"M: create mLogDir dir "+ mLogDir);
		} catch (Throwable e) {
			Log.e(TAG, "L: Set log dir error",e);
			MLog.error(TAG, "M: Set log dir error", e);
		}
		Log.e(TAG,"L: setLogDir3");
		MLog.info(TAG,"M: setLogDir3");
	}

	/**
	 * Builds <logDir>/major from getLogDir, so calling this may first build the log dir. When no
	 * log dir can be made, it returns and leaves majorLogDir unchanged.
	 */
	public void setMajorLogDir() {
		try {
			if (majorLogDir != null && majorLogDir.exists()) {
				MLog.debug(TAG,"majorLogDir dir "+ majorLogDir.getAbsolutePath());

				return;
			}

			File f = getLogDir();

			if (f == null) {
				return;
			}
			majorLogDir = new File(f + File.separator + yyMajorDir);

			if (!majorLogDir.exists()) {
				if (!majorLogDir.mkdirs()) {
					MLog.info(TAG, "Can't create log dir ");
				}
			}
			MLog.debug(TAG,"create majorLogDir dir "+ majorLogDir);
		} catch (Throwable e) {
			MLog.error(TAG, "Set log dir error", e);
		}
	}

	/**
	 * Builds <logDir>/sdklog from getLogDir, so calling this may first build the log dir. When no
	 * log dir can be made, it returns and leaves mSdkLogDir unchanged.
	 */
	public void setSDKLogDir() {
		try {
			if (mSdkLogDir != null && mSdkLogDir.exists()) {
				MLog.debug(TAG,"mSdkLogDir dir "+ mSdkLogDir.getAbsolutePath());
				return;
			}
			File f = getLogDir();

			if (f == null) {
				return;
			}
			mSdkLogDir = new File(f + File.separator + yySdkLogsDir);

			if (!mSdkLogDir.exists()) {
				if (!mSdkLogDir.mkdirs()) {
					MLog.info(TAG, "Can't create log dir ");
				}
			}
			MLog.debug(TAG,"create mSdkLogDir dir "+ mSdkLogDir);
		} catch (Throwable e) {
			MLog.error(TAG, "Set log dir error", e);
		}
	}

	/**
	 * Unregisters the receiver created by startWatchingExternalStorage. Any error, for example
	 * unregistering a receiver that is not registered, is logged instead of thrown.
	 */
	public synchronized void stopWatchingExternalStorage() {
		if (mContext == null) {
			MLog.info(TAG, "mContext null when stopWatchingExternalStorage");
			return;
		}
		try {
			if(mExternalStorageReceiver != null) {
				mContext.unregisterReceiver(mExternalStorageReceiver);
			}
		} catch (Throwable e) {
			MLog.error(TAG, "stopWatchingExternalStorage", e);
		}
	}

	/**
	 * Each call builds a new receiver for ACTION_MEDIA_MOUNTED and ACTION_MEDIA_REMOVED, and that
	 * receiver refreshes the storage flags through updateExternalStorageState. If registration
	 * fails, the field is set back to null, so stopWatchingExternalStorage skips it.
	 */
	public synchronized void startWatchingExternalStorage() {
		if (mContext == null) {
			MLog.info(TAG, "mContext null when startWatchingExternalStorage");
			return;
		}
		IntentFilter filter = null;

		try {
			mExternalStorageReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					MLog.debug("ExternalStorageReceiver", "Storage: " + intent.getData());
					updateExternalStorageState();
				}
			};
			filter = new IntentFilter();
			filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		} catch (Throwable e) {
			MLog.error(TAG, "startWatchingExternalStorage", e);
		}

		if(filter != null) {
			try {
				mContext.registerReceiver(mExternalStorageReceiver, filter);
			} catch (Throwable e) {
				MLog.error(TAG, "startWatchingExternalStorage", e);
				mExternalStorageReceiver = null;
			}
		}
	}

	/**
	 * Maps the Environment state to the two flags. Mounted sets both, mounted read-only sets only
	 * available, and any other state clears both.
	 */
	public synchronized void updateExternalStorageState() {
		try {
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				mExternalStorageAvailable = mExternalStorageWriteable = true;
			} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
				mExternalStorageAvailable = true;
				mExternalStorageWriteable = false;
			} else {
				mExternalStorageWriteable = mExternalStorageAvailable = false;
			}
		} catch (Throwable e) {
			MLog.error(TAG, e);
		}
	}

	/**
	 * Synchronized like the other storage methods, so concurrent first queries do the check and
	 * the registration only once. The checked flag is set only after both steps have run.
	 */
	public synchronized void startExternalState() {
		try {
			if (!mExternalStorageChecked) {
				updateExternalStorageState();
				startWatchingExternalStorage();
				mExternalStorageChecked = true;
			}
		} catch (Throwable e) {
			MLog.error(TAG, e);
		}
	}

	/**
	 * Every query first makes sure the one-time setup has happened, then returns the stored flag.
	 */
	public boolean isExternalStorageAvailable() {
		startExternalState();
		return mExternalStorageAvailable;
	}

	public boolean isExternalStorageWriteable() {
		startExternalState();
		return mExternalStorageWriteable;
	}

	/**
	 * Reports the device's primary ABI: the first entry of SUPPORTED_ABIS on API 21 and above, and
	 * CPU_ABI on older releases.
	 */
	public String getDeviceCpuAbi() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return Build.SUPPORTED_ABIS[0];
		}
		return Build.CPU_ABI;
	}
}
