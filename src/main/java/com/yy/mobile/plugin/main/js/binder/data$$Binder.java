/*
 * Dispatches named calls from a JavaScript bridge, for the module "data", to handler objects kept
 * per calling target. The inject method creates the shared per-target handler map and the fixed
 * list of accepted method names, which contains consults. The invoke method matches the method
 * name, creates the matching handler on first use, caches it in that target's map under its fully
 * qualified class name, and returns whatever the handler returns. The release method drops a
 * target's map and releases handlers that implement JsLifecycleProvider. inject must run before
 * invoke, because invoke reads bindObjs without checking it for null.
 */
package com.yy.mobile.plugin.main.js.binder;

import android.app.Activity;
import android.content.Context;

import com.yy.mobile.js.BaseCrossProcessApiParam;
import com.yy.mobile.js.ExecuteJsMethod;
import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.JsBinder;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Binder for the "data" module: one generated dispatcher that holds no handler logic itself, only
 * routing, lazy creation and per-target caching of handler instances.
 */
public class data$$Binder implements JsBinder {
    /**
     * Outer key is System.identityHashCode of a target; inner map goes from a handler's fully
     * qualified class name to its single instance for that target. Both levels are
     * ConcurrentHashMaps, so gets and puts from several threads do not corrupt the maps, though
     * two threads racing on a first call may each create a handler and the later put wins.
     */
    public Map<Integer,Map<String, Object>> bindObjs;
    /**
     * 方法列表
     */
    public List<String> methods;



    /**
     * Prepares shared state for a target; calling it again for the same target keeps its existing
     * handlers, and the method list is built only once per binder instance.
     */
    public void inject(Object target) {

        // Created lazily here and not in a constructor, so release returns early and invoke cannot
        // run until some target has been injected.
        if (bindObjs == null) {
            bindObjs = new ConcurrentHashMap<Integer, Map<String, Object>>();
        }

        // Keyed by identity hash, not by equals or hashCode, so a target class overriding those
        // methods cannot merge or split its entry.
        Integer objKey = System.identityHashCode(target);
        // Checking first keeps handlers already cached for this target; an unconditional put would
        // replace the map and lose them without releasing them.
        if (!bindObjs.containsKey(objKey)) {
            ConcurrentHashMap<String, Object> objs = new ConcurrentHashMap<String, Object>();
            bindObjs.put(objKey, objs);
        }

        // These names must stay in step with the string tests in invoke: contains answers from
        // this list, while invoke matches names on its own. A name added in only one place is
        // either advertised but answered with the error string, or handled but reported as absent.
        // The list currently holds 26 names, one for each branch in invoke.
        if(methods == null){
            methods = new CopyOnWriteArrayList<String>();
            methods.add("setFollowAnchor");
            methods.add("followAnchor");
            methods.add("getMessageCenterCountByClassifyId");
            methods.add("transmitData");
            methods.add("webBusSendYYP");
            methods.add("unFollowAnchor");
            methods.add("speekSwitch");
            methods.add("webBusUnRegister");
            methods.add("userStatusSwitch");
            methods.add("uploadFileToBS2");
            methods.add("webBusCallBack");
            methods.add("toThumbnailBase64");
            methods.add("getVipInfo");
            methods.add("webBusInvoke");
            methods.add("destroyTimer");
            methods.add("modifyCurrentLoginUserInfo");
            methods.add("pauseTimer");
            methods.add("isDragMicAnimationOn");
            methods.add("setIsDragMicAnimationOn");
            methods.add("onLgnBindMobEvent");
            methods.add("unionCuidInfo");
            methods.add("unionHostId");
            methods.add("getTimer");
            methods.add("subscribeServerApi");
            methods.add("unSubscribeServerApi");
            methods.add("sendDataApi");
        }

    }

