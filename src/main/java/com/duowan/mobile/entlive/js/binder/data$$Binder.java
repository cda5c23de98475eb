/*
 * Routes JavaScript calls for the "data" module, each named by a string, to Java handler objects,
 * and keeps a separate set of handlers for each host object. inject builds the outer map of hosts,
 * gives the host an empty handler map if it has none, and on its first run fills the list of names
 * this binder serves. invoke finds the host's handler map, creating it if needed. It then creates
 * the handler on first use, reads a Context from jsApiParam and hands params and the callback to
 * that handler. release drops the host's map and calls release on each handler that is a
 * JsLifecycleProvider. invoke never creates the outer map, so inject must run at least once before
 * any invoke.
 */
package com.duowan.mobile.entlive.js.binder;

import android.content.Context;

import com.yy.jsapi.GetIsInChannel;
import com.yy.jsapi.methods.GetChannelSubSid;
import com.yy.jsapi.methods.GetChannelTopASid;
import com.yy.jsapi.methods.GetChannelTopMicUid;
import com.yy.jsapi.methods.GetChannelTopSid;
import com.yy.jsapi.methods.GetChickenRecordShow;
import com.yy.jsapi.methods.GetRedDiamondBalance;
import com.yy.jsapi.methods.GetStreamCount;
import com.yy.jsapi.methods.JoinExitChannel;
import com.yy.jsapi.methods.NeedUpdateCurPaoSaoTeamInfo;
import com.yy.jsapi.methods.QueryFreeGift;
import com.yy.jsapi.methods.RegisterCommand;
import com.yy.jsapi.methods.SendCommand;
import com.yy.jsapi.methods.SendGift;
import com.yy.jsapi.methods.SendGiftInPaid;
import com.yy.jsapi.methods.SendGiftReq;
import com.yy.jsapi.methods.SetChickenRecordShow;
import com.yy.jsapi.methods.TurnTableLottery;
import com.yy.jsapi.methods.UnRegisterAllCommandWithRespondID;
import com.yy.jsapi.methods.WeekCardBuySuccess;
import com.yy.jsapi.methods.shopping.ShoppingJsMethod;
import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.JsBinder;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One instance holds the handler maps for every host passed to it, so both fields are shared by
 * all hosts: the name list is filled once and the outer map gains one entry per host.
 */
public class data$$Binder implements JsBinder {

    // Map<objId, Map<JsMethod class name, JsMethod instance>>
    public Map<Integer, Map<String, Object>> bindObjs;
    /**
     * Names this binder answers to; the first inject fills it and release never clears it.
     * contains reads this list, but invoke matches names through its own if-else chain. Adding a
     * JavaScript method therefore needs both an entry here and a matching branch in invoke.
     */
    public List<String> methods;

    /**
     * Answers whether a JavaScript name is served here by plain list lookup. Before the first
     * inject the list is null, so every name gives false, even one that invoke would handle.
     */
    public boolean contains(String method) {
        if (methods != null) {
            return methods.contains(method);
        }
        return false;
    }

