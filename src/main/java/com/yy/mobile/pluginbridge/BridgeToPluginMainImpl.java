/*
 * Each call is a thin pass-through: it looks up the needed core or API when called, and when that
 * lookup or the activity is missing it logs an error and returns, or returns null. Otherwise it
 * delegates. The only state is the last web fragment created through either create method, which
 * getCurrentWebFragment hands back. The four channel-entry methods differ only in which
 * JoinChannelIntent builder flag they set before build2 and join. The true-love and popup methods
 * build their url or JSON here before handing it on.
 */
package com.yy.mobile.pluginbridge;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.garvato.core.CoreFactory;
import com.garvato.core.LinkUriProvider;
import com.garvato.core.businesstranport.IBridgeToMainPluginCore;
import com.garvato.core.businesstranport.ITrueLoveCore;
import com.garvato.core.live.livecore.ILiveCore;
import com.garvato.core.live.livecore.JoinChannelIntent;
import com.garvato.core.user.IUserCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.rechargebanner.WebViewPopupComponent;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseActivityApi;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewDismissCallback;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewTitleFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main plug-in's side of IBridgeToMainPluginCore (registered by main's Darts table): other
 * plug-ins reach web views, channel entry, login and true-love pages through it. Web views come
 * from the WebViewFragmentApi, channels are entered through JoinChannelIntent, and live-state
 * updates go to ILiveCore.
 */
public class BridgeToPluginMainImpl implements IBridgeToMainPluginCore {

    private static final String TAG = "BridgeToPluginMainImpl";

    /** The web fragment created last through this bridge (getCurrentWebFragment). */
    private BaseLinkFragment currentWebFragment;

    /**
     * Looked up fresh on every call, so the result may be null when no WebViewFragmentApi is
     * registered; each caller checks for null before use.
     */
    private static WebViewFragmentApi webApi() {
        return CoreApiManager.getInstance().getApi(WebViewFragmentApi.class);
    }

    @Override
    public BaseLinkFragment createWebViewFragment(String url, boolean flag) {
        WebViewFragmentApi api = webApi();
        if (api == null) {
            MLog.error(TAG, "createWebViewFragment: no WebViewFragmentApi");
            return null;
        }
        // Overwrites the fragment remembered for getCurrentWebFragment; when the API is missing,
        // the early return above leaves the previous fragment in place.
        currentWebFragment = api.createWebViewFragment(url, flag);
        return currentWebFragment;
    }

    @Override
    public BaseLinkFragment createWebViewFragmentWithListener(String url, boolean flag, IWebViewEventListener listener,
                                                              boolean secondFlag, boolean thirdFlag) {
        WebViewFragmentApi api = webApi();
        if (api == null) {
            MLog.error(TAG, "createWebViewFragmentWithListener: no WebViewFragmentApi");
            return null;
        }
        // Same bookkeeping as createWebViewFragment: the new fragment replaces the remembered one,
        // even if the API gives null.
        currentWebFragment = api.createWebViewFragment(url, flag, listener, secondFlag, thirdFlag);
        return currentWebFragment;
    }

    @Override
    public void enterChannel(Activity activity, long topSid, long subSid) {
        MLog.info(TAG, "enterChannel %d/%d", topSid, subSid);
        // No builder setter is called, so this entry uses JoinChannelIntent's default flags.
        JoinChannelIntent.newBuilder(topSid, subSid).build2().join(activity);
    }

    /** Enters without the quick-back button (building without quickBack resets it). */
    @Override
    public void enterChannelSilently(Activity activity, long topSid, long subSid) {
        MLog.info(TAG, "enterChannelSilently %d/%d", topSid, subSid);
        JoinChannelIntent.newBuilder(topSid, subSid).setQuickBack(false).build2().join(activity);
    }

    /** The flag (callers pass whether the link is enabled) marks the entry as coming from a link. */
    @Override
    public void enterChannelWithFlag(Activity activity, long topSid, long subSid, boolean flag) {
        MLog.info(TAG, "enterChannelWithFlag %d/%d link=%b", topSid, subSid, flag);
        JoinChannelIntent.newBuilder(topSid, subSid).setFromLink(flag).build2().join(activity);
    }

    /** The flag asks for the quick-back button back to the room being left. */
    @Override
    public void enterLiveRoom(Activity activity, boolean flag, long topSid, long subSid) {
        MLog.info(TAG, "enterLiveRoom %d/%d quickBack=%b", topSid, subSid, flag);
        JoinChannelIntent.newBuilder(topSid, subSid).setQuickBack(flag).build2().join(activity);
    }

    @Override
    public BaseLinkFragment getCurrentWebFragment() {
        // Null until a create method has run; nothing in this class clears it afterwards.
        return currentWebFragment;
    }

    @Override
    public IWebViewTitleFragmentInterface getTitleFragmentInterface(BaseLinkFragment fragment) {
        WebViewFragmentApi api = webApi();
        // A null fragment or a missing API gives null instead of a lookup.
        return api == null || fragment == null ? null : api.getWebViewTitleFragmentMethod(fragment);
    }

    @Override
    public IWebViewFragmentInterface getWebViewFragmentInterface(BaseLinkFragment fragment) {
        WebViewFragmentApi api = webApi();
        return api == null || fragment == null ? null : api.getWebViewFragmentMethod(fragment);
    }

