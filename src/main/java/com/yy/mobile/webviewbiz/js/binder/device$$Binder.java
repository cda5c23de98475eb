/*
 * Dispatches calls made to the "device" JS module to Java handler objects of three kinds:
 * ApplicationInfo, EnvironmentJS and AudioJS. inject registers a target and fills the list of
 * supported method names, and contains checks a name against that list. invoke matches the name in
 * an if-else chain and hands the callback to the handler method of the same name, and release
 * tears down a target's handlers. Handlers are created lazily and cached per target, keyed first
 * by the target's identity hash code and then by the handler's fully qualified class name. Both
 * maps and the list use concurrent collections.
 */
package com.yy.mobile.webviewbiz.js.binder;

import android.content.Context;

import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.JsBinder;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.AudioJS;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.webviewbiz.method.device.ApplicationInfo;
import com.yy.mobile.webviewbiz.method.device.EnvironmentJS;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One binder instance holds state for every injected target; the outer map is created on the first
 * inject and keeps each target's entry until release removes it.
 */
public class device$$Binder implements JsBinder {

    /**
     *   key:target  object identity hash code

     *   value: (key:js-method-identity or class name, value ： bean)
     */
    public Map<Integer, Map<String, Object>> bindObjs;
    /**
     * Names that invoke can dispatch; the first inject fills this list and nothing here clears it,
     * so it stays populated after release.
     */
    public List<String> methods;

    /**
     * Reports whether a name is in the supported list; before the first inject the list is null
     * and every name gives false, e.g. contains("imei") is false until inject has run once.
     */
    @Override
    public boolean contains(String methodName) {
        if (methods != null) {
            return methods.contains(methodName);
        }
        return false;
    }

    /**
     * Fixed module name that groups the seventeen method names registered in inject.
     */
    @Override
    public String getModuleName() {
        return "device";
    }

    /**
     * Registers a target by giving it an empty handler map, leaving any existing map in place so
     * repeated injects keep cached handlers. It must run at least once before invoke, because
     * invoke reads bindObjs without a null check.
     */
    @Override
    public void inject(Object target) {
        // Created on first use; release returns early while this is still null.
        if(bindObjs == null) {
            bindObjs = new ConcurrentHashMap<>();
        }
        // Targets are keyed by identity hash rather than equals/hashCode, so two equal but
        // distinct target objects still get separate handler maps.
        Integer targetHashCode = System.identityHashCode(target);
        if(!bindObjs.containsKey(targetHashCode)) {
            Map<String, Object> map = new ConcurrentHashMap<>();
            bindObjs.put(targetHashCode, map);
        }
        // Guarded by null so the 17 names are added once per binder, not once per target; a second
        // inject leaves the list unchanged.
        if(methods == null) {
            methods = new CopyOnWriteArrayList<>();
            methods.add("appVersion");
            methods.add("appBuild");
            methods.add("systemName");
            methods.add("systemVersion");
            methods.add("networkStatus");
            methods.add("hdid");
            methods.add("deviceMac");
            methods.add("deviceName");
            methods.add("imei");
            methods.add("imsi");
            methods.add("carrier");
            methods.add("carrierName");
            methods.add("deviceInfo");
            methods.add("isMobileYY");
            // Each name here matches one branch in invoke; adding a method needs both an entry
            // here and a branch there, or contains and invoke will disagree.
            methods.add("environment");
            methods.add("startRecordAudio");
            methods.add("stopRecordAudio");
        }
    }

