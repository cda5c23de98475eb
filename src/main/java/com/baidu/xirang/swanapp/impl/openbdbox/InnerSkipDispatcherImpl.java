/*
 * Routes in-app jump requests. dispatch checks the context and the params, forces launchMode to
 * "standard" and switches on the module. Only "location" builds a URL with generalCommonScheme and
 * opens it in XRLaunchActivity through goToOther. Every other module is reported as "invoke
 * failed". Results go to errcallback: null on success, an ErrCode otherwise.
 */
package com.baidu.xirang.swanapp.impl.openbdbox;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.searchbox.unitedscheme.SchemeConfig;
import com.baidu.searchbox.unitedscheme.SchemeRouter;
import com.baidu.swan.apps.adaptation.interfaces.IInnerSkipDispatcher;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.trace.ErrCode;
import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.xirang.XRLaunchActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * swanapp跳转
 */
public class InnerSkipDispatcherImpl implements IInnerSkipDispatcher {

    private static final boolean DEBUG = false;
    private static final String TAG = "InnerSkipDispatcherImpl";
    /**
     * <p>
     * 用来传递moduleID
     */
    public static final String MODULE_KEY = "moduleKey";
    /**
     * <p>
     * 用来传递ActionID
     */
    public static final String ACTION_KEY = "actionKey";
    /**
     * <p>
     * 用来传递Url
     */
    public static final String URL_KEY = "urlKey";
    /**
     * 模式值
     */
    private static final String PARAMS_LAUNCH_MODE_KEY = "launchMode";
    /**
     * 启动模式，标准
     */
    private static final String LAUNCH_MODE_STANDARD = "standard";

    /**
     * 用来默认的module
     */
    public static final String DEFAULT_MODULE_VALUE = "NA";
    /**
     * Prefix of every URL generalCommonScheme returns: the scheme head followed by "://v1/".
     */
    public static String sHEADER = SchemeConfig.getSchemeHead() + "://v1/";

    @Override
    public void dispatch(Context context, String swanAppId, String scheme, String moduleID, String actionID,
                         String params, TypedCallback<ErrCode> errcallback) {
        // errcallback is called on every path without a null check, so callers must always supply
        // one.
        if (context == null) {
            errcallback.onCallback(new ErrCode().detail("Context exception"));
            return;
        }
        // 当接收到的参数为空时
        if (TextUtils.isEmpty(params)) {
            // Empty or null params produce the feature 5, error 1 code built by getErrCode.
            errcallback.onCallback(getErrCode(params));
            return;
        }
        // A missing module becomes "NA", which reaches the default branch and fails.
        if (TextUtils.isEmpty(moduleID)) {
            moduleID = DEFAULT_MODULE_VALUE;
        }
        JSONObject params2Json;
        try {
            //处理启动模式
            params2Json = new JSONObject(params);
            // Any launchMode the caller sent is overwritten, so the parameter set is never empty
            // after this point.
            params2Json.put(PARAMS_LAUNCH_MODE_KEY, LAUNCH_MODE_STANDARD);
            params = params2Json.toString();
        } catch (JSONException exception) {
            // Params that are not a JSON object get the same error as empty params.
            errcallback.onCallback(getErrCode(params));
            return;
        }

        switch (moduleID) {
            case "location":
                boolean falg = false;
                falg = goToOther(context, generalCommonScheme(swanAppId, scheme, moduleID, actionID, params));
                if (falg) {
                    // A null ErrCode is how success is reported.
                    errcallback.onCallback(null);
                } else {
                    errcallback.onCallback(
                            new ErrCode().detail("invoke failed"));
                }
                break;
            default:
                errcallback.onCallback(
                        new ErrCode().detail("invoke failed"));
                break;
        }
    }

