/*
 * Routes named JavaScript bridge calls of the "data" module to handler objects and returns each
 * handler's string result. inject registers a caller object under its identity hash with an empty
 * handler map, and on first use fills the shared list of 39 accepted names; contains checks a name
 * against that list. invoke walks a chain of name comparisons, creates the matching handler in
 * that caller's map if it is absent, and passes params and callback to it. release drops the
 * caller's map and calls release on handlers that implement JsLifecycleProvider. inject must run
 * at least once before invoke, because invoke reads bindObjs without creating it.
 */
package com.yy.mobile.webviewbiz.js.binder;

import android.content.Context;

import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.JsBinder;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.ui.sharpgirls.gslb.GslbDnsPostBody;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.webviewbiz.method.data.BatchQueryFollowStatus;
import com.yy.mobile.webviewbiz.method.data.BatchQueryFollowStatusV2;
import com.yy.mobile.webviewbiz.method.data.CheckinStatus;
import com.yy.mobile.webviewbiz.method.data.CurrentLoginUserInfo;
import com.yy.mobile.webviewbiz.method.data.DeviceData;
import com.yy.mobile.webviewbiz.method.data.FreeDataSignCache;
import com.yy.mobile.webviewbiz.method.data.GetAbTestValue;
import com.yy.mobile.webviewbiz.method.data.GetAnonymousUid;
import com.yy.mobile.webviewbiz.method.data.GetAppId;
import com.yy.mobile.webviewbiz.method.data.GetChannelSource;
import com.yy.mobile.webviewbiz.method.data.GetCommonParam;
import com.yy.mobile.webviewbiz.method.data.GetHostExtendInfo;
import com.yy.mobile.webviewbiz.method.data.GetHostId;
import com.yy.mobile.webviewbiz.method.data.GetHostName;
import com.yy.mobile.webviewbiz.method.data.GetHostVersion;
import com.yy.mobile.webviewbiz.method.data.GetHttpHeader;
import com.yy.mobile.webviewbiz.method.data.GetImei;
import com.yy.mobile.webviewbiz.method.data.GetMac;
import com.yy.mobile.webviewbiz.method.data.GetNewAbTestValue;
import com.yy.mobile.webviewbiz.method.data.GetNotificationPermission;
import com.yy.mobile.webviewbiz.method.data.GetPersistenceWebCache;
import com.yy.mobile.webviewbiz.method.data.GetUnionVersion;
import com.yy.mobile.webviewbiz.method.data.GetWebDataFromDisk;
import com.yy.mobile.webviewbiz.method.data.GetWxSubscribeStatus;
import com.yy.mobile.webviewbiz.method.data.GetYYVersion;
import com.yy.mobile.webviewbiz.method.data.GrabChestResultWebView;
import com.yy.mobile.webviewbiz.method.data.IsLogined;
import com.yy.mobile.webviewbiz.method.data.IsPluginLoaded;
import com.yy.mobile.webviewbiz.method.data.JSAESEncrypt;
import com.yy.mobile.webviewbiz.method.data.MyImid;
import com.yy.mobile.webviewbiz.method.data.MyUid;
import com.yy.mobile.webviewbiz.method.data.PersistWebData;
import com.yy.mobile.webviewbiz.method.data.PostNotification;
import com.yy.mobile.webviewbiz.method.data.UpdatePersistenceWebCache;
import com.yy.mobile.webviewbiz.method.data.VideoPlayCtrl;
import com.yy.mobile.webviewbiz.method.data.WebTicket;
import com.yy.mobile.webviewbiz.method.data.YReadAnchorUid;
import com.yy.mobile.webviewbiz.method.data.YReadHasPlayVideo;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps two pieces of state for all callers: the name list, built once, and bindObjs, one handler
 * map per caller. Both start null and are created in inject, not in a constructor. A fresh binder
 * therefore answers contains with false and has nothing to release until inject has run.
 */
public class data$$Binder implements JsBinder {

