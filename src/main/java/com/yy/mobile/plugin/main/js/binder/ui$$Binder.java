/*
 * Exposes a fixed set of named UI actions to JavaScript under the module name "ui", and sends each
 * call to a handler object kept for the page object that made it. inject registers a bound object,
 * keyed by System.identityHashCode, with an empty handler map, and fills the list of accepted
 * names once; contains answers from that list. invoke compares the method name against a chain of
 * string checks. For a match it creates that name's handler in the object's map if needed, reads a
 * Context from the param's holder and calls the handler, returning the handler's string or null.
 * Three names can instead pass the call to a cross-process delegate, which later supplies an
 * Activity. release drops an object's map and calls release on each handler that implements
 * JsLifecycleProvider.
 */
package com.yy.mobile.plugin.main.js.binder;

import android.app.Activity;
import android.content.Context;

import com.yy.mobile.js.BaseCrossProcessApiParam;
import com.yy.mobile.js.ExecuteJsMethod;
import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.JsBinder;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ui$$Binder implements JsBinder {

    /**
     * Names this binder accepts. The list is null until the first inject, so contains returns
     * false before then. CopyOnWriteArrayList lets contains read the list while another thread
     * fills it.
     */
    public List<String> methods;
    /**
     * The outer key is the identity hash of a bound object. The inner map goes from a handler's
     * fully qualified class name to that handler's instance. For example, after inject(page) and
     * invoke(page, "share", ...) it holds {identityHashCode(page) -> {"...uimodulemethod.Share" ->
     * Share instance}}. Both inject and obtainBindObj create it on demand.
     */
    public Map<Integer,Map<String,Object>> bindObjs;

    @Override
    public boolean contains(String method) {
        // list.contains uses String.equals, so the match is exact and case-sensitive: "share"
        // matches but "Share" does not.
        if(methods != null)return methods.contains(method);
        return false;
    }

    @Override
    public void inject(Object o) {
        // Created on demand, as obtainBindObj also does, so either inject or invoke can be the
        // first call.
        if (bindObjs == null) bindObjs = new ConcurrentHashMap<Integer,Map<String,Object>>();
        // The identity hash ignores any equals/hashCode override on o, so two distinct page
        // objects that compare equal still get separate handler maps.
        Integer key = System.identityHashCode(o);
        // Injecting the same object again keeps its existing map and any handlers already created,
        // instead of resetting them.
        if (!bindObjs.containsKey(key)) {
            ConcurrentHashMap map = new ConcurrentHashMap();
            bindObjs.put(key, map);
        }
        // The names are added only on this binder's first inject, and later injects leave the list
        // as it is. There are 21 names, in the same order as the branches of invoke. If a name is
        // listed here without a matching branch in invoke, contains reports it as supported while
        // invoke returns the error string.
        if (methods == null) {
            methods = new CopyOnWriteArrayList<>();
            methods.add("setPageBackMode");
			methods.add("quizShare");
			methods.add("yynewsMenu");
			methods.add("showAssistNewerShareViewV2");
			methods.add("showApplyTreasureDialog");
			methods.add("setLayout");
			methods.add("showChuanYunJianBroadcast");
			methods.add("showAct");
			methods.add("setLayoutPX");
			methods.add("launchWeChatMiniProgram");
			methods.add("share");
			methods.add("wxSubscribe");
			methods.add("wxSubscribeForResult");
			methods.add("showTrueLoveAlertDialog");
			methods.add("showImChat");
			methods.add("deleteCalendarTask");
			methods.add("addCalendarTask");
			methods.add("gotoSystemApplicationSetting");
			methods.add("requestPermission");
			methods.add("openPushPermissionDialog");
			methods.add("goBaiduAppeal");
        }
    }

    /**
     * Return values: null for a null method name; "error:not match the method" for an unknown
     * name; otherwise the handler's string. Four branches discard or lack a handler result, and
     * each delegated cross-process path skips its direct call; all of these fall through to the
     * final return and yield null. Calling inject first is not required, because obtainBindObj
     * builds the maps on demand.
     */
    @Override
    public String invoke( final Object o,  String method,  final String params, final IApiModule.IJSCallback callback, JsApiParam param) {
		// A null name returns null before any map is touched. An unknown non-null name gets the
		// error string at the end of the chain instead.
		if(method==null)return null;
        // Nothing reassigns result, so every path that reaches the last return yields null.
        String result = null;
		if("setPageBackMode" .equals( method)){
		    // obtainBindObj returns a map for o, creating bindObjs and the per-object map if they
		    // are absent.
		    final Map<String, Object> map = obtainBindObj(o);
		    if (map == null) {
		    	Integer key = System.identityHashCode(o);
                ConcurrentHashMap map1 = new ConcurrentHashMap();
                bindObjs.put(key, map1);
		    }
		    // Each handler is created at most once per bound object and then reused. Any state it
		    // keeps therefore lasts across JS calls from the same object until release removes the
		    // map. The key is the handler's fully qualified class name.
		    if (map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetPageBackMode") == null) {
		        map.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetPageBackMode", new com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetPageBackMode());
		    }
		    // context stays null when param is null or has no holder, and the handlers that take a
		    // context then receive null. The cast throws ClassCastException if the holder yields
		    // something that is not a Context.
		    Context context = null;
		    if (param != null && param.getContextHolder() != null) {
		        context = (Context) param.getContextHolder().get();
		    }
            // The handler's string goes back to the caller unchanged, as invoke's result.
            java.lang.String rs = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetPageBackMode) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetPageBackMode")).invoke(params, callback);


		    return rs;

		}
		else if("quizShare" .equals( method)){
		    final Map<String, Object> map = obtainBindObj(o);
		    if (map == null) {
		    	Integer key = System.identityHashCode(o);
                ConcurrentHashMap map1 = new ConcurrentHashMap();
                bindObjs.put(key, map1);
		    }
		    // This handler is stored under its own class name, so it never collides with the other
		    // branches' handlers in the same object's map.
		    if (map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GameSystemShare") == null) {
		        map.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GameSystemShare", new com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GameSystemShare());
		    }
		    Context context = null;
		    if (param != null && param.getContextHolder() != null) {
		        context = (Context) param.getContextHolder().get();
		    }
		    // When param is a BaseCrossProcessApiParam with a delegate, quizShare runs inside the
		    // ExecuteJsMethod callback, using the Activity the delegate passes in. invoke then
		    // leaves this branch without returning and yields null at the end.
		    if (param != null && param instanceof BaseCrossProcessApiParam) {
		      BaseCrossProcessApiParam baseCrossProcessApiParam = (BaseCrossProcessApiParam) param;
		      if (baseCrossProcessApiParam != null && baseCrossProcessApiParam.getJsMethodDelegate() != null) {
		      // The anonymous class reads map, params and callback, which is why those are
		      // declared final.
		      baseCrossProcessApiParam.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
		          @Override
		          public void onExecuteJsMethod(Activity activity) {
		              ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GameSystemShare) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GameSystemShare")).quizShare(params, activity, callback);
		          }
		      });
		      }else{
		         // Unlike most branches, this one passes quizShare's return value through
		         // JsonParser.toJson, so the caller gets its JSON form.
		         java.lang.String rs = JsonParser.toJson(((com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GameSystemShare) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GameSystemShare")).quizShare(params, context, callback));
		         return rs;
		      }
		    } else {
		        // A param that is null or not cross-process takes this direct path, with the
		        // Context read from the holder above.
		        java.lang.String rs = JsonParser.toJson(((com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GameSystemShare) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GameSystemShare")).quizShare(params, context, callback));
		        return rs;
		    }

		}
		else if("yynewsMenu" .equals( method)){
		    final Map<String, Object> map = obtainBindObj(o);
		    if (map == null) {
		    	Integer key = System.identityHashCode(o);
                ConcurrentHashMap map1 = new ConcurrentHashMap();
                bindObjs.put(key, map1);
		    }
		    if (map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.YyNewsMenu") == null) {
		        map.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.YyNewsMenu", new com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.YyNewsMenu());
		    }
		    Context context = null;
		    if (param != null && param.getContextHolder() != null) {
		        context = (Context) param.getContextHolder().get();
		    }
            // (UiJsParam) param requires param to be null or a UiJsParam. Any other JsApiParam
            // throws ClassCastException before the handler runs.
            java.lang.String rs = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.YyNewsMenu) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.YyNewsMenu")).invoke(params, context, (UiJsParam) param, callback);


		    return rs;

		}
		else if("showAssistNewerShareViewV2" .equals( method)){
		    final Map<String, Object> map = obtainBindObj(o);
		    if (map == null) {
		    	Integer key = System.identityHashCode(o);
                ConcurrentHashMap map1 = new ConcurrentHashMap();
                bindObjs.put(key, map1);
		    }
		    if (map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowAssistNewerShareViewV2") == null) {
		        map.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowAssistNewerShareViewV2", new com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowAssistNewerShareViewV2());
		    }
		    Context context = null;
		    if (param != null && param.getContextHolder() != null) {
		        context = (Context) param.getContextHolder().get();
		    }
            // This handler takes the context first, then params and callback, unlike the
            // invoke(params, context, ...) order used by other handlers.
            java.lang.String rs = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowAssistNewerShareViewV2) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowAssistNewerShareViewV2")).showAssistNewerShareViewV2(context, params, callback);


		    return rs;

		}
		else if("showApplyTreasureDialog" .equals( method)){
		    final Map<String, Object> map = obtainBindObj(o);
		    if (map == null) {
		    	Integer key = System.identityHashCode(o);
                ConcurrentHashMap map1 = new ConcurrentHashMap();
                bindObjs.put(key, map1);
		    }
		    if (map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowApplyTreasureDialog") == null) {
		        map.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowApplyTreasureDialog", new com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowApplyTreasureDialog());
		    }
		    Context context = null;
		    if (param != null && param.getContextHolder() != null) {
		        context = (Context) param.getContextHolder().get();
		    }
            // Only callback reaches this handler; the JS params string is not passed on.
            java.lang.String rs = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowApplyTreasureDialog) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowApplyTreasureDialog")).invoke( callback);


		    return rs;

		}
		else if("setLayout" .equals( method)){
		    final Map<String, Object> map = obtainBindObj(o);
		    if (map == null) {
		    	Integer key = System.identityHashCode(o);
                ConcurrentHashMap map1 = new ConcurrentHashMap();
                bindObjs.put(key, map1);
		    }
		    if (map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetLayout") == null) {
		        map.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetLayout", new com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetLayout());
		    }
		    Context context = null;
		    if (param != null && param.getContextHolder() != null) {
		        context = (Context) param.getContextHolder().get();
		    }
            // The handler receives only params and callback.
            java.lang.String rs = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetLayout) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetLayout")).invoke(params, callback);


		    return rs;

		}
		else if("showChuanYunJianBroadcast" .equals( method)){
		    final Map<String, Object> map = obtainBindObj(o);
		    if (map == null) {
		    	Integer key = System.identityHashCode(o);
                ConcurrentHashMap map1 = new ConcurrentHashMap();
                bindObjs.put(key, map1);
		    }
		    if (map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowChuanYunJianBroadcast") == null) {
		        map.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowChuanYunJianBroadcast", new com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowChuanYunJianBroadcast());
		    }
		    Context context = null;
		    if (param != null && param.getContextHolder() != null) {
		        context = (Context) param.getContextHolder().get();
		    }
            // The handler receives only params and callback, and its string is returned unchanged.
            java.lang.String rs = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowChuanYunJianBroadcast) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowChuanYunJianBroadcast")).invoke(params, callback);


		    return rs;

		}
		else if("showAct" .equals( method)){
		    final Map<String, Object> map = obtainBindObj(o);
		    if (map == null) {
		    	Integer key = System.identityHashCode(o);
                ConcurrentHashMap map1 = new ConcurrentHashMap();
                bindObjs.put(key, map1);
		    }
		    if (map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowAct") == null) {
		        map.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowAct", new com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowAct());
		    }
		    Context context = null;
		    if (param != null && param.getContextHolder() != null) {
		        context = (Context) param.getContextHolder().get();
		    }
            java.lang.String rs = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowAct) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowAct")).invoke(params, callback);


		    return rs;

		}
		else if("setLayoutPX" .equals( method)){
		    // setLayoutPX uses a different handler class from setLayout, so each name keeps its
		    // own instance in the object's map.
		    final Map<String, Object> map = obtainBindObj(o);
		    if (map == null) {
		    	Integer key = System.identityHashCode(o);
                ConcurrentHashMap map1 = new ConcurrentHashMap();
                bindObjs.put(key, map1);
		    }
		    if (map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetLayoutPX") == null) {
		        map.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetLayoutPX", new com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetLayoutPX());
		    }
		    Context context = null;
		    if (param != null && param.getContextHolder() != null) {
		        context = (Context) param.getContextHolder().get();
		    }
            java.lang.String rs = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetLayoutPX) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetLayoutPX")).invoke(params, callback);


		    return rs;

		}
		else if("launchWeChatMiniProgram" .equals( method)){
		    // The Share handler's launchWxMiniProgram call has its return, if any, discarded, so
		    // invoke yields null for this name. The (UiJsParam) cast has the same precondition as
		    // above.
		    final Map<String, Object> map = obtainBindObj(o);
		    if (map == null) {
		    	Integer key = System.identityHashCode(o);
                ConcurrentHashMap map1 = new ConcurrentHashMap();
                bindObjs.put(key, map1);
		    }
		    // This key is also used by the next three branches, so one Share instance per bound
		    // object serves all four names. Whichever of them runs first creates it.
		    if (map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Share") == null) {
		        map.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Share", new com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Share());
		    }
		    Context context = null;
		    if (param != null && param.getContextHolder() != null) {
		        context = (Context) param.getContextHolder().get();
		    }
            ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Share) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Share")).launchWxMiniProgram(params, context, (UiJsParam) param, callback);



		}
		else if("share" .equals( method)){
		    final Map<String, Object> map = obtainBindObj(o);
		    if (map == null) {
		    	Integer key = System.identityHashCode(o);
                ConcurrentHashMap map1 = new ConcurrentHashMap();
                bindObjs.put(key, map1);
		    }
		    if (map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Share") == null) {
		        map.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Share", new com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Share());
		    }
		    Context context = null;
		    if (param != null && param.getContextHolder() != null) {
		        context = (Context) param.getContextHolder().get();
		    }
            // Of the four names served by Share, only this one returns the handler's string; the
            // other three fall through to null.
            java.lang.String rs = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Share) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Share")).invoke(params, context, (UiJsParam) param, callback);


		    return rs;

		}
		else if("wxSubscribe" .equals( method)){
		    // Same Share instance as the branches around it. wxSubscribe's result is not kept, so
		    // invoke yields null.
		    final Map<String, Object> map = obtainBindObj(o);
		    if (map == null) {
		    	Integer key = System.identityHashCode(o);
                ConcurrentHashMap map1 = new ConcurrentHashMap();
                bindObjs.put(key, map1);
		    }
		    if (map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Share") == null) {
		        map.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Share", new com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Share());
		    }
		    Context context = null;
		    if (param != null && param.getContextHolder() != null) {
		        context = (Context) param.getContextHolder().get();
		    }
            ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Share) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Share")).wxSubscribe(params, context, (UiJsParam) param, callback);



		}
		else if("wxSubscribeForResult" .equals( method)){
		    // Like the branch above, this calls the shared Share instance and ends with invoke
		    // returning null.
		    final Map<String, Object> map = obtainBindObj(o);
		    if (map == null) {
		    	Integer key = System.identityHashCode(o);
                ConcurrentHashMap map1 = new ConcurrentHashMap();
                bindObjs.put(key, map1);
		    }
		    if (map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Share") == null) {
		        map.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Share", new com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Share());
		    }
		    Context context = null;
		    if (param != null && param.getContextHolder() != null) {
		        context = (Context) param.getContextHolder().get();
		    }
            ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Share) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Share")).wxSubscribeForResult(params, context, (UiJsParam) param, callback);



		}
		else if("showTrueLoveAlertDialog" .equals( method)){
		    final Map<String, Object> map = obtainBindObj(o);
		    if (map == null) {
		    	Integer key = System.identityHashCode(o);
                ConcurrentHashMap map1 = new ConcurrentHashMap();
                bindObjs.put(key, map1);
		    }
		    if (map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowTrueLoveAlertDialog") == null) {
		        map.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowTrueLoveAlertDialog", new com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowTrueLoveAlertDialog());
		    }
		    Context context = null;
		    if (param != null && param.getContextHolder() != null) {
		        context = (Context) param.getContextHolder().get();
		    }
		    // Same cross-process pattern as quizShare: the delegated call gets the Activity, while
		    // the direct calls get the holder's Context. Here the handler's string is returned
		    // unchanged, with no JSON conversion.
		    if (param != null && param instanceof BaseCrossProcessApiParam) {
		      BaseCrossProcessApiParam baseCrossProcessApiParam = (BaseCrossProcessApiParam) param;
		      if (baseCrossProcessApiParam != null && baseCrossProcessApiParam.getJsMethodDelegate() != null) {
		      baseCrossProcessApiParam.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
		          @Override
		          public void onExecuteJsMethod(Activity activity) {
		              ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowTrueLoveAlertDialog) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowTrueLoveAlertDialog")).invoke(params, activity, callback);
		          }
		      });
		      }else{
		         java.lang.String rs = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowTrueLoveAlertDialog) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowTrueLoveAlertDialog")).invoke(params, context, callback);
		         return rs;
		      }
		    } else {
		        java.lang.String rs = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowTrueLoveAlertDialog) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowTrueLoveAlertDialog")).invoke(params, context, callback);
		        return rs;
		    }

		}
		else if("showImChat" .equals( method)){
		    // The delegated call below also casts param to UiJsParam. On that path param is a
		    // BaseCrossProcessApiParam, so the cast succeeds only if it is also a UiJsParam.
		    final Map<String, Object> map = obtainBindObj(o);
		    if (map == null) {
		    	Integer key = System.identityHashCode(o);
                ConcurrentHashMap map1 = new ConcurrentHashMap();
                bindObjs.put(key, map1);
		    }
		    if (map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowImChat") == null) {
		        map.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowImChat", new com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowImChat());
		    }
		    Context context = null;
		    if (param != null && param.getContextHolder() != null) {
		        context = (Context) param.getContextHolder().get();
		    }
		    if (param != null && param instanceof BaseCrossProcessApiParam) {
		      BaseCrossProcessApiParam baseCrossProcessApiParam = (BaseCrossProcessApiParam) param;
		      if (baseCrossProcessApiParam != null && baseCrossProcessApiParam.getJsMethodDelegate() != null) {
		      baseCrossProcessApiParam.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
		          @Override
		          public void onExecuteJsMethod(Activity activity) {
		              ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowImChat) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowImChat")).showImChatPage(activity, params, (UiJsParam) param, callback);
		          }
		      });
		      }else{
		         // On the direct paths, showImChatPage gets the Context from the holder in place
		         // of an Activity, and its string is returned.
		         java.lang.String rs = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowImChat) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowImChat")).showImChatPage(context, params, (UiJsParam) param, callback);
		         return rs;
		      }
		    } else {
		        java.lang.String rs = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowImChat) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowImChat")).showImChatPage(context, params, (UiJsParam) param, callback);
		        return rs;
		    }

		}
		else if("deleteCalendarTask" .equals( method)){
		    // Calendar deletion and the next branch, calendar addition, each keep their own
		    // handler. Both take params, context and callback.
		    final Map<String, Object> map = obtainBindObj(o);
		    if (map == null) {
		    	Integer key = System.identityHashCode(o);
                ConcurrentHashMap map1 = new ConcurrentHashMap();
                bindObjs.put(key, map1);
		    }
		    if (map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.DeleteCalendarTask") == null) {
		        map.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.DeleteCalendarTask", new com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.DeleteCalendarTask());
		    }
		    Context context = null;
		    if (param != null && param.getContextHolder() != null) {
		        context = (Context) param.getContextHolder().get();
		    }
            // Returns the handler's string; context may be null as described above.
            java.lang.String rs = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.DeleteCalendarTask) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.DeleteCalendarTask")).invoke(params, context, callback);


		    return rs;

		}
		else if("addCalendarTask" .equals( method)){
		    final Map<String, Object> map = obtainBindObj(o);
		    if (map == null) {
		    	Integer key = System.identityHashCode(o);
                ConcurrentHashMap map1 = new ConcurrentHashMap();
                bindObjs.put(key, map1);
		    }
		    if (map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.AddCalendarTask") == null) {
		        map.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.AddCalendarTask", new com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.AddCalendarTask());
		    }
		    Context context = null;
		    if (param != null && param.getContextHolder() != null) {
		        context = (Context) param.getContextHolder().get();
		    }
            // Same call shape as the deletion branch: params, context and callback.
            java.lang.String rs = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.AddCalendarTask) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.AddCalendarTask")).invoke(params, context, callback);


		    return rs;

		}
		else if("gotoSystemApplicationSetting" .equals( method)){
		    final Map<String, Object> map = obtainBindObj(o);
		    if (map == null) {
		    	Integer key = System.identityHashCode(o);
                ConcurrentHashMap map1 = new ConcurrentHashMap();
                bindObjs.put(key, map1);
		    }
		    if (map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoSystemApplicationSetting") == null) {
		        map.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoSystemApplicationSetting", new com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoSystemApplicationSetting());
		    }
		    Context context = null;
		    if (param != null && param.getContextHolder() != null) {
		        context = (Context) param.getContextHolder().get();
		    }
            // The handler gets params, the possibly null context and callback, and its string is
            // returned.
            java.lang.String rs = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoSystemApplicationSetting) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoSystemApplicationSetting")).invoke(params, context, callback);


		    return rs;

		}
		else if("requestPermission" .equals( method)){
		    final Map<String, Object> map = obtainBindObj(o);
		    if (map == null) {
		    	Integer key = System.identityHashCode(o);
                ConcurrentHashMap map1 = new ConcurrentHashMap();
                bindObjs.put(key, map1);
		    }
		    if (map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.RequestPermission") == null) {
		        map.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.RequestPermission", new com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.RequestPermission());
		    }
		    Context context = null;
		    if (param != null && param.getContextHolder() != null) {
		        context = (Context) param.getContextHolder().get();
		    }
            // Returns the handler's string unchanged; the same handler instance serves every later
            // call for this object.
            java.lang.String rs = ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.RequestPermission) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.RequestPermission")).invoke(params, context, callback);


		    return rs;

		}
		else if("openPushPermissionDialog" .equals( method)){
		    final Map<String, Object> map = obtainBindObj(o);
		    if (map == null) {
		    	Integer key = System.identityHashCode(o);
                ConcurrentHashMap map1 = new ConcurrentHashMap();
                bindObjs.put(key, map1);
		    }
		    if (map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenPushPermissionDialog") == null) {
		        map.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenPushPermissionDialog", new com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenPushPermissionDialog());
		    }
		    // The handler's openPushPermissionDialog takes no arguments, so params, context and
		    // callback are not passed on. invoke yields null for this name.
		    Context context = null;
		    if (param != null && param.getContextHolder() != null) {
		        context = (Context) param.getContextHolder().get();
		    }
            ((com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenPushPermissionDialog) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenPushPermissionDialog")).openPushPermissionDialog();



		}else if("goBaiduAppeal" .equals( method)){
		    final Map<String, Object> map = obtainBindObj(o);
		    if (map == null) {
		    	Integer key = System.identityHashCode(o);
                ConcurrentHashMap map1 = new ConcurrentHashMap();
                bindObjs.put(key, map1);
		    }
		    // This last branch's handler comes from a different package, but it is cached in the
		    // same per-object map under its own class name.
		    if (map.get("com.yy.mobile.ui.setting.model.JsGotoBaiduAppeal") == null) {
		        map.put("com.yy.mobile.ui.setting.model.JsGotoBaiduAppeal", new com.yy.mobile.ui.setting.model.JsGotoBaiduAppeal());
		    }
		    Context context = null;
		    if (param != null && param.getContextHolder() != null) {
		        context = (Context) param.getContextHolder().get();
		    }
            // The call takes no arguments, so params and callback are not passed on; its string
            // return is invoke's result.
            java.lang.String rs = ((com.yy.mobile.ui.setting.model.JsGotoBaiduAppeal) map.get("com.yy.mobile.ui.setting.model.JsGotoBaiduAppeal")).jsGoBaiduAppeal();


		    return rs;

		}
		else{
			// The fixed error string lets callers tell an unknown name apart from a null result.
			return "error:not match the method";
		}
		// Reached by the four branches without a return and by the three delegated cross-process
		// paths; result is null here.
		return result;
    }

    /**
     * Ends the handlers' lifetime for one bound object. The next invoke for the same object builds
     * fresh handlers.
     */
    @Override
    public void release(Object o) {
        // Returns without doing anything if neither inject nor invoke has ever run on this binder.
        if (bindObjs == null) {
            return;
        }
        Integer key = System.identityHashCode(o);
        // The key must be computed the same way as in inject and obtainBindObj. An object that was
        // never bound has no map here, and release then does nothing.
        Map<String, Object> bindObj = bindObjs.get(key);
        if (bindObj != null) {
            // The entry is removed before its handlers are released, so lookups for this object
            // stop finding it even if a release call throws partway. A later invoke starts a fresh
            // map for the object.
            bindObjs.remove(key);
            // Only handlers that implement JsLifecycleProvider get release(). Others are dropped
            // along with the map.
            for (Object target : bindObj.values()) {
                if (target != null && target instanceof JsLifecycleProvider) {
                    ((JsLifecycleProvider) target).release();
                }
            }
        }
    }

    /**
     * Returns the handler map for o, creating bindObjs and the per-object map on demand. It never
     * returns null, so callers can use the result directly.
     */
    private Map<String, Object> obtainBindObj(Object o) {
        if (bindObjs == null) bindObjs = new ConcurrentHashMap<Integer,Map<String,Object>>();
        Integer key = System.identityHashCode(o);
        Map<String, Object> map = bindObjs.get(key);
        // The first call for an object stores an empty ConcurrentHashMap. Later calls return that
        // same map until release removes it.
        if (map == null) {
            map = new ConcurrentHashMap<String, Object>();
            bindObjs.put(key, map);
        }
        return map;
    }

    /**
     * The module name is the fixed string "ui", independent of any bound object or method list.
     */
    @Override public String getModuleName() { return "ui";
    }

}
