/*
 * Keeps the device's current location, taking it from a location SDK core and falling back to
 * SystemLocationManager when the SDK fails or times out. requestLocation, getLocationFor and
 * updateLocation post to the main thread and call startBDLocation, which arms
 * locationTimeoutRunnable. Results pass through handleSdkLocation, handleLocationFail or
 * handleSystemLocation. These replace curLocationCache, answer queued task ids, throttle the
 * location upload and persist the cache. Retry count, in-flight flag and taskId are shared fields
 * for the latest request, and regaining the network can restart locating when the cache is stale.
 */
package com.garvato.core.lbs;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.event.ui.LocationFirstEvent;
import com.yy.mobile.main.client.ILocationSdkCore;
import com.yy.mobile.main.client.LocationInfoWrapper;
import com.yy.mobile.main.client.LocationListenerWrapper;
import com.yy.mobile.mainapi.location.ILocationPermissionCore;
import com.yy.mobile.plugin.homeapi.store.HomePageStore;
import com.yy.mobile.plugin.homeapi.store.action.HomePageState_LocationCacheAction;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.ui.utils.MiscUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.LocationPref;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.forebackground.IAppForeBackground;
import com.garvato.core.foundation.ILocationClient_onReceiveLocation_EventArgs;
import com.garvato.core.foundation.ILocationCore;
import com.garvato.core.foundation.LocationCache;
import com.garvato.core.foundation.LocationCachePoi;
import com.garvato.core.foundation.SystemLocationManager;
import com.garvato.core.foundation.event.ErrorLbsInfoEventArgs;
import com.garvato.core.foundation.event.UpdateMyLocationEventArgs;
import com.garvato.core.utils.IConnectivityCore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * LocationCoreImpl 用于定位相关功能
 */
public class LocationCoreImpl extends AbstractBaseCore implements ILocationCore {
    public static final String TAG = "LocationCoreImpl";
    /**
     * Preference key read by getDebugLocationCache in debuggable builds; its value is split on '-'
     * into country, province and city.
     */
    public static String FAKE_LOCATION_KEY = "fakeLocation";

    public final Gson gson = new Gson();
    /**
     * Last known location. It is loaded from preferences at init and replaced on each SDK fix or
     * successful system result; readers check its type with checkLocationState before trusting it.
     */
    public LocationCache curLocationCache;
    /**
     * elapsedRealtime of the last successful update. A value of 0 means none yet, which
     * getLocationFor and onConnectivityChange treat as stale.
     */
    public long locationUpdatedTime = 0L;
    /**
     * elapsedRealtime of the last upload in updateImUserMyLocation, used to allow at most one
     * upload per UPDATE_MY_LOCATION_INTERVAL_MS.
     */
    public long imLocationUpdatedTime = 0L;
    /**
     * Task ids waiting for a result; notifyLocationReceivers removes each one as it answers it.
     * Duplicates are kept, so an id queued twice gets two events.
     */
    public final List<Long> pendingTaskIds = Collections.synchronizedList(new ArrayList<>());
    /**
     * Set once the permission prompt is shown, so startBDLocation does not request it again while
     * the flag is set.
     */
    public final AtomicBoolean permissionTipsShowing = new AtomicBoolean(false);
    /**
     * Resolved lazily by ensureSdkCore. It may stay null, in which case every SDK call is skipped.
     */
    public ILocationSdkCore sdkCore;
    public EventBinder eventBinder;
    public long spareTimestamp;

    @Override
    public LocationCache getLocation() {
        return getDebugLocationCache();
    }

    @Override
    public void startLocating() {
        try {
            // The SDK core is started, then system locating is stopped and any armed timeout is
            // cancelled so it cannot start the system fallback.
            if (ensureSdkCore()) {
                sdkCore.start();
            }
            SystemLocationManager.getInstance().stopLocate();
            YYTaskExecutor.cancelTask(locationTimeoutRunnable);
        } catch (Throwable e) {
            MLog.error(TAG, "onTerminate error msg: " + e);
        }
    }

