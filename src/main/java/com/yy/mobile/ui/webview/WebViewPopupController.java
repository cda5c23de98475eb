/*
 * Opens and closes popup web windows in response to bus events, keyed by actKey. attach must be
 * called with a FragmentActivity context before events arrive: it stores the fragment manager and
 * binds events through WebViewPopupController$$EventBinder. onDestroy unbinds them and clears the
 * manager. structs is the shared record of open windows in opening order. onOpenActWindow appends
 * to it, closeActWindow removes an entry by actKey or removes the newest, and operationReporter
 * drops an entry when its component reports removal. onKeyboardStateChange passes keyboard
 * visibility to the newest window's page as a JavaScript call.
 */
package com.yy.mobile.ui.webview;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.util.WebViewUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.garvato.core.CoreFactory;
import com.garvato.core.live.template.BackupTemplateHelperKt;
import com.garvato.core.media.IMediaCoreForAudience;
import com.garvato.event.keyboard.KayBoardStateChangeEventArgs;
import com.bratevik.utils.FP;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class WebViewPopupController extends EmptyEventCompat {
    public static final String TAG = "WebViewPopupController";
    public Context context;
    public EventBinder eventBinder;
    public FragmentManager fragmentManager;
    /**
     * One entry per window opened here, oldest first, so the last element is the newest window.
     * actKeys stay unique among entries because onOpenActWindow refuses a key that is already
     * present.
     */
    public final List<WebViewStruct> structs = new LinkedList();
    /**
     * Handed to every component this controller creates. It removes the first entry whose
     * component is the same instance, compared by identity. It returns right after the removal so
     * the LinkedList iterator is never advanced over the changed list, which would throw
     * ConcurrentModificationException.
     */
    public OperationReporter operationReporter = new OperationReporter() {
        @Override
        public void onComponentRemoved(WebViewPopupComponent webViewPopupComponent) {
            Iterator it2 = structs.iterator();
            while (true) {
                if (it2.hasNext()) {
                    WebViewStruct webViewStruct = (WebViewStruct) it2.next();
                    if (webViewStruct.getComponent() == webViewPopupComponent) {
                        structs.remove(webViewStruct);
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    };

    /**
     * Lifecycle hooks with empty bodies: pausing, resuming and orientation changes leave open
     * windows untouched.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Pairs a window's actKey with its component. A null actKey is stored as an empty string, so
     * getActKey().equals never meets null.
     */
    private static class WebViewStruct {
        public String actKey;
        public WebViewPopupComponent component;

        public WebViewStruct(String actKey,
                             WebViewPopupComponent webViewPopupComponent) {
            if (actKey == null) {
                actKey = "";
            }
            this.actKey = actKey;
            this.component = webViewPopupComponent;
        }

        public String getActKey() {
            return this.actKey;
        }

        public WebViewPopupComponent getComponent() {
            return this.component;
        }
    }

    public void attach(Context context) {
        this.context = context;
        // The cast throws ClassCastException for a context that is not a FragmentActivity, so
        // attach needs an activity context.
        this.fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        onEventBind();
    }

    public void onDestroy() {
        onEventUnBind();
        // Open windows are not dismissed here, and structs and context are kept.
        this.fragmentManager = null;
    }

    public void onOpenActWindow(
            IWebViewClient_openActWindow_EventArgs iWebViewClient_openActWindow_EventArgs) {
        MLog.info(TAG, "openActWindow" + iWebViewClient_openActWindow_EventArgs.getUrl());
        // While a backup template is available, the request is only logged, and no window is
        // opened and no callback invoked.
        if (!BackupTemplateHelperKt.isBackupTemplateAvailable()) {
            // getUrl carries JSON text, not a URL. If it fails to parse, the method returns
            // silently without invoking the callback.
            String url = iWebViewClient_openActWindow_EventArgs.getUrl();
            JSONObject jSONObject = null;
            try {
                jSONObject = new JSONObject(url);
            } catch (Exception unused) {
            }
            if (jSONObject == null) {
                return;
            }
            // optString gives "" when actKey is absent, so requests without a key share the key
            // "". For example, two requests with actKey "a": the second finds the existing "a",
            // its callback gets code 1, and nothing new is shown.
            String actKey = jSONObject.optString("actKey");
            // Callback code 1 means a window with the same actKey is already open, 0 means none
            // is. When one is already open, no second window is shown or added.
            boolean found = false;
            Iterator<WebViewStruct> it = this.structs.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (it.next().getActKey().equals(actKey)) {
                        found = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (iWebViewClient_openActWindow_EventArgs.getCallback() != null) {
                ResultData resultData = new ResultData();
                resultData.code = found ? 1 : 0;
                iWebViewClient_openActWindow_EventArgs.getCallback()
                        .invokeCallback(
                                "'" + JsonParser.toJson(resultData) + "'");
            }
            if (found) {
                return;
            }
            WebViewPopupComponent.Companion companion = WebViewPopupComponent.Companion;
            // The component is configured from the whole request object, not only from actKey.
            WebViewPopupComponent component = companion.create(jSONObject);
            component.setOperationReporter(this.operationReporter);
            // Every popup is shown under the single tag from companion.getTag(), whatever its
            // actKey.
            component.show(this.fragmentManager, companion.getTag());
            this.structs.add(new WebViewStruct(jSONObject.optString("actKey"), component));
        } else {
            MLog.info(TAG, "\u515c\u5e95\u6a21\u677f\u5c4f\u853dopenActWindow");
        }
    }

    public void onCloseActWindow(
            IWebViewClient_closeActWindow_EventArgs iWebViewClient_closeActWindow_EventArgs) {
        closeActWindow(iWebViewClient_closeActWindow_EventArgs.getCallback(),
                iWebViewClient_closeActWindow_EventArgs.getUrl());
    }

    /**
     * The params JSON decides the action. If it has a "from" key, the method returns at once with
     * no close, callback or mute. Parse errors are logged and also return early. Empty params
     * leave actKey as "", which closes the newest window.
     */
    public void closeActWindow(IApiModule.IJSCallback iJSCallback, String params) {
        MLog.info(TAG, " closeActWindow -> " + params);
        String actKey = "";
        if (!FP.empty(params)) {
            try {
                JSONObject jSONObject = new JSONObject(params);
                if (jSONObject.has("from")) {
                    return;
                }
                actKey = jSONObject.optString("actKey");
            } catch (JSONException e) {
                MLog.error(TAG, "->closeActWindow error" + e);
                return;
            }
        }
        // With no open windows, nothing is closed and the callback is not invoked, but the mute
        // step below still runs.
        if (!this.structs.isEmpty()) {
            if (!TextUtils.isEmpty(actKey)) {
                boolean found = false;
                Iterator<WebViewStruct> it = this.structs.iterator();
                while (true) {
                    if (it.hasNext()) {
                        WebViewStruct next = it.next();
                        if (next.getActKey().equals(actKey)) {
                            // Breaking right after the removal keeps the iterator from being used
                            // on the changed list.
                            this.structs.remove(next);
                            next.getComponent().dismissAllowingStateLoss();
                            found = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (iJSCallback != null) {
                    ResultData resultData = new ResultData();
                    // 0 when the window was closed, 1 when no window matched
                    resultData.code = found ? 0 : 1;
                    iJSCallback.invokeCallback(
                            "'" + JsonParser.toJson(resultData) + "'");
                }
            } else {
                // Without an actKey the newest window is removed and dismissed, and the callback
                // is not invoked in this branch.
                List<WebViewStruct> list = this.structs;
                list.remove(list.size() - 1).getComponent().dismissAllowingStateLoss();
            }
        }
        // Inside a LiveTemplateActivity, audience media is muted after every close request that
        // gets past parsing, even when no window matched.
        Context currentContext = this.context;
        if (currentContext != null && (currentContext instanceof LiveTemplateActivity)) {
            IMediaCoreForAudience iMediaCoreForAudience = CoreFactory.getCore(IMediaCoreForAudience.class);
            if (iMediaCoreForAudience != null) {
                iMediaCoreForAudience.setMuted(true);
            }
        }
    }

    /**
     * Only the newest window hears about the keyboard. For example, the keyboard showing builds a
     * dealKeyboardEvent call with "true". Nothing happens if that window's fragment is null or
     * does not implement IWebViewFragmentInterface.
     */
    public void onKeyboardStateChange(
            KayBoardStateChangeEventArgs kayBoardStateChangeEventArgs) {
        boolean keyboardShowing = kayBoardStateChangeEventArgs.getKeyboardShowing();
        if (!this.structs.isEmpty()) {
            List<WebViewStruct> list = this.structs;
            BaseLinkFragment webViewFragment = list.get(list.size() - 1)
                    .getComponent()
                    .getWebViewFragment();
            if (webViewFragment != null
                    && (webViewFragment instanceof IWebViewFragmentInterface)) {
                ((IWebViewFragmentInterface) webViewFragment).loadJavaScript(
                        WebViewUtils.buildJsCall("dealKeyboardEvent",
                                String.valueOf(keyboardShowing)));
            }
        }
    }

    public void onOrientationChange(boolean isLandscape) {
    }

    /**
     * The removal hook each component calls so its entry leaves structs.
     */
    public interface OperationReporter {
        void onComponentRemoved(WebViewPopupComponent webViewPopupComponent);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created lazily once and reused across every later bind and unbind.
        if (this.eventBinder == null) {
            this.eventBinder = new WebViewPopupController$$EventBinder();
        }
        this.eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        EventBinder binder = this.eventBinder;
        if (binder != null) {
            binder.unBindEvent();
        }
    }
}
