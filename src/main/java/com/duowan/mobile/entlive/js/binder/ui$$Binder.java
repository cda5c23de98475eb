/*
 * Routes JavaScript calls for the "ui" module to handler objects, keeping a separate set of
 * handler instances for each target object. inject prepares a map for the target and a fixed list
 * of supported method names, and contains checks a name against that list. invoke matches the
 * name, creates the handler on first use in the target's map, and calls it with the params, the
 * callback and an Android Context read from the api param. release drops the target's map and
 * tells each stored handler that implements JsLifecycleProvider to release. inject should run
 * before the first invoke, because invoke reads bindObjs without creating it.
 */
package com.duowan.mobile.entlive.js.binder;

import android.app.Activity;
import android.content.Context;

import com.yy.jsapi.methods.share.LiveRoomShareShow;
import com.yy.jsapi.methods.shopping.ShoppingJsMethod;
import com.yy.jsapi.methods.uimodulemethod.CheckOpenLive;
import com.yy.jsapi.methods.uimodulemethod.CloseWeekStarWeb;
import com.yy.jsapi.methods.uimodulemethod.GetShieldEffect;
import com.yy.jsapi.methods.uimodulemethod.GetSugToken;
import com.yy.jsapi.methods.uimodulemethod.GiftPkJs;
import com.yy.jsapi.methods.uimodulemethod.LaunchLivePlugin;
import com.yy.jsapi.methods.uimodulemethod.Mp4Player;
import com.yy.jsapi.methods.uimodulemethod.PkCloseRight;
import com.yy.jsapi.methods.uimodulemethod.SetShieldEffect;
import com.yy.jsapi.methods.uimodulemethod.YYAnchorCreditPay;
import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.JsBinder;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsSupportAliPay;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsSupportWXPay;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PayByAli;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PayByWX;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.shorcutpay.OnShortCutPayDialog;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.List;
import java.util.Map;

/**
 * Implements JsBinder with all state in two public fields that are filled lazily, so a fresh
 * instance answers no method names until inject has run at least once.
 */
public class ui$$Binder implements JsBinder {
  /**
   * Maps System.identityHashCode of each target to that target's handlers, which are keyed by the
   * handler's fully qualified class name. Both levels are ConcurrentHashMap, so lookups and puts
   * may come from several threads without external locking.
   */
  public Map<Integer,Map<String,Object>> bindObjs;

  /**
   * Holds the JS method names this binder answers for. It stays null until the first inject, then
   * holds the 22 names added there, built once for the whole binder rather than per target.
   */
  public List<String> methods;

  @Override
  public boolean contains(String methodName) {
    // Returns false before any inject because methods is still null. Otherwise it is an exact,
    // case-sensitive list lookup, so "payByWX" is found but "paybywx" is not.
    return methods != null && methods.contains(methodName);
  }

  @Override
  public void inject(Object target) {
    // Creates the outer map only on the first inject, so handlers already created for earlier
    // targets survive later inject calls.
    if(bindObjs == null) {
      bindObjs = new java.util.concurrent.ConcurrentHashMap<Integer,Map<String,Object>>();
    }
    // Uses the identity hash rather than hashCode, so a target that overrides hashCode still maps
    // by identity; the same object always yields the same key.
    Integer id = System.identityHashCode(target);
    // Keeps an existing entry, so injecting the same target twice does not throw away handlers it
    // already owns.
    if(!bindObjs.containsKey(id)) {
      Map<String,Object> bindObj = new java.util.concurrent.ConcurrentHashMap<String, Object>();
      bindObjs.put(id, bindObj);
    }
    // The list is filled once and must stay in step with the branches in invoke. A name listed
    // here but lacking a branch there would pass contains and then get the "not match" error
    // string from invoke.
    if(methods == null) {
      methods = new java.util.concurrent.CopyOnWriteArrayList<String>();
      methods.add("closeWeekStarWeb");
      methods.add("pkCloseRight");
      methods.add("YYAnchorCreditPay");
      methods.add("closeGiftPk");
      methods.add("playMp4");
      methods.add("launchLivePlugin");
      methods.add("getShieldEffect");
      methods.add("checkOpenLive");
      methods.add("getSugToken");
      methods.add("setShieldEffect");
      methods.add("liveRoomShareShow");
      methods.add("onShortCutPayDialog");
      methods.add("isSupportWXPay");
      methods.add("payByWX");
      methods.add("isSupportAliPay");
      methods.add("payByAli");
      methods.add("showLiveRoomShareBoard");
      methods.add("openShopWebPopupWindow");
      methods.add("closeShopWebPopupWindow");
      methods.add("openMiniProgram");
      methods.add("openGoodsListWindow");
      methods.add("closeGoodsListWindow");
    }
  }

