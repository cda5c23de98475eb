/*
 * Connects web pages to native components. Each component registers under a name with the method
 * names it accepts, and the web side then calls it or broadcasts to it. Results coming back are
 * matched to stored callbacks by context id. The shared components map ties these steps together:
 * callComponentMethod only reaches components registered earlier, and notifyComponents only
 * reaches callbacks stored by an earlier sendToWeb. sendYypRequest separately forwards raw
 * protocol requests from JavaScript, but only when both the request type pair and the expected
 * response type pair appear in the WebBusYypConfigData map. It answers the JS callback once with a
 * single-quoted JSON string.
 */
package com.garvato.core.webbus;

import com.example.configcenter.Publess;
import com.yy.mobile.config.WebBusYypConfigData;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ICoreManagerBase;
import com.bratevik.utils.FP;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Description : JS与Native的Core的实现
 *
 */
public class WebBusCoreImpl extends AbstractBaseCore implements IWebBusCore {

    public static String TAG = "WebBusCoreImpl";

    /**
     * Keyed by component name. Being a ConcurrentHashMap, its iterators in notifyComponents and
     * broadcastEvent do not throw when components register or unregister during a loop.
     */
    public Map<String, WebComponentProxy> components = new ConcurrentHashMap<>();

    public WebBusCoreImpl() {
        // Calls update on the config holder whose mapConfig data sendYypRequest later reads as its
        // whitelist.
        Publess.of(WebBusYypConfigData.class).update();
    }

    @Override
    public int registerComponent(String componentName, List<String> methods, WebComponentProxy proxy) {
        // An empty name, a null proxy or an empty method list is rejected before anything is
        // stored.
        if (FP.empty(componentName) || proxy == null || FP.empty(methods)) {
            return WebComponentProxy.RESULT_FAILED;
        }

        if (components.containsKey(componentName)) {
            // The proxy already registered stays in place, and the new proxy's methods are never
            // added.
            return WebComponentProxy.RESULT_DUPLICATE;
        }
        components.put(componentName, proxy);
        // Methods are appended to the proxy's own list, which callComponentMethod and
        // broadcastEvent later consult.
        proxy.addMethods(methods);
        return WebComponentProxy.RESULT_OK;
    }

    @Override
    public int unregisterComponent(String componentName) {
        // Unknown names return FAILED. Removing a component drops only the map entry, so callbacks
        // still held inside that proxy stay there.
        if (FP.empty(componentName) || !components.containsKey(componentName)) {
            return WebComponentProxy.RESULT_FAILED;
        }
        components.remove(componentName);
        return WebComponentProxy.RESULT_OK;
    }

    @Override
    public int notifyComponents(String contextId, String json) {
        if (FP.empty(contextId)) {
            // An empty context id returns NO_PROXY without visiting any component.
            return WebComponentProxy.RESULT_NO_PROXY;
        }

        // The result is offered to every proxy, but only a proxy holding a callback under this
        // contextId acts on it. OK is returned even when no proxy matched.
        Iterator<Map.Entry<String, WebComponentProxy>> iterator = components.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, WebComponentProxy> webComponentProxyEntry = iterator.next();
            if (webComponentProxyEntry != null) {
                if (webComponentProxyEntry.getValue() != null) {
                    webComponentProxyEntry.getValue().onCallbackResult(contextId, json);
                }
            }
        }