    public void inject(Object object) {
        // The outer map is created lazily here and nowhere else; invoke reads it without creating
        // it.
        if (bindObjs == null) {
            bindObjs = new ConcurrentHashMap();
        }
        // Hosts are keyed by their identity hash, not by equals or hashCode. Two equal but
        // distinct host objects therefore get separate handler maps, and the map stores only the
        // Integer, not the host itself.
        Integer objId = System.identityHashCode(object);
        // Injecting the same host again keeps its existing map and any handlers already created,
        // rather than replacing them with an empty map.
        if (!bindObjs.containsKey(objId)) {
            Map<String, Object> jsMethodMap = new ConcurrentHashMap();
            bindObjs.put(objId, jsMethodMap);
        }
        // The list is built only when it is still null, so later injects for other hosts reuse the
        // same 22 names. The order here has no effect on dispatch, which goes by the if-else chain
        // in invoke.
        if (methods == null) {
            methods = new CopyOnWriteArrayList<>();
            methods.add("isInChannel");
            methods.add("getRedDiamondBalance");
            methods.add("getChannelTopMicUid");
            methods.add("getChickenRecordShow");
            methods.add("joinChannel");
            methods.add("quitChannel");
            methods.add("getVideoStreamCount");
            methods.add("queryFreeGift");
            methods.add("setChickenRecordShow");
            methods.add("sendGiftInPaid");
            methods.add("unRegisterAllCommandWithRespondID");
            methods.add("getChannelTopASid");
            methods.add("turnTableLottery");
            methods.add("sendCommand");
            methods.add("sendGift");
            methods.add("sendGiftReq");
            methods.add("registerCommand");
            methods.add("getChannelTopSid");
            methods.add("needUpdateCurPaoSaoTeamInfo");
            methods.add("getChannelSubSid");
            methods.add("weekCardBuySuccess");
            methods.add("getWatchTaskRemainTime");
        }
    }