    @Override
    public void stopLocating() {

    }

    /**
     * The lookup is repeated on every call while the core is still null; the method returns
     * whether the core is usable.
     */
    private boolean ensureSdkCore() {
        if (sdkCore == null) {
            sdkCore = ICoreManagerBase.getCore(ILocationSdkCore.class);
        }
        return sdkCore != null;
    }

    public LocationCoreImpl() {
        // Initialization is forced onto the main thread. When constructed on another thread it is
        // posted, so curLocationCache stays null until that task runs.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            YYTaskExecutor.postToMainThread(this::initLocationCore);
        } else {
            initLocationCore();
        }
    }

    private void cancelLocationTimeout() {
        // Clearing locating stops a timeout that still runs with retryTime 0 from starting the
        // fallback.
        locating = false;
        YYTaskExecutor.cancelTask(locationTimeoutRunnable);
    }

    private LocationCache getDebugLocationCache() {
        // Only debuggable builds with a non-null cache substitute the fake location; other builds
        // get curLocationCache itself.
        if (BasicConfig.getInstance().isDebuggable() && curLocationCache != null) {
            String fakeLocation = CommonPref.getInstance().getString(FAKE_LOCATION_KEY, "");
            if (!TextUtils.isEmpty(fakeLocation)) {
                String[] fakeLocationSplit = fakeLocation.split("-");
                // Needs at least three parts, and extra parts are ignored. Example: "A-B-C-D"
                // yields country A, province B, city C.
                if (FP.arrayLength(fakeLocationSplit) >= 3) {
                    // The Gson round trip builds a separate object, so the fake fields do not
                    // overwrite curLocationCache.
                    LocationCache providerCache = gson.fromJson(gson.toJson(curLocationCache), LocationCache.class);
                    providerCache.country = fakeLocationSplit[0];
                    providerCache.province = fakeLocationSplit[1];
                    providerCache.city = fakeLocationSplit[2];
                    return providerCache;
                }
            }
        }

        return curLocationCache;
    }

    private void notifyHomepageLocation() {
        MLog.info(TAG, "handleNotifyHomepageEvent mCurLocationCache = " + curLocationCache);
        if (curLocationCache == null) {
            return;
        }
        // The home page store receives the cache on every call. LocationFirstEvent is posted only
        // on the first call with a non-null cache, which initLocationCore makes with the persisted
        // value.
        HomePageStore.INSTANCE.dispatch(new HomePageState_LocationCacheAction(curLocationCache));
        if (firstLocationNotified) {
            RxBus.getDefault().post(new LocationFirstEvent());
            firstLocationNotified = false;
        }
    }

    /**
     * SDK and system listeners are registered before the persisted cache is loaded and published;
     * connectivity events are bound last.
     */
    private void initLocationCore() {
        MLog.info(TAG, "initLocationCoreAction current thread: " + Thread.currentThread().getName());
        initSdkLocationListener();
        SystemLocationManager.getInstance().setListener(this::handleSystemLocation);
        curLocationCache = readCurLocation();
        notifyHomepageLocation();
        onEventBind();
    }

    private void initSdkLocationListener() {
        if (!ensureSdkCore()) {
            MLog.info(TAG, "initSdkLocationListener sdkCore is null");
            return;
        }

        sdkCore.addLocationListener(new LocationListenerWrapper() {
            @Override
            public void onLocationChanged(LocationInfoWrapper info) {
                MLog.info(TAG, "onLocationChanged info = " + info);
                // Any callback counts as a result, success or failure. That makes
                // locationTimeoutRunnable notify receivers instead of starting the system
                // fallback.
                hasLocationResult = true;
                switch (info.getCode()) {
                    // Codes 0, 61, 66 and 161 are handled as a fix; every other code goes to
                    // handleLocationFail.
                    case 0:
                    case 61:
                    case 66:
                    case 161:
                        handleSdkLocation(info);
                        return;
                    default:
                        handleLocationFail(info);
                }
            }
        });
    }

    //通知定位信息
    private void notifyLocationReceivers() {
        // With a valid cache each queued id receives it and the home page is refreshed; otherwise
        // each id receives null. In both cases every id seen is removed.
        if (curLocationCache != null && checkLocationState(curLocationCache.type)) {
            Iterator<Long> it = pendingTaskIds.iterator();
            while (it.hasNext()) {
                Long taskId = it.next();
                it.remove();
                RxBus.getDefault().post(new ILocationClient_onReceiveLocation_EventArgs(taskId, curLocationCache));
            }
            notifyHomepageLocation();
        } else {
            Iterator<Long> it = pendingTaskIds.iterator();
            while (it.hasNext()) {
                Long taskId = it.next();
                it.remove();
                RxBus.getDefault().post(new ILocationClient_onReceiveLocation_EventArgs(taskId, null));
            }
        }

    }

    /**
     * Prefers the per-field LocationPref entries, detected by the c_loca_addr key. It falls back
     * to the JSON under PREF_CUR_LOCATION in CommonPref, and finally to an empty LocationCache, so
     * it does not return null.
     */
    private LocationCache readCurLocation() {
        LocationPref mLocationPref = LocationPref.getInstance();
        if (mLocationPref.contains("c_loca_addr")) {
            LocationCache obj = new LocationCache();
            obj.addr = mLocationPref.getString("c_loca_addr");
            obj.country = mLocationPref.getString("c_loca_country");
            obj.province = mLocationPref.getString("c_loca_province");
            obj.city = mLocationPref.getString("c_loca_city");
            obj.district = mLocationPref.getString("c_loca_district");
            obj.street = mLocationPref.getString("c_loca_street");
            obj.latitude = mLocationPref.getDouble("c_loca_latitude");
            obj.longitude = mLocationPref.getDouble("c_loca_longitude");
            obj.type = mLocationPref.getInt("c_loca_type");
            obj.timeStr = mLocationPref.getString("c_loca_timeStr");
            obj.errorCode = mLocationPref.getInt("c_loca_error");
            if (mLocationPref.contains("latelyLocationCachePoisName")) {
                obj.latelyLocationCachePoisName = mLocationPref.getString("latelyLocationCachePoisName");
            }
            // A POI list that fails to parse is logged and left unset; the other fields are still
            // returned.
            try {
                if (mLocationPref.contains("locationCachePoisList")) {
                    String info = mLocationPref.getString("locationCachePoisList");
                    Type type = new TypeToken<ArrayList<LocationCachePoi>>() {
                    }.getType();
                    obj.locationCachePoisList = gson.fromJson(info, type);
                }
            } catch (Throwable error) {
                MLog.errorWithObject(TAG, "readCurLocation error msg = %s", error);
            }

            MLog.info(TAG, "readCurLocation cache = " + obj);

            return obj;
        }

        // Older JSON form; saveCurLocation deletes it once the per-field entries are written.
        if (CommonPref.getInstance().contains("PREF_CUR_LOCATION")) {
            String info = CommonPref.getInstance().getString("PREF_CUR_LOCATION", "");
            LocationCache obj = gson.fromJson(info, LocationCache.class);
            if (obj != null) {
                MLog.info(TAG, "readCurLocation obj = " + obj);
                return obj;
            }
        }
        MLog.info(TAG, "readCurLocation is null");
        return new LocationCache();
    }

    private boolean isValidLocationType(int locationType) {
        MLog.info(TAG, "isMapLocationValid type = " + locationType);
        // The listed types are rejected. Every other value, including 0, counts as valid, and
        // checkLocationState relies on this list alone.
        switch (locationType) {
            case 62:
            case 63:
            case 67:
            case 162:
            case 167:
            case 505:
            case 667:
            case 668:
            case 669:
            case 670:
            case 671:
                return false;
            default:
                return true;
        }
    }

    /**
     * Releases the SDK core after a fix or a final failure. Errors are logged, not thrown, so
     * callers carry on.
     */
    private void stopBDLocation() {
        try {
            MLog.info(TAG, "stopBDLocation execute...");
            if (ensureSdkCore()) {
                sdkCore.release();
            }
        } catch (Throwable e) {
            MLog.error(TAG, "stopBDLocation error msg: " + e);
        }
    }

    private void saveCurLocation() {
        LocationCache cache = curLocationCache;
        if (cache != null) {
            // The legacy JSON entry is removed so readCurLocation cannot later fall back to it.
            if (CommonPref.getInstance().contains("PREF_CUR_LOCATION")) {
                CommonPref.getInstance().remove("PREF_CUR_LOCATION");
            }
            LocationPref locationPref = LocationPref.getInstance();
            locationPref.putString("c_loca_addr", cache.addr);
            locationPref.putString("c_loca_country", cache.country);
            locationPref.putString("c_loca_province", cache.province);
            locationPref.putString("c_loca_city", cache.city);
            locationPref.putString("c_loca_district", cache.district);
            locationPref.putString("c_loca_street", cache.street);
            locationPref.putDouble("c_loca_latitude", cache.latitude);
            locationPref.putDouble("c_loca_longitude", cache.longitude);
            locationPref.putInt("c_loca_type", cache.type);
            locationPref.putInt("c_loca_error", cache.errorCode);
            locationPref.putString("c_loca_timeStr", cache.timeStr);
            locationPref.putString("latelyLocationCachePoisName", cache.latelyLocationCachePoisName);
            // The POI list is serialized under its own guard, so if it fails the fields above are
            // already stored.
            try {
                Type listType = new TypeToken<ArrayList<LocationCachePoi>>() {
                }.getType();
                locationPref.putString("locationCachePoisList", gson.toJson(cache.locationCachePoisList, listType));
            } catch (Throwable e) {
                MLog.errorWithThrowable(TAG, e);
            }
        }
    }

    public static final int DEFAULT_RETRY_TIME = 1;
    /**
     * Attempts left for the current request. startBDLocation with 0 posts a no-location event
     * instead of locating.
     */
    public int retryTime = DEFAULT_RETRY_TIME;
    /**
     * True while a request is in flight; cancelLocationTimeout clears it.
     */
    public boolean locating = false;
    /**
     * Reset at each start; set by any SDK callback or non-null system result.
     */
    public boolean hasLocationResult = false;
    public boolean firstLocationNotified = true;

    /**
     * Runs LOCATION_TIMEOUT_MS after startBDLocation. With attempts left it decrements retryTime
     * and restarts on the main thread. With none left and a request still in flight, it stops
     * waiting and starts system locating, or notifies queued ids if some result arrived. Example:
     * retryTime 1 becomes 0, and startBDLocation(taskId, 0) then posts the no-location event.
     */
    public final Runnable locationTimeoutRunnable = new Runnable() {

        @Override
        public void run() {
            MLog.info(TAG, "locationTimeoutRunnable mRetryTime = " + retryTime);

            if (retryTime == 0) {
                if (locating) {
                    cancelLocationTimeout();
                    if (!hasLocationResult) {
                        SystemLocationManager.getInstance().startSysLocation(getContext().getApplicationContext(), 667);
                    } else {
                        notifyLocationReceivers();
                    }
                }
            } else {
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        retryTime--;
                        //retry it
                        startBDLocation(taskId, retryTime);
                    }
                });
            }
        }
    };

    private void handleSdkLocation(LocationInfoWrapper info) {
        // Zeroing retryTime keeps a timeout that is already running from retrying.
        retryTime = 0;
        cancelLocationTimeout();//防止这个时候定位超时
        curLocationCache = toLocationCache(info);
        try {
            // Notify, upload and save share one guard, so a failure is logged while the update
            // time is still stamped and the SDK released.
            notifyLocationReceivers();
            updateImUserMyLocation(info.getCountry(), info.getProvince(), info.getCity(), info.getDistrict(),
                    info.getStreet(), info.getLongitude(), info.getLatitude());
            saveCurLocation();
        } catch (Throwable error) {
            MLog.error(TAG, "handleReceiveSDKLocation error msg: " + error);
        }
        locationUpdatedTime = SystemClock.elapsedRealtime();
        stopBDLocation();
    }

    private void handleLocationFail(LocationInfoWrapper info) {
        String locationMsg = "定位失败: \n"
                + "错误码: " + info.getCode() + "\n"
                + "错误信息: " + info.getMessage() + "\n"
                + "错误描述: " + info.getSource();
        MLog.info(TAG, "handleLocationFail locationMsg: " + locationMsg);

        // The timeout is cancelled before deciding, so retries come from this path only. Example:
        // retryTime 2 restarts with 1. retryTime 1 calls startBDLocation with 0, which posts the
        // no-location event. retryTime 0 releases the SDK and starts system locating with the
        // failure code.
        cancelLocationTimeout();
        if (retryTime > 0) {
            startBDLocation(taskId, --retryTime);
        } else {
            stopBDLocation();
            //定位失败时改用系统定位
            int errorType = info.getCode();
            MLog.infoFormat(TAG, "handleSystemLocation errorType = %s", errorType);
            SystemLocationManager.getInstance().startSysLocation(getContext().getApplicationContext(), errorType);
        }
    }

    private void handleSystemLocation(LocationCache systemCache) {
        MLog.info(TAG, "handleSystemLocation locationCache = " + systemCache);
        // A null result is ignored and does not count as a result.
        if (systemCache == null) {
            return;
        }
        hasLocationResult = true;
        //系统定位成功
        if (systemCache.type == 666) {
            cancelLocationTimeout();//防止这个时候定位超时

            curLocationCache = systemCache;   //到sys地址
            try {
                notifyLocationReceivers();
                updateImUserMyLocation(systemCache.country, systemCache.province, systemCache.city, systemCache.district,
                        systemCache.street, systemCache.longitude, systemCache.latitude);
                saveCurLocation();
            } catch (Throwable error) {
                MLog.errorWithObject(TAG, "handleSystemLocation error msg: %s", error);
            }
            locationUpdatedTime = SystemClock.elapsedRealtime();
            //最后统计一次错误码
            RxBus.getDefault().post(new ErrorLbsInfoEventArgs(systemCache.type, String.valueOf(666), (byte) 1));
        } else {
            // On failure the cache is kept, so queued ids get the previous location if its type is
            // valid, else null; the error is reported in both branches.
            RxBus.getDefault().post(new ErrorLbsInfoEventArgs(systemCache.type, String.valueOf(systemCache.errorCode), (byte) 1));
            MLog.infoFormat(TAG, "handleSystemLocation errorType = %d, errorCode = %d ",
                    systemCache.type, systemCache.errorCode);
            notifyLocationReceivers();
        }

    }

    private void updateImUserMyLocation(String country, String province, String city, String district, String street,
                                        double longitude, double latitude) {
        // Example: last upload at 100000 ms and now 250000 ms gives 150000 < 300000, so nothing is
        // sent. A negative delta forces an upload. While imLocationUpdatedTime is still 0, the
        // first upload happens only once elapsedRealtime reaches 300000.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long delta = elapsedRealtime - imLocationUpdatedTime;
        boolean needUpload = delta >= UPDATE_MY_LOCATION_INTERVAL_MS || delta < 0L;
        if (needUpload) {
            MLog.infoFormat(TAG, "updateImUserMyLocation country = %s, province = %s, city = %s,"
                            + " district = %s, street = %s, lng = %s, lag = %s",
                    country, province, city, district, street, longitude, latitude);
            RxBus.getDefault().post(new UpdateMyLocationEventArgs(country, province, city, district, longitude, latitude));
            imLocationUpdatedTime = elapsedRealtime;
            reportLocationToHiido(longitude, latitude);
        }
    }

    public void reportLocationToHiido(final double longitude, final double latitude) {
        // The report runs as a background task, so it does not block the caller.
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HiidoSDK.instance().reportLocation(longitude, latitude, 0.0);
            }
        });
    }

    private void startBDLocation(final long taskId, final int retryTime) {
        //后台不进行定位
        boolean onBackground = IAppForeBackground.getInstance().getAppOnBackground();
        MLog.infoFormat(TAG, "startBDLocation onBackground = %s, taskId = %s, retryTime = %s", onBackground, taskId, retryTime);
        if (onBackground) {
            return;
        }

        boolean isAllowPrivacy = MiscUtils.isPrivacyAllowed();
        boolean hasLocPermission = AndPermission.hasPermissions(getContext(), Permission.Group.LOCATION);
        boolean isShowPermissionTips = permissionTipsShowing.get();
        MLog.infoFormat(TAG, "startBDLocation isAllowPrivacy = %s, hasLocPermission = %s, isShowPermissionTips = %s",
                isAllowPrivacy, hasLocPermission, isShowPermissionTips);
        //校验权限
        if (isAllowPrivacy && !hasLocPermission && !isShowPermissionTips) {
            boolean show = CoreFactory.getCore(ILocationPermissionCore.class).requestPermission(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    startBDLocation(taskId, retryTime);
                    return Unit.INSTANCE;
                }
            });
            if (show) {
                permissionTipsShowing.compareAndSet(false, true);
            }
            return;
        }

        MLog.infoFormat(TAG, "startBDLocation currentThread = %s, retryTime = %s, taskId = %s",
                Thread.currentThread().getName(), retryTime, taskId);
        if (retryTime == 0) {
            RxBus.getDefault().post(new ILocationClientOnNoGetLocationEvent(taskId));
            return;
        }
        // These fields describe the latest request, so a newer call overwrites taskId and later
        // retries and timeouts run for the newest id.
        this.taskId = taskId;
        this.retryTime = retryTime;
        locating = true;
        hasLocationResult = false;
        if (ensureSdkCore()) {
            // LocationSdkCoreImpl requests the fix in stop(); its start() does nothing.
            sdkCore.stop();
        }
        // Cancelling first leaves a single armed timeout per request.
        YYTaskExecutor.cancelTask(locationTimeoutRunnable); // cancel the task and restart it.
        YYTaskExecutor.execute(locationTimeoutRunnable, LOCATION_TIMEOUT_MS);
    }

    public long taskId;

    @Override
    public void requestLocation(long taskId, int retryTime) {
        MLog.infoFormat(TAG, "getRealRecentLocation taskId = %s, retryTime = %s", taskId, retryTime);
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // A retryTime of 0 is mapped to DEFAULT_RETRY_TIME, so this call does not get the
                // no-location event at once.
                int realRetryTime = retryTime == 0 ? DEFAULT_RETRY_TIME : retryTime;
                pendingTaskIds.add(taskId);
                startBDLocation(taskId, realRetryTime);
            }
        });
    }

    @Override
    public void updateLocation(long taskId, int retryTime) {
        MLog.info(TAG, "launchGetLocationIfHasPermission taskId = " + taskId + ", retryTime = " + retryTime);
        // Does nothing without location permission. The id is not queued, so it gets no receive
        // event; only the cache, the upload and the saved copy are refreshed.
        if (AndPermission.hasPermissions(getContext(), Permission.Group.LOCATION)) {
            MLog.info(TAG, "launchGetLocationIfHasPermission has permission");
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    LocationCoreImpl.this.retryTime = retryTime;
                    startBDLocation(taskId, retryTime);
                }
            });
        }
    }

    @Override
    public LocationCache getLastLocation() {
        // A valid in-memory cache is returned with the debug override; otherwise the persisted
        // copy is reread, which may itself be empty.
        if (curLocationCache != null && checkLocationState(curLocationCache.type)) {
            MLog.info(TAG, "getPersistCacheLocation return mCurLocationCache");
            return getDebugLocationCache();//这里不直接返回出去
        } else {
            MLog.info(TAG, "getPersistCacheLocation return readCurLocation");
            return readCurLocation();
        }
    }

    @Override
    public void clearLocation() {
        MLog.info(TAG, "deleteMyLocation execute...");
    }

    @Override
    public boolean checkLocationState(int type) {
        return isValidLocationType(type);
    }


    private LocationCache toLocationCache(LocationInfoWrapper info) {
        LocationCache cache = new LocationCache();
        cache.addr = info.getAddress();
        cache.country = info.getCountry();
        cache.province = info.getProvince();
        cache.city = info.getCity();
        cache.district = info.getDistrict();
        cache.street = info.getStreet();
        cache.latitude = info.getLatitude();
        cache.longitude = info.getLongitude();
        cache.type = info.getPrecision();
        cache.timeStr = info.getAddressDetail();
        cache.errorCode = info.getCode();
        String aoiName = info.getCityCode();
        String poiName = info.getAdCode();
        if (!TextUtils.isEmpty(aoiName)) {
            cache.latelyLocationCachePoisName = aoiName;
        } else {
            cache.latelyLocationCachePoisName = poiName;
        }
        MLog.infoFormat(TAG, "toLocationCache aoiName = %s, poiName = %s, locationInfo = %s", aoiName, poiName, cache);
        return cache;
    }

    public void onConnectivityChange(IConnectivityClient_onConnectivityChange_EventArgs connectivityArgs) {
        IConnectivityCore.ConnectivityState oldState = connectivityArgs.getOldState();
        IConnectivityCore.ConnectivityState newState = connectivityArgs.getNewState();
        if (oldState == IConnectivityCore.ConnectivityState.NetworkUnavailable
                && newState != IConnectivityCore.ConnectivityState.NetworkUnavailable) {
            // Relocates only on the change from no network to some network. It also needs the
            // cache to be missing, invalid, never updated or at least LOCATION_VALID_DURATION_MS
            // old. It reuses the last taskId and retryTime.
            if (curLocationCache == null || !checkLocationState(curLocationCache.type) || locationUpdatedTime == 0L
                    || SystemClock.elapsedRealtime() - locationUpdatedTime >= LOCATION_VALID_DURATION_MS) {
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        startBDLocation(taskId, retryTime);
                    }
                });
            }
        }
    }

    @Override
    public LocationCache getLocationFor(long taskId, int retryTime) {
        // Example: an update 180000 ms ago is below 480000, so the cache is returned. Otherwise
        // the id is queued, locating starts and null is returned; the answer arrives later as a
        // receive event with this taskId. retryTime is passed as given, so 0 yields the
        // no-location event.
        if (curLocationCache != null && checkLocationState(curLocationCache.type)) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long updateTime = elapsedRealtime - locationUpdatedTime;
            if (locationUpdatedTime != 0L && updateTime < LOCATION_VALID_DURATION_MS) {
                //未到缓存时间（8min)，返回开发者模式下的记录,非开发者模式下又缓存
                MLog.infoFormat(TAG, "getRecentLocationInfo cache mLocationUpdatedTime:%s updateTime:%s", locationUpdatedTime, updateTime);
                return getDebugLocationCache();
            }
        }

        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                pendingTaskIds.add(taskId);
                startBDLocation(taskId, retryTime);
                MLog.infoFormat(TAG, "getRecentLocationInfo id = %s, retryTime = %s", taskId, retryTime);
            }
        });

        return null;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; its bindEvent ignores a repeat call while bound.
        if (eventBinder == null) {
            eventBinder = new LocationCoreImpl$$EventBinder();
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


    /**
     * 8 minutes (480000 ms) during which a fix is reused without locating again.
     */
    public static final int LOCATION_VALID_DURATION_MS = 8 * 1000 * 60;
    /**
     * 10000 ms wait before locationTimeoutRunnable runs.
     */
    public static final int LOCATION_TIMEOUT_MS = 10 * 1000;
    public static final int MIN_INTERVAL_MS = 1000;
    /**
     * 300000 ms minimum between location uploads.
     */
    public static final int UPDATE_MY_LOCATION_INTERVAL_MS = 5 * 1000 * 60;

}