        return WebComponentProxy.RESULT_OK;
    }

    @Override
    public int callComponentMethod(String componentName, String methodName, JSONObject json, IApiModule.IJSCallback callback) {
        // The call is rejected unless the component exists and listed methodName when it
        // registered.
        if (FP.empty(componentName) || FP.empty(methodName)
                || !components.containsKey(componentName)
                || !components.get(componentName).getMethods().contains(methodName)) {
            return WebComponentProxy.RESULT_INVALID_ARGS;
        }

        WebComponentProxy proxy = components.get(componentName);
        if (proxy != null) {
            // A null json becomes an empty object. The context id joins name, method and the
            // proxy's counter: for a component "share", method "open" and a counter at 2, it is
            // "share_open_3".
            proxy.sendToWeb(methodName, json == null ? new JSONObject() : json,
                    componentName + "_" + methodName + "_" + proxy.nextContextId(), callback);
            return WebComponentProxy.RESULT_OK;
        }

        return WebComponentProxy.RESULT_NO_PROXY;
    }

    @Override
    public int broadcastEvent(String methodName, JSONObject json) {
        if (FP.empty(methodName)) {
            return WebComponentProxy.RESULT_INVALID_ARGS;
        }

        Iterator<Map.Entry<String, WebComponentProxy>> iterator = components.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, WebComponentProxy> item = iterator.next();
            // Skips components that did not register this method name.
            if (!item.getValue().getMethods().contains(methodName)
                    || !components.containsKey(item.getKey())
                    || components.get(item.getKey()) == null) {
                continue;
            }
            // Passing an empty context and a null callback means sendToWeb stores no callback and
            // adds no webBusContext. json reaches dispatch as given, even if it is null.
            components.get(item.getKey()).sendToWeb(methodName, json, "", null);
        }
        return WebComponentProxy.RESULT_OK;
    }


    @Override
    public void sendYypRequest(int max, int min, String data, int responseReqMax, int responseReqMin
            , WeakReference<IApiModule.IJSCallback> callbackWeakRefs) {
        // The request is built before the whitelist check, but it is only sent if both type pairs
        // pass.
        final WebBusYYPProtocol.WebBusYYPReq request =
                new WebBusYYPProtocol.WebBusYYPReq(max, min, responseReqMax, responseReqMin, data);
        final ResultData resultData = new ResultData();
        Map<String, List<String>> stringListMap = Publess.of(WebBusYypConfigData.class).getData().mapConfig;
        // mapConfig maps a max type, as a decimal string, to the allowed min types as strings. For
        // example, max 8833 with min 9 passes only if the list under "8833" contains "9". The
        // response pair is checked the same way under responseReqMax.
        List<String> listReqMin = stringListMap.get(String.valueOf(max));
        List<String> listResponseReqMin = stringListMap.get(String.valueOf(responseReqMax));
        // The callback is held weakly and checked through get() before each use, so a discarded JS
        // callback is simply skipped.
        final WeakReference<IApiModule.IJSCallback> callbackRef = callbackWeakRefs;
        /** 1. 判断请求max  请求min  响应max 响应min*/
        if (listReqMin != null && listResponseReqMin != null
                && listReqMin.contains(String.valueOf(min))
                && listResponseReqMin.contains(String.valueOf(responseReqMin))) {
            /** 2. yyp请求*/
            ICoreManagerBase.getEntCore().send(WebBusYYPProtocol.WebBusYYPRsp.class, request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Consumer<WebBusYYPProtocol.WebBusYYPRsp>() {
                                @Override
                                public void accept(WebBusYYPProtocol.WebBusYYPRsp rsp) throws Exception {
                                    MLog.info(TAG, "acc=" + rsp);
                                    if (callbackRef != null
                                            && rsp != null
                                            && rsp.data != null
                                            && callbackRef.get() != null) {
                                        // The response carries its expected types only in the
                                        // request, so they are copied over before building the
                                        // reply text.
                                        rsp.max = request.responseMax;
                                        rsp.min = request.responseMin;
                                        IApiModule.IJSCallback ijsCallback = callbackRef.get();
                                        // rsp.data is inserted unquoted, so it must already be
                                        // JSON text. For max 8833, min 10 and data {"a":1}, this
                                        // gives { "rspmax":8833,"rspmin":10,"param":{"a":1}}.
                                        String result = new String("{ \"rspmax\":" + rsp.max + ",\"rspmin\":" + rsp.min + ",\"param\":" + rsp.data + "}");
                                        if (ijsCallback != null) {
                                            // The JSON is escaped and wrapped in single quotes so
                                            // the callback receives it as one JavaScript string
                                            // literal.
                                            ijsCallback.invokeCallback("'" + escapeJsSingleQuoted(result) + "'");
                                        }
                                        // Clearing the reference makes any later success or error
                                        // emission skip the callback, so the JS side is answered
                                        // at most once.
                                        callbackRef.clear();
                                    }
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    MLog.error(TAG, "error =" + throwable);
                                    if (callbackRef != null
                                            && callbackRef.get() != null) {
                                        IApiModule.IJSCallback ijsCallback = callbackRef.get();
                                        // On error the reply keeps the same shape but with param
                                        // set to an empty JSON string, so the JS side can parse
                                        // both outcomes alike.
                                        String result = new String("{ \"rspmax\":" + request.responseMax + ",\"rspmin\":" + request.responseMin + ",\"param\":" + "\"\"" + "}");
                                        if (ijsCallback != null) {
                                            ijsCallback.invokeCallback("'" + escapeJsSingleQuoted(result) + "'");
                                        }
                                        callbackRef.clear();
                                    }
                                }

                            }
                    );
        } else {
            // A type pair missing from the whitelist sends nothing and answers with a serialized
            // ResultData whose code is -1.
            resultData.code = -1;
            IApiModule.IJSCallback ijsCallback = callbackRef != null ? callbackRef.get() : null;
            if (ijsCallback != null) {
                ijsCallback.invokeCallback("'" + escapeJsSingleQuoted(JsonParser.toJson(resultData)) + "'");
            }
        }


    }

    /**
     * Escapes text for use inside a single-quoted JavaScript literal, and returns an empty string
     * for null input. For example, it's followed by a newline becomes it\'s\n, with a literal
     * backslash and n.
     */
    private static String escapeJsSingleQuoted(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                // U+2028 and U+2029 are escaped as well because JavaScript treats them as line
                // terminators, which would break a single-line literal.
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }
}
