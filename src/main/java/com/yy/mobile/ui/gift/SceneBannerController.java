/*
 * Shows a web page banner for the current scene packet gift type inside a container view, hosting
 * the page in a web view fragment added through a FragmentManager. init stores the activity,
 * container and manager and binds the bus events. queryScenePacketOnShow sets scenePacketQueried
 * and reads the current type from the scene packet core. Query notifications then update sceneType
 * and call refreshByScenePacket, which removes the banner for type 0 and calls showWebBanner for
 * positive types. makeVisible adds the fragment or reloads a changed URL, makeGone hides its view,
 * and the page callbacks copy visibility and layout onto the fragment's view.
 */
package com.yy.mobile.ui.gift;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStop_EventArgs;
import com.duowan.mobile.livebasebiz.help.WebViewEventListener;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.scenepacket.IScenePacketCore;
import com.garvato.core.scenepacket.ScenePacketCloseNotifyEventArgs;
import com.garvato.core.scenepacket.ScenePacketQueryNotifyEventArgs;

public class SceneBannerController extends BaseBannerController {
    public static final String TAG = "SceneBannerController";
    public Context context;
    public ViewGroup bannerContainer;
    /**
     * A value of -1 makes queryScenePacketInfo call loadBubble, 0 removes or hides the banner, and
     * positive values show it.
     */
    public int sceneType;
    /**
     * URL of the last page that finished loading; while it is empty, newly started pages keep the
     * web view invisible.
     */
    public String bannerUrl;
    public BaseLinkFragment webBannerFragment;
    /**
     * scenePacketQueried gates refreshByScenePacket and onPKStop; scenePacketRequested limits
     * requestSceneInfo to one showEntrance call until destroy resets it.
     */
    public boolean scenePacketQueried;
    public boolean scenePacketRequested;
    /**
     * The fragment's root view, captured when a page finishes loading and null until then.
     */
    public View bannerView;
    /**
     * Set by makeGone and cleared by makeVisible and removeWebBanner; a page that finishes while
     * it is set stays INVISIBLE.
     */
    public boolean viewHidden;
    public FragmentManager fragmentManager;
    public EventBinder eventBinder;

    /**
     * Set by destroy; after that, refreshByScenePacket and onPKStop no longer act.
     */
    public boolean destroyed;

    private ViewGroup.LayoutParams createFullLayoutParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    private void requestSceneInfo() {
        if (!scenePacketRequested) {
            scenePacketRequested = true;
            CoreFactory.getCore(IScenePacketCore.class).showEntrance();
        }
    }

    public void refreshByScenePacket() {
        MLog.info(TAG, "onQueryScenePacketInfo=" + scenePacketQueried + "/" + sceneType);
        // Acts only after a query has been made and before destroy; negative types change nothing.
        if (!(!scenePacketQueried || destroyed) && sceneType == 0) {
            removeWebBanner();
        } else if (!(!scenePacketQueried || destroyed) && sceneType > 0) {
            showWebBanner();
        }
    }

    public void queryScenePacketInfo() {
        MLog.info(TAG, "queryScenePacketInfo");
        // For -1 the core is asked to load. Otherwise, when the extend info has no giftIcon entry,
        // the current type is re-posted as a query notification, which reaches onScenePacketQuery
        // and refreshes the banner.
        sceneType = CoreFactory.getCore(IScenePacketCore.class).getCurrentGiftType();
        if (sceneType == -1) {
            CoreFactory.getCore(IScenePacketCore.class).loadBubble();
        } else if (CoreFactory.getCore(IScenePacketCore.class).getPacketExtendInfo(sceneType).get("giftIcon") == null) {
            MLog.info(TAG, "post cache sceneType :" + sceneType);
            RxBus.getDefault().post(new ScenePacketQueryNotifyEventArgs(sceneType, 0));
        }
    }