    /**
     * Dispatches a call by exact, case-sensitive name match and returns the handler's string
     * result. The data argument is not passed to any handler; only the callback reaches the
     * handler method.
     */
    @Override
    public String invoke(Object object, String method, String data, final IApiModule.IJSCallback callback, final JsApiParam param) {
        // A null name returns null, which differs from the error string returned for an unknown
        // name.
        if (method == null) {
            return null;
        }
        // invoke js method call

        if("appVersion".equals(method)) {
          // Looks up the target's handler map; if release has removed it or the target was never
          // injected, a fresh map is created here so the call still proceeds.
          Map<String, Object> map = bindObjs.get(System.identityHashCode(object));
          if(map == null) {
              Integer integer = System.identityHashCode(object);
              map = new ConcurrentHashMap<>();
              bindObjs.put(integer, map);
          }
          // Handlers are cached under their class name, so appVersion through deviceInfo all share
          // one ApplicationInfo per target: the first of these calls creates it and later calls
          // reuse it.
          if(map.get("com.yy.mobile.webviewbiz.method.device.ApplicationInfo") == null) {
              map.put("com.yy.mobile.webviewbiz.method.device.ApplicationInfo", new ApplicationInfo());
          }
          Context context = null;
          if(param != null && param.getContextHolder() != null) {
                context = (Context) param.getContextHolder().get();
          }
          com.yy.mobile.webviewbiz.method.device.ApplicationInfo var = (com.yy.mobile.webviewbiz.method.device.ApplicationInfo) map.get("com.yy.mobile.webviewbiz.method.device.ApplicationInfo");
          // The callback is forwarded as is, and the handler's returned string goes straight back
          // to the caller of invoke.
          return var.appVersion( callback);
        }
        else if("appBuild".equals(method)) {
          Map<String, Object> map = bindObjs.get(System.identityHashCode(object));
          if(map == null) {
              Integer integer = System.identityHashCode(object);
              map = new ConcurrentHashMap<>();
              bindObjs.put(integer, map);
          }
          // Same class-name key as the appVersion branch, so this reuses the instance that branch
          // may already have created for this target.
          if(map.get("com.yy.mobile.webviewbiz.method.device.ApplicationInfo") == null) {
              map.put("com.yy.mobile.webviewbiz.method.device.ApplicationInfo", new ApplicationInfo());
          }
          Context context = null;
          if(param != null && param.getContextHolder() != null) {
                context = (Context) param.getContextHolder().get();
          }
          com.yy.mobile.webviewbiz.method.device.ApplicationInfo var = (com.yy.mobile.webviewbiz.method.device.ApplicationInfo) map.get("com.yy.mobile.webviewbiz.method.device.ApplicationInfo");
          return var.appBuild( callback);
        }
        else if("systemName".equals(method)) {
          Map<String, Object> map = bindObjs.get(System.identityHashCode(object));
          if(map == null) {
              Integer integer = System.identityHashCode(object);
              map = new ConcurrentHashMap<>();
              bindObjs.put(integer, map);
          }
          if(map.get("com.yy.mobile.webviewbiz.method.device.ApplicationInfo") == null) {
              map.put("com.yy.mobile.webviewbiz.method.device.ApplicationInfo", new ApplicationInfo());
          }
          Context context = null;
          if(param != null && param.getContextHolder() != null) {
                context = (Context) param.getContextHolder().get();
          }
          com.yy.mobile.webviewbiz.method.device.ApplicationInfo var = (com.yy.mobile.webviewbiz.method.device.ApplicationInfo) map.get("com.yy.mobile.webviewbiz.method.device.ApplicationInfo");
          return var.systemName( callback);
        }
        else if("systemVersion".equals(method)) {
          Map<String, Object> map = bindObjs.get(System.identityHashCode(object));
          if(map == null) {
              Integer integer = System.identityHashCode(object);
              map = new ConcurrentHashMap<>();
              bindObjs.put(integer, map);
          }
          if(map.get("com.yy.mobile.webviewbiz.method.device.ApplicationInfo") == null) {
              map.put("com.yy.mobile.webviewbiz.method.device.ApplicationInfo", new ApplicationInfo());
          }
          Context context = null;
          if(param != null && param.getContextHolder() != null) {
                context = (Context) param.getContextHolder().get();
          }
          com.yy.mobile.webviewbiz.method.device.ApplicationInfo var = (com.yy.mobile.webviewbiz.method.device.ApplicationInfo) map.get("com.yy.mobile.webviewbiz.method.device.ApplicationInfo");
          return var.systemVersion( callback);
        }
        else if("networkStatus".equals(method)) {
          Map<String, Object> map = bindObjs.get(System.identityHashCode(object));
          if(map == null) {
              Integer integer = System.identityHashCode(object);
              map = new ConcurrentHashMap<>();
              bindObjs.put(integer, map);
          }
          if(map.get("com.yy.mobile.webviewbiz.method.device.ApplicationInfo") == null) {
              map.put("com.yy.mobile.webviewbiz.method.device.ApplicationInfo", new ApplicationInfo());
          }
          Context context = null;
          if(param != null && param.getContextHolder() != null) {
                context = (Context) param.getContextHolder().get();
          }
          com.yy.mobile.webviewbiz.method.device.ApplicationInfo var = (com.yy.mobile.webviewbiz.method.device.ApplicationInfo) map.get("com.yy.mobile.webviewbiz.method.device.ApplicationInfo");
          return var.networkStatus( callback);
        }
        else if("hdid".equals(method)) {
          Map<String, Object> map = bindObjs.get(System.identityHashCode(object));
          if(map == null) {
              Integer integer = System.identityHashCode(object);
              map = new ConcurrentHashMap<>();
              bindObjs.put(integer, map);
          }
          if(map.get("com.yy.mobile.webviewbiz.method.device.ApplicationInfo") == null) {
              map.put("com.yy.mobile.webviewbiz.method.device.ApplicationInfo", new ApplicationInfo());
          }
          Context context = null;
          if(param != null && param.getContextHolder() != null) {
                context = (Context) param.getContextHolder().get();
          }
          com.yy.mobile.webviewbiz.method.device.ApplicationInfo var = (com.yy.mobile.webviewbiz.method.device.ApplicationInfo) map.get("com.yy.mobile.webviewbiz.method.device.ApplicationInfo");
          return var.hdid( callback);
        }
        else if("deviceMac".equals(method)) {
          Map<String, Object> map = bindObjs.get(System.identityHashCode(object));
          if(map == null) {
              Integer integer = System.identityHashCode(object);
              map = new ConcurrentHashMap<>();
              bindObjs.put(integer, map);
          }
          if(map.get("com.yy.mobile.webviewbiz.method.device.ApplicationInfo") == null) {
              map.put("com.yy.mobile.webviewbiz.method.device.ApplicationInfo", new ApplicationInfo());
          }
          Context context = null;
          if(param != null && param.getContextHolder() != null) {
                context = (Context) param.getContextHolder().get();
          }
          com.yy.mobile.webviewbiz.method.device.ApplicationInfo var = (com.yy.mobile.webviewbiz.method.device.ApplicationInfo) map.get("com.yy.mobile.webviewbiz.method.device.ApplicationInfo");
          return var.deviceMac( callback);
        }
        else if("deviceName".equals(method)) {
          Map<String, Object> map = bindObjs.get(System.identityHashCode(object));
          if(map == null) {
              Integer integer = System.identityHashCode(object);
              map = new ConcurrentHashMap<>();
              bindObjs.put(integer, map);
          }
          if(map.get("com.yy.mobile.webviewbiz.method.device.ApplicationInfo") == null) {
              map.put("com.yy.mobile.webviewbiz.method.device.ApplicationInfo", new ApplicationInfo());
          }
          Context context = null;
          if(param != null && param.getContextHolder() != null) {
                context = (Context) param.getContextHolder().get();
          }
          com.yy.mobile.webviewbiz.method.device.ApplicationInfo var = (com.yy.mobile.webviewbiz.method.device.ApplicationInfo) map.get("com.yy.mobile.webviewbiz.method.device.ApplicationInfo");
          return var.deviceName( callback);
        }
        else if("imei".equals(method)) {
          Map<String, Object> map = bindObjs.get(System.identityHashCode(object));
          if(map == null) {
              Integer integer = System.identityHashCode(object);
              map = new ConcurrentHashMap<>();
              bindObjs.put(integer, map);
          }
          if(map.get("com.yy.mobile.webviewbiz.method.device.ApplicationInfo") == null) {
              map.put("com.yy.mobile.webviewbiz.method.device.ApplicationInfo", new ApplicationInfo());
          }
          Context context = null;
          if(param != null && param.getContextHolder() != null) {
                context = (Context) param.getContextHolder().get();
          }
          com.yy.mobile.webviewbiz.method.device.ApplicationInfo var = (com.yy.mobile.webviewbiz.method.device.ApplicationInfo) map.get("com.yy.mobile.webviewbiz.method.device.ApplicationInfo");
          return var.imei( callback);
        }
        else if("imsi".equals(method)) {
          Map<String, Object> map = bindObjs.get(System.identityHashCode(object));
          if(map == null) {
              Integer integer = System.identityHashCode(object);
              map = new ConcurrentHashMap<>();
              bindObjs.put(integer, map);
          }
          if(map.get("com.yy.mobile.webviewbiz.method.device.ApplicationInfo") == null) {
              map.put("com.yy.mobile.webviewbiz.method.device.ApplicationInfo", new ApplicationInfo());
          }
          Context context = null;
          if(param != null && param.getContextHolder() != null) {
                context = (Context) param.getContextHolder().get();
          }
          com.yy.mobile.webviewbiz.method.device.ApplicationInfo var = (com.yy.mobile.webviewbiz.method.device.ApplicationInfo) map.get("com.yy.mobile.webviewbiz.method.device.ApplicationInfo");
          return var.imsi( callback);
        }
        else if("carrier".equals(method)) {
          Map<String, Object> map = bindObjs.get(System.identityHashCode(object));
          if(map == null) {
              Integer integer = System.identityHashCode(object);
              map = new ConcurrentHashMap<>();
              bindObjs.put(integer, map);
          }
          if(map.get("com.yy.mobile.webviewbiz.method.device.ApplicationInfo") == null) {
              map.put("com.yy.mobile.webviewbiz.method.device.ApplicationInfo", new ApplicationInfo());
          }
          Context context = null;
          if(param != null && param.getContextHolder() != null) {
                context = (Context) param.getContextHolder().get();
          }
          com.yy.mobile.webviewbiz.method.device.ApplicationInfo var = (com.yy.mobile.webviewbiz.method.device.ApplicationInfo) map.get("com.yy.mobile.webviewbiz.method.device.ApplicationInfo");
          return var.carrier( callback);
        }
        else if("carrierName".equals(method)) {
          Map<String, Object> map = bindObjs.get(System.identityHashCode(object));
          if(map == null) {
              Integer integer = System.identityHashCode(object);
              map = new ConcurrentHashMap<>();
              bindObjs.put(integer, map);
          }
          if(map.get("com.yy.mobile.webviewbiz.method.device.ApplicationInfo") == null) {
              map.put("com.yy.mobile.webviewbiz.method.device.ApplicationInfo", new ApplicationInfo());
          }
          Context context = null;
          if(param != null && param.getContextHolder() != null) {
                context = (Context) param.getContextHolder().get();
          }
          com.yy.mobile.webviewbiz.method.device.ApplicationInfo var = (com.yy.mobile.webviewbiz.method.device.ApplicationInfo) map.get("com.yy.mobile.webviewbiz.method.device.ApplicationInfo");
          return var.carrierName( callback);
        }
        else if("deviceInfo".equals(method)) {
          Map<String, Object> map = bindObjs.get(System.identityHashCode(object));
          if(map == null) {
              Integer integer = System.identityHashCode(object);
              map = new ConcurrentHashMap<>();
              bindObjs.put(integer, map);
          }
          if(map.get("com.yy.mobile.webviewbiz.method.device.ApplicationInfo") == null) {
              map.put("com.yy.mobile.webviewbiz.method.device.ApplicationInfo", new ApplicationInfo());
          }
          Context context = null;
          if(param != null && param.getContextHolder() != null) {
                context = (Context) param.getContextHolder().get();
          }
          com.yy.mobile.webviewbiz.method.device.ApplicationInfo var = (com.yy.mobile.webviewbiz.method.device.ApplicationInfo) map.get("com.yy.mobile.webviewbiz.method.device.ApplicationInfo");
          return var.deviceInfo( callback);
        }
        else if("isMobileYY".equals(method)) {
          Map<String, Object> map = bindObjs.get(System.identityHashCode(object));
          if(map == null) {
              Integer integer = System.identityHashCode(object);
              map = new ConcurrentHashMap<>();
              bindObjs.put(integer, map);
          }
          // isMobileYY and environment use a separate EnvironmentJS handler cached under its own
          // key, so it is created independently of ApplicationInfo.
          if(map.get("com.yy.mobile.webviewbiz.method.device.EnvironmentJS") == null) {
              map.put("com.yy.mobile.webviewbiz.method.device.EnvironmentJS", new EnvironmentJS());
          }
          Context context = null;
          if(param != null && param.getContextHolder() != null) {
                context = (Context) param.getContextHolder().get();
          }
          com.yy.mobile.webviewbiz.method.device.EnvironmentJS var = (com.yy.mobile.webviewbiz.method.device.EnvironmentJS) map.get("com.yy.mobile.webviewbiz.method.device.EnvironmentJS");
          return var.isMobileYY( callback);
        }
        else if("environment".equals(method)) {
          Map<String, Object> map = bindObjs.get(System.identityHashCode(object));
          if(map == null) {
              Integer integer = System.identityHashCode(object);
              map = new ConcurrentHashMap<>();
              bindObjs.put(integer, map);
          }
          // Shares the EnvironmentJS instance created by isMobileYY for this target, or creates it
          // if this branch runs first.
          if(map.get("com.yy.mobile.webviewbiz.method.device.EnvironmentJS") == null) {
              map.put("com.yy.mobile.webviewbiz.method.device.EnvironmentJS", new EnvironmentJS());
          }
          Context context = null;
          if(param != null && param.getContextHolder() != null) {
                context = (Context) param.getContextHolder().get();
          }
          com.yy.mobile.webviewbiz.method.device.EnvironmentJS var = (com.yy.mobile.webviewbiz.method.device.EnvironmentJS) map.get("com.yy.mobile.webviewbiz.method.device.EnvironmentJS");
          return var.environment( callback);
        }
        else if("startRecordAudio".equals(method)) {
          Map<String, Object> map = bindObjs.get(System.identityHashCode(object));
          if(map == null) {
              Integer integer = System.identityHashCode(object);
              map = new ConcurrentHashMap<>();
              bindObjs.put(integer, map);
          }
          // startRecordAudio and stopRecordAudio use the same AudioJS key, so for one target the
          // stop call reaches the same AudioJS instance the start call used, as long as release
          // has not run in between.
          if(map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.AudioJS") == null) {
              map.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.AudioJS", new AudioJS());
          }
          Context context = null;
          if(param != null && param.getContextHolder() != null) {
                context = (Context) param.getContextHolder().get();
          }
          com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.AudioJS var = (com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.AudioJS) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.AudioJS");
          return var.startRecordAudio( callback);
        }
        else if("stopRecordAudio".equals(method)) {
          Map<String, Object> map = bindObjs.get(System.identityHashCode(object));
          if(map == null) {
              Integer integer = System.identityHashCode(object);
              map = new ConcurrentHashMap<>();
              bindObjs.put(integer, map);
          }
          // If stop runs before any start for this target, a new AudioJS is created here and
          // stopRecordAudio is called on that fresh instance.
          if(map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.AudioJS") == null) {
              map.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.AudioJS", new AudioJS());
          }
          Context context = null;
          if(param != null && param.getContextHolder() != null) {
                context = (Context) param.getContextHolder().get();
          }
          com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.AudioJS var = (com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.AudioJS) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.AudioJS");
          return var.stopRecordAudio( callback);
        }
 else {
            // Unknown names return this string rather than throwing, and the method list built in
            // inject is not consulted here.
            return "error:not match the method";
        }
    }

    /**
     * Drops the target's handler map, then asks each handler that implements JsLifecycleProvider
     * to release itself; other handlers are simply dropped with the map.
     */
    @Override
    public void release(Object target) {
        // Nothing was ever injected, so there is no map to clean.
        if(bindObjs == null) {
            return;
        }
        // Must match the identity-hash key used by inject and invoke, so the same object instance
        // has to be passed in.
        Integer key = System.identityHashCode(target);
        Map<String, Object> map = bindObjs.get(key);
        if (map != null) {
            // The entry is removed before handlers are released, so a later invoke for the same
            // target builds a fresh map and new handler instances instead of reusing released
            // ones.
            bindObjs.remove(key);
            for( Object v : map.values()) {
                // The instanceof test also skips null values, so release is called only on
                // handlers implementing JsLifecycleProvider.
                if (v != null && v instanceof JsLifecycleProvider) {
                    ((JsLifecycleProvider)v).release();
                }
            }
        }
    }
}