    /**
     * Holds the names as JavaScript calls them, which can differ from the Java handler method
     * names; for example "unicomFreeData" is served by freeDataSignCache. Each entry needs a
     * matching branch in invoke, or the name passes contains and then falls through to the error
     * string.
     */
    public List<String> methods;
    /**
     * Outer key is System.identityHashCode of the caller; inner key is a handler's fully qualified
     * class name as a string; the value is the handler instance. Calls from one caller reuse the
     * same instances, so state a handler keeps lasts as long as that caller's entry, while a
     * caller with a different identity hash gets its own instances.
     */
    public Map<Integer, Map<String, Object>> bindObjs;

    /**
     * Answers with List.contains, so the match is exact and case-sensitive: "getAppId" is found
     * but "GetAppId" is not.
     */
    @Override
    public boolean contains(String methodName) {
        // The list stays null until the first inject, so a name asked about before then gets false
        // instead of a NullPointerException.
        if (methods != null) {
            return methods.contains(methodName);
        }
        return false;
    }

    /**
     * Prepares this binder for one caller object. It can be called again for the same object
     * without losing anything, because a map is created only when the key is absent and the name
     * list only when it is null.
     */
    @Override
    public void inject(Object paramsObj) {
        // Created here and nowhere else. release checks this field for null before using it, but
        // invoke assumes it is already set.
        if (bindObjs == null) {
            bindObjs = new ConcurrentHashMap();
        }
        // Keys by object identity rather than equals, so two equal but distinct caller objects get
        // separate maps. A null paramsObj has identity hash 0 and so uses the key 0.
        Integer key = System.identityHashCode(paramsObj);
        // Adds only an empty map. Handlers are built on the first invoke of each name, so a caller
        // that never calls a method creates no handler objects.
        if (!bindObjs.containsKey(key)) {
            Map<String, Object> map = new ConcurrentHashMap<>();
            bindObjs.put(key, map);
        }
        // Filled once for the binder's lifetime and shared by all callers; later injects skip this
        // block. The copy-on-write list lets contains read it from other threads without locking.
        if (methods == null) {
            methods = new CopyOnWriteArrayList<>();
            // These 39 names appear in the same order as the branches in invoke. The order matters
            // only inside the list, because contains matches by value.
            methods.add("getHttpHeader");
            methods.add("persistWebData");
            methods.add("webTicket");
            methods.add("videoPlayCtrl");
            methods.add("myImid");
            methods.add("getChannelSource");
            methods.add("getHostExtendInfo");
            methods.add("getAppId");
            methods.add("currentLoginUserInfo");
            methods.add("myUid");
            methods.add("getYYVersion");
            methods.add("getWebDataFromDisk");
            methods.add("getHostVersion");
            methods.add("deviceData");
            methods.add("postNotification");
            methods.add("getImei");
            methods.add("getHostId");
            methods.add("getMac");
            methods.add("batchQueryFollowStatusV2");
            methods.add("batchQueryFollowStatus");
            methods.add("getHostName");
            methods.add("grabChestResultWebView");
            methods.add("isLogined");
            methods.add("getNotificationPermission");
            methods.add("getUnionVersion");
            methods.add("checkinStatus");
            methods.add("isPluginLoaded");
            // Served by GetAbTestValue. "abTestHitGetParameters" two lines below uses a different
            // class, so the two calls never share a handler instance.
            methods.add("getAbTestValue");
            // In invoke this name creates and calls FreeDataSignCache rather than a handler named
            // after the string.
            methods.add("unicomFreeData");
            // Served by GetNewAbTestValue.getNewAbTestValue.
            methods.add("abTestHitGetParameters");
            // Served by GslbDnsPostBody.customAjax. It is the only handler imported from a package
            // other than the one the rest share.
            methods.add("customAjax");
            methods.add("aesEncrypt");
            methods.add("getWxSubscribeStatus");
            // Served by the haPlayVideo method of YReadHasPlayVideo.
            methods.add("hasPlayVideo");
            methods.add("getAnonymousUid");
            methods.add("getYReadAnchorUid");
            methods.add("updatePersistenceWebCache");
            methods.add("getCommonParam");
            methods.add("getPersistenceWebCache");
        }
    }

