/*
 * Shows the web page for opening noble status inside a channel component. It embeds a web view
 * fragment, obtained from WebViewFragmentApi, into noble_layout. The page address is built from
 * the current channel's topSid and subSid, the top mic id and the logged-in uid. onCreateView
 * builds it and attaches the child fragment, and later events rebuild or reload it. onEventBind
 * and onEventUnBind attach the generated binder, which delivers video play status, mic queue,
 * noble purchase broadcast and channel join events to the handlers here. Those handlers share the
 * url and webViewFragment fields, and each checks webViewFragment for null before loading.
 */
package com.yy.live.module.noble;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.helper.SimpleWebViewEventListener;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onBuyNobleBc_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.union.builtin.R;
import com.garvato.core.noble.EntIdentity;
import com.garvato.core.noble.NobleProtocol;

import java.util.Map;

/**
 * 贵族跳转页面
 */
public class NobleWebFragment extends Component {
    public static final String TAG = "NobleWebFragment";
    public static final String FRAGMENT_TAG = "NOBLE_WVFRAGMENT";
    /**
     * Last built page address. It stays empty if no channel info exists when the view is created,
     * because initWebFragment then leaves it unchanged.
     */
    public String url = "";//贵族跳转的url

    public View rootView;

    /**
     * Assigned only when createWebFragment returns a fragment; stays null when the web view API is
     * unavailable.
     */
    public IWebViewFragmentInterface webViewFragment;


    /**
     * resetUrlAndRefresh acts only while this is non-null and then cancels and clears it, so each
     * assigned toast allows at most one refresh.
     */
    public Toast toast;
    public View nobleLayout;
    public ChannelApi channelApi;