    /** Called where a logged-out user tried an action that needs login: shows the login dialog. */
    @Override
    public void handleActivityReady(Activity activity) {
        BaseActivityApi api = CoreApiManager.getInstance().getApi(BaseActivityApi.class);
        // Both the activity and BaseActivityApi are required; if either is missing, only an error
        // is logged.
        if (activity == null || api == null) {
            MLog.error(TAG, "handleActivityReady: no activity or BaseActivityApi");
            return;
        }
        api.showLoginDialog(activity);
    }

    @Override
    public void openTrueLoveFragment(FragmentActivity activity, Long anchorUid) {
        // Delegates with room id 0, which the url below writes as roomId=0, the same value it
        // writes for a null roomId.
        openTrueLoveFragmentWithRoom(activity, anchorUid, 0L);
    }

    /** Opens the in-channel true-love page for the anchor as a web dialog over the activity. */
    @Override
    public void openTrueLoveFragmentWithRoom(FragmentActivity activity, Long anchorUid, Long roomId) {
        WebViewFragmentApi api = webApi();
        if (activity == null || api == null) {
            MLog.error(TAG, "openTrueLoveFragment: no activity or WebViewFragmentApi");
            return;
        }
        // Null ids become 0 rather than the text null. For example, anchorUid 123 and roomId null
        // give cherishInChannelUrl + "?inChannel=1&piUid=123&roomId=0&userUid=" followed by the
        // current login uid.
        String url = LinkUriProvider.cherishInChannelUrl + "?inChannel=1"
                + "&piUid=" + (anchorUid == null ? 0L : anchorUid)
                + "&roomId=" + (roomId == null ? 0L : roomId)
                + "&userUid=" + LoginUtil.getCurrentUid();
        api.attachWebDialogToActivity(activity, url);
    }

    @Override
    public void sendTrueLoveRequest(long uid, int type, int count) {
        ITrueLoveCore core = CoreFactory.getCore(ITrueLoveCore.class);
        // With no ITrueLoveCore registered, the request is dropped without a log.
        if (core != null) {
            core.sendSupportRequest(uid, type, count);
        }
    }

    /** Shows the url in the web popup, the same size in portrait and landscape. */
    @Override
    public PopupComponent showPopupComponent(FragmentActivity activity, String url, int width, int height,
                                             IWebViewDismissCallback dismissCallback) {
        JSONObject json = new JSONObject();
        try {
            // One size object serves both orientations. For example, width 300 and height 400 give
            // {"x":0,"y":0,"width":300,"height":400} under both portrait and landscape, with actId
            // an empty string.
            JSONObject size = new JSONObject().put("x", 0).put("y", 0).put("width", width).put("height", height);
            json.put("actId", "").put("actUrl", url).put("portrait", size).put("landscape", size);
        } catch (JSONException e) {
            // On a JSON error only a log is written, and the popup is still built from whatever
            // json already holds.
            MLog.error(TAG, "showPopupComponent", e);
        }
        WebViewPopupComponent popup = WebViewPopupComponent.create(json);
        // A null or finishing activity skips show, yet the created popup is still returned, so the
        // caller holds it either way.
        if (activity != null && !activity.isFinishing()) {
            popup.show(activity.getSupportFragmentManager(), null, WebViewPopupComponent.TAG);
        }
        return popup;
    }

    @Override
    public void showWebViewDialog(FragmentActivity activity, String url, int width, int height, boolean flag,
                                  IWebViewEventListener listener) {
        WebViewFragmentApi api = webApi();
        // Needs both the activity and WebViewFragmentApi; otherwise only an error is logged.
        if (activity == null || api == null) {
            MLog.error(TAG, "showWebViewDialog: no activity or WebViewFragmentApi");
            return;
        }
        api.attachWebDialogToActivity(activity, url);
    }

    /** Opens the url in the web activity; the title is shown, the other extras are not read. */
    @Override
    public void startWebActivity(Context context, String url, String title, String extra1, String extra2,
                                 String extra3, String extra4) {
        NavigationUtilApi api = CoreApiManager.getInstance().getApi(NavigationUtilApi.class);
        // The context must be an Activity because the navigation API takes one; an application or
        // service context logs an error and returns. The instanceof test also rejects null.
        if (!(context instanceof Activity) || api == null) {
            MLog.error(TAG, "startWebActivity: no activity or NavigationUtilApi");
            return;
        }
        api.toJSSupportedWebView((Activity) context, url, title, false, false);
    }

    @Override
    public void updateRoomInfo(long topSid, long subSid) {
        ILiveCore core = CoreFactory.getCore(ILiveCore.class);
        // With no ILiveCore, the update is skipped and nothing is logged.
        if (core != null) {
            core.updateLiveState(topSid, subSid);
        }
    }

    @Override
    public void queryChannelPreviewCount(long topSid, long subSid) {
        ILiveCore core = CoreFactory.getCore(ILiveCore.class);
        if (core != null) {
            // Delegates to ILiveCore.joinLiveRoom with the same ids; nothing is returned to the
            // caller, and a missing core skips the call.
            core.joinLiveRoom(topSid, subSid);
        }
    }

    @Override
    public void requestUserInfo(long uid, int type, int flag) {
        IUserCore core = CoreFactory.getCore(IUserCore.class);
        if (core != null) {
            // The success handler is empty and an error is only logged, so the caller gets no
            // result from this call.
            core.getUserInfoMaybe(uid).subscribe(info -> { }, e -> MLog.error(TAG, "requestUserInfo", e));
        }
    }
}