    /**
     * Returns the chosen handler's string result unchanged, null for a null name, or "error:not
     * match the method" when no branch matches, e.g. for "getappid" in lower case. Every branch
     * takes the same steps: find or recreate the caller's map, create the handler if absent, read
     * the context holder, then call the handler. No try/catch surrounds the calls, so an exception
     * thrown by a handler reaches the caller of invoke.
     */
    @Override
    public String invoke(Object paramsObj, String methodName, String params, IApiModule.IJSCallback callback, JsApiParam jsApiParam) {
        // Checked first, so a null name returns null rather than the error string. The comparisons
        // below put the constant first and would not throw on null anyway.
        if (methodName == null) {
            return null;
        }
        // Comparisons run in order and the first match returns, so a name may be tested against up
        // to 39 constants. The names are all different, so their order never changes which branch
        // runs.
        if ("getHttpHeader".equals(methodName)) {
            // bindObjs is read without a null check, so inject must have run at least once on this
            // binder before any invoke.
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            // The map is missing if release already removed this caller or inject never saw it. A
            // fresh map is made so the call still succeeds, with new handler instances rather than
            // the released ones.
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            // This class-name string is the key in all three places in the branch. If the put and
            // the later get used different strings, get would return null and the call below would
            // throw NullPointerException.
            if (map.get("com.yy.mobile.webviewbiz.method.data.GetHttpHeader") == null) {
                // Created once per caller and then reused: a second getHttpHeader from the same
                // caller finds this instance and skips construction.
                map.put("com.yy.mobile.webviewbiz.method.data.GetHttpHeader", new GetHttpHeader());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            // The cast matches the type stored under this key just above, so it holds as long as
            // every branch uses its own class name as the key.
            return ((GetHttpHeader) map.get("com.yy.mobile.webviewbiz.method.data.GetHttpHeader")).getHttpHeader(params, callback);
        }
        if ("persistWebData".equals(methodName)) {
            // Each branch repeats this find-or-create lookup rather than sharing a helper. A
            // change to how caller maps are found or keyed has to be made in all 39 branches, and
            // in inject and release, to stay consistent.
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.PersistWebData") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.PersistWebData", new PersistWebData());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            // Returns whatever persistWebData returns. Null, an empty string or an error text from
            // the handler is passed through as is.
            return ((PersistWebData) map.get("com.yy.mobile.webviewbiz.method.data.PersistWebData")).persistWebData(params, callback);
        }
        if ("webTicket".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.WebTicket") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.WebTicket", new WebTicket());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((WebTicket) map.get("com.yy.mobile.webviewbiz.method.data.WebTicket")).webTicket(params, callback);
        }
        if ("videoPlayCtrl".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.VideoPlayCtrl") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.VideoPlayCtrl", new VideoPlayCtrl());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((VideoPlayCtrl) map.get("com.yy.mobile.webviewbiz.method.data.VideoPlayCtrl")).videoPlayCtrl(params, callback);
        }
        // Worked example: a caller whose identity hash is 12345 calls videoPlayCtrl and then
        // myImid. The map at key 12345 then holds two entries, one VideoPlayCtrl and one MyImid,
        // and a second myImid call reuses that MyImid.
        if ("myImid".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.MyImid") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.MyImid", new MyImid());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((MyImid) map.get("com.yy.mobile.webviewbiz.method.data.MyImid")).myImid(params, callback);
        }
        if ("getChannelSource".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.GetChannelSource") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.GetChannelSource", new GetChannelSource());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((GetChannelSource) map.get("com.yy.mobile.webviewbiz.method.data.GetChannelSource")).getChannelSource(params, callback);
        }
        if ("getHostExtendInfo".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.GetHostExtendInfo") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.GetHostExtendInfo", new GetHostExtendInfo());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((GetHostExtendInfo) map.get("com.yy.mobile.webviewbiz.method.data.GetHostExtendInfo")).getHostExtendInfo(params, callback);
        }
        if ("getAppId".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.GetAppId") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.GetAppId", new GetAppId());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((GetAppId) map.get("com.yy.mobile.webviewbiz.method.data.GetAppId")).getAppId(params, callback);
        }
        if ("currentLoginUserInfo".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.CurrentLoginUserInfo") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.CurrentLoginUserInfo", new CurrentLoginUserInfo());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((CurrentLoginUserInfo) map.get("com.yy.mobile.webviewbiz.method.data.CurrentLoginUserInfo")).currentLoginUserInfo(params, callback);
        }
        // myUid and myImid each have their own handler class and key, so for one caller they are
        // two separate instances in the same map.
        if ("myUid".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.MyUid") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.MyUid", new MyUid());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((MyUid) map.get("com.yy.mobile.webviewbiz.method.data.MyUid")).myUid(params, callback);
        }
        if ("getYYVersion".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.GetYYVersion") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.GetYYVersion", new GetYYVersion());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((GetYYVersion) map.get("com.yy.mobile.webviewbiz.method.data.GetYYVersion")).getYYVersion(params, callback);
        }
        if ("getWebDataFromDisk".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.GetWebDataFromDisk") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.GetWebDataFromDisk", new GetWebDataFromDisk());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((GetWebDataFromDisk) map.get("com.yy.mobile.webviewbiz.method.data.GetWebDataFromDisk")).getWebDataFromDisk(params, callback);
        }
        // The GetHostVersion instance built here is used only for the name "getHostVersion";
        // "getUnionVersion" below creates its own GetUnionVersion instance.
        if ("getHostVersion".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.GetHostVersion") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.GetHostVersion", new GetHostVersion());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((GetHostVersion) map.get("com.yy.mobile.webviewbiz.method.data.GetHostVersion")).getHostVersion(params, callback);
        }
        if ("deviceData".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.DeviceData") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.DeviceData", new DeviceData());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((DeviceData) map.get("com.yy.mobile.webviewbiz.method.data.DeviceData")).deviceData(params, callback);
        }
        if ("postNotification".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.PostNotification") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.PostNotification", new PostNotification());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((PostNotification) map.get("com.yy.mobile.webviewbiz.method.data.PostNotification")).postNotification(params, callback);
        }
        if ("getImei".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.GetImei") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.GetImei", new GetImei());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((GetImei) map.get("com.yy.mobile.webviewbiz.method.data.GetImei")).getImei(params, callback);
        }
        if ("getHostId".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.GetHostId") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.GetHostId", new GetHostId());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((GetHostId) map.get("com.yy.mobile.webviewbiz.method.data.GetHostId")).getHostId(params, callback);
        }
        if ("getMac".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.GetMac") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.GetMac", new GetMac());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((GetMac) map.get("com.yy.mobile.webviewbiz.method.data.GetMac")).getMac(params, callback);
        }
        // This comparison comes before "batchQueryFollowStatus". equals must match the whole
        // string, so neither name can take the other's branch, and the order of the two is free.
        if ("batchQueryFollowStatusV2".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.BatchQueryFollowStatusV2") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.BatchQueryFollowStatusV2", new BatchQueryFollowStatusV2());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((BatchQueryFollowStatusV2) map.get("com.yy.mobile.webviewbiz.method.data.BatchQueryFollowStatusV2")).batchQueryFollowStatusV2(params, callback);
        }
        // Uses BatchQueryFollowStatus, a separate class from the V2 handler above, so each caller
        // can hold one instance of each.
        if ("batchQueryFollowStatus".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.BatchQueryFollowStatus") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.BatchQueryFollowStatus", new BatchQueryFollowStatus());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((BatchQueryFollowStatus) map.get("com.yy.mobile.webviewbiz.method.data.BatchQueryFollowStatus")).batchQueryFollowStatus(params, callback);
        }
        if ("getHostName".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.GetHostName") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.GetHostName", new GetHostName());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((GetHostName) map.get("com.yy.mobile.webviewbiz.method.data.GetHostName")).getHostName(params, callback);
        }
        if ("grabChestResultWebView".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.GrabChestResultWebView") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.GrabChestResultWebView", new GrabChestResultWebView());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((GrabChestResultWebView) map.get("com.yy.mobile.webviewbiz.method.data.GrabChestResultWebView")).grabChestResultWebView(params, callback);
        }
        if ("isLogined".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.IsLogined") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.IsLogined", new IsLogined());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((IsLogined) map.get("com.yy.mobile.webviewbiz.method.data.IsLogined")).isLogined(params, callback);
        }
        if ("getNotificationPermission".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.GetNotificationPermission") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.GetNotificationPermission", new GetNotificationPermission());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((GetNotificationPermission) map.get("com.yy.mobile.webviewbiz.method.data.GetNotificationPermission")).getNotificationPermission(params, callback);
        }
        if ("getUnionVersion".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.GetUnionVersion") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.GetUnionVersion", new GetUnionVersion());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            // The name getUnionVersion reaches the method called getHostVersion on
            // GetUnionVersion. That class is different from GetHostVersion, so the two keep
            // separate instances and results.
            return ((GetUnionVersion) map.get("com.yy.mobile.webviewbiz.method.data.GetUnionVersion")).getHostVersion(params, callback);
        }
        if ("checkinStatus".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.CheckinStatus") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.CheckinStatus", new CheckinStatus());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((CheckinStatus) map.get("com.yy.mobile.webviewbiz.method.data.CheckinStatus")).checkinStatus(params, callback);
        }
        if ("isPluginLoaded".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.IsPluginLoaded") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.IsPluginLoaded", new IsPluginLoaded());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((IsPluginLoaded) map.get("com.yy.mobile.webviewbiz.method.data.IsPluginLoaded")).isPluginLoaded(params, callback);
        }
        if ("getAbTestValue".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.GetAbTestValue") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.GetAbTestValue", new GetAbTestValue());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((GetAbTestValue) map.get("com.yy.mobile.webviewbiz.method.data.GetAbTestValue")).getAbTestValue(params, callback);
        }
        // The JavaScript name and the handler differ here: "unicomFreeData" creates and calls
        // FreeDataSignCache.
        if ("unicomFreeData".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            // Keyed by the handler's class name, not the JavaScript name, as in every branch. A
            // later branch that reused this class would share this same instance for a given
            // caller.
            if (map.get("com.yy.mobile.webviewbiz.method.data.FreeDataSignCache") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.FreeDataSignCache", new FreeDataSignCache());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((FreeDataSignCache) map.get("com.yy.mobile.webviewbiz.method.data.FreeDataSignCache")).freeDataSignCache(params, callback);
        }
        // The name abTestHitGetParameters creates and calls GetNewAbTestValue.
        if ("abTestHitGetParameters".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.GetNewAbTestValue") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.GetNewAbTestValue", new GetNewAbTestValue());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((GetNewAbTestValue) map.get("com.yy.mobile.webviewbiz.method.data.GetNewAbTestValue")).getNewAbTestValue(params, callback);
        }
        if ("customAjax".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            // The key is the fully qualified name of GslbDnsPostBody, from a different package
            // than the other handlers. The key only has to be unique inside one caller's map.
            if (map.get("com.yy.mobile.ui.sharpgirls.gslb.GslbDnsPostBody") == null) {
                map.put("com.yy.mobile.ui.sharpgirls.gslb.GslbDnsPostBody", new GslbDnsPostBody());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((GslbDnsPostBody) map.get("com.yy.mobile.ui.sharpgirls.gslb.GslbDnsPostBody")).customAjax(params, callback);
        }
        // The name aesEncrypt is served by JSAESEncrypt, whose method is also named aesEncrypt.
        // The params string is passed through unchanged.
        if ("aesEncrypt".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.JSAESEncrypt") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.JSAESEncrypt", new JSAESEncrypt());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((JSAESEncrypt) map.get("com.yy.mobile.webviewbiz.method.data.JSAESEncrypt")).aesEncrypt(params, callback);
        }
        if ("getWxSubscribeStatus".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.GetWxSubscribeStatus") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.GetWxSubscribeStatus", new GetWxSubscribeStatus());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((GetWxSubscribeStatus) map.get("com.yy.mobile.webviewbiz.method.data.GetWxSubscribeStatus")).getWxSubscribeStatus(params, callback);
        }
        if ("hasPlayVideo".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.YReadHasPlayVideo") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.YReadHasPlayVideo", new YReadHasPlayVideo());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            // For the name hasPlayVideo this calls haPlayVideo on YReadHasPlayVideo, keeping the
            // name exactly as it is spelled in that call.
            return ((YReadHasPlayVideo) map.get("com.yy.mobile.webviewbiz.method.data.YReadHasPlayVideo")).haPlayVideo(params, callback);
        }
        if ("getAnonymousUid".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.GetAnonymousUid") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.GetAnonymousUid", new GetAnonymousUid());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((GetAnonymousUid) map.get("com.yy.mobile.webviewbiz.method.data.GetAnonymousUid")).getAnonymousUid(params, callback);
        }
        // The name getYReadAnchorUid is served by the YReadAnchorUid class, keyed by that class
        // name like every other branch.
        if ("getYReadAnchorUid".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.YReadAnchorUid") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.YReadAnchorUid", new YReadAnchorUid());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((YReadAnchorUid) map.get("com.yy.mobile.webviewbiz.method.data.YReadAnchorUid")).getYReadAnchorUid(params, callback);
        }
        // updatePersistenceWebCache and getPersistenceWebCache below use two different handler
        // classes, so each caller gets two separate instances. This binder passes nothing from one
        // to the other.
        if ("updatePersistenceWebCache".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.UpdatePersistenceWebCache") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.UpdatePersistenceWebCache", new UpdatePersistenceWebCache());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((UpdatePersistenceWebCache) map.get("com.yy.mobile.webviewbiz.method.data.UpdatePersistenceWebCache")).updatePersistenceWebCache(params, callback);
        }
        if ("getCommonParam".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.GetCommonParam") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.GetCommonParam", new GetCommonParam());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            // Only the callback is passed, so the params string from JavaScript plays no part in
            // this call.
            return ((GetCommonParam) map.get("com.yy.mobile.webviewbiz.method.data.GetCommonParam")).getCommonParam(callback);
        }
        if ("getPersistenceWebCache".equals(methodName)) {
            Map<String, Object> map = bindObjs.get(System.identityHashCode(paramsObj));
            if (map == null) {
                Integer key = System.identityHashCode(paramsObj);
                map = new ConcurrentHashMap<>();
                bindObjs.put(key, map);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.data.GetPersistenceWebCache") == null) {
                map.put("com.yy.mobile.webviewbiz.method.data.GetPersistenceWebCache", new GetPersistenceWebCache());
            }
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                Context context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((GetPersistenceWebCache) map.get("com.yy.mobile.webviewbiz.method.data.GetPersistenceWebCache")).getPersistenceWebCache(params, callback);
        }
        // Reached for any non-null name that matches no branch. A name added to the list without a
        // branch would pass contains and then end here as well, and the caller gets this string
        // rather than null or an exception.
        return "error:not match the method";
    }

    /**
     * Ends one caller's use of this binder. Calling it twice, or for a caller that was never
     * injected, finds no map and does nothing. Calling it before any inject returns at the null
     * check.
     */
    @Override
    public void release(Object paramsObj) {
        if (bindObjs == null) {
            return;
        }
        // Must produce the same identity-hash key as inject and invoke, so the very same object
        // instance has to be passed, not an equal copy.
        Integer key = System.identityHashCode(paramsObj);
        Map<String, Object> map = bindObjs.get(key);
        if (map != null) {
            // The entry is removed before its handlers are released. An invoke for this caller
            // that starts afterwards builds a fresh map and fresh handlers rather than reaching
            // the released ones.
            bindObjs.remove(key);
            // Walks the values of the removed map. Handlers that do not implement
            // JsLifecycleProvider are dropped together with the map, with no call made on them.
            Collection<Object> collections = map.values();
            for (Object obj : collections) {
                    // Only handlers that implement JsLifecycleProvider get release. Which handler
                    // types do so is decided by those classes, not by this binder.
                    if (obj != null && obj instanceof JsLifecycleProvider) {
                        ((JsLifecycleProvider) obj).release();
                    }
            }
        }
    }

    /**
     * Returns the fixed string "data" as this binder's module name. It does not depend on state or
     * on any caller.
     */
    @Override
    public String getModuleName() {
        return "data";
    }
}
