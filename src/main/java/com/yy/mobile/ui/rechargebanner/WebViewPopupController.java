/*
 * Opens and closes web popups on request events, keeping one list entry per open popup keyed by
 * its actKey. attach stores the activity's FragmentManager and binds events, which leads to
 * onEventBind creating the event binder; onDestroy unbinds. Opening checks the list for a
 * duplicate key, answers the JavaScript callback, then shows a new component. Closing removes an
 * entry by key or, with no key, removes the newest one. Components remove their own entry through
 * the shared reporter when dismissed.
 */
package com.yy.mobile.ui.rechargebanner;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;
import com.bratevik.utils.FP;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewPopupController extends EmptyEventCompat {
    public static final String TAG = "WebViewPopupController";
    public Context context;
    public FragmentManager fragmentManager;
    public EventBinder eventBinder;
    /**
     * Kept in open order, so the last element is the most recently opened popup.
     */
    public final List<WebViewStruct> webViewStructs = new LinkedList<>();

    public void attach(Context ctx){
        context = ctx;
        // The context must be a FragmentActivity; any other type makes this cast throw.
        fragmentManager = ((FragmentActivity) ctx).getSupportFragmentManager();
        ICoreManagerBase.bindEvent(this);
    }

    public WebViewPopupController() {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestroy() {
        ICoreManagerBase.unbindEvent(this);
        fragmentManager = null;
    }

    public void onOrientationChange(boolean isPortrait) {

    }

    public interface OperationReporter {
        void onComponentDismissed(WebViewPopupComponent component);
    }

    /**
     * Shared by every component this controller shows. It removes only the entry holding the same
     * component instance and breaks right after removing, so the for-each loop does not continue
     * over the changed list.
     */
    public OperationReporter operationReporter = new OperationReporter() {
        @Override
        public void onComponentDismissed(WebViewPopupComponent component) {
            for (WebViewStruct webViewStruct : webViewStructs) {
                if (webViewStruct.getComponent() == component) {
                    webViewStructs.remove(webViewStruct);
                    break;
                }
            }
        }
    };


    public void onOpenActWindow(IWebViewClient_openActWindow_EventArgs msg) {
        String url = msg.getUrl();
        MLog.info(TAG, "#openActWindow -> " + url);
        JSONObject jsonObject;
        try {
            // The event's url field carries a JSON object. Anything that fails to parse is
            // dropped, and no callback is answered.
            jsonObject = new JSONObject(url);
        } catch (Exception e) {
            return;
        }
        // optString returns an empty string when actKey is absent, so all keyless requests share
        // the key "" and only one of them can be open at a time.
        String actKey = jsonObject.optString("actKey");
        boolean alreadyExist = false;

        // Callback code 1 means the actKey is already open and 0 means it is not. When it is
        // already open, no second popup is created or added.
        for (WebViewStruct webViewStruct : webViewStructs) {
            if (webViewStruct.getKey().equals(actKey)) {
                alreadyExist = true;
                break;
            }
        }
        if (msg.getCallback() != null) {
            ResultData resultData = new ResultData();
            resultData.code = alreadyExist ? 1 : 0;
            // The result JSON is wrapped in single quotes so it is passed to the script as a
            // string literal.
            msg.getCallback().invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        if (alreadyExist) {
            return;
        }
        WebViewPopupComponent fragment = WebViewPopupComponent.create(jsonObject);
        fragment.setOperationReporter(operationReporter);
        fragment.show(fragmentManager, "WebViewPopupComponent");
        // The key is read the same way as above, and WebViewStruct would also turn a null key into
        // "".
        webViewStructs.add(new WebViewStruct(jsonObject.optString("actKey"), fragment));
    }


    public void onCloseActWindow(IWebViewClient_closeActWindow_EventArgs msg) {
        closeActWindow(msg.getCallback(), msg.getUrl());
    }


    public void closeActWindow(IApiModule.IJSCallback callback, String param) {
        String actKey = "";
        MLog.info(TAG, "#closeActWindow -> " + param);
        // An empty or missing param leaves actKey empty, which selects the close-newest branch
        // below.
        if (!FP.empty(param)) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(param);
            } catch (JSONException e) {
                MLog.error(TAG, "->closeActWindow error" + e);
                return;
            }
            if (obj.has("from")) {
                // requests carrying "from" are ignored
                return;
            }
            actKey = obj.optString("actKey");
        }
        if (webViewStructs.isEmpty()) {
            return;
        }
        // These codes are the reverse of the open case: 0 means a popup was closed and 1 means no
        // key matched.
        if (!TextUtils.isEmpty(actKey)) {
            boolean hasClosePage = false;
            for (WebViewStruct webViewStruct : webViewStructs) {
                if (webViewStruct.getKey().equals(actKey)) {
                    // The entry is removed before dismissing, so the reporter called on dismiss
                    // finds nothing left to remove.
                    webViewStructs.remove(webViewStruct);
                    webViewStruct.getComponent().dismissAllowingStateLoss();
                    hasClosePage = true;
                    break;
                }
            }
            if (callback != null) {
                ResultData resultData = new ResultData();
                resultData.code = hasClosePage ? 0 : 1;
                callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
            }
        }else{
            // With no key, the newest popup is closed and no callback is answered. For example,
            // after popups open for "a" and then "b", an empty param closes "b".
            WebViewPopupComponent webViewPopupComponent = webViewStructs.remove(webViewStructs.size() - 1).getComponent();
            webViewPopupComponent.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is reused when binding again, and its own flag decides whether subscriptions
        // are registered.
        if (eventBinder == null) {
            eventBinder = new WebViewPopupController$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    private static class WebViewStruct {
        public WebViewPopupComponent component;
        public String key;


        public WebViewStruct(String key, WebViewPopupComponent webView) {
            // Null keys become "", so getKey().equals is never called on null.
            this.key = key == null ? "" : key;
            this.component = webView;
        }
        public String getKey() {
            return key;
        }

        public WebViewPopupComponent getComponent() {
            return component;
        }
    }
}