  @Override
  public java.lang.String invoke(final Object target, String methodName,
      final java.lang.String params, final IApiModule.IJSCallback callback, JsApiParam apiParam) {
    // A null name returns null at once, before bindObjs is read, which is different from the error
    // string that unknown names get.
    if(methodName == null) return null;
    String result = null;
    // Stays null unless the matched branch finds a context holder on apiParam, and in that case
    // the handlers receive null.
    android.content.Context context = null;
    // Every branch follows the same steps. It fetches or recreates the target's map, creates the
    // handler under its class name on first use, reads the Context from apiParam's holder, then
    // calls the handler and keeps its string as the result.
    if("closeWeekStarWeb".equals(methodName)){
        // The target's map can be absent here if release already removed it or inject never saw
        // this target. It is recreated so the call still runs, but bindObjs itself must already
        // exist.
        Map<String,Object> bindObj1 = bindObjs.get(System.identityHashCode(target));
        if(bindObj1 == null) {
          Integer id1 = System.identityHashCode(target);
          bindObj1 = new java.util.concurrent.ConcurrentHashMap<String, Object>();
          bindObjs.put(id1, bindObj1);
        }
        // Creates the handler only when none is stored for this target. Later calls with the same
        // target reuse it, so anything it holds lives until release.
        if(bindObj1.get("com.yy.jsapi.methods.uimodulemethod.CloseWeekStarWeb") == null) {
          bindObj1.put("com.yy.jsapi.methods.uimodulemethod.CloseWeekStarWeb", new CloseWeekStarWeb());
        }
      if(apiParam != null && apiParam.getContextHolder() != null) {
        // The holder's object is cast to Context, so a holder carrying any other type throws
        // ClassCastException here.
        context = (Context) apiParam.getContextHolder().get();
      }
      // CloseWeekStarWeb receives only the callback, and its returned string becomes invoke's
      // result.
      result = ((CloseWeekStarWeb)bindObj1.get("com.yy.jsapi.methods.uimodulemethod.CloseWeekStarWeb")).invoke(callback);
    } else if("pkCloseRight".equals(methodName)){
        Map<String,Object> bindObj2 = bindObjs.get(System.identityHashCode(target));
        if(bindObj2 == null) {
          Integer id2 = System.identityHashCode(target);
          bindObj2 = new java.util.concurrent.ConcurrentHashMap<String, Object>();
          bindObjs.put(id2, bindObj2);
        }
        if(bindObj2.get("com.yy.jsapi.methods.uimodulemethod.PkCloseRight") == null) {
          bindObj2.put("com.yy.jsapi.methods.uimodulemethod.PkCloseRight", new PkCloseRight());
        }
      if(apiParam != null && apiParam.getContextHolder() != null) {
        context = (Context) apiParam.getContextHolder().get();
      }
      // PkCloseRight, like CloseWeekStarWeb, is called with the callback alone.
      result = ((PkCloseRight)bindObj2.get("com.yy.jsapi.methods.uimodulemethod.PkCloseRight")).invoke(callback);
    } else if("YYAnchorCreditPay".equals(methodName)){
        Map<String,Object> bindObj3 = bindObjs.get(System.identityHashCode(target));
        if(bindObj3 == null) {
          Integer id3 = System.identityHashCode(target);
          bindObj3 = new java.util.concurrent.ConcurrentHashMap<String, Object>();
          bindObjs.put(id3, bindObj3);
        }
        if(bindObj3.get("com.yy.jsapi.methods.uimodulemethod.YYAnchorCreditPay") == null) {
          bindObj3.put("com.yy.jsapi.methods.uimodulemethod.YYAnchorCreditPay", new YYAnchorCreditPay());
        }
      if(apiParam != null && apiParam.getContextHolder() != null) {
        context = (Context) apiParam.getContextHolder().get();
      }
      // YYAnchorCreditPay receives the raw params string and the callback through its
      // yyAnchorCreditPay method.
      result = ((YYAnchorCreditPay)bindObj3.get("com.yy.jsapi.methods.uimodulemethod.YYAnchorCreditPay")).yyAnchorCreditPay(params, callback);
    } else if("closeGiftPk".equals(methodName)){
        Map<String,Object> bindObj4 = bindObjs.get(System.identityHashCode(target));
        if(bindObj4 == null) {
          Integer id4 = System.identityHashCode(target);
          bindObj4 = new java.util.concurrent.ConcurrentHashMap<String, Object>();
          bindObjs.put(id4, bindObj4);
        }
        if(bindObj4.get("com.yy.jsapi.methods.uimodulemethod.GiftPkJs") == null) {
          bindObj4.put("com.yy.jsapi.methods.uimodulemethod.GiftPkJs", new GiftPkJs());
        }
      if(apiParam != null && apiParam.getContextHolder() != null) {
        context = (Context) apiParam.getContextHolder().get();
      }
      // closeGiftPk takes the callback first and params second, the reverse of the order used by
      // the other handlers here.
      result = ((GiftPkJs)bindObj4.get("com.yy.jsapi.methods.uimodulemethod.GiftPkJs")).closeGiftPk(callback, params);
    } else if("playMp4".equals(methodName)){
        Map<String,Object> bindObj5 = bindObjs.get(System.identityHashCode(target));
        if(bindObj5 == null) {
          Integer id5 = System.identityHashCode(target);
          bindObj5 = new java.util.concurrent.ConcurrentHashMap<String, Object>();
          bindObjs.put(id5, bindObj5);
        }
        if(bindObj5.get("com.yy.jsapi.methods.uimodulemethod.Mp4Player") == null) {
          bindObj5.put("com.yy.jsapi.methods.uimodulemethod.Mp4Player", new Mp4Player());
        }
      if(apiParam != null && apiParam.getContextHolder() != null) {
        context = (Context) apiParam.getContextHolder().get();
      }
      // Mp4Player gets params, context and callback, where context is null when apiParam or its
      // holder is null.
      result = ((Mp4Player)bindObj5.get("com.yy.jsapi.methods.uimodulemethod.Mp4Player")).invoke(params, context, callback);
    } else if("launchLivePlugin".equals(methodName)){
        Map<String,Object> bindObj6 = bindObjs.get(System.identityHashCode(target));
        if(bindObj6 == null) {
          Integer id6 = System.identityHashCode(target);
          bindObj6 = new java.util.concurrent.ConcurrentHashMap<String, Object>();
          bindObjs.put(id6, bindObj6);
        }
        if(bindObj6.get("com.yy.jsapi.methods.uimodulemethod.LaunchLivePlugin") == null) {
          bindObj6.put("com.yy.jsapi.methods.uimodulemethod.LaunchLivePlugin", new LaunchLivePlugin());
        }
      if(apiParam != null && apiParam.getContextHolder() != null) {
        context = (Context) apiParam.getContextHolder().get();
      }
      // LaunchLivePlugin uses the same three-argument form as Mp4Player.
      result = ((LaunchLivePlugin)bindObj6.get("com.yy.jsapi.methods.uimodulemethod.LaunchLivePlugin")).invoke(params, context, callback);
    } else if("getShieldEffect".equals(methodName)){
        Map<String,Object> bindObj7 = bindObjs.get(System.identityHashCode(target));
        if(bindObj7 == null) {
          Integer id7 = System.identityHashCode(target);
          bindObj7 = new java.util.concurrent.ConcurrentHashMap<String, Object>();
          bindObjs.put(id7, bindObj7);
        }
        if(bindObj7.get("com.yy.jsapi.methods.uimodulemethod.GetShieldEffect") == null) {
          bindObj7.put("com.yy.jsapi.methods.uimodulemethod.GetShieldEffect", new GetShieldEffect());
        }
      if(apiParam != null && apiParam.getContextHolder() != null) {
        context = (Context) apiParam.getContextHolder().get();
      }
      // GetShieldEffect reads with the same params, context and callback arguments that
      // SetShieldEffect uses below.
      result = ((GetShieldEffect)bindObj7.get("com.yy.jsapi.methods.uimodulemethod.GetShieldEffect")).invoke(params, context, callback);
    } else if("checkOpenLive".equals(methodName)){
        Map<String,Object> bindObj8 = bindObjs.get(System.identityHashCode(target));
        if(bindObj8 == null) {
          Integer id8 = System.identityHashCode(target);
          bindObj8 = new java.util.concurrent.ConcurrentHashMap<String, Object>();
          bindObjs.put(id8, bindObj8);
        }
        if(bindObj8.get("com.yy.jsapi.methods.uimodulemethod.CheckOpenLive") == null) {
          bindObj8.put("com.yy.jsapi.methods.uimodulemethod.CheckOpenLive", new CheckOpenLive());
        }
      if(apiParam != null && apiParam.getContextHolder() != null) {
        context = (Context) apiParam.getContextHolder().get();
      }
      // CheckOpenLive receives the context and callback but not params.
      result = ((CheckOpenLive)bindObj8.get("com.yy.jsapi.methods.uimodulemethod.CheckOpenLive")).invoke(context, callback);
    } else if("getSugToken".equals(methodName)){
        Map<String,Object> bindObj9 = bindObjs.get(System.identityHashCode(target));
        if(bindObj9 == null) {
          Integer id9 = System.identityHashCode(target);
          bindObj9 = new java.util.concurrent.ConcurrentHashMap<String, Object>();
          bindObjs.put(id9, bindObj9);
        }
        if(bindObj9.get("com.yy.jsapi.methods.uimodulemethod.GetSugToken") == null) {
          bindObj9.put("com.yy.jsapi.methods.uimodulemethod.GetSugToken", new GetSugToken());
        }
      if(apiParam != null && apiParam.getContextHolder() != null) {
        context = (Context) apiParam.getContextHolder().get();
      }
      // GetSugToken takes only the callback.
      result = ((GetSugToken)bindObj9.get("com.yy.jsapi.methods.uimodulemethod.GetSugToken")).invoke(callback);
    } else if("setShieldEffect".equals(methodName)){
        Map<String,Object> bindObj10 = bindObjs.get(System.identityHashCode(target));
        if(bindObj10 == null) {
          Integer id10 = System.identityHashCode(target);
          bindObj10 = new java.util.concurrent.ConcurrentHashMap<String, Object>();
          bindObjs.put(id10, bindObj10);
        }
        if(bindObj10.get("com.yy.jsapi.methods.uimodulemethod.SetShieldEffect") == null) {
          bindObj10.put("com.yy.jsapi.methods.uimodulemethod.SetShieldEffect", new SetShieldEffect());
        }
      if(apiParam != null && apiParam.getContextHolder() != null) {
        context = (Context) apiParam.getContextHolder().get();
      }
      result = ((SetShieldEffect)bindObj10.get("com.yy.jsapi.methods.uimodulemethod.SetShieldEffect")).invoke(params, context, callback);
    } else if("liveRoomShareShow".equals(methodName)){
        Map<String,Object> bindObj11 = bindObjs.get(System.identityHashCode(target));
        if(bindObj11 == null) {
          Integer id11 = System.identityHashCode(target);
          bindObj11 = new java.util.concurrent.ConcurrentHashMap<String, Object>();
          bindObjs.put(id11, bindObj11);
        }
        // This handler comes from the share package and is keyed by that package's class name, but
        // it is still stored in the same per-target map as the rest.
        if(bindObj11.get("com.yy.jsapi.methods.share.LiveRoomShareShow") == null) {
          bindObj11.put("com.yy.jsapi.methods.share.LiveRoomShareShow", new LiveRoomShareShow());
        }
      if(apiParam != null && apiParam.getContextHolder() != null) {
        context = (Context) apiParam.getContextHolder().get();
      }
      // liveRoomShareShow receives params and callback.
      result = ((LiveRoomShareShow)bindObj11.get("com.yy.jsapi.methods.share.LiveRoomShareShow")).liveRoomShareShow(params, callback);
    } else if("onShortCutPayDialog".equals(methodName)){
        Map<String,Object> bindObj12 = bindObjs.get(System.identityHashCode(target));
        if(bindObj12 == null) {
          Integer id12 = System.identityHashCode(target);
          bindObj12 = new java.util.concurrent.ConcurrentHashMap<String, Object>();
          bindObjs.put(id12, bindObj12);
        }
        if(bindObj12.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.shorcutpay.OnShortCutPayDialog") == null) {
          bindObj12.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.shorcutpay.OnShortCutPayDialog", new OnShortCutPayDialog());
        }
      if(apiParam != null && apiParam.getContextHolder() != null) {
        context = (Context) apiParam.getContextHolder().get();
      }
      // An effectively final alias of the map, so the anonymous ExecuteJsMethod can look up the
      // handler when the delegate runs it later.
      final Map<String,Object> map1 = bindObj12;
      // When apiParam is a cross-process param that has a delegate, the call is handed to the
      // delegate, which supplies an Activity. On that path result is never assigned, so invoke
      // returns null and the handler's own return value is dropped. In every other case the
      // handler runs directly with the Context, and its string is returned.
      if(apiParam != null && apiParam instanceof com.yy.mobile.js.BaseCrossProcessApiParam) {
        com.yy.mobile.js.BaseCrossProcessApiParam param1 = (com.yy.mobile.js.BaseCrossProcessApiParam) apiParam;
        if(param1 != null && param1.getJsMethodDelegate() != null) {
          // The delegate decides when onExecuteJsMethod runs. The handler is read from map1 at
          // that moment, so a release of this target before then finds the map cleared of nothing;
          // the map object is still held by this closure.
          param1.getJsMethodDelegate().executeJsMethod(new com.yy.mobile.js.ExecuteJsMethod() {
                @Override
                public void onExecuteJsMethod(Activity activity) {
                      ((OnShortCutPayDialog)map1.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.shorcutpay.OnShortCutPayDialog"))
                          .invoke(params, activity, (com.yy.mobile.ui.webview.jsParam.UiJsParam)apiParam, callback);
                }
          });
        } else {
          // Same direct call as the branch below. This path is taken when the cross-process param
          // has no delegate; the cast of apiParam to UiJsParam throws ClassCastException if
          // apiParam is not one.
          result = ((OnShortCutPayDialog)bindObj12.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.shorcutpay.OnShortCutPayDialog"))
              .invoke(params, context, (com.yy.mobile.ui.webview.jsParam.UiJsParam)apiParam, callback);
        }
      } else {
        // Reached when apiParam is null or is not cross-process. A null apiParam casts to a null
        // UiJsParam, so the handler then gets null for both that argument and context.
        result = ((OnShortCutPayDialog)bindObj12.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.shorcutpay.OnShortCutPayDialog"))
            .invoke(params, context, (com.yy.mobile.ui.webview.jsParam.UiJsParam)apiParam, callback);
      }
    } else if("isSupportWXPay".equals(methodName)){
        Map<String,Object> bindObj13 = bindObjs.get(System.identityHashCode(target));
        if(bindObj13 == null) {
          Integer id13 = System.identityHashCode(target);
          bindObj13 = new java.util.concurrent.ConcurrentHashMap<String, Object>();
          bindObjs.put(id13, bindObj13);
        }
        if(bindObj13.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsSupportWXPay") == null) {
          bindObj13.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsSupportWXPay", new IsSupportWXPay());
        }
      if(apiParam != null && apiParam.getContextHolder() != null) {
        context = (Context) apiParam.getContextHolder().get();
      }
      // IsSupportWXPay takes only the callback, and its answer is returned directly.
      result = ((IsSupportWXPay)bindObj13.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsSupportWXPay")).invoke(callback);
    } else if("payByWX".equals(methodName)){
        Map<String,Object> bindObj14 = bindObjs.get(System.identityHashCode(target));
        if(bindObj14 == null) {
          Integer id14 = System.identityHashCode(target);
          bindObj14 = new java.util.concurrent.ConcurrentHashMap<String, Object>();
          bindObjs.put(id14, bindObj14);
        }
        if(bindObj14.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PayByWX") == null) {
          bindObj14.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PayByWX", new PayByWX());
        }
      if(apiParam != null && apiParam.getContextHolder() != null) {
        context = (Context) apiParam.getContextHolder().get();
      }
      // payByWX uses the same delegate-or-direct choice as onShortCutPayDialog, but PayByWX.invoke
      // takes params, an Activity or Context, and the callback, without any UiJsParam.
      final Map<String,Object> map2 = bindObj14;
      if(apiParam != null && apiParam instanceof com.yy.mobile.js.BaseCrossProcessApiParam) {
        com.yy.mobile.js.BaseCrossProcessApiParam param2 = (com.yy.mobile.js.BaseCrossProcessApiParam) apiParam;
        if(param2 != null && param2.getJsMethodDelegate() != null) {
          param2.getJsMethodDelegate().executeJsMethod(new com.yy.mobile.js.ExecuteJsMethod() {
                @Override
                public void onExecuteJsMethod(Activity activity) {
                      ((PayByWX)map2.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PayByWX"))
                          .invoke(params, activity, callback);
                }
          });
        } else {
          // Direct call used when the cross-process param has no delegate; its string becomes the
          // result.
          result = ((PayByWX)bindObj14.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PayByWX"))
              .invoke(params, context, callback);
        }
      } else {
        result = ((PayByWX)bindObj14.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PayByWX"))
            .invoke(params, context, callback);
      }
    } else if("isSupportAliPay".equals(methodName)){
        Map<String,Object> bindObj15 = bindObjs.get(System.identityHashCode(target));
        if(bindObj15 == null) {
          Integer id15 = System.identityHashCode(target);
          bindObj15 = new java.util.concurrent.ConcurrentHashMap<String, Object>();
          bindObjs.put(id15, bindObj15);
        }
        if(bindObj15.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsSupportAliPay") == null) {
          bindObj15.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsSupportAliPay", new IsSupportAliPay());
        }
      if(apiParam != null && apiParam.getContextHolder() != null) {
        context = (Context) apiParam.getContextHolder().get();
      }
      // IsSupportAliPay mirrors IsSupportWXPay with a callback-only call.
      result = ((IsSupportAliPay)bindObj15.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsSupportAliPay")).invoke(callback);
    } else if("payByAli".equals(methodName)){
        Map<String,Object> bindObj16 = bindObjs.get(System.identityHashCode(target));
        if(bindObj16 == null) {
          Integer id16 = System.identityHashCode(target);
          bindObj16 = new java.util.concurrent.ConcurrentHashMap<String, Object>();
          bindObjs.put(id16, bindObj16);
        }
        if(bindObj16.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PayByAli") == null) {
          bindObj16.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PayByAli", new PayByAli());
        }
      if(apiParam != null && apiParam.getContextHolder() != null) {
        context = (Context) apiParam.getContextHolder().get();
      }
      // payByAli repeats the payByWX flow. It returns null on the delegate path and the handler's
      // string on the direct paths.
      final Map<String,Object> map3 = bindObj16;
      if(apiParam != null && apiParam instanceof com.yy.mobile.js.BaseCrossProcessApiParam) {
        com.yy.mobile.js.BaseCrossProcessApiParam param3 = (com.yy.mobile.js.BaseCrossProcessApiParam) apiParam;
        if(param3 != null && param3.getJsMethodDelegate() != null) {
          param3.getJsMethodDelegate().executeJsMethod(new com.yy.mobile.js.ExecuteJsMethod() {
                @Override
                public void onExecuteJsMethod(Activity activity) {
                      ((PayByAli)map3.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PayByAli"))
                          .invoke(params, activity, callback);
                }
          });
        } else {
          result = ((PayByAli)bindObj16.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PayByAli"))
              .invoke(params, context, callback);
        }
      } else {
        result = ((PayByAli)bindObj16.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PayByAli"))
            .invoke(params, context, callback);
      }
    } else if("showLiveRoomShareBoard".equals(methodName)){
        Map<String,Object> bindObj17 = bindObjs.get(System.identityHashCode(target));
        if(bindObj17 == null) {
          Integer id17 = System.identityHashCode(target);
          bindObj17 = new java.util.concurrent.ConcurrentHashMap<String, Object>();
          bindObjs.put(id17, bindObj17);
        }
        // Five method names, from showLiveRoomShareBoard through closeGoodsListWindow, share one
        // ShoppingJsMethod per target under this single key. For example, openGoodsListWindow
        // followed by closeGoodsListWindow on the same target reach the same instance, so any
        // state it holds is shared between them.
        if(bindObj17.get("com.yy.jsapi.methods.shopping.ShoppingJsMethod") == null) {
          bindObj17.put("com.yy.jsapi.methods.shopping.ShoppingJsMethod", new ShoppingJsMethod());
        }
      if(apiParam != null && apiParam.getContextHolder() != null) {
        context = (Context) apiParam.getContextHolder().get();
      }
      // ShoppingJsMethod methods take params, callback, then context, an argument order unlike the
      // other handlers.
      result = ((ShoppingJsMethod)bindObj17.get("com.yy.jsapi.methods.shopping.ShoppingJsMethod")).showLiveRoomShareBoard(params, callback, context);
    } else if("openShopWebPopupWindow".equals(methodName)){
        Map<String,Object> bindObj18 = bindObjs.get(System.identityHashCode(target));
        if(bindObj18 == null) {
          Integer id18 = System.identityHashCode(target);
          bindObj18 = new java.util.concurrent.ConcurrentHashMap<String, Object>();
          bindObjs.put(id18, bindObj18);
        }
        if(bindObj18.get("com.yy.jsapi.methods.shopping.ShoppingJsMethod") == null) {
          bindObj18.put("com.yy.jsapi.methods.shopping.ShoppingJsMethod", new ShoppingJsMethod());
        }
      if(apiParam != null && apiParam.getContextHolder() != null) {
        context = (Context) apiParam.getContextHolder().get();
      }
      // Same shared instance as showLiveRoomShareBoard when the target is the same, so whichever
      // of the five names runs first creates it.
      result = ((ShoppingJsMethod)bindObj18.get("com.yy.jsapi.methods.shopping.ShoppingJsMethod")).openShopWebPopupWindow(params, callback, context);
    } else if("closeShopWebPopupWindow".equals(methodName)){
        Map<String,Object> bindObj19 = bindObjs.get(System.identityHashCode(target));
        if(bindObj19 == null) {
          Integer id19 = System.identityHashCode(target);
          bindObj19 = new java.util.concurrent.ConcurrentHashMap<String, Object>();
          bindObjs.put(id19, bindObj19);
        }
        if(bindObj19.get("com.yy.jsapi.methods.shopping.ShoppingJsMethod") == null) {
          bindObj19.put("com.yy.jsapi.methods.shopping.ShoppingJsMethod", new ShoppingJsMethod());
        }
      if(apiParam != null && apiParam.getContextHolder() != null) {
        context = (Context) apiParam.getContextHolder().get();
      }
      // Closes through the instance that openShopWebPopupWindow would have used for this target.
      result = ((ShoppingJsMethod)bindObj19.get("com.yy.jsapi.methods.shopping.ShoppingJsMethod")).closeShopWebPopupWindow(params, callback, context);
    } else if("openMiniProgram".equals(methodName)){
        Map<String,Object> bindObj20 = bindObjs.get(System.identityHashCode(target));
        if(bindObj20 == null) {
          Integer id20 = System.identityHashCode(target);
          bindObj20 = new java.util.concurrent.ConcurrentHashMap<String, Object>();
          bindObjs.put(id20, bindObj20);
        }
        if(bindObj20.get("com.yy.jsapi.methods.shopping.ShoppingJsMethod") == null) {
          bindObj20.put("com.yy.jsapi.methods.shopping.ShoppingJsMethod", new ShoppingJsMethod());
        }
      if(apiParam != null && apiParam.getContextHolder() != null) {
        context = (Context) apiParam.getContextHolder().get();
      }
      // openMiniProgram also reads the context from apiParam and may receive null.
      result = ((ShoppingJsMethod)bindObj20.get("com.yy.jsapi.methods.shopping.ShoppingJsMethod")).openMiniProgram(params, callback, context);
    } else if("openGoodsListWindow".equals(methodName)){
        Map<String,Object> bindObj21 = bindObjs.get(System.identityHashCode(target));
        if(bindObj21 == null) {
          Integer id21 = System.identityHashCode(target);
          bindObj21 = new java.util.concurrent.ConcurrentHashMap<String, Object>();
          bindObjs.put(id21, bindObj21);
        }
        if(bindObj21.get("com.yy.jsapi.methods.shopping.ShoppingJsMethod") == null) {
          bindObj21.put("com.yy.jsapi.methods.shopping.ShoppingJsMethod", new ShoppingJsMethod());
        }
      if(apiParam != null && apiParam.getContextHolder() != null) {
        context = (Context) apiParam.getContextHolder().get();
      }
      // Goods-list open and close share the instance as well.
      result = ((ShoppingJsMethod)bindObj21.get("com.yy.jsapi.methods.shopping.ShoppingJsMethod")).openGoodsListWindow(params, callback, context);
    } else if("closeGoodsListWindow".equals(methodName)){
        Map<String,Object> bindObj22 = bindObjs.get(System.identityHashCode(target));
        if(bindObj22 == null) {
          Integer id22 = System.identityHashCode(target);
          bindObj22 = new java.util.concurrent.ConcurrentHashMap<String, Object>();
          bindObjs.put(id22, bindObj22);
        }
        if(bindObj22.get("com.yy.jsapi.methods.shopping.ShoppingJsMethod") == null) {
          bindObj22.put("com.yy.jsapi.methods.shopping.ShoppingJsMethod", new ShoppingJsMethod());
        }
      if(apiParam != null && apiParam.getContextHolder() != null) {
        context = (Context) apiParam.getContextHolder().get();
      }
      // Last listed name, and the final branch before the fallback for unknown names.
      result = ((ShoppingJsMethod)bindObj22.get("com.yy.jsapi.methods.shopping.ShoppingJsMethod")).closeGoodsListWindow(params, callback, context);
    } else {
      // Unknown names get this fixed string instead of null, so a caller can tell an unmatched
      // name apart from a handler that returned null.
      return "error:not match the method";
    }
    // Null here means the handler returned null or the call was passed to a cross-process
    // delegate.
    return result;
  }

  @Override
  public void release(Object target) {
    // Nothing exists to release before the first inject.
    if(bindObjs == null) return;
    Integer id = System.identityHashCode(target);
    // Looks up the target by the same identity hash that inject and invoke use, so only handlers
    // created for this exact object are affected.
    Map<String,Object> bindObj = bindObjs.get(id);
    if(bindObj != null) {
      // The entry is removed before the handlers are released. A later invoke for this target
      // therefore builds a new map and new handlers instead of reusing released ones.
      bindObjs.remove(id);
      // Each stored instance is visited once. The ShoppingJsMethod shared by five method names
      // sits under one key, so it is released only once.
      java.util.Collection<Object> objs = bindObj.values();
      for(Object obj:objs) {
        // Handlers that do not implement JsLifecycleProvider are simply dropped along with the
        // map.
        if(obj!=null && obj instanceof com.yy.mobile.js.JsLifecycleProvider) {
          ((com.yy.mobile.js.JsLifecycleProvider) obj).release();
        }
      }
    }
  }

  @Override
  public String getModuleName() {
    // Returns the fixed name "ui" that identifies this binder's module.
    return "ui";
  }
}