    /**
     * Every branch takes the same four steps: find or create the host's handler map, create the
     * handler under its class-name key if it is absent, read the Context, then return whatever the
     * handler's method returns. The return value goes straight back to the caller, and its format
     * is the handler's own.
     */
    @SuppressWarnings("unchecked") public String invoke(Object object, String method, String params,
                                                   IApiModule.IJSCallback callback, JsApiParam jsApiParam) {
        // A null name returns null. This differs from a non-null unknown name, which falls through
        // every branch and gets the error string at the end.
        if (method == null) {
            return null;
        }
        if ("isInChannel".equals(method)) {
            // 根据objId拿到object对象中各种JsMethod
            Map<String, Object> jsMethodMap = bindObjs.get(System.identityHashCode(object));
            // The map is missing if the host was released or never injected. A fresh empty map is
            // stored here, so an invoke after release builds new handlers instead of failing.
            if (jsMethodMap == null) {
                Integer objId = System.identityHashCode(object);
                jsMethodMap = new ConcurrentHashMap();
                bindObjs.put(objId, jsMethodMap);
            }

            // 从jsMethodMap中得到当前JsMethod"com.yy.jsapi.GetIsInChannel"
            if (jsMethodMap.get("com.yy.jsapi.GetIsInChannel") == null) {
                jsMethodMap.put("com.yy.jsapi.GetIsInChannel", new GetIsInChannel());
            }
            Context context = null;
            // The Context comes from the holder in jsApiParam only when both the param and its
            // holder are non-null; otherwise it stays null, and it is cast to Context without a
            // type check.
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = (Context) jsApiParam.getContextHolder().get();
            }
            // The isInChannel handler is the only one stored under a key outside the methods
            // package, matching where GetIsInChannel is imported from. It is also one of the
            // handlers that receives the Context.
            return ((GetIsInChannel) jsMethodMap.get("com.yy.jsapi.GetIsInChannel")).getIsInChannel(
                    params, callback, context);
        } else if ("getRedDiamondBalance".equals(method)) {
            // 根据objId拿到object对象中各种JsMethod
            Map<String, Object> jsMethodMap = bindObjs.get(System.identityHashCode(object));
            if (jsMethodMap == null) {
                Integer objId = System.identityHashCode(object);
                jsMethodMap = new ConcurrentHashMap();
                bindObjs.put(objId, jsMethodMap);
            }

            // 从jsMethodMap中得到当前JsMethod"com.yy.jsapi.methods.GetRedDiamondBalance"
            if (jsMethodMap.get("com.yy.jsapi.methods.GetRedDiamondBalance") == null) {
                // Only the host that calls getRedDiamondBalance gets this handler; other hosts get
                // their own instance under the same key in their own maps.
                jsMethodMap.put("com.yy.jsapi.methods.GetRedDiamondBalance",
                        new GetRedDiamondBalance());
            }
            Context context = null;
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = (Context) jsApiParam.getContextHolder().get();
            }
            // This handler receives only params and the callback; the Context read just above is
            // not passed to it.
            return ((GetRedDiamondBalance) jsMethodMap.get(
                    "com.yy.jsapi.methods.GetRedDiamondBalance")).getRedDiamondBalance(params,
                    callback);
        } else if ("getChannelTopMicUid".equals(method)) {
            // 根据objId拿到object对象中各种JsMethod
            Map<String, Object> jsMethodMap = bindObjs.get(System.identityHashCode(object));
            if (jsMethodMap == null) {
                Integer objId = System.identityHashCode(object);
                jsMethodMap = new ConcurrentHashMap();
                bindObjs.put(objId, jsMethodMap);
            }

            // 从jsMethodMap中得到当前JsMethod"com.yy.jsapi.methods.GetChannelTopMicUid"
            if (jsMethodMap.get("com.yy.jsapi.methods.GetChannelTopMicUid") == null) {
                // getChannelTopMicUid has its own handler, separate from the TopSid, TopASid and
                // SubSid handlers further down, so each of them is created independently.
                jsMethodMap.put("com.yy.jsapi.methods.GetChannelTopMicUid",
                        new GetChannelTopMicUid());
            }
            Context context = null;
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((GetChannelTopMicUid) jsMethodMap.get(
                    "com.yy.jsapi.methods.GetChannelTopMicUid")).getChannelTopMicUid(params,
                    callback);
        } else if ("getChickenRecordShow".equals(method)) {
            // 根据objId拿到object对象中各种JsMethod
            Map<String, Object> jsMethodMap = bindObjs.get(System.identityHashCode(object));
            if (jsMethodMap == null) {
                Integer objId = System.identityHashCode(object);
                jsMethodMap = new ConcurrentHashMap();
                bindObjs.put(objId, jsMethodMap);
            }

            // 从jsMethodMap中得到当前JsMethod"com.yy.jsapi.methods.GetChickenRecordShow"
            if (jsMethodMap.get("com.yy.jsapi.methods.GetChickenRecordShow") == null) {
                // The getter and the setter for the chicken record flag use different handler
                // classes under different keys, so they share no instance even for one host.
                jsMethodMap.put("com.yy.jsapi.methods.GetChickenRecordShow",
                        new GetChickenRecordShow());
            }
            Context context = null;
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((GetChickenRecordShow) jsMethodMap.get(
                    "com.yy.jsapi.methods.GetChickenRecordShow")).getChickenRecordShow(params,
                    callback);
        } else if ("joinChannel".equals(method)) {
            // 根据objId拿到object对象中各种JsMethod
            Map<String, Object> jsMethodMap = bindObjs.get(System.identityHashCode(object));
            if (jsMethodMap == null) {
                Integer objId = System.identityHashCode(object);
                jsMethodMap = new ConcurrentHashMap();
                bindObjs.put(objId, jsMethodMap);
            }

            // 从jsMethodMap中得到当前JsMethod"com.yy.jsapi.methods.JoinExitChannel"
            if (jsMethodMap.get("com.yy.jsapi.methods.JoinExitChannel") == null) {
                // joinChannel and quitChannel use the same key and so one JoinExitChannel per
                // host. Whichever of the two is called first creates it, and the other branch
                // reuses it.
                jsMethodMap.put("com.yy.jsapi.methods.JoinExitChannel", new JoinExitChannel());
            }
            Context context = null;
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = (Context) jsApiParam.getContextHolder().get();
            }
            // joinChannel is called on the shared instance; the quitChannel branch calls its
            // counterpart on the same object, so any state one leaves behind is visible to the
            // other.
            return ((JoinExitChannel) jsMethodMap.get("com.yy.jsapi.methods.JoinExitChannel"))
                    .joinChannel(params, callback);
        } else if ("quitChannel".equals(method)) {
            // 根据objId拿到object对象中各种JsMethod
            Map<String, Object> jsMethodMap = bindObjs.get(System.identityHashCode(object));
            if (jsMethodMap == null) {
                Integer objId = System.identityHashCode(object);
                jsMethodMap = new ConcurrentHashMap();
                bindObjs.put(objId, jsMethodMap);
            }

            // 从jsMethodMap中得到当前JsMethod"com.yy.jsapi.methods.JoinExitChannel"
            if (jsMethodMap.get("com.yy.jsapi.methods.JoinExitChannel") == null) {
                // The key is the same as in the joinChannel branch. If joinChannel already ran for
                // this host, this put is skipped and the existing instance is reused.
                jsMethodMap.put("com.yy.jsapi.methods.JoinExitChannel", new JoinExitChannel());
            }
            Context context = null;
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((JoinExitChannel) jsMethodMap.get("com.yy.jsapi.methods.JoinExitChannel"))
                    .quitChannel(params, callback);
        } else if ("getVideoStreamCount".equals(method)) {
            // 根据objId拿到object对象中各种JsMethod
            Map<String, Object> jsMethodMap = bindObjs.get(System.identityHashCode(object));
            if (jsMethodMap == null) {
                Integer objId = System.identityHashCode(object);
                jsMethodMap = new ConcurrentHashMap();
                bindObjs.put(objId, jsMethodMap);
            }

            // 从jsMethodMap中得到当前JsMethod"com.yy.jsapi.methods.GetStreamCount"
            if (jsMethodMap.get("com.yy.jsapi.methods.GetStreamCount") == null) {
                // The JavaScript name getVideoStreamCount differs from both this key and the Java
                // method it calls, getStreamCount. Renaming either side needs the other to be
                // checked.
                jsMethodMap.put("com.yy.jsapi.methods.GetStreamCount", new GetStreamCount());
            }
            Context context = null;
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((GetStreamCount) jsMethodMap.get("com.yy.jsapi.methods.GetStreamCount")).getStreamCount(
                    params, callback);
        } else if ("queryFreeGift".equals(method)) {
            // 根据objId拿到object对象中各种JsMethod
            Map<String, Object> jsMethodMap = bindObjs.get(System.identityHashCode(object));
            if (jsMethodMap == null) {
                Integer objId = System.identityHashCode(object);
                jsMethodMap = new ConcurrentHashMap();
                bindObjs.put(objId, jsMethodMap);
            }

            // 从jsMethodMap中得到当前JsMethod"com.yy.jsapi.methods.QueryFreeGift"
            if (jsMethodMap.get("com.yy.jsapi.methods.QueryFreeGift") == null) {
                // queryFreeGift gets a handler of its own, separate from the three gift-sending
                // handlers below.
                jsMethodMap.put("com.yy.jsapi.methods.QueryFreeGift", new QueryFreeGift());
            }
            Context context = null;
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((QueryFreeGift) jsMethodMap.get("com.yy.jsapi.methods.QueryFreeGift")).queryFreeGift(
                    params, callback);
        } else if ("setChickenRecordShow".equals(method)) {
            // 根据objId拿到object对象中各种JsMethod
            Map<String, Object> jsMethodMap = bindObjs.get(System.identityHashCode(object));
            if (jsMethodMap == null) {
                Integer objId = System.identityHashCode(object);
                jsMethodMap = new ConcurrentHashMap();
                bindObjs.put(objId, jsMethodMap);
            }

            // 从jsMethodMap中得到当前JsMethod"com.yy.jsapi.methods.SetChickenRecordShow"
            if (jsMethodMap.get("com.yy.jsapi.methods.SetChickenRecordShow") == null) {
                // The setter is created here only if the host has not called setChickenRecordShow
                // before; a call to getChickenRecordShow does not create it.
                jsMethodMap.put("com.yy.jsapi.methods.SetChickenRecordShow",
                        new SetChickenRecordShow());
            }
            Context context = null;
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((SetChickenRecordShow) jsMethodMap.get(
                    "com.yy.jsapi.methods.SetChickenRecordShow")).setChickenRecordShow(params,
                    callback);
        } else if ("sendGiftInPaid".equals(method)) {
            // 根据objId拿到object对象中各种JsMethod
            Map<String, Object> jsMethodMap = bindObjs.get(System.identityHashCode(object));
            if (jsMethodMap == null) {
                Integer objId = System.identityHashCode(object);
                jsMethodMap = new ConcurrentHashMap();
                bindObjs.put(objId, jsMethodMap);
            }

            // 从jsMethodMap中得到当前JsMethod"com.yy.jsapi.methods.SendGiftInPaid"
            if (jsMethodMap.get("com.yy.jsapi.methods.SendGiftInPaid") == null) {
                // sendGiftInPaid, sendGift and sendGiftReq each have their own class and key, so
                // three separate handlers can exist per host.
                jsMethodMap.put("com.yy.jsapi.methods.SendGiftInPaid", new SendGiftInPaid());
            }
            Context context = null;
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = (Context) jsApiParam.getContextHolder().get();
            }
            // This is one of the five branches that pass the Context on; the others are
            // isInChannel, sendGift, sendGiftReq and getWatchTaskRemainTime. If the holder is
            // missing, the handler gets null.
            return ((SendGiftInPaid) jsMethodMap.get("com.yy.jsapi.methods.SendGiftInPaid")).sendGiftInPaid(
                    params, callback, context);
        } else if ("unRegisterAllCommandWithRespondID".equals(method)) {
            // 根据objId拿到object对象中各种JsMethod
            Map<String, Object> jsMethodMap = bindObjs.get(System.identityHashCode(object));
            if (jsMethodMap == null) {
                Integer objId = System.identityHashCode(object);
                jsMethodMap = new ConcurrentHashMap();
                bindObjs.put(objId, jsMethodMap);
            }

            // 从jsMethodMap中得到当前JsMethod"com.yy.jsapi.methods.UnRegisterAllCommandWithRespondID"
            if (jsMethodMap.get("com.yy.jsapi.methods.UnRegisterAllCommandWithRespondID") == null) {
                // This handler and the RegisterCommand handler sit under different keys, so they
                // are different objects even for the same host.
                jsMethodMap.put("com.yy.jsapi.methods.UnRegisterAllCommandWithRespondID",
                        new UnRegisterAllCommandWithRespondID());
            }
            Context context = null;
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((UnRegisterAllCommandWithRespondID) jsMethodMap.get(
                    "com.yy.jsapi.methods.UnRegisterAllCommandWithRespondID")).unRegisterAllCommandWithRespondID(
                    params, callback);
        } else if ("getChannelTopASid".equals(method)) {
            // 根据objId拿到object对象中各种JsMethod
            Map<String, Object> jsMethodMap = bindObjs.get(System.identityHashCode(object));
            if (jsMethodMap == null) {
                Integer objId = System.identityHashCode(object);
                jsMethodMap = new ConcurrentHashMap();
                bindObjs.put(objId, jsMethodMap);
            }

            // 从jsMethodMap中得到当前JsMethod"com.yy.jsapi.methods.GetChannelTopASid"
            if (jsMethodMap.get("com.yy.jsapi.methods.GetChannelTopASid") == null) {
                // getChannelTopASid has its own key and handler, separate from GetChannelTopSid.
                jsMethodMap.put("com.yy.jsapi.methods.GetChannelTopASid", new GetChannelTopASid());
            }
            Context context = null;
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((GetChannelTopASid) jsMethodMap.get(
                    "com.yy.jsapi.methods.GetChannelTopASid")).getChannelTopASid(params, callback);
        } else if ("turnTableLottery".equals(method)) {
            // 根据objId拿到object对象中各种JsMethod
            Map<String, Object> jsMethodMap = bindObjs.get(System.identityHashCode(object));
            if (jsMethodMap == null) {
                Integer objId = System.identityHashCode(object);
                jsMethodMap = new ConcurrentHashMap();
                bindObjs.put(objId, jsMethodMap);
            }

            // 从jsMethodMap中得到当前JsMethod"com.yy.jsapi.methods.TurnTableLottery"
            if (jsMethodMap.get("com.yy.jsapi.methods.TurnTableLottery") == null) {
                // The turnTableLottery handler is kept per host like the others, so repeated
                // lottery calls from one host reach the same object.
                jsMethodMap.put("com.yy.jsapi.methods.TurnTableLottery", new TurnTableLottery());
            }
            Context context = null;
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((TurnTableLottery) jsMethodMap.get(
                    "com.yy.jsapi.methods.TurnTableLottery")).turnTableLottery(params, callback);
        } else if ("sendCommand".equals(method)) {
            // 根据objId拿到object对象中各种JsMethod
            Map<String, Object> jsMethodMap = bindObjs.get(System.identityHashCode(object));
            if (jsMethodMap == null) {
                Integer objId = System.identityHashCode(object);
                jsMethodMap = new ConcurrentHashMap();
                bindObjs.put(objId, jsMethodMap);
            }

            // 从jsMethodMap中得到当前JsMethod"com.yy.jsapi.methods.SendCommand"
            if (jsMethodMap.get("com.yy.jsapi.methods.SendCommand") == null) {
                // sendCommand has its own handler, separate from the registerCommand and
                // unregister handlers.
                jsMethodMap.put("com.yy.jsapi.methods.SendCommand", new SendCommand());
            }
            Context context = null;
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((SendCommand) jsMethodMap.get("com.yy.jsapi.methods.SendCommand")).sendCommand(
                    params, callback);
        } else if ("sendGift".equals(method)) {
            // 根据objId拿到object对象中各种JsMethod
            Map<String, Object> jsMethodMap = bindObjs.get(System.identityHashCode(object));
            if (jsMethodMap == null) {
                Integer objId = System.identityHashCode(object);
                jsMethodMap = new ConcurrentHashMap();
                bindObjs.put(objId, jsMethodMap);
            }

            // 从jsMethodMap中得到当前JsMethod"com.yy.jsapi.methods.SendGift"
            if (jsMethodMap.get("com.yy.jsapi.methods.SendGift") == null) {
                // The sendGift handler is created on the host's first sendGift call and reused
                // after that.
                jsMethodMap.put("com.yy.jsapi.methods.SendGift", new SendGift());
            }
            Context context = null;
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = (Context) jsApiParam.getContextHolder().get();
            }
            // This handler receives the Context along with params and the callback.
            return ((SendGift) jsMethodMap.get("com.yy.jsapi.methods.SendGift")).sendGift(params,
                    callback, context);
        } else if ("sendGiftReq".equals(method)) {
            // 根据objId拿到object对象中各种JsMethod
            Map<String, Object> jsMethodMap = bindObjs.get(System.identityHashCode(object));
            if (jsMethodMap == null) {
                Integer objId = System.identityHashCode(object);
                jsMethodMap = new ConcurrentHashMap();
                bindObjs.put(objId, jsMethodMap);
            }

            // 从jsMethodMap中得到当前JsMethod"com.yy.jsapi.methods.SendGiftReq"
            if (jsMethodMap.get("com.yy.jsapi.methods.SendGiftReq") == null) {
                // sendGiftReq has its own handler, separate from SendGift, even though the two
                // names share a prefix.
                jsMethodMap.put("com.yy.jsapi.methods.SendGiftReq", new SendGiftReq());
            }
            Context context = null;
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = (Context) jsApiParam.getContextHolder().get();
            }
            // Like sendGift, this call passes the Context, which may be null when jsApiParam or
            // its holder is absent.
            return ((SendGiftReq) jsMethodMap.get("com.yy.jsapi.methods.SendGiftReq")).sendGiftReq(
                    params, callback, context);
        } else if ("registerCommand".equals(method)) {
            // 根据objId拿到object对象中各种JsMethod
            Map<String, Object> jsMethodMap = bindObjs.get(System.identityHashCode(object));
            if (jsMethodMap == null) {
                Integer objId = System.identityHashCode(object);
                jsMethodMap = new ConcurrentHashMap();
                bindObjs.put(objId, jsMethodMap);
            }

            // 从jsMethodMap中得到当前JsMethod"com.yy.jsapi.methods.RegisterCommand"
            if (jsMethodMap.get("com.yy.jsapi.methods.RegisterCommand") == null) {
                // The RegisterCommand instance created here for this host is kept until release is
                // called for that host.
                jsMethodMap.put("com.yy.jsapi.methods.RegisterCommand", new RegisterCommand());
            }
            Context context = null;
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((RegisterCommand) jsMethodMap.get("com.yy.jsapi.methods.RegisterCommand")).registerCommand(
                    params, callback);
        } else if ("getChannelTopSid".equals(method)) {
            // 根据objId拿到object对象中各种JsMethod
            Map<String, Object> jsMethodMap = bindObjs.get(System.identityHashCode(object));
            if (jsMethodMap == null) {
                Integer objId = System.identityHashCode(object);
                jsMethodMap = new ConcurrentHashMap();
                bindObjs.put(objId, jsMethodMap);
            }

            // 从jsMethodMap中得到当前JsMethod"com.yy.jsapi.methods.GetChannelTopSid"
            if (jsMethodMap.get("com.yy.jsapi.methods.GetChannelTopSid") == null) {
                // getChannelTopSid has its own key and handler, separate from the TopASid and
                // SubSid handlers.
                jsMethodMap.put("com.yy.jsapi.methods.GetChannelTopSid", new GetChannelTopSid());
            }
            Context context = null;
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((GetChannelTopSid) jsMethodMap.get(
                    "com.yy.jsapi.methods.GetChannelTopSid")).getChannelTopSid(params, callback);
        } else if ("needUpdateCurPaoSaoTeamInfo".equals(method)) {
            // 根据objId拿到object对象中各种JsMethod
            Map<String, Object> jsMethodMap = bindObjs.get(System.identityHashCode(object));
            if (jsMethodMap == null) {
                Integer objId = System.identityHashCode(object);
                jsMethodMap = new ConcurrentHashMap();
                bindObjs.put(objId, jsMethodMap);
            }

            // 从jsMethodMap中得到当前JsMethod"com.yy.jsapi.methods.NeedUpdateCurPaoSaoTeamInfo"
            if (jsMethodMap.get("com.yy.jsapi.methods.NeedUpdateCurPaoSaoTeamInfo") == null) {
                // The handler is created under its full class name on first call and reused by
                // later calls from the same host.
                jsMethodMap.put("com.yy.jsapi.methods.NeedUpdateCurPaoSaoTeamInfo",
                        new NeedUpdateCurPaoSaoTeamInfo());
            }
            Context context = null;
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((NeedUpdateCurPaoSaoTeamInfo) jsMethodMap.get(
                    "com.yy.jsapi.methods.NeedUpdateCurPaoSaoTeamInfo")).needUpdateCurPaoSaoTeamInfo(
                    params, callback);
        } else if ("getChannelSubSid".equals(method)) {
            // 根据objId拿到object对象中各种JsMethod
            Map<String, Object> jsMethodMap = bindObjs.get(System.identityHashCode(object));
            if (jsMethodMap == null) {
                Integer objId = System.identityHashCode(object);
                jsMethodMap = new ConcurrentHashMap();
                bindObjs.put(objId, jsMethodMap);
            }

            // 从jsMethodMap中得到当前JsMethod"com.yy.jsapi.methods.GetChannelSubSid"
            if (jsMethodMap.get("com.yy.jsapi.methods.GetChannelSubSid") == null) {
                // getChannelSubSid has a separate handler of its own, like the other channel id
                // getters.
                jsMethodMap.put("com.yy.jsapi.methods.GetChannelSubSid", new GetChannelSubSid());
            }
            Context context = null;
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((GetChannelSubSid) jsMethodMap.get(
                    "com.yy.jsapi.methods.GetChannelSubSid")).getChannelSubSid(params, callback);
        } else if ("weekCardBuySuccess".equals(method)) {
            // 根据objId拿到object对象中各种JsMethod
            Map<String, Object> jsMethodMap = bindObjs.get(System.identityHashCode(object));
            if (jsMethodMap == null) {
                Integer objId = System.identityHashCode(object);
                jsMethodMap = new ConcurrentHashMap();
                bindObjs.put(objId, jsMethodMap);
            }

            // 从jsMethodMap中得到当前JsMethod"com.yy.jsapi.methods.WeekCardBuySuccess"
            if (jsMethodMap.get("com.yy.jsapi.methods.WeekCardBuySuccess") == null) {
                // The weekCardBuySuccess handler is per host, so two hosts calling it do not share
                // an instance.
                jsMethodMap.put("com.yy.jsapi.methods.WeekCardBuySuccess",
                        new WeekCardBuySuccess());
            }
            Context context = null;
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = (Context) jsApiParam.getContextHolder().get();
            }
            return ((WeekCardBuySuccess) jsMethodMap.get(
                    "com.yy.jsapi.methods.WeekCardBuySuccess")).weekCardBuySuccess(params,
                    callback);
        } else if ("getWatchTaskRemainTime".equals(method)) {
            // 根据objId拿到object对象中各种JsMethod
            Map<String, Object> jsMethodMap = bindObjs.get(System.identityHashCode(object));
            if (jsMethodMap == null) {
                Integer objId = System.identityHashCode(object);
                jsMethodMap = new ConcurrentHashMap();
                bindObjs.put(objId, jsMethodMap);
            }

            // 从jsMethodMap中得到当前JsMethod"com.yy.jsapi.methods.shopping.ShoppingJsMethod"
            if (jsMethodMap.get("com.yy.jsapi.methods.shopping.ShoppingJsMethod") == null) {
                // The getWatchTaskRemainTime name is served by ShoppingJsMethod from the shopping
                // subpackage. Its key includes that subpackage, so it cannot clash with keys of
                // the plain methods package.
                jsMethodMap.put("com.yy.jsapi.methods.shopping.ShoppingJsMethod",
                        new ShoppingJsMethod());
            }
            Context context = null;
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = (Context) jsApiParam.getContextHolder().get();
            }
            // This is the only branch whose handler method takes the Context as its third argument
            // under a name unrelated to the handler class.
            return ((ShoppingJsMethod) jsMethodMap.get(
                    "com.yy.jsapi.methods.shopping.ShoppingJsMethod")).getWatchTaskRemainTime(
                    params, callback, context);
        }
        // Reached by any non-null name that no branch matched, whether or not it is in the methods
        // list. For example, "getFoo" returns the string "error:not match the method" instead of
        // throwing.
        return "error:" + "not match the method";
    }

    /**
     * Ends one host's use of this binder; the shared name list is kept, so contains still answers
     * the same after release.
     */
    public void release(Object object) {
        // If release comes before any inject, it returns at once because there is no map to look
        // in.
        if (bindObjs == null) {
            return;
        }
        Integer objId = System.identityHashCode(object);
        Map<String, Object> jsMethodMap = bindObjs.get(objId);
        // An unknown or already released host returns here, so calling release twice for the same
        // host has no further effect.
        if (jsMethodMap == null) {
            return;
        }
        // The entry is removed before the handlers are released. An invoke for this host that
        // arrives during the loop then finds no map and builds fresh handlers rather than reaching
        // ones being released.
        bindObjs.remove(objId);
        for (Object temp : jsMethodMap.values()) {
            // Only handlers that implement JsLifecycleProvider get release; any other handler is
            // just dropped together with the removed map.
            if (temp != null && temp instanceof JsLifecycleProvider) {
                ((JsLifecycleProvider) temp).release();
            }
        }
    }

    /**
     * Returns the fixed module name "data", under which this binder's 22 names are grouped.
     */
    public String getModuleName() {
        return "data";
    }
}