    public void removeWebBanner() {
        // viewHidden and the references are cleared before the transaction, so later page
        // callbacks find no fragment. The listener is detached so that the removed fragment's page
        // events no longer reach this controller.
        viewHidden = false;
        BaseLinkFragment fragment = webBannerFragment;
        if (fragment != null) {
            ((IWebViewFragmentInterface) fragment).setWebViewEventLister(null);
            webBannerFragment = null;
            bannerView = null;
            // The fragment is removed only while the activity is alive and the container is
            // attached and has an id; otherwise only the references are dropped.
            // commitAllowingStateLoss lets the commit go through even after the activity state has
            // been saved.
            if (checkActivityValid() && bannerContainer != null && bannerContainer.getParent() != null && bannerContainer.getId() != View.NO_ID) {
                MLog.info(TAG, "removeWebBanner");
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    public void showWebBanner() {
        String url = CoreFactory.getCore(IScenePacketCore.class).getTipsText(sceneType);
        MLog.info(TAG, "showWebBanner " + url);
        // An empty tips text for the type hides the banner instead.
        if (!StringUtils.isNullOrEmpty(url)) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void registerController() {
        BannerShowManager.INSTANCE.register(BannerShowManager.BannerType.SCENE_GIFT, this);
    }

    public boolean checkActivityValid() {
        if (context == null) {
            return false;
        } else {
            // context is cast to Activity, so it has to be one; isDestroyed exists only from API
            // 17, so older devices check only isFinishing.
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            } else return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
        }
    }

    public void destroy() {
        MLog.debug(TAG, "destory");
        // Events are unbound first so that none arrive during teardown. removeWebBanner runs
        // before context and fragmentManager are cleared because it needs both.
        onEventUnBind();
        removeWebBanner();
        BannerShowManager.INSTANCE.unregister(BannerShowManager.BannerType.SCENE_GIFT);
        sceneType = -1;
        context = null;
        bannerContainer = null;
        bannerUrl = null;
        webBannerFragment = null;
        bannerView = null;
        viewHidden = false;
        scenePacketQueried = false;
        scenePacketRequested = false;
        fragmentManager = null;
        destroyed = true;
    }

    @Override
    public void makeVisible() {
        MLog.info(TAG, "showBannerInner");
        // The tips text is re-read on each call. A non-empty value clears viewHidden and adds the
        // fragment, or reloads it if the URL changed; an empty value hides the banner.
        String url = CoreFactory.getCore(IScenePacketCore.class).getTipsText(sceneType);
        if (!StringUtils.isNullOrEmpty(url)) {
            viewHidden = false;
            if (bannerView != null) {
                bannerView.setVisibility(View.VISIBLE);
            }
            addWebBannerIfNotExist(url);
        } else {
            hideBanner();
        }
    }

    @Override
    public void makeGone() {
        // Uses GONE, while the page callbacks use INVISIBLE for a hidden banner.
        viewHidden = true;
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
    }

    public void hideBanner() {
        hide();
    }

    public void queryScenePacketOnShow() {
        scenePacketQueried = true;
        queryScenePacketInfo();
    }

    private BaseLinkFragment createWebFragment(String url) {
        // The one-element array lets the lifecycle listener null the reference when the fragment
        // is destroyed; only the array slot is cleared.
        final BaseLinkFragment[] baseLinkFragment = new BaseLinkFragment[1];
        baseLinkFragment[0] = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).createWebViewFragment(url, false, true);
        baseLinkFragment[0].setInstanceLifeCycleListener(new BaseFragment.ILifeCycleListener() {
            @Override
            public void onAttach2(BaseFragment fragment) {

            }

            @Override
            public void onDetach3(BaseFragment fragment) {

            }

            @Override
            public void onPause2(BaseFragment fragment) {

            }

            @Override
            public void onStop2(BaseFragment fragment) {

            }

            @Override
            public void onDestroy2(BaseFragment fragment) {
                baseLinkFragment[0] = null;
            }

            @Override
            public void onResume2(BaseFragment fragment) {

            }

            @Override
            public void onHiddenChanged2(BaseFragment fragment, boolean hidden) {

            }

            @Override
            public void onSelectedChanged(BaseFragment fragment, boolean isSelected) {

            }
        });
        // Pull-to-refresh is switched off when the fragment supports the web view interface.
        if (baseLinkFragment[0] instanceof IWebViewFragmentInterface) {
            ((IWebViewFragmentInterface) baseLinkFragment[0]).setEnablePullRefresh(false);
        }
        return baseLinkFragment[0];
    }

    public void addWebBannerIfNotExist(String url) {
        MLog.info(TAG, "addWebBannerIfNotExist url :" + url);
        // Handles three cases: no fragment yet; a fragment with no web view or already on the same
        // URL; or a different URL to load into the existing fragment.
        if (webBannerFragment == null) {
            if (!TextUtils.isEmpty(url)) {
                webBannerFragment = createWebFragment(url);
            }
            // The fragment is added only when it was created, the activity, container and manager
            // are usable, and it is not already added; otherwise the reference is dropped so that
            // the next call starts over. replace puts it into the container under the tag
            // WEB_BANNER.
            if (!(webBannerFragment == null || !checkActivityValid() || bannerContainer == null || bannerContainer.getParent() == null || bannerContainer.getId() == View.NO_ID || webBannerFragment.isAdded() || fragmentManager == null)) {
                bindWebViewListener((IWebViewFragmentInterface) webBannerFragment);
                MLog.debug(TAG, "added webview");
                fragmentManager.beginTransaction().replace(bannerContainer.getId(), webBannerFragment, "WEB_BANNER").commitAllowingStateLoss();
            } else {
                webBannerFragment = null;
            }
        } else if (((IWebViewFragmentInterface) webBannerFragment).getWebView() == null || TextUtils.isEmpty(url) || url.equals(((IWebViewFragmentInterface) webBannerFragment).getWebView().getUrl())) {
            MLog.debug(TAG, "the same url!");
        } else {
            // A different URL rebinds the listener and loads into the existing fragment instead of
            // creating a new one.
            MLog.debug(TAG, "load " + url + " again! oldurl :" + ((IWebViewFragmentInterface) webBannerFragment).getWebView().getUrl());
            bindWebViewListener((IWebViewFragmentInterface) webBannerFragment);
            ((IWebViewFragmentInterface) webBannerFragment).setUrl(url, true);
        }
    }

    public void init(final FragmentActivity context, ViewGroup bannerContainer, FragmentManager fragmentManager) {
        this.context = context;
        this.bannerContainer = bannerContainer;
        this.fragmentManager = fragmentManager;
        // Without a manager, the activity's support FragmentManager is used.
        if (fragmentManager == null) {
            this.fragmentManager = context.getSupportFragmentManager();
        }
        onEventBind();
        CoreFactory.getCore(IScenePacketCore.class);
        MLog.info(TAG, "init");
    }

    public void onGiftUIShow(IGiftUIListener_onGiftUIShow_EventArgs event) {
        queryScenePacketInfo();
    }

    public void onGiftUIHide(IGiftUIListener_onGiftUIHide_EventArgs event) {
    }

    public void onPKStop(IPKClient_onPKStop_EventArgs event) {
        // After a PK ends, the banner is shown for positive types and hidden for 0 or -1, provided
        // a query has been made and destroy has not run.
        if (!(!scenePacketQueried || destroyed)) {
            if (sceneType > 0) {
                showWebBanner();
            } else {
                hideBanner();
            }
        }
    }

    public void onScenePacketQuery(ScenePacketQueryNotifyEventArgs event) {
        sceneType = event.getType();
        refreshByScenePacket();
    }

    public void onScenePacketClose(ScenePacketCloseNotifyEventArgs event) {
        int type = event.getType();
        MLog.info(TAG, "onScenePacketClose type :" + type);
        // Only a close for the type currently shown hides the banner; sceneType then becomes 0, so
        // later refreshes and PK stops keep it removed or hidden.
        if (type == sceneType) {
            hideBanner();
            sceneType = 0;
        }
    }

    private void bindWebViewListener(IWebViewFragmentInterface webViewFragment) {
        webViewFragment.setWebViewEventLister(new WebViewEventListener() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // When a page finishes, the web view becomes visible with a transparent
                // background. The fragment's root view is recorded as bannerView and given
                // match-parent layout params, and it stays INVISIBLE if makeGone ran in the
                // meantime.
                if (view != null) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                    view.setVisibility(View.VISIBLE);
                }
                if (getWebFragment(SceneBannerController.this) != null) {
                    bannerView = getWebFragment(SceneBannerController.this).getView();
                    if (getBannerView(SceneBannerController.this) != null) {
                        getBannerView(SceneBannerController.this).setVisibility(isViewHidden(SceneBannerController.this) ? View.INVISIBLE : View.VISIBLE);
                        getBannerView(SceneBannerController.this).setLayoutParams(getLayoutParams(SceneBannerController.this));
                    }
                }
                // For type 1 with a visible banner, the core's entrance is requested, at most once
                // until destroy, guarded by scenePacketRequested.
                if (sceneType == 1 && !isViewHidden(SceneBannerController.this)) {
                    requestSceneInfoFor(SceneBannerController.this);
                }
                bannerUrl = url;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (view != null) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                    // Until some page has finished, the loading web view stays invisible so that a
                    // blank page is not shown.
                    if (TextUtils.isEmpty(bannerUrl)) {
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // One binder is created and reused; its bindEvent ignores repeat calls while bound.
        if (eventBinder == null) {
            eventBinder = new SceneBannerController$$EventBinder();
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

    private static BaseLinkFragment getWebFragment(SceneBannerController c) {
        return c.webBannerFragment;
    }

    private static View getBannerView(SceneBannerController c) {
        return c.bannerView;
    }

    private static boolean isViewHidden(SceneBannerController c) {
        return c.viewHidden;
    }

    private static ViewGroup.LayoutParams getLayoutParams(SceneBannerController c) {
        return c.createFullLayoutParams();
    }

    private static void requestSceneInfoFor(SceneBannerController c) {
        c.requestSceneInfo();
    }
}
