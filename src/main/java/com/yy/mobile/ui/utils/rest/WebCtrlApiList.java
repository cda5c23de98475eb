/*
 * Registers navigation routes that turn "Web" and "YYUWeb" deep-link URIs into full web pages or
 * web popups. getList builds seven NavRestApi handlers, and each one reads its arguments from the
 * URI path segments or query. The feature routes hand off to dispatchFeatures, which, on the UI
 * thread, either opens a web view or posts a popup event when the user holds the top mic. The
 * popup routes build a WebViewPopupBuilder through showWebPopup or showExWebPopup on a host
 * activity chosen by a fallback chain. When the home activity is not ready yet, they wait on RxBus
 * for a host resume event before showing.
 */
package com.yy.mobile.ui.utils.rest;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.homeapi.model.HostLifeCircleEvent;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onOpenWebPopWindow_EventArgs;
import com.yy.mobile.swan.event.IWebPopupWindowDismissEvent;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.deeplink.DeepLinkBackManager;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.activity.ActUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.live.helper.SimpleWebViewEventListener;
import com.yy.union.builtin.R;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.webview.popup.IWebViewPopupCore;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class WebCtrlApiList implements IRestApiList {
    public static final String WEB_TYPE = "Web";

    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> list = new ArrayList<>();
        list.add(createFeaturesUrlWebApi());
        list.add(createFeaturesUrlStyledApi());
        list.add(createFeaturesUrlApi());
        list.add(createFeaturesQueryApi());
        list.add(createAsynWebViewApi());
        list.add(createWebPopupApi());
        list.add(createExWebPopupApi());
        return list;
    }

    public static final String logTag = "WebCtrlApiList";

    /**
     * Returns true only when the URI asks for isPortrait=1 and the current activity is in
     * landscape, which makes the popup routes drop the request. Any exception, such as a null
     * current activity, is logged and treated as "do not intercept".
     */
    private boolean shouldInterceptUri(Uri uri) {
        try {
            if ("1".equals(uri.getQueryParameter("isPortrait"))) {
                Activity act = YYActivityManager.INSTANCE.getCurrentActivity();
                if (act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    return true;
                }
            }
        } catch (Exception e) {
            MLog.error(logTag, e);
        }
        return false;
    }

    @Deprecated
    private IRestApiEx createExWebPopupApi() {
        return new NavRestApi() {

            // Holds the deferred RxBus subscription created when no host activity is ready; it
            // stays set after the consumer disposes it.
            Disposable subscription;

            @Override
            public String getPath() {
                return WEB_TYPE;
            }

            @Override
            public String getTag() {
                return "WebPopupWindow/*/*/*/*/*/*/*/*/*";
            }

            @Override
            public void run() {
                INavParam param = getParam();
                Uri uri = param.uri;
                MLog.info(logTag, "gotoExWebPopupWindow run uri:" + uri);

                // Segment 0 is "WebPopupWindow" and segments 1 to 9 carry the arguments in fixed
                // order. For example, WebPopupWindow/u/0.5/#000000/1/1/600/800/900/500 gives width
                // 600, height 800, landscape width 900 and landscape height 500.
                List<String> list = uri.getPathSegments();
                final String url = list.get(1);
                final String dimAlpha = list.get(2);
                final String bgColor = list.get(3);
                final String bgAlpha = list.get(4);
                final String cancelable = list.get(5);
                final String width = list.get(6);
                final String height = list.get(7);

                final String landScapeWidth = list.get(8);
                final String landScapeHeight = list.get(9);

                MLog.info(logTag, "gotoWebPopupWindow url:" + url + " dimAlpha:" + dimAlpha
                        + " backGroundColor:" + bgColor + " backGroundAlpha" + bgAlpha + " cancelable:" + cancelable
                        + " width:" + width + " height:" + height
                        + " landScapeWidth:" + landScapeWidth + " landScapeHeight:" + landScapeHeight);

                Activity act1 = param.activity;
                MLog.info(logTag, "activity:" + act1);

                // Checked before any activity lookup, so an intercepted URI neither subscribes nor
                // shows anything.
                if (WebCtrlApiList.this.shouldInterceptUri(uri)) {
                    MLog.warn(logTag, "interceptUri");
                    return;
                }

                final Activity act = act1;
                // The home activity is matched by class name string. It counts as not ready while
                // the activity manager has no main activity yet, and in that case the popup is
                // deferred instead of shown now.
                if (act == null || ("com.yy.mobile.plugin.homepage.ui.home.HomeActivity".equals(act.getClass().getName()) &&
                        YYActivityManager.INSTANCE.getMainActivity() == null)) {
                    // A one-element array lets the consumer dispose its own subscription, because
                    // the Disposable is only known after subscribe returns and a captured local
                    // must be effectively final.
                    final Disposable[] disposable = new Disposable[1];
                    disposable[0] = RxBus.getDefault().register(HostLifeCircleEvent.class).subscribe(new Consumer<HostLifeCircleEvent>() {
                                @Override
                                public void accept(HostLifeCircleEvent hostLifeCircleEvent) throws Exception {
                                    // Events other than ACTIVITY_ONRESUME are ignored and the
                                    // subscription stays live. On the first resume the popup is
                                    // shown on the main activity and the subscription is disposed,
                                    // so it fires at most once.
                                    if (hostLifeCircleEvent.getEvent().equals("ACTIVITY_ONRESUME")) {
                                        final Activity act2 = YYActivityManager.INSTANCE.getMainActivity();
                                        WebCtrlApiList.this.showExWebPopup((FragmentActivity) act2, width, height, url,
                                                dimAlpha, bgColor, bgAlpha, cancelable, landScapeWidth, landScapeHeight);
                                        RxUtils.dispose(disposable[0]);
                                    }
                                }
                            },
                            RxUtils.errorConsumer(logTag));
                    subscription = disposable[0];

                    return;
                }

                Activity act2 = act;
                // Fallback chain: the given activity, then the first valid activity found walking
                // the tracked list from its last entry backward, then the main activity. Cleared
                // weak references yield null and are passed to isValidActivity like any other
                // entry.
                if (!WebCtrlApiList.this.isValidActivity(act)) {
                    final List<WeakReference<Activity>> acts = YYActivityManager.INSTANCE.getActList();
                    for (int index = acts.size() - 1; index >= 0; index--) {
                        final Activity actX = acts.get(index).get();
                        if (WebCtrlApiList.this.isValidActivity(actX)) {
                            MLog.infoTagged(logTag, "jump activity:%S", actX);
                            act2 = actX;
                            break;
                        }
                    }
                    if (!WebCtrlApiList.this.isValidActivity(act2)) {
                        MLog.info(logTag, "startJumpAction act is not valid, change act main");
                        act2 = YYActivityManager.INSTANCE.getMainActivity();
                    }
                }

                // The final candidate must be a FragmentActivity with a valid context. Otherwise
                // the popup is dropped and only an error is logged.
                if (act2 instanceof FragmentActivity && ActUtils.INSTANCE.isContextValid(act2)) {
                    WebCtrlApiList.this.showExWebPopup((FragmentActivity) act2, width, height, url,
                            dimAlpha, bgColor, bgAlpha, cancelable, landScapeWidth, landScapeHeight);
                } else {
                    MLog.error(logTag, "activity:%s is not valid activity");
                }

            }

        };
    }

    @Deprecated
    private IRestApiEx createWebPopupApi() {
        return new NavRestApi() {

            // Same deferred-subscription holder as the extended popup route.
            Disposable subscription;

            @Override
            public String getPath() {
                return WEB_TYPE;
            }

            @Override
            public String getTag() {
                return "WebPopupWindow/*/*/*/*/*/*/*";
            }

            @Override
            public void run() {
                INavParam param = getParam();
                Uri uri = param.uri;
                MLog.info(logTag, "gotoWebPopupWindow run uri:" + uri);

                // Same layout as the extended route without the two landscape sizes, so segments 1
                // to 7 are read. Fewer segments would throw from list.get, but the seven-wildcard
                // tag requires them.
                List<String> list = uri.getPathSegments();
                final String url = list.get(1);
                final String dimAlpha = list.get(2);
                final String bgColor = list.get(3);
                final String bgAlpha = list.get(4);
                final String cancelable = list.get(5);
                final String width = list.get(6);
                final String height = list.get(7);

                MLog.info(logTag, "gotoWebPopupWindow url:" + url + " dimAlpha:" + dimAlpha
                        + " backGroundColor:" + bgColor + " backGroundAlpha" + bgAlpha + " cancelable:" + cancelable
                        + " width:" + width + " height:" + height);

                Activity act1 = param.activity;
                MLog.info(logTag, "activity:" + act1);

                if (WebCtrlApiList.this.shouldInterceptUri(uri)) {
                    MLog.warn(logTag, "interceptUri");
                    return;
                }


                if (act1 == null || ("com.yy.mobile.plugin.homepage.ui.home.HomeActivity".equals(act1.getClass().getName()) &&
                        YYActivityManager.INSTANCE.getMainActivity() == null)) {
                    final Disposable[] disposable = new Disposable[1];
                    disposable[0] = RxBus.getDefault().register(HostLifeCircleEvent.class).subscribe(new Consumer<HostLifeCircleEvent>() {
                        @Override
                        public void accept(HostLifeCircleEvent hostLifeCircleEvent) throws Exception {
                            if(hostLifeCircleEvent.getEvent().equals("ACTIVITY_ONRESUME")) {
                                final Activity act2 = YYActivityManager.INSTANCE.getMainActivity() ;
                                // The navigation bundle is forwarded here too, so a deferred popup
                                // still sees the red packet rain and bizStandardDialog values.
                                WebCtrlApiList.this.showWebPopup((FragmentActivity) act2 , param.bundle , width, height, url, dimAlpha, bgColor, bgAlpha, cancelable);
                                RxUtils.dispose(disposable[0]);
                            }
                        }
                    },RxUtils.errorConsumer(logTag));
                    subscription = disposable[0];

                    return;
                }



                Activity act2 = act1;
                if (!WebCtrlApiList.this.isValidActivity(act1)) {
                    final List<WeakReference<Activity>> acts = YYActivityManager.INSTANCE.getActList();
                    for (int index = acts.size() - 1; index >= 0; index--) {
                        final Activity actX = acts.get(index).get();
                        if (WebCtrlApiList.this.isValidActivity(actX)) {
                            MLog.infoTagged(logTag, "jump activity:%S", actX);
                            act2 = actX;
                            break;
                        }
                    }

                    if (!WebCtrlApiList.this.isValidActivity(act2)) {
                        MLog.info(logTag, "startJumpAction act is not valid, change act main");
                        act2 = YYActivityManager.INSTANCE.getMainActivity();
                    }
                }

                if (act2 instanceof FragmentActivity && ActUtils.INSTANCE.isContextValid(act2)) {
                    WebCtrlApiList.this.showWebPopup((FragmentActivity) act2, param.bundle, width, height, url, dimAlpha, bgColor, bgAlpha, cancelable);
                } else {
                    MLog.error(logTag, "activity:%s is not valid activity");
                }
            }

        };
    }

    private IRestApiEx createFeaturesUrlWebApi() {
        return new NavRestApi() {

            @Override
            public String getPath() {
                return WEB_TYPE;
            }

            @Override
            public String getTag() {
                return "Features/#/Url/*";
            }

            @Override
            public void run() {
                INavParam param = getParam();

                // Segments are Features, the numeric feature value, Url and the encoded target
                // URL, so indexes 1 and 3 are read. Integer.valueOf throws on a non-numeric
                // feature segment.
                final List<String> args = param.uri.getPathSegments();
                final int features = Integer.valueOf(args.get(1));
                final String encodedUrl = String.valueOf(args.get(3));

                dispatchFeatures(param, features, encodedUrl);
            }
        };
    }

    private IRestApiEx createFeaturesUrlApi() {
        return new NavRestApi() {

            @Override
            public String getPath() {
                return "YYUWeb";
            }

            @Override
            public String getTag() {
                return "Features/#/Url/*";
            }

            @Override
            public void run() {
                INavParam param = getParam();

                // Same parsing as the "Web" feature route; only the route path differs.
                final List<String> args = param.uri.getPathSegments();
                final int features = Integer.valueOf(args.get(1));
                final String encodedUrl = String.valueOf(args.get(3));

                dispatchFeatures(param, features, encodedUrl);
            }
        };
    }

    private IRestApiEx createFeaturesUrlStyledApi() {
        return new NavRestApi() {

            @Override
            public String getPath() {
                return WEB_TYPE;
            }

            @Override
            public String getTag() {
                return "Features/#/Url/*/*/*/*/*";
            }

            @Override
            public void run() {
                INavParam param = getParam();

                // Indexes 1 and 3 match the plain feature route. Segments 5, 6 and 7 carry the
                // transparent flag, tint style and hide-title flag.
                final List<String> args = param.uri.getPathSegments();
                final int features = Integer.valueOf(args.get(1));
                final String encodedUrl = String.valueOf(args.get(3));

                // For example, segments 5/6/7 of 1/2/0 produce
                // {"isTransparent":true,"tintColorStyle":2,"hideTitle":false} under
                // navigationBarParam. A short path, a non-numeric style or a null bundle is only
                // logged, and the page still opens without styling.
                try {
                    boolean isTransparent = args.get(5).equals("1");
                    int style = Integer.parseInt(args.get(6));
                    boolean isHiddenTitle = args.get(7).equals("1");
                    JSONObject jsonBundle = new JSONObject();
                    jsonBundle.put("isTransparent", isTransparent);
                    jsonBundle.put("tintColorStyle", style);
                    jsonBundle.put("hideTitle", isHiddenTitle);
                    String strBundle = jsonBundle.toString();
                    MLog.info(logTag, "set bundle param:" + strBundle);
                    param.bundle.putString("navigationBarParam", strBundle);
                } catch (Throwable throwable) {
                    MLog.errorWithThrowableTag(logTag, "gotoWeb set bundle param error", throwable);
                }

                dispatchFeatures(param, features, encodedUrl);
            }
        };
    }

    private IRestApiEx createFeaturesQueryApi() {
        return new NavRestApi() {

            @Override
            public String getPath() {
                return "YYUWeb";
            }

            @Override
            public String getTag() {
                return "Features/Url";
            }

            @Override
            public void run() {
                INavParam param = getParam();

                final Uri uri = param.uri;

                // Only URIs with a query are handled; anything else does nothing. The features
                // value must be a decimal integer or parseInt throws, while a missing encodeUrl
                // reaches dispatchFeatures as null and becomes an empty URL there.
                if (uri != null && uri.toString().contains("?")) {
                    final String featuresStr = uri.getQueryParameter("features");
                    final int features = Integer.parseInt(featuresStr);
                    final String encodedUrl = uri.getQueryParameter("encodeUrl");
                    dispatchFeatures(param, features, encodedUrl);
                }


            }
        };
    }

    /**
     * True only for a logged-in user whose uid equals the current top mic id while the mobile live
     * core reports a connection.
     */
    private boolean isMicActive() {
        if (!LoginUtil.isLogined()) {
            return false;
        }
        final long uid = LoginUtil.getCurrentUid();
        return ICoreManagerBase.getCore(IMobileLiveCore.class).isConnected() && ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()
                == uid;
    }

    private void dispatchFeatures(final INavParam param, final int features, final String encodedUrl) {

        // param.activity must be non-null, because all decoding and navigation run inside this
        // UI-thread Runnable.
        param.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The encoded URL is decoded once. Null or empty input becomes "", and every query
                // lookup on it then returns 0.
                final String orignUrl = !FP.isNullOrEmpty((CharSequence) encodedUrl) ? Uri.decode(encodedUrl) : "";
                final int isRefresh = getQueryInt(orignUrl, "isRefresh");
                final int isReshPart = getQueryInt(orignUrl, "isReshPart");
                DeepLinkBackManager.Companion.getInstance().handleDeeplinkH5(orignUrl);
                try {
                    // While the user holds the top mic, the URL is posted as a popup event instead
                    // of opening a page, with shown set when goHistory=1. A failure in this check
                    // is logged and falls through to the normal page open.
                    if (isMicActive()) {
                        boolean isGoHistory = getQueryInt(orignUrl, "goHistory") == 1;
                        IMobileLiveClient_onOpenWebPopWindow_EventArgs args = new IMobileLiveClient_onOpenWebPopWindow_EventArgs(orignUrl);
                        args.shown = isGoHistory;
                        RxBus.getDefault().post(args);
                        return;
                    }
                } catch (Throwable e) {
                    MLog.error(logTag, e);
                }
                MLog.info(logTag, " toJSSupportedWebView handleWeb...");
                // Either refresh flag picks the positioned web view, passing 7200 when isReshPart
                // is 1 and 7100 otherwise. Without either flag the full web view opens and
                // receives the originating deep-link URI string, or "" when there is none.
                if (isRefresh == 1 || isReshPart == 1) {
                    NavigationUtils.openWebViewPositionTextsBundle(param.activity, orignUrl, isReshPart == 1 ? 7200 : 7100, isRefresh, isReshPart, "", "", param.bundle);
                } else {
                    NavigationUtils.openWebViewFullTagsBundle(param.activity, orignUrl, null, true, 17, false, false, false, false, "", "", param.uri != null ? param.uri.toString() : "", param.bundle);
                }
            }
        });
    }

    // Splits the encoded query on '&' and '='; a key without '=' maps to an empty value
    private HashMap<String, String> parseQueryMap(Uri uri) {
        // Trace for "a=1&b&c=x%20y": a maps to "1", b to "", and c to "x y". A trailing '&' ends
        // the loop without adding an entry, and a repeated key keeps its last value.
        HashMap<String, String> map = new HashMap<>();
        final String query = uri.getEncodedQuery();
        if (FP.isNullOrEmpty((CharSequence) query)) {
            return map;
        }

        int index = 0;
        do {
            int next = query.indexOf('&', index);
            if (next == -1) {
                next = query.length();
            }

            int assignIndex = query.indexOf('=', index);
            // An '=' found beyond the next '&' belongs to a later pair, so the name ends at the
            // '&' instead.
            if (assignIndex > next || assignIndex == -1) {
                assignIndex = next;
            }
            String name = query.substring(index, assignIndex);
            String value = assignIndex < next ? query.substring(assignIndex + 1, next) : "";

            map.put(Uri.decode(name), Uri.decode(value));

            index = next + 1;
        } while (index < query.length());
        return map;
    }

    /**
     * Takes the decoded target URL rather than a bare query string. It returns 0 when the name is
     * absent or parsing throws, and otherwise whatever safeParseInt gives for the value, so
     * isRefresh=1 yields 1.
     */
    private int getQueryInt(String query, String name) {
        try {
            final HashMap<String, String> map = parseQueryMap(Uri.parse(query));
            if (map.containsKey(name)) {
                return StringUtils.safeParseInt(map.get(name));
            }
        } catch (Exception e) {
            MLog.info(logTag, e.getMessage());
        }
        return 0;
    }


    private boolean isValidActivity(Activity act) {
        // Splash and scheme-launch activities are rejected by class name substring, so popups
        // never attach to them even while they are alive.
        return ActUtils.INSTANCE.isContextValid(act)
                && !act.getClass().getName().contains("SplashActivity")
                && !act.getClass().getName().contains("SchemeLaunchActivity");
    }

    private void showWebPopup(FragmentActivity activity,Bundle bundle, String width, String height, String url, String dimAlpha, String bgColor, String bgAlpha, String cancelable) {
        // Bundle values pick the popup mode. red_packet_rain=1 gives a full-screen popup with a
        // close button, bizStandardDialog gives a tagged source, and otherwise only the
        // device-model rule can make it full screen.
        boolean isRedPacketRain = bundle != null && bundle.getInt("red_packet_rain") == 1;
        String from = "";
        if (bundle != null) {
            from = bundle.getString("bizStandardDialog");
        }

        // Width and height are pixel integers and both alpha values are floats. A non-numeric
        // segment throws NumberFormatException here before anything is shown.
        com.garvato.core.webview.popup.WebViewPopupBuilder builder = new com.garvato.core.webview.popup.WebViewPopupBuilder()
                .setPortraitSizePx(Integer.parseInt(width), Integer.parseInt(height))
                .setUrl(url)
                .setDimAlpha(Float.parseFloat(dimAlpha))
                .setBackGroundColor(bgColor)
                .setBackGroundAlpha(Float.parseFloat(bgAlpha))
                .setCancelable(true);
        if (isRedPacketRain) {
            builder.setFrom("red_packet_rain")
                    .setFullScreen(true)
                    .setCloseButton(true, R.drawable.ic_red_packet_rain_close, 0.1, 0.84);

        } else if (!TextUtils.isEmpty(from)) {
            builder.setFrom(from);
        } else { // the new-user task page is shown full screen on ELS-AN10
            if (url != null && url.contains("act_new_user_task") && "ELS-AN10".equals(android.os.Build.MODEL)) {
                builder.setFullScreen(true);
            }
        }
        // Every popup from this method posts IWebPopupWindowDismissEvent once its dismissal
        // finishes; the dismiss-start callback does nothing.
        builder.setDismissListener(new com.garvato.core.webview.popup.IWebViewPopupDismissListener() {

            @Override
            public void onPopupDismissStart(PopupComponent popupComponent) {

            }

            @Override
            public void onPopupDismissEnd(PopupComponent popupComponent) {
                RxBus.getDefault().post(new IWebPopupWindowDismissEvent());
            }
        });
        // Popups with a bizStandardDialog source close themselves when the page fails to load,
        // while others stay open on error. The choice follows only from, so a red packet rain
        // popup without that key uses plain show.
        if (TextUtils.isEmpty(from)) {
            builder.show(activity);
        } else {
            builder.showWithEventListener(activity, new SimpleWebViewEventListener() {
                @Override
                public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(webView, errorCode, description, failingUrl);
                    MLog.infoTagged(logTag, "onReceivedError:%s", failingUrl);
                    ICoreManagerBase.getCore(IWebViewPopupCore.class).dismissPopup(activity);
                }

            });
        }
    }

    private void showExWebPopup(FragmentActivity activity, String width, String height, String url, String dimAlpha, String bgColor, String bgAlpha, String cancelable, String landScapeWidth, String landScapeHeight) {


        // Differs from showWebPopup in taking the URL through setPlainUrl and adding designed
        // landscape sizes. It reads no bundle and sets no dismiss listener, so no dismiss event is
        // posted.
        com.garvato.core.webview.popup.WebViewPopupBuilder builder = new com.garvato.core.webview.popup.WebViewPopupBuilder()
                .setPortraitSizePx(Integer.parseInt(width), Integer.parseInt(height))
                .setPlainUrl(url)
                .setDimAlpha(Float.parseFloat(dimAlpha))
                .setBackGroundColor(bgColor)
                .setBackGroundAlpha(Float.parseFloat(bgAlpha))
                .setCancelable(true)
                .setLandscapeSizeDesigned(Integer.parseInt(landScapeWidth), Integer.parseInt(landScapeHeight));

        // the new-user task page is shown full screen on ELS-AN10
        if (url != null && url.contains("act_new_user_task") && "ELS-AN10".equals(android.os.Build.MODEL)) {
            builder.setFullScreen(true);
        }

        builder.show(activity);

    }

    private IRestApiEx createAsynWebViewApi() {
        return new NavRestApi() {
            @Override
            public String getPath() {
                return WEB_TYPE;
            }

            @Override
            public String getTag() {
                return "AsynWebView/Features/#/Url/*";
            }

            @Override
            public void run() {
                INavParam param = getParam();
                // Segment 0 is AsynWebView, which shifts the layout by one, so the feature value
                // is at index 2 and the encoded URL at index 4.
                List<String> args = param.uri.getPathSegments();
                final int features = Integer.valueOf(args.get(2));
                String encodedUrl = String.valueOf(args.get(4));
                dispatchFeatures(param, features, encodedUrl);
            }
        };
    }

}