    /**
     * Returns null for a null method name, the fixed error string for an unknown name, and
     * otherwise the handler's return value. The onLgnBindMobEvent and unionHostId branches, and
     * the cross-process path of unSubscribeServerApi, never assign ret, so they return null and
     * any result can only come back through the callback. The target argument is used only as an
     * identity key and is never called.
     */
    public String invoke(Object target, String method, final String params, final IApiModule.IJSCallback callback, JsApiParam args) {
        if (method == null) {
            return null;
        }
        String ret = null;
        // Each branch follows the same steps: find or create the target's handler map, create the
        // handler if it is not cached yet, then call it with the raw params string and callback.
        // For example, two setFollowAnchor calls for target T create one map and one
        // SetFollowAnchor on the first call, and the second call reuses both.
        if ("setFollowAnchor".equals(method)) {

            Integer objKey = System.identityHashCode(target);
            // A target never injected, or already released, has no map; one is created here, so
            // invoke works after release but starts with fresh handlers.
            Map<String, Object> objs = bindObjs.get(objKey);
            if (objs == null) {
                objKey = System.identityHashCode(target);
                objs = new ConcurrentHashMap<String, Object>();
                bindObjs.put(objKey, objs);
            }

            // The fully qualified class name serves as the cache key, so branches that share a
            // class also share one instance per target.
            if(objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.SetFollowAnchor") == null){
                com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.SetFollowAnchor jImpl = new com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.SetFollowAnchor();
                objs.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.SetFollowAnchor",jImpl);
            }

            if(args != null && args.getContextHolder() != null){
                Context cx = (Context) args.getContextHolder().get();
            }

            ret = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.SetFollowAnchor) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.SetFollowAnchor")).setFollowAnchor(params, callback);
        }else if ("followAnchor".equals(method)) {

            // The followAnchor branch keeps its own FollowAnchor instance, separate from the
            // SetFollowAnchor used by setFollowAnchor, even for the same target.
            Integer objKey = System.identityHashCode(target);
            Map<String, Object> objs = bindObjs.get(objKey);
            if (objs == null) {
                objKey = System.identityHashCode(target);
                objs = new ConcurrentHashMap<String, Object>();
                bindObjs.put(objKey, objs);
            }

            if(objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.FollowAnchor") == null){
                com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.FollowAnchor jImpl = new com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.FollowAnchor();
                objs.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.FollowAnchor",jImpl);
            }

            if(args != null && args.getContextHolder() != null){
                Context cx = (Context) args.getContextHolder().get();
            }

            ret = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.FollowAnchor) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.FollowAnchor")).followAnchor(params, callback);
        }else if ("getMessageCenterCountByClassifyId".equals(method)) {

            Integer objKey = System.identityHashCode(target);
            Map<String, Object> objs = bindObjs.get(objKey);
            if (objs == null) {
                objKey = System.identityHashCode(target);
                objs = new ConcurrentHashMap<String, Object>();
                bindObjs.put(objKey, objs);
            }

            // The handler gets the params string exactly as passed in; any parsing is left to the
            // handler, and its return value becomes invoke's result.
            if(objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.GetMessageCenterCountByClassifyId") == null){
                com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.GetMessageCenterCountByClassifyId jImpl = new com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.GetMessageCenterCountByClassifyId();
                objs.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.GetMessageCenterCountByClassifyId",jImpl);
            }

            if(args != null && args.getContextHolder() != null){
                Context cx = (Context) args.getContextHolder().get();
            }

            ret = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.GetMessageCenterCountByClassifyId) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.GetMessageCenterCountByClassifyId")).getMessageCenterCountByClassifyId(params, callback);
        }else if ("transmitData".equals(method)) {

            Integer objKey = System.identityHashCode(target);
            Map<String, Object> objs = bindObjs.get(objKey);
            if (objs == null) {
                objKey = System.identityHashCode(target);
                objs = new ConcurrentHashMap<String, Object>();
                bindObjs.put(objKey, objs);
            }

            // The TransmitData handler is created once per target and receives each later call for
            // that target.
            if(objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.TransmitData") == null){
                com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.TransmitData jImpl = new com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.TransmitData();
                objs.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.TransmitData",jImpl);
            }

            if(args != null && args.getContextHolder() != null){
                Context cx = (Context) args.getContextHolder().get();
            }

            ret = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.TransmitData) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.TransmitData")).transmitData(params, callback);
        }else if ("webBusSendYYP".equals(method)) {

            Integer objKey = System.identityHashCode(target);
            Map<String, Object> objs = bindObjs.get(objKey);
            if (objs == null) {
                objKey = System.identityHashCode(target);
                objs = new ConcurrentHashMap<String, Object>();
                bindObjs.put(objKey, objs);
            }

            // The webBus* branches (send, unregister, callback, invoke) each cache a separate
            // handler class, so none of them share an instance with the others.
            if(objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.WebBusSendYYP") == null){
                com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.WebBusSendYYP jImpl = new com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.WebBusSendYYP();
                objs.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.WebBusSendYYP",jImpl);
            }

            if(args != null && args.getContextHolder() != null){
                Context cx = (Context) args.getContextHolder().get();
            }

            ret = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.WebBusSendYYP) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.WebBusSendYYP")).webBusSendYYP(params, callback);
        }else if ("unFollowAnchor".equals(method)) {

            Integer objKey = System.identityHashCode(target);
            Map<String, Object> objs = bindObjs.get(objKey);
            if (objs == null) {
                objKey = System.identityHashCode(target);
                objs = new ConcurrentHashMap<String, Object>();
                bindObjs.put(objKey, objs);
            }

            if(objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UnFollowAnchor") == null){
                com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UnFollowAnchor jImpl = new com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UnFollowAnchor();
                objs.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UnFollowAnchor",jImpl);
            }

            if(args != null && args.getContextHolder() != null){
                Context cx = (Context) args.getContextHolder().get();
            }

            ret = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UnFollowAnchor) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UnFollowAnchor")).unFollowAnchor(params, callback);
        }else if ("speekSwitch".equals(method)) {

            Integer objKey = System.identityHashCode(target);
            Map<String, Object> objs = bindObjs.get(objKey);
            if (objs == null) {
                objKey = System.identityHashCode(target);
                objs = new ConcurrentHashMap<String, Object>();
                bindObjs.put(objKey, objs);
            }

            // The JavaScript name and the handler both use the spelling "speek", so a caller must
            // send exactly that string.
            if(objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.SpeekSwitch") == null){
                com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.SpeekSwitch jImpl = new com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.SpeekSwitch();
                objs.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.SpeekSwitch",jImpl);
            }

            if(args != null && args.getContextHolder() != null){
                Context cx = (Context) args.getContextHolder().get();
            }

            ret = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.SpeekSwitch) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.SpeekSwitch")).speekSwitch(params, callback);
        }else if ("webBusUnRegister".equals(method)) {

            Integer objKey = System.identityHashCode(target);
            Map<String, Object> objs = bindObjs.get(objKey);
            if (objs == null) {
                objKey = System.identityHashCode(target);
                objs = new ConcurrentHashMap<String, Object>();
                bindObjs.put(objKey, objs);
            }

            if(objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.WebBusUnRegister") == null){
                com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.WebBusUnRegister jImpl = new com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.WebBusUnRegister();
                objs.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.WebBusUnRegister",jImpl);
            }

            if(args != null && args.getContextHolder() != null){
                Context cx = (Context) args.getContextHolder().get();
            }

            ret = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.WebBusUnRegister) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.WebBusUnRegister")).webBusUnRegister(params, callback);
        }else if ("userStatusSwitch".equals(method)) {

            Integer objKey = System.identityHashCode(target);
            Map<String, Object> objs = bindObjs.get(objKey);
            if (objs == null) {
                objKey = System.identityHashCode(target);
                objs = new ConcurrentHashMap<String, Object>();
                bindObjs.put(objKey, objs);
            }

            // The UserStatusSwitch handler is cached per target like the others; its string result
            // is returned unchanged.
            if(objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UserStatusSwitch") == null){
                com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UserStatusSwitch jImpl = new com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UserStatusSwitch();
                objs.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UserStatusSwitch",jImpl);
            }

            if(args != null && args.getContextHolder() != null){
                Context cx = (Context) args.getContextHolder().get();
            }

            ret = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UserStatusSwitch) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UserStatusSwitch")).userStatusSwitch(params, callback);
        }else if ("uploadFileToBS2".equals(method)) {

            Integer objKey = System.identityHashCode(target);
            Map<String, Object> objs = bindObjs.get(objKey);
            if (objs == null) {
                objKey = System.identityHashCode(target);
                objs = new ConcurrentHashMap<String, Object>();
                bindObjs.put(objKey, objs);
            }

            // The UploadFileToBS2 handler is called with the params and callback only; the context
            // from args is not passed on.
            if(objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UploadFileToBS2") == null){
                com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UploadFileToBS2 jImpl = new com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UploadFileToBS2();
                objs.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UploadFileToBS2",jImpl);
            }

            if(args != null && args.getContextHolder() != null){
                Context cx = (Context) args.getContextHolder().get();
            }

            ret = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UploadFileToBS2) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UploadFileToBS2")).uploadFileToBS2(params, callback);
        }else if ("webBusCallBack".equals(method)) {

            Integer objKey = System.identityHashCode(target);
            Map<String, Object> objs = bindObjs.get(objKey);
            if (objs == null) {
                objKey = System.identityHashCode(target);
                objs = new ConcurrentHashMap<String, Object>();
                bindObjs.put(objKey, objs);
            }

            if(objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.WebBusCallBack") == null){
                com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.WebBusCallBack jImpl = new com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.WebBusCallBack();
                objs.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.WebBusCallBack",jImpl);
            }

            if(args != null && args.getContextHolder() != null){
                Context cx = (Context) args.getContextHolder().get();
            }

            ret = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.WebBusCallBack) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.WebBusCallBack")).webBusCallBack(params, callback);
        }else if ("toThumbnailBase64".equals(method)) {

            Integer objKey = System.identityHashCode(target);
            Map<String, Object> objs = bindObjs.get(objKey);
            if (objs == null) {
                objKey = System.identityHashCode(target);
                objs = new ConcurrentHashMap<String, Object>();
                bindObjs.put(objKey, objs);
            }

            // The ToThumbnailBase64 result is passed back to the caller as returned.
            if(objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.ToThumbnailBase64") == null){
                com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.ToThumbnailBase64 jImpl = new com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.ToThumbnailBase64();
                objs.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.ToThumbnailBase64",jImpl);
            }

            if(args != null && args.getContextHolder() != null){
                Context cx = (Context) args.getContextHolder().get();
            }

            ret = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.ToThumbnailBase64) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.ToThumbnailBase64")).toThumbnailBase64(params, callback);
        }else if ("getVipInfo".equals(method)) {

            Integer objKey = System.identityHashCode(target);
            Map<String, Object> objs = bindObjs.get(objKey);
            if (objs == null) {
                objKey = System.identityHashCode(target);
                objs = new ConcurrentHashMap<String, Object>();
                bindObjs.put(objKey, objs);
            }

            // The GetVipInfo handler is created on first use and its string result becomes
            // invoke's result.
            if(objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.GetVipInfo") == null){
                com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.GetVipInfo jImpl = new com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.GetVipInfo();
                objs.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.GetVipInfo",jImpl);
            }

            if(args != null && args.getContextHolder() != null){
                Context cx = (Context) args.getContextHolder().get();
            }

            ret = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.GetVipInfo) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.GetVipInfo")).getVipInfo(params, callback);
        }else if ("webBusInvoke".equals(method)) {

            Integer objKey = System.identityHashCode(target);
            Map<String, Object> objs = bindObjs.get(objKey);
            if (objs == null) {
                objKey = System.identityHashCode(target);
                objs = new ConcurrentHashMap<String, Object>();
                bindObjs.put(objKey, objs);
            }

            if(objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.WebBusInvoke") == null){
                com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.WebBusInvoke jImpl = new com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.WebBusInvoke();
                objs.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.WebBusInvoke",jImpl);
            }

            if(args != null && args.getContextHolder() != null){
                Context cx = (Context) args.getContextHolder().get();
            }

            ret = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.WebBusInvoke) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.WebBusInvoke")).webBusInvoke(params, callback);
        }else if ("destroyTimer".equals(method)) {

            Integer objKey = System.identityHashCode(target);
            Map<String, Object> objs = bindObjs.get(objKey);
            if (objs == null) {
                objKey = System.identityHashCode(target);
                objs = new ConcurrentHashMap<String, Object>();
                bindObjs.put(objKey, objs);
            }

            // The destroyTimer, pauseTimer and getTimer branches each cache a different handler
            // class, so they do not share one timer object through this binder.
            if(objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.DestroyTimer") == null){
                com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.DestroyTimer jImpl = new com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.DestroyTimer();
                objs.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.DestroyTimer",jImpl);
            }

            if(args != null && args.getContextHolder() != null){
                Context cx = (Context) args.getContextHolder().get();
            }

            ret = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.DestroyTimer) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.DestroyTimer")).destroyTimer(params, callback);
        }else if ("modifyCurrentLoginUserInfo".equals(method)) {

            Integer objKey = System.identityHashCode(target);
            Map<String, Object> objs = bindObjs.get(objKey);
            if (objs == null) {
                objKey = System.identityHashCode(target);
                objs = new ConcurrentHashMap<String, Object>();
                bindObjs.put(objKey, objs);
            }

            // The ModifyCurrentLoginUserInfo handler gets params and callback and its return value
            // is passed through.
            if(objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.ModifyCurrentLoginUserInfo") == null){
                com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.ModifyCurrentLoginUserInfo jImpl = new com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.ModifyCurrentLoginUserInfo();
                objs.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.ModifyCurrentLoginUserInfo",jImpl);
            }

            if(args != null && args.getContextHolder() != null){
                Context cx = (Context) args.getContextHolder().get();
            }

            ret = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.ModifyCurrentLoginUserInfo) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.ModifyCurrentLoginUserInfo")).modifyCurrentLoginUserInfo(params, callback);
        }else if ("pauseTimer".equals(method)) {

            Integer objKey = System.identityHashCode(target);
            Map<String, Object> objs = bindObjs.get(objKey);
            if (objs == null) {
                objKey = System.identityHashCode(target);
                objs = new ConcurrentHashMap<String, Object>();
                bindObjs.put(objKey, objs);
            }

            if(objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.PauseTimer") == null){
                com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.PauseTimer jImpl = new com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.PauseTimer();
                objs.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.PauseTimer",jImpl);
            }

            if(args != null && args.getContextHolder() != null){
                Context cx = (Context) args.getContextHolder().get();
            }

            ret = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.PauseTimer) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.PauseTimer")).pauseTimer(params, callback);
        }else if ("isDragMicAnimationOn".equals(method)) {

            Integer objKey = System.identityHashCode(target);
            Map<String, Object> objs = bindObjs.get(objKey);
            if (objs == null) {
                objKey = System.identityHashCode(target);
                objs = new ConcurrentHashMap<String, Object>();
                bindObjs.put(objKey, objs);
            }

            // The JavaScript name isDragMicAnimationOn is served by the class
            // GetDragMicAnimationStatus, whose method keeps the JavaScript name.
            if(objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.GetDragMicAnimationStatus") == null){
                com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.GetDragMicAnimationStatus jImpl = new com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.GetDragMicAnimationStatus();
                objs.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.GetDragMicAnimationStatus",jImpl);
            }

            if(args != null && args.getContextHolder() != null){
                Context cx = (Context) args.getContextHolder().get();
            }

            ret = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.GetDragMicAnimationStatus) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.GetDragMicAnimationStatus")).isDragMicAnimationOn(params, callback);
        }else if ("setIsDragMicAnimationOn".equals(method)) {

            Integer objKey = System.identityHashCode(target);
            Map<String, Object> objs = bindObjs.get(objKey);
            if (objs == null) {
                objKey = System.identityHashCode(target);
                objs = new ConcurrentHashMap<String, Object>();
                bindObjs.put(objKey, objs);
            }

            // The JavaScript name setIsDragMicAnimationOn calls setDragMicAnimationOn on the
            // SetDragMicAnimationStatus class, so the name and the method differ here.
            if(objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.SetDragMicAnimationStatus") == null){
                com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.SetDragMicAnimationStatus jImpl = new com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.SetDragMicAnimationStatus();
                objs.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.SetDragMicAnimationStatus",jImpl);
            }

            if(args != null && args.getContextHolder() != null){
                Context cx = (Context) args.getContextHolder().get();
            }

            ret = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.SetDragMicAnimationStatus) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.SetDragMicAnimationStatus")).setDragMicAnimationOn(params, callback);
        }else if ("onLgnBindMobEvent".equals(method)) {

            Integer objKey = System.identityHashCode(target);
            Map<String, Object> objs = bindObjs.get(objKey);
            if (objs == null) {
                objKey = System.identityHashCode(target);
                objs = new ConcurrentHashMap<String, Object>();
                bindObjs.put(objKey, objs);
            }

            // The handler's return value, if any, is not stored, so invoke returns null for
            // onLgnBindMobEvent.
            if(objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.OnLgnBindMobEvent") == null){
                com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.OnLgnBindMobEvent jImpl = new com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.OnLgnBindMobEvent();
                objs.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.OnLgnBindMobEvent",jImpl);
            }

            if(args != null && args.getContextHolder() != null){
                Context cx = (Context) args.getContextHolder().get();
            }

            ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.OnLgnBindMobEvent) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.OnLgnBindMobEvent")).onLgnBindMobEvent(params, callback);
        }else if ("unionCuidInfo".equals(method)) {

            Integer objKey = System.identityHashCode(target);
            Map<String, Object> objs = bindObjs.get(objKey);
            if (objs == null) {
                objKey = System.identityHashCode(target);
                objs = new ConcurrentHashMap<String, Object>();
                bindObjs.put(objKey, objs);
            }

            // The JavaScript name unionCuidInfo is served by UnionH5Info and receives only the
            // callback; params are ignored for this call.
            if(objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UnionH5Info") == null){
                com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UnionH5Info jImpl = new com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UnionH5Info();
                objs.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UnionH5Info",jImpl);
            }

            if(args != null && args.getContextHolder() != null){
                Context cx = (Context) args.getContextHolder().get();
            }

            ret = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UnionH5Info) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UnionH5Info")).unionCuidInfo(callback);
        }else if ("unionHostId".equals(method)) {

            Integer objKey = System.identityHashCode(target);
            Map<String, Object> objs = bindObjs.get(objKey);
            if (objs == null) {
                objKey = System.identityHashCode(target);
                objs = new ConcurrentHashMap<String, Object>();
                bindObjs.put(objKey, objs);
            }

            // The same cache key as unionCuidInfo, so both calls for one target share a single
            // UnionH5Info. This call also takes only the callback, and its result is not stored,
            // so invoke returns null.
            if(objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UnionH5Info") == null){
                com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UnionH5Info jImpl = new com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UnionH5Info();
                objs.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UnionH5Info",jImpl);
            }

            if(args != null && args.getContextHolder() != null){
                Context cx = (Context) args.getContextHolder().get();
            }

            ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UnionH5Info) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.UnionH5Info")).unionHostId(callback);
        }else if ("getTimer".equals(method)) {

            Integer objKey = System.identityHashCode(target);
            Map<String, Object> objs = bindObjs.get(objKey);
            if (objs == null) {
                objKey = System.identityHashCode(target);
                objs = new ConcurrentHashMap<String, Object>();
                bindObjs.put(objKey, objs);
            }

            // The GetTimer handler's string result is returned directly.
            if(objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.GetTimer") == null){
                com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.GetTimer jImpl = new com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.GetTimer();
                objs.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.GetTimer",jImpl);
            }

            if(args != null && args.getContextHolder() != null){
                Context cx = (Context) args.getContextHolder().get();
            }

            ret = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.GetTimer) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.GetTimer")).getTimer(params, callback);
        }else if ("subscribeServerApi".equals(method)) {

            Integer objKey = System.identityHashCode(target);
            Map<String, Object> objs = bindObjs.get(objKey);
            if (objs == null) {
                objKey = System.identityHashCode(target);
                objs = new ConcurrentHashMap<String, Object>();
                bindObjs.put(objKey, objs);
            }

            // subscribeServerApi, unSubscribeServerApi and sendDataApi all resolve to one
            // YYPService per target, so any state it keeps between calls is visible to all three.
            if(objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.YYPService") == null){
                com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.YYPService jImpl = new com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.YYPService();
                objs.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.YYPService",jImpl);
            }

            if(args != null && args.getContextHolder() != null){
                Context cx = (Context) args.getContextHolder().get();
            }

            ret = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.YYPService) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.YYPService")).subscribeServerApi(params, callback);
        }else if ("unSubscribeServerApi".equals(method)) {

            Integer objKey = System.identityHashCode(target);
            // This branch builds the map into objs0 and copies it to the final objs below, because
            // the anonymous ExecuteJsMethod must capture a final local variable.
            Map<String, Object> objs0 = bindObjs.get(objKey);
            if (objs0 == null) {
                objKey = System.identityHashCode(target);
                objs0 = new ConcurrentHashMap<String, Object>();
                bindObjs.put(objKey, objs0);
            }
            // Final copy captured by the anonymous class; it refers to the same map, so the
            // handler cached next is visible inside the callback.
            final Map<String, Object> objs = objs0;

            if(objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.YYPService") == null){
                com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.YYPService jImpl = new com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.YYPService();
                objs.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.YYPService",jImpl);
            }

            // Unlike the other branches, this one passes the context on to the handler. It stays
            // null when args or its holder is null, and the handler then receives null.
            Context cx0 = null;
            if(args != null && args.getContextHolder() != null){
                cx0 = (Context) args.getContextHolder().get();
            }
            // Final for the same capture reason as objs, although only the direct calls below use
            // it.
            final Context cx = cx0;

            // A cross-process param may carry a delegate that supplies an Activity; any other
            // JsApiParam, or null args, takes the direct path below.
            if(args != null && args instanceof BaseCrossProcessApiParam){
                BaseCrossProcessApiParam baseHandler = (BaseCrossProcessApiParam)args;
                // With a delegate, the handler runs when the delegate calls back with an Activity,
                // and that Activity replaces the holder's context. ret is not assigned on this
                // path, so invoke returns null whether or not the callback has already run.
                if(baseHandler != null && baseHandler.getJsMethodDelegate() != null){
                    // Cross-process call: run with the delegate's Activity instead of the holder's Context
                    baseHandler.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        // Runs whenever and on whatever thread the delegate chooses, and reads the
                        // handler from the captured map at that time, not when invoke was called.
                        @Override
                        public void onExecuteJsMethod(Activity activity) {
                            ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.YYPService) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.YYPService")).unSubscribeServerApi(params, callback,activity);
                        }
                    });
                }else{
                    // A cross-process param without a delegate falls back to a direct call with
                    // the holder's context, possibly null.
                    ret = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.YYPService) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.YYPService")).unSubscribeServerApi(params, callback,cx);
                }
            }else{
                // Direct call for non-cross-process args, using the context taken from the holder,
                // or null.
                ret = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.YYPService) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.YYPService")).unSubscribeServerApi(params, callback,cx);
            }

        }else if ("sendDataApi".equals(method)) {

            Integer objKey = System.identityHashCode(target);
            Map<String, Object> objs = bindObjs.get(objKey);
            if (objs == null) {
                objKey = System.identityHashCode(target);
                objs = new ConcurrentHashMap<String, Object>();
                bindObjs.put(objKey, objs);
            }

            // Shares the YYPService instance created by the subscribe branches for this target, or
            // creates it if sendDataApi comes first.
            if(objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.YYPService") == null){
                com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.YYPService jImpl = new com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.YYPService();
                objs.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.YYPService",jImpl);
            }

            if(args != null && args.getContextHolder() != null){
                Context cx = (Context) args.getContextHolder().get();
            }

            // sendDataApi passes no context, unlike unSubscribeServerApi; its string result is
            // returned.
            ret = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.YYPService) objs.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.YYPService")).sendDataApi(params, callback);
        } else {
            // Unknown names return this fixed string, not null, so callers can tell an unmatched
            // name from a matched handler that returned null.
            return "error:not match the method";
        }
        // Null here means either a handler returned null or the branch never assigns ret.
        return ret;
    }

    /**
     * Answers only from the list built in inject; before the first inject every name, null
     * included, gives false.
     */
    @Override
    public boolean contains(String method) {
        if(methods != null){
            return methods.contains(method);
        }

        return false;
    }

    /**
     * Ends the handlers for one target. Calling it before any inject, or for a target with no map,
     * does nothing. For example, after setFollowAnchor and getVipInfo for T, both cached handlers
     * are dropped, and only those that implement JsLifecycleProvider get release() called.
     */
    public void release(Object target) {
        if (bindObjs == null) {
            return;
        }

        // Must use the same identity-hash key as inject and invoke, or the map would never be
        // found.
        Integer objKey = System.identityHashCode(target);
        Map<String, Object> objs = bindObjs.get(objKey);
        if (objs != null) {
            // The map is removed before its handlers are released, so a concurrent invoke for the
            // same target builds a new map and new handlers instead of reusing ones being
            // released.
            bindObjs.remove(objKey);
            for (Object l : objs.values()) {
                // Handlers that do not implement JsLifecycleProvider are simply dropped from the
                // map with no cleanup call; the instanceof test is also false for null values.
                if (l != null && l instanceof JsLifecycleProvider) {
                    ((JsLifecycleProvider)l).release();
                }
            }
        }
    }

    /**
     * Fixed module name "data"; it does not depend on any target or on injected state.
     */
    public String getModuleName() {
        return "data";
    }
}