    public EventBinder mEventBinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.noble_web_layout, container, false);
        // Must be set before initWebFragment, which reads the current channel info from it.
        channelApi = ChannelApi.Factory.get();
        initWebFragment();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The page is reloaded only when the fragment becomes visible; hiding it does nothing.
        if (hidden) {
            return;
        }

        if (MLog.isDebugEnabled()) {
            MLog.debug("jdoe", "refresh webview");
        }

        if (channelApi.getCurrentChannelInfo() != null) {

            // Unlike initWebFragment, this passes the top mic id unchanged, without replacing
            // non-positive values by 0.
            url = EntIdentity.buildNobleWebUrl(EntIdentity.WebEntry.channelNobleOpen, channelApi.getCurrentTopMicId(),
                    channelApi.getCurrentChannelInfo().topSid, channelApi.getCurrentChannelInfo().subSid, LoginUtil.getUid());
            if (MLog.isDebugEnabled()) {
                MLog.debug(TAG, "refresh webview uri=" + url);
            }
            if (!StringUtils.isEmpty(url) && webViewFragment != null) {
                webViewFragment.setUrl(url, true);
            }
        }

    }

    /**
     * Builds the url with the top mic id when it is positive and with 0 otherwise, so an id of 0
     * or -1 both become 0L; then creates the web fragment and adds it to noble_layout.
     */
    private void initWebFragment() {
        nobleLayout = rootView.findViewById(R.id.noble_layout);
        if (channelApi.getCurrentChannelInfo() == null) {
            MLog.warn(TAG, "initWebFragment: no current channel info");
        } else if (channelApi.getCurrentTopMicId() > 0) {
            url = EntIdentity.buildNobleWebUrl(EntIdentity.WebEntry.channelNobleOpen, channelApi.getCurrentTopMicId(),
                    channelApi.getCurrentChannelInfo().topSid, channelApi.getCurrentChannelInfo().subSid, LoginUtil.getUid());
        } else {
            url = EntIdentity.buildNobleWebUrl(EntIdentity.WebEntry.channelNobleOpen, 0L,
                    channelApi.getCurrentChannelInfo().topSid, channelApi.getCurrentChannelInfo().subSid, LoginUtil.getUid());
        }
        if (MLog.isDebugEnabled()) {
            MLog.debug(TAG, "KAITONG_NOBLE_LIVE: " + url);
        }

        BaseLinkFragment webFragment = createWebFragment(url);
        if (webFragment != null) {
            // Kept even if the checks below stop the child from being added.
            webViewFragment = (IWebViewFragmentInterface) webFragment;
            if (isDetached() || nobleLayout == null) {
                MLog.warn(TAG, "Can't not show mWVFragment");
                return;
            }


            final FragmentTransaction tx = this.getChildFragmentManager().beginTransaction();
            // A detached instance is re-attached and a new one is added under FRAGMENT_TAG; an
            // already added fragment leaves the transaction empty.
            if (webFragment.isDetached()) {
                tx.attach(webFragment);
            } else if (!webFragment.isAdded()) {
                tx.add(R.id.noble_layout, webFragment, FRAGMENT_TAG);
            }
            // Allows the commit after the host has saved its state, where commit() would throw
            // IllegalStateException.
            tx.commitAllowingStateLoss();
        }
    }

    /**
     * 有首麦且提示未关闭时，关闭提示并按当前首麦重新加载页面
     */
    private void resetUrlAndRefresh() {
        if (channelApi.getCurrentTopMicId() > 0 && toast != null) {
            toast.cancel();
            toast = null;
            url = EntIdentity.buildNobleWebUrl(EntIdentity.WebEntry.channelNobleOpen, channelApi.getCurrentTopMicId(),
                    channelApi.getCurrentChannelInfo().topSid, channelApi.getCurrentChannelInfo().subSid, LoginUtil.getUid());
            if (webViewFragment != null) {
                webViewFragment.setUrl(url);
            }
        }
    }


    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {
        if (MLog.isDebugEnabled()) {
            MLog.debug(TAG, "noblefragment onRequestJoinChannel");
        }
        // Only stores the rebuilt address; nothing is loaded here, but onBuyNobleBc later reloads
        // this stored url.
        if (channelApi.getCurrentChannelInfo() != null) {
            url = EntIdentity.buildNobleWebUrl(EntIdentity.WebEntry.channelNobleOpen, channelApi.getCurrentTopMicId(),
                    channelApi.getCurrentChannelInfo().topSid, channelApi.getCurrentChannelInfo().subSid, LoginUtil.getUid());
        }
    }


    private BaseLinkFragment createWebFragment(final String url) {


        // A one-element array lets the anonymous lifecycle listener clear the slot. The reference
        // already returned to the caller is not affected by that later clearing.
        final BaseLinkFragment[] result = {null};
        SimpleWebViewEventListener listener = new SimpleWebViewEventListener() {

            @Override
            public void changeHeight(int height) {
                MLog.info(TAG, "noblefragment changeHeight=" + height);
                if (nobleLayout == null) {
                    return;
                }

                // Resizes the container to the height the page reports and requests a layout pass
                // so the change shows.
                nobleLayout.getLayoutParams().height = height;
                nobleLayout.requestLayout();
            }

        };

        // When no WebViewFragmentApi is registered, null is returned and initWebFragment skips
        // creating the child.
        if (CoreApiManager.getInstance().getApi(WebViewFragmentApi.class) != null) {
            result[0] = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).createWebViewFragment(url, true, listener, false);

            result[0].setInstanceLifeCycleListener(new BaseFragment.ILifeCycleListener() {
                @Override
                public void onAttach2(BaseFragment baseFragment) {

                }

                @Override
                public void onDestroy2(BaseFragment baseFragment) {
                    result[0] = null;
                }

                @Override
                public void onPause2(BaseFragment baseFragment) {

                }

                @Override
                public void onDetach3(BaseFragment baseFragment) {

                }

                @Override
                public void onResume2(BaseFragment baseFragment) {

                }

                @Override
                public void onStop2(BaseFragment baseFragment) {

                }

                @Override
                public void onHiddenChanged2(BaseFragment baseFragment, boolean hidden) {

                }

                @Override
                public void onSelectedChanged(BaseFragment baseFragment, boolean isSelected) {

                }
            });
        }
        return result[0];
    }

    public void onVideoPlayStatusChanged(AudienceVideoPlayStatusEvent event) {
        MLog.info(TAG, "onVideoPlayStatusChanged called with: event = [" + event + "]");
        // Only the PLAYING status triggers a refresh; every other status is ignored.
        switch (event.playStatus) {
            case PLAYING:
                resetUrlAndRefresh();
                break;
            default:
                break;
        }

    }

    public void onMicQueueUpdated(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs event) {
        event.getMicQueue();

        long channelId = event.getChannelId();
        long topUid = event.getTopUid();
        boolean isMicOpen = event.getMicOpen();

        // Refreshes only when there is a top mic user, the mic is open and the event's channel id
        // is 0. For example, topUid 123, open, channel 0 refreshes, but the same values with
        // channel 5 do not.
        if (topUid > 0 && isMicOpen && channelId == 0) {
            resetUrlAndRefresh();
        }
    }

    public void onBuyNobleBc(IEntIdentityClient_onBuyNobleBc_EventArgs event) {
        Map<Uint32, String> nobleMap = event.getNobleMap();
        // Reacts only when the value under code7003 equals the logged-in uid written as a decimal
        // string; uid 42 matches "42".
        if (nobleMap != null && nobleMap.get(NobleProtocol.BuyNobleBc.code7003).equals(String.valueOf(LoginUtil.getUid()))) {
            if (MLog.isDebugEnabled()) {
                MLog.debug(TAG, "onBuyNobleBc refresh webview");
            }
            // Reloads the stored url rather than rebuilding it, so it uses the address from the
            // last build.
            if (channelApi.getCurrentChannelInfo() != null && !StringUtils.isEmpty(url)) {
                if (webViewFragment != null) {
                    webViewFragment.setUrl(url, true);
                }
            }
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind cycles; its own flag stops a second
        // subscription.
        if(mEventBinder == null){
            mEventBinder=new NobleWebFragment$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Handles an unbind that arrives before any bind, when no binder exists yet.
        if(mEventBinder!=null){
            mEventBinder.unBindEvent();
        }
    }
}
