/*
 * Hosts the stream-light gift display. onCreateView inflates the layout, enables small gifts on
 * the gift core's container and gets a controller from the stream-light factory. When the module
 * manager proxy holds an earning event for entry 1, it configures that controller with a proxy
 * before calling init. onViewCreated claims or reattaches the top-button helper in the same way as
 * the big-gift component, but registers as GiftStreamLight. Orientation changes go only to the top
 * button, and onDestroyView deinitialises the controller and disposes the top button.
 */
package com.yy.social.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.live.module.earningtopbutton.topbuttonimpl.TopButtonAccess;
import com.yy.mobile.liveapi.commonnotice.event.EarningRxEvent;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.streamlight.StreamLightController;
import com.yy.mobile.ui.streamlight.StreamLightFactory;
import com.yy.mobile.ui.streamlight.StreamLightProxy;
import com.yy.mobile.util.StringUtils;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.IGiftCore;
import com.garvato.core.proxy.LiveModuleManagerProxy;

import java.util.HashMap;

public class GiftStreamComponent extends Component {
    public View rootView;

    public RelativeLayout streamLayout;

    public StreamLightController streamLightController;

    public TopButtonAccess topButtonAccess;

    public GiftStreamComponent() {

    }


    public static GiftStreamComponent newInstance() {
        return new GiftStreamComponent();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_giftstream_view, container, false);
        streamLayout = (RelativeLayout) rootView.findViewById(R.id.gift_stream_component);
        // Small gifts are switched on through the shared gift core every time a view is created;
        // nothing in this class switches them off.
        CoreFactory.getCore(IGiftCore.class).getGiftContainer().setSmallGiftEnabled(true);

        // A fresh controller per view, matched by deInit in onDestroyView.
        streamLightController = StreamLightFactory.createController(0, getChildFragmentManager());
        // Once getRxEvent() is non-null the first clause holds, so the block runs exactly when the
        // rx event and its earning events are both non-null. containsCode(1) alone never decides
        // the outcome.
        if ((LiveModuleManagerProxy.getInstance().containsCode(1)
                || LiveModuleManagerProxy.getInstance().getRxEvent() != null)
                && LiveModuleManagerProxy.getInstance().getRxEvent() != null
                && LiveModuleManagerProxy.getInstance().getRxEvent().getEarningEvents() != null) {
            EarningRxEvent rxEvent = LiveModuleManagerProxy.getInstance().getRxEvent().getEarningEvents().get(1);
            // With no entry for 1, no proxy is set and init below runs on the bare controller.
            if (rxEvent != null) {
                StreamLightProxy proxy = new StreamLightProxy();
                HashMap<String, String> extras = rxEvent.getExtras();
                // The stopped flag is set only when the key is present, parsed through
                // safeParseBoolean; an absent key leaves the proxy's own default.
                if (extras.get("IsSLPhoneBottomOriginKey") != null) {
                    proxy.setStopped(StringUtils.safeParseBoolean(extras.get("IsSLPhoneBottomOriginKey")));
                }
                proxy.setCustomRect(rxEvent.getRect());
                // The proxy and its custom rect are applied before init, so they are in place when
                // the controller is initialised on streamLayout.
                streamLightController.setStreamLightProxy(proxy, false);
            }
        }
        streamLightController.init(getContext(), streamLayout);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(streamLightController != null)
            streamLightController.deInit();
        if (topButtonAccess != null) {
            topButtonAccess.onDispose();
        }
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        if (topButtonAccess != null) {
            topButtonAccess.onOrientationChanged(isLandscape);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same claim-or-reattach rule as the big-gift component: register as GiftStreamLight and
        // build the top button in rootView's parent, or reattach one already held.
        if (!LiveModuleManagerProxy.getInstance().isTopButtonAccessible()) {
            LiveModuleManagerProxy.getInstance().updateTopButtonAccess(LiveModuleManagerProxy.TopButtonAccessEnum.GiftStreamLight);
            topButtonAccess = new TopButtonAccess(getContext(), (ViewGroup) rootView.getParent());
        } else if (topButtonAccess != null) {
            topButtonAccess.reattachTo((ViewGroup) rootView.getParent());
        }

    }

}
