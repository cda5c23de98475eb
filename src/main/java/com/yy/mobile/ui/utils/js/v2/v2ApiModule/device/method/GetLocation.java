/*
 * Answers JavaScript location requests from the location core. invoke replies at once, either with
 * a location or with code 1. In the code 1 case it keeps the callback and a task id, so
 * onReceiveLocation can answer later when an event with the matching uid arrives through the
 * generated binder. The constructor binds events via ICoreManagerBase and release unbinds them;
 * onEventBind and onEventUnBind drive the binder. Only one pending callback and task id are
 * stored, so a newer request replaces an older one still waiting.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method;

import android.content.Context;
import android.location.LocationManager;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.util.javascript.apiModule.IApiModule.IJSCallback;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.foundation.ILocationClient_onReceiveLocation_EventArgs;
import com.garvato.core.foundation.ILocationCore;
import com.garvato.core.foundation.LocationCache;
import com.garvato.core.im.TaskIDUtil;

import org.json.JSONObject;

public class GetLocation extends EmptyEventCompat implements JsLifecycleProvider {

    public static final String TAG = "GetLocation";
    /**
     * Callback of the request still waiting for a location; cleared once it is answered.
     */
    public IJSCallback locationInfoCallback;
    /**
     * Task id of the waiting request; reset to 0 after an answer. Events with any other uid are
     * ignored.
     */
    public long locationReqTaskId;
    public final static String description = "获取地理位置";
    public EventBinder mEventBinder;

    public GetLocation() {
        ICoreManagerBase.bindEvent(this);
    }

    @JsMethod(description = description, methodName = "getLocation", module = "device")
    public String invoke(@Param(type = ParamType.JS_CALLBACK) IJSCallback JSCallback) {
        MLog.info(TAG, "getLocationInfo exec...");

        String locationInfoStr = "";
        JSONObject locationInfoJson = new JSONObject();
        try {
            // A new id is taken on every call, so a later request supersedes the earlier pending
            // one.
            long taskId = TaskIDUtil.getInstance().nextTaskId();
            LocationCache locationCache = ICoreManagerBase.getCore(ILocationCore.class).getLocation();
            if (locationCache == null) {
                // The id is recorded here even if getLocationFor returns a location at once.
                locationCache = ICoreManagerBase.getCore(ILocationCore.class).getLocationFor(taskId, 3);
                locationReqTaskId = taskId;
            }

            // Counts as open when either the GPS or the network provider is enabled.
            boolean isGPSOpen = isOpenGPS(BasicConfig.getInstance().getAppContext());
            MLog.info(TAG, "getLocationInfo isGPSOpen = " + isGPSOpen);
            // Example: a cached location exists but both providers are off. The reply is then code
            // 1 with "device do not open gps !", and the callback is still stored.
            if (locationCache != null && isGPSOpen) {
                JSONObject locationJson = new JSONObject();
                locationJson.put("longitude", locationCache.longitude + "");
                locationJson.put("latitude", locationCache.latitude + "");
                locationJson.put("district", locationCache.district);
                locationJson.put("country", locationCache.country);
                locationJson.put("province", locationCache.province);
                locationJson.put("city", locationCache.city);

                locationInfoJson.put("code", 0);
                locationInfoJson.put("data", locationJson);
                locationInfoJson.put("msg", "location info is exist !");

                MLog.info(TAG, "getLocation locationInfo=" + locationInfoJson.toString());
                locationInfoStr = locationInfoJson.toString();

            } else {
                // This callback first gets the code 1 reply in the finally block. It may later get
                // a code 0 reply from onReceiveLocation, so the page can be called twice.
                locationInfoCallback = JSCallback;
                locationReqTaskId = taskId;

                locationInfoJson.put("code", 1);
                locationInfoJson.put("data", "");
                if (!isGPSOpen) {
                    locationInfoJson.put("msg", "device do not open gps !");
                } else {
                    locationInfoJson.put("msg", "location info is loading !");
                }

                MLog.info(TAG, "onReceiveLocation locationCache is null");
                locationInfoStr = locationInfoJson.toString();
            }


        } catch (Throwable e) {
            MLog.error(TAG, "getLocation error! throwable=" + e);
            // In this path code is the string "1", unlike the numeric code elsewhere.
            locationInfoStr = "{\"code\":\"1\",\"msg\":\"" + e.toString() + "\"}";

        } finally {
            // The finally block makes sure the callback gets the reply on every path, including
            // after an exception.
            if (JSCallback != null) {
                JSCallback.invokeCallback("'" + locationInfoStr + "'");
            }
        }

        return locationInfoStr;
    }

    public final boolean isOpenGPS(Context context) {
        boolean isOpen = false;
        // A null context yields false without touching LocationManager.
        if (context != null) {
            LocationManager locationMgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean isGPSOpen = locationMgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetOpen = locationMgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (isGPSOpen || isNetOpen) {
                isOpen = true;
            }
        }

        return isOpen;
    }

    public void onReceiveLocation(ILocationClient_onReceiveLocation_EventArgs iLocationClient_onReceiveLocation_eventArgs) {
        long locationTaskId = iLocationClient_onReceiveLocation_eventArgs.getUid();
        LocationCache locationCache = iLocationClient_onReceiveLocation_eventArgs.getLocation();

        MLog.info(TAG, "onReceiveLocation locationCache = " + locationCache);
        // All three conditions must hold. A null callback means no request is waiting, for example
        // after an answer served at once from the cache.
        if (locationReqTaskId == locationTaskId &&
                locationCache != null && locationInfoCallback != null) {
            try {
                JSONObject locationInfoJson = new JSONObject();
                JSONObject locationJson = new JSONObject();
                // Only coordinates are sent here, while invoke's immediate reply also includes
                // district, country, province and city.
                locationJson.put("longitude", locationCache.longitude + "");
                locationJson.put("latitude", locationCache.latitude + "");

                locationInfoJson.put("code", 0);
                locationInfoJson.put("data", locationJson);
                locationInfoJson.put("msg", "location info is loaded !");

                MLog.info(TAG, "onReceiveLocation locationInfo=" + locationInfoJson.toString());
                locationInfoCallback.invokeCallback("'" + locationInfoJson.toString() + "'");

                // Clearing both fields means a repeated event with the same uid produces no second
                // reply.
                locationReqTaskId = 0;
                locationInfoCallback = null;

            } catch (Throwable e) {
                MLog.error(TAG, "onReceiveLocation getLocation error " + e);
            }
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across later binds.
        if (mEventBinder == null) {
            mEventBinder = new GetLocation$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }

    @Override
    public void release() {
        // Undoes the constructor's ICoreManagerBase.bindEvent.
        ICoreManagerBase.unbindEvent(this);
    }
}
