/*
 * Gets one device location per request and turns it into a street address for a single registered
 * listener. startSysLocation checks permission and providers, starts updates through startLocate
 * and arms a 30-second timer. Whichever of onLocationChanged or the timer acts first stops updates
 * and passes the Location to requestAddress. requestAddress queries a JSONP reverse geocoder and
 * falls back to the Baidu geocoder in requestBaiduAddress on an error response, a failed parse or
 * a non-200 rescode. Results and errors reach the listener as LocationCache objects told apart by
 * type and errorCode, and the locating and timeoutFlag fields, read under the instance lock,
 * decide which path owns an attempt.
 */
package com.garvato.core.foundation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.garvato.core.ICoreManagerBase;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemLocationManager {
    public static final float MIN_DISTANCE_M = 0.0f;
    public static final int RESULT_OK = 0;
    public static final String TAG = "SystemLocationManager";
    /**
     * Created lazily by getInstance and kept for the life of the process, so all callers share one
     * listener, one errorType and one attempt at a time.
     */
    public static SystemLocationManager instance;
    /**
     * Only one listener is held; setListener replaces it. The reporting sites check it for null
     * and drop the result when no listener is set.
     */
    public SystemLocationListener listener;
    /**
     * Filled by initLocationManager and set back to null by stopLocate, so each new attempt must
     * pass through checkLocationAvailable before startLocate can register again.
     */
    public LocationManager locationManager = null;
    /**
     * True from a successful startLocate until stopLocate; it blocks a second registration and
     * makes callbacks for an attempt that already ended return early.
     */
    public boolean locating = false;
    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe, and results are built on
     * scheduler threads, so formatTime locks this instance around each use.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The int passed to startSysLocation. Error results copy it into type for location errors, and
     * into errorCode for address failures.
     */
    public int errorType;
    public Disposable timeoutTask;
    /**
     * Set when the timer is armed and cleared by stopLocate or a delivered fix; the timer only
     * acts while it is still true.
     */
    public boolean timeoutFlag = false;
    /**
     * Same value as the 30000L literal passed to scheduleDirect in startSysLocation.
     */
    public static final int LOCATE_TIMEOUT_MS = 30000;
    /**
     * TYPE_ADDRESS marks a geocoded result and TYPE_ADDRESS_FAILED a failed geocode; the ERROR_
     * values go into errorCode for failures before geocoding.
     */
    public static final int TYPE_ADDRESS = 666;
    public static final int ERROR_LOCATION_NULL = 667;
    public static final int TYPE_ADDRESS_FAILED = 668;
    public static final int ERROR_TIMEOUT = 669;
    public static final int ERROR_NO_PERMISSION = 670;
    public static final int ERROR_PROVIDER_DISABLED = 671;
    /**
     * Can be called on a computation-scheduler thread as well as on the thread that delivers
     * location updates, so implementations should not assume a particular thread.
     */
    public interface SystemLocationListener {
        void onLocationResult(LocationCache locationCache);
    }

    /**
     * One fixed instance is registered in startLocate and removed in stopLocate; removeUpdates
     * only matches because the same object is passed both times.
     */
    public final LocationListener locationListener = new LocationListener() {
        @Override // android.location.LocationListener
        public void onLocationChanged(Location location) {
            MLog.info(SystemLocationManager.TAG, "onLocationChanged location = " + location);
            // Under the instance lock, an attempt that has already ended is skipped, and the flag is
            // cleared and the timer disposed, so the timeout path cannot report a second result for
            // the same attempt.
            synchronized (SystemLocationManager.this) {
                if (!SystemLocationManager.this.locating) {
                    return;
                }
                SystemLocationManager.this.timeoutFlag = false;
                RxUtils.dispose(SystemLocationManager.this.timeoutTask);
                SystemLocationManager.this.stopLocate();
            }
            // A null fix reports ERROR_LOCATION_NULL with the caller's errorType as type; no
            // geocoding is attempted.
            if (location == null) {
                MLog.info(SystemLocationManager.TAG, "onLocationChanged is null");
                if (SystemLocationManager.this.listener != null) {
                    LocationCache locationCache = new LocationCache();
                    locationCache.type = SystemLocationManager.this.errorType;
                    locationCache.errorCode = SystemLocationManager.ERROR_LOCATION_NULL;
                    SystemLocationManager.this.listener.onLocationResult(locationCache);
                    return;
                }
                return;
            }
            // An exception from requestAddress is only logged, so the listener gets no result for
            // this attempt in that case.
            try {
                MLog.info(SystemLocationManager.TAG, "onLocationChanged getLatitude = " + location.getLatitude() + " getLongitude = " + location.getLongitude());
                SystemLocationManager.this.requestAddress(location);
            } catch (Throwable th) {
                MLog.errorWithThrowable(SystemLocationManager.TAG, th);
            }
        }

        @Override // android.location.LocationListener
        public void onStatusChanged(String provider, int status, Bundle extras) {
            MLog.info(SystemLocationManager.TAG, "onStatusChanged provider = " + provider + ", status = " + status);
        }

        @Override // android.location.LocationListener
        public void onProviderEnabled(String provider) {
            MLog.info(SystemLocationManager.TAG, "onProviderEnabled provider = " + provider);
        }

        @Override // android.location.LocationListener
        public void onProviderDisabled(String provider) {
            MLog.info(SystemLocationManager.TAG, "onProviderDisabled provider = " + provider);
        }
    };

    /**
     * Lazy singleton; the synchronized modifier and the inner block both lock the class object, so
     * two first calls cannot create two instances.
     */
    public static synchronized SystemLocationManager getInstance() {
        SystemLocationManager systemLocationManager;
        synchronized (SystemLocationManager.class) {
            if (instance == null) {
                instance = new SystemLocationManager();
            }
            systemLocationManager = instance;
        }
        return systemLocationManager;
    }

    /**
     * Needs locationManager to be set by initLocationManager first; it returns silently when the
     * manager is missing, an attempt is running, or fine-location permission is absent.
     */
    private void startLocate() {
        if (this.locationManager == null || this.locating || !hasGpsPermission(ICoreManagerBase.getAppContext4())) {
            return;
        }
        try {
            // Prefer the network provider when it is available, otherwise fall back to GPS
            if (this.locationManager.isProviderEnabled("network")) {
                if (ActivityCompat.checkSelfPermission(ICoreManagerBase.getAppContext4(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(ICoreManagerBase.getAppContext4(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    // A zero interval and zero distance ask for updates as often as the provider
                    // gives them, but the first delivered fix ends the attempt through stopLocate.
                    this.locationManager.requestLocationUpdates("network", 0L, 0.0f, this.locationListener);
                }
            } else {
                this.locationManager.requestLocationUpdates("gps", 0L, 0.0f, this.locationListener);
            }
            // Set only when no exception was thrown, so a failed registration leaves locating
            // false and a later call can try again.
            this.locating = true;
        } catch (Throwable th) {
            MLog.errorWithThrowableTag(TAG, "startLocate error msg: %s", th, new Object[0]);
        }
    }

    /**
     * Returns true only when it actually unregistered the listener. Clearing timeoutFlag first
     * turns a pending timer into a no-op, and nulling the manager forces the next attempt to fetch
     * it again.
     */
    public synchronized boolean stopLocate() {
        MLog.info(TAG, "stopLocate");
        this.timeoutFlag = false;
        try {
            if (this.locationManager != null && this.locating) {
                LocationListener locationListener = this.locationListener;
                if (locationListener != null) {
                    this.locationManager.removeUpdates(locationListener);
                }
                this.locationManager = null;
                this.locating = false;
                return true;
            }
            return false;
        } catch (Throwable th) {
            MLog.errorWithThrowable(TAG, th);
            return false;
        }
    }

    /**
     * Checks fine location only. A null context, or an exception from the check, yields true, so
     * callers treat an unknown state as granted.
     */
    public boolean hasGpsPermission(final Context context) {
        if (context != null) {
            try {
                return PermissionChecker.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
            } catch (Exception e) {
                MLog.errorWithThrowableTag(TAG, "hasGPSPermission error msg: %s", e, new Object[0]);
                return true;
            }
        }
        return true;
    }

    /**
     * Looks up its own LocationManager from the context, independent of the field, and is true
     * when either the gps or the network provider is enabled.
     */
    public boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isProviderEnabled = locationManager.isProviderEnabled("gps");
        boolean isNetworkEnabled = locationManager.isProviderEnabled("network");
        return isProviderEnabled || isNetworkEnabled;
    }

    public void setListener(SystemLocationListener systemLocationListener) {
        this.listener = systemLocationListener;
    }

    /**
     * The int is stored as errorType before any check, so a permission or provider error reported
     * by checkLocationAvailable already carries it.
     */
    public void startSysLocation(final Context context, int i) {
        MLog.infoTagged(TAG, "startSysLocation errorType = %s", Integer.valueOf(i));
        this.errorType = i;
        if (checkLocationAvailable(context, i)) {
            startLocate();
            // Set even when startLocate returned early because an attempt was running; the timer
            // is then re-armed for that running attempt.
            this.timeoutFlag = true;
            // Disposing the previous timer keeps at most one pending timeout, so repeated calls
            // restart the 30-second window.
            RxUtils.dispose(this.timeoutTask);
            // If no location arrives in time, fall back to the last known location
            this.timeoutTask = YYSchedulers.computationScheduler.scheduleDirect(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    MLog.info(SystemLocationManager.TAG, "startSysLocation mOnReceiveLocationTimeoutFlag=" + SystemLocationManager.this.timeoutFlag);
                    // Takes the same lock as onLocationChanged and stopLocate, so only one of the
                    // two paths acts once the flag is checked.
                    synchronized (SystemLocationManager.this) {
                        if (SystemLocationManager.this.timeoutFlag) {
                            // With neither fine nor coarse permission granted at fire time, this
                            // path sends no result.
                            if (ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                                // A cached network fix is preferred; the gps cache is read only
                                // when the network one is null.
                                Location lastKnownLocation = SystemLocationManager.this.locationManager.getLastKnownLocation("network");
                                if (lastKnownLocation == null) {
                                    lastKnownLocation = SystemLocationManager.this.locationManager.getLastKnownLocation("gps");
                                }
                                // Stopping before geocoding clears locating, so a fix that arrives
                                // later returns early in onLocationChanged instead of starting a
                                // second lookup.
                                SystemLocationManager.this.stopLocate();
                                if (lastKnownLocation != null) {
                                    SystemLocationManager.this.requestAddress(lastKnownLocation);
                                } else if (SystemLocationManager.this.listener != null) {
                                    LocationCache locationCache = new LocationCache();
                                    locationCache.type = SystemLocationManager.this.errorType;
                                    locationCache.errorCode = SystemLocationManager.ERROR_TIMEOUT;
                                    SystemLocationManager.this.listener.onLocationResult(locationCache);
                                }
                            }
                        }
                    }
                }
            }, 30000L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * An existing manager is reused; a new one is fetched only with a non-null context and
     * fine-location permission. Returns whether a manager is now held.
     */
    private boolean initLocationManager(Context context) {
        if (this.locationManager == null && context != null && hasGpsPermission(context)) {
            this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        if (this.locationManager == null) {
            MLog.info(TAG, "init SystemLocationManager failed");
            return false;
        }
        return true;
    }

    /**
     * Checks permission first, then providers. When initLocationManager fails it still returns
     * true, and startLocate then returns early because the manager is null. Errors are reported
     * with type set to i.
     */
    private boolean checkLocationAvailable(Context context, int i) {
        if (!hasGpsPermission(context)) {
            if (this.listener != null) {
                LocationCache locationCache = new LocationCache();
                locationCache.type = i;
                locationCache.errorCode = ERROR_NO_PERMISSION;
                this.listener.onLocationResult(locationCache);
            }
            return false;
        } else if (initLocationManager(context) && !this.locationManager.isProviderEnabled("network") && !this.locationManager.isProviderEnabled("gps")) {
            if (this.listener != null) {
                LocationCache locationCache2 = new LocationCache();
                locationCache2.type = i;
                locationCache2.errorCode = ERROR_PROVIDER_DISABLED;
                this.listener.onLocationResult(locationCache2);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Location.getTime is epoch milliseconds, rendered with the pattern in the JVM's default time
     * zone.
     */
    private String formatTime(long time) {
        synchronized (this.dateFormat) {
            return this.dateFormat.format(new Date(time));
        }
    }

    /**
     * Reports nothing without a listener. Any parse exception reaches the caller in
     * requestAddress, which reports failure and retries with the Baidu geocoder.
     */
    private void parseAMapJSONP(String str, Location location) throws JSONException {
        if (this.listener == null) {
            return;
        }
        // Strip the JSONP callback wrapper before parsing
        JSONObject jSONObject = new JSONObject(str.substring(str.indexOf("(") + 1, str.lastIndexOf(")")));
        // optInt gives 0 for a missing rescode, so that case also moves to the Baidu geocoder
        // without notifying the listener here.
        if (jSONObject.optInt("rescode") != 200) {
            requestBaiduAddress(location);
            return;
        }
        JSONObject optJSONObject = jSONObject.optJSONObject("address");
        JSONArray optJSONArray = jSONObject.optJSONArray("poi");
        LocationCache locationCache2 = new LocationCache();
        // Without an address object the result keeps LocationCache's own default type and
        // errorCode and has no coordinates, but POIs are still added and it is still sent.
        if (optJSONObject != null) {
            locationCache2.country = optJSONObject.optString("country");
            locationCache2.province = optJSONObject.optString("province");
            locationCache2.city = optJSONObject.optString("city");
            locationCache2.district = optJSONObject.optString("district");
            locationCache2.street = optJSONObject.optString("street");
            // When the address object has no "formatted_address" key, addr is the plain
            // concatenation of its parts with no separators.
            if (optJSONObject.has("formatted_address")) {
                locationCache2.addr = optJSONObject.optString("formatted_address");
            } else {
                // Example: country "A", province "B", city "C", empty district and street give
                // addr "ABC".
                locationCache2.addr = locationCache2.country + locationCache2.province + locationCache2.city + locationCache2.district + locationCache2.street;
            }
            locationCache2.latitude = location.getLatitude();
            locationCache2.longitude = location.getLongitude();
            locationCache2.timeStr = formatTime(location.getTime());
            locationCache2.type = TYPE_ADDRESS;
            locationCache2.errorCode = RESULT_OK;
        }
        // Each array element must be a JSONObject or the cast throws; the first entry's name is
        // also copied into latelyLocationCachePoisName.
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                LocationCachePoi locationCachePoi = new LocationCachePoi();
                String optString = ((JSONObject) optJSONArray.get(i)).optString("name");
                if (i == 0) {
                    locationCache2.latelyLocationCachePoisName = optString;
                }
                locationCachePoi.mName = optString;
                locationCache2.locationCachePoisList.add(locationCachePoi);
            }
        }
        MLog.info(TAG, "reqGetAddress parseAMapJSONP locationCache:" + locationCache2);
        this.listener.onLocationResult(locationCache2);
    }

    /**
     * Has no null check on listener; its only callers are in parseBaiduJson, after that method has
     * returned early for a null listener.
     */
    private void reportAddressFailed() {
        LocationCache locationCache = new LocationCache();
        locationCache.type = TYPE_ADDRESS_FAILED;
        // Here errorCode carries the caller's errorType and type marks the address failure.
        locationCache.errorCode = this.errorType;
        this.listener.onLocationResult(locationCache);
    }

    private void parseBaiduJson(String str, Location location) throws JSONException {
        if (this.listener == null) {
            return;
        }
        JSONObject jSONObject = new JSONObject(str);
        // optInt returns 0 when "status" is absent, so a body without that key is parsed as
        // success. A non-zero status or a missing "result" reports TYPE_ADDRESS_FAILED.
        if (jSONObject.optInt("status") == 0) {
            JSONObject optJSONObject = jSONObject.optJSONObject("result");
            if (optJSONObject == null) {
                reportAddressFailed();
                return;
            }
            JSONObject optJSONObject2 = optJSONObject.optJSONObject("addressComponent");
            JSONArray optJSONArray = optJSONObject.optJSONArray("pois");
            LocationCache locationCache2 = new LocationCache();
            if (optJSONObject2 != null) {
                locationCache2.country = optJSONObject2.optString("country");
                locationCache2.province = optJSONObject2.optString("province");
                locationCache2.city = optJSONObject2.optString("city");
                locationCache2.district = optJSONObject2.optString("district");
                locationCache2.street = optJSONObject2.optString("street");
                // formatted_address is read from the result object, not from addressComponent
                // where the other parts come from.
                if (optJSONObject.has("formatted_address")) {
                    locationCache2.addr = optJSONObject.optString("formatted_address");
                } else {
                    locationCache2.addr = locationCache2.country + locationCache2.province + locationCache2.city + locationCache2.district + locationCache2.street;
                }
                locationCache2.latitude = location.getLatitude();
                locationCache2.longitude = location.getLongitude();
                locationCache2.timeStr = formatTime(location.getTime());
                locationCache2.type = TYPE_ADDRESS;
                locationCache2.errorCode = RESULT_OK;
            }
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    LocationCachePoi locationCachePoi = new LocationCachePoi();
                    String optString = ((JSONObject) optJSONArray.get(i)).optString("name");
                    if (i == 0) {
                        locationCache2.latelyLocationCachePoisName = optString;
                    }
                    locationCachePoi.mName = optString;
                    locationCache2.locationCachePoisList.add(locationCachePoi);
                }
            }
            MLog.info(TAG, "reqGetAddress parseBaiduJson locationCache:" + locationCache2);
            this.listener.onLocationResult(locationCache2);
        } else {
            reportAddressFailed();
        }
    }

    /**
     * The last geocoding step: failures here are reported with TYPE_ADDRESS_FAILED and nothing
     * further is tried.
     */
    private void requestBaiduAddress(final Location location) {
        ResponseListener<String> responseListener = new ResponseListener<String>() {
            @Override // com.yy.mobile.http.ResponseListener
            public void onResponse(final String str) {
                // Parsing is moved to the computation scheduler, so the listener is called there
                // for Baidu results.
                YYSchedulers.computationScheduler.scheduleDirect(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        try {
                            MLog.info(SystemLocationManager.TAG, "reqGetBaiduAddress start run");
                            SystemLocationManager.this.parseBaiduJson(str, location);
                        } catch (Throwable th) {
                            if (SystemLocationManager.this.listener != null) {
                                LocationCache locationCache = new LocationCache();
                                locationCache.type = SystemLocationManager.TYPE_ADDRESS_FAILED;
                                locationCache.errorCode = SystemLocationManager.this.errorType;
                                SystemLocationManager.this.listener.onLocationResult(locationCache);
                            }
                            MLog.errorWithThrowable(SystemLocationManager.TAG, th);
                        }
                    }
                });
            }
        };
        ResponseErrorListener responseErrorListener = new ResponseErrorListener() {
            @Override // com.yy.mobile.http.ResponseErrorListener
            public void onErrorResponse(RequestError requestError) {
                if (SystemLocationManager.this.listener != null) {
                    LocationCache locationCache = new LocationCache();
                    locationCache.type = SystemLocationManager.TYPE_ADDRESS_FAILED;
                    locationCache.errorCode = SystemLocationManager.this.errorType;
                    SystemLocationManager.this.listener.onLocationResult(locationCache);
                }
                MLog.error(SystemLocationManager.TAG, "reqGetBaiduAddress onErrorResponse = " + requestError);
            }
        };
        // This query sends latitude before longitude, the reverse of the order used in
        // requestAddress.
        String format = String.format("https://api.map.baidu.com/geocoder/v2/?output=json&ret_coordtype=gcj02ll&pois=1&precise=1&ak=YOUR_BAIDU_AK&location=%s,%s", Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude()));
        // Without an app context or a BaseFragmentApi no request is sent, and the listener gets no
        // result for this lookup.
        if (ICoreManagerBase.getAppContext4() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
            MLog.info(TAG, "reqGetBaiduAddress url = " + format + " isNetworkAvailable = " + CoreApiManager.getInstance().getApi(BaseFragmentApi.class).isNetworkAvailable(ICoreManagerBase.getAppContext4()));
            RequestManager.getInstance().queryStringCached(format, null, responseListener, responseErrorListener, true);
        }
    }

    /**
     * First geocoding step for a fix from onLocationChanged or the timeout. Its handlers hand over
     * to requestBaiduAddress on failure.
     */
    private void requestAddress(final Location location) {
        ResponseListener<String> responseListener = new ResponseListener<String>() {
            @Override // com.yy.mobile.http.ResponseListener
            public void onResponse(final String str) {
                YYSchedulers.computationScheduler.scheduleDirect(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        try {
                            MLog.info(SystemLocationManager.TAG, "reqGetAddress  = start run response = " + str);
                            SystemLocationManager.this.parseAMapJSONP(str, location);
                        } catch (Throwable th) {
                            if (SystemLocationManager.this.listener != null) {
                                LocationCache locationCache = new LocationCache();
                                locationCache.type = SystemLocationManager.TYPE_ADDRESS_FAILED;
                                locationCache.errorCode = SystemLocationManager.this.errorType;
                                SystemLocationManager.this.listener.onLocationResult(locationCache);
                            }
                            MLog.errorWithThrowable(SystemLocationManager.TAG, th);
                            SystemLocationManager.this.requestBaiduAddress(location);
                        }
                    }
                });
            }
        };
        // On failure, fall back to the Baidu geocoder
        ResponseErrorListener responseErrorListener = new ResponseErrorListener() {
            @Override // com.yy.mobile.http.ResponseErrorListener
            public void onErrorResponse(RequestError requestError) {
                if (SystemLocationManager.this.listener != null) {
                    LocationCache locationCache = new LocationCache();
                    locationCache.type = SystemLocationManager.TYPE_ADDRESS_FAILED;
                    locationCache.errorCode = SystemLocationManager.this.errorType;
                    SystemLocationManager.this.listener.onLocationResult(locationCache);
                }
                MLog.error(SystemLocationManager.TAG, "reqGetAddress onErrorResponse  = " + requestError);
                SystemLocationManager.this.requestBaiduAddress(location);
            }
        };
        // Longitude comes first here: a fix at latitude 39.9, longitude 116.4 is sent as
        // location=116.4,39.9.
        String format = String.format("https://location.example/getaddr?callback=jsonp_l7iywd6ch7sal&location=%s,%s", Double.valueOf(location.getLongitude()), Double.valueOf(location.getLatitude()));
        // Same guard as the Baidu request: without an app context or a BaseFragmentApi nothing is
        // sent and no fallback runs.
        if (ICoreManagerBase.getAppContext4() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
            MLog.info(TAG, "reqGetAddress url = " + format + "  isNetworkAvailable = " + CoreApiManager.getInstance().getApi(BaseFragmentApi.class).isNetworkAvailable(ICoreManagerBase.getAppContext4()));
            RequestManager.getInstance().queryStringCached(format, null, responseListener, responseErrorListener, true);
        }
    }
}