    /**
     * Generate the correct error code.
     *
     * @param params The checked param.
     * @return The error code.
     */
    private ErrCode getErrCode(String params) {
        // 在向错误信息中填充必要的上下文信息
        StringBuilder errDetail = new StringBuilder();
        errDetail.append("Error in parameter parsing: from PageTransitionAction:" + System.lineSeparator());
        // For empty input this reads " called by empty parameter:" followed by the params value; a
        // null value prints as "null".
        errDetail.append(" called by" + (TextUtils.isEmpty(params) ? " empty" : "")
                + " parameter:" + params + System.lineSeparator());
        // The app id and current page are read from the runtime singletons when the error is
        // built.
        errDetail.append(" appId:" + Swan.get().getAppId() + System.lineSeparator());
        errDetail.append(" curPage:" + SwanAppController.getInstance().getCurSwanAppsPage() + System.lineSeparator());
        // Every parsing error carries feature 5 and error 1, with the context above as its detail.
        return new ErrCode().feature(5).error(1).detail(errDetail.toString());
    }

    /**
     * 跳转小程序方法
     */
    private boolean goToOther(Context context,String scheme) {
        Intent intent = new Intent(context, XRLaunchActivity.class);
        // The whole generated scheme URL travels as the intent data for XRLaunchActivity to read.
        intent.setData(Uri.parse(scheme));
        context.startActivity(intent);
        return true;
    }

    /**
     * 构造通用scheme
     *
     * @param swanAppId appID
     * @param scheme    基本scheme
     * @param moduleID  模块id
     * @param actionID  动作id
     * @param params    js传入的参数
     * @return 返回scheme key-value ,生成scheme地址
     */
    private static String generalCommonScheme(String swanAppId, String scheme, String moduleID, String actionID,
                                              String params) {
        // Returns null for empty params; dispatch never hits this case, because launchMode is
        // always present.
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        String param = "";
        try {
            JSONObject js = new JSONObject(params);
            Iterator iterator = js.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                String value = js.opt(key).toString();
                // Each value is URL-encoded and followed by "&"; the key is appended as it is.
                // Example: {"launchMode":"standard"} gives "launchMode=standard&".
                String curParam = key + "=" + Uri.encode(value) + "" + "&";
                param += curParam;
            }
        } catch (JSONException exception) {
            // 解析失败时使用已拼接的参数
        }
        // The action gets a leading slash only when one is given, so an empty action adds nothing
        // to the path.
        if (!TextUtils.isEmpty(actionID)) {
            actionID = "/" + actionID;
        }
        String modulePath = "";
        // The default "NA" module adds no path segment.
        if (!TextUtils.equals(moduleID, DEFAULT_MODULE_VALUE)) {
            modulePath = "/" + moduleID;
        }

        // A scheme passed by the caller takes priority over the module/action path.
        if (TextUtils.isEmpty(scheme)) {
            scheme = modulePath + actionID;
        }

        String re = sHEADER;
        // With no path at all, the URL is the header plus the app id, if one is given.
        if (TextUtils.isEmpty(scheme)) {
            if (!TextUtils.isEmpty(swanAppId)) {
                re += swanAppId;
            }
        } else {
            // Drops the first character, which is the leading "/" when the path was built above.
            // Example: app "abc", module "location", action "open" gives "abc/location/open".
            scheme = scheme.substring(1, scheme.length());
            if (TextUtils.isEmpty(swanAppId)) {
                re += scheme;
            } else {
                re += swanAppId + "/" + scheme;
            }
        }
        // Cuts off the trailing "&". This needs at least one pair in param; with an empty param
        // the substring call would throw.
        re = re + "?" + param.substring(0, param.length() - 1);

        return re;
    }

    /**
     * Returns false for an empty scheme or a null context; otherwise returns the result of
     * SchemeRouter.invoke.
     */
    private static boolean handleSkipByScheme(Context context, String scheme) {
        if (TextUtils.isEmpty(scheme) || context == null) {
            return false;
        }
        return SchemeRouter.invoke(context, scheme);
    }
}
