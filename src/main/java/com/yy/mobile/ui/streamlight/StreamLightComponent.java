/*
 * Hosts a stream-light controller inside a component. The component builds a full-size
 * RelativeLayout, gets a controller from the factory for the environment key in its arguments, and
 * hands it a point and rect when an earning event supplies them. It then initialises the
 * controller on that layout. Destroy-view, orientation, pause and resume calls are forwarded to
 * the controller when one exists.
 */
package com.yy.mobile.ui.streamlight;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.liveapi.commonnotice.event.EarningRxEvent;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.garvato.core.proxy.LiveModuleManagerProxy;

public class StreamLightComponent extends Component {

    public static final String ENV_KEY = "env_key";

    /**
     * Stores envKey under ENV_KEY so that onCreateView can read it back.
     */
    public static StreamLightComponent newInstance(int envKey) {
        StreamLightComponent component = new StreamLightComponent();
        Bundle bundle = new Bundle();
        bundle.putInt(ENV_KEY, envKey);
        component.setArguments(bundle);
        return component;
    }

    public StreamLightController streamLightController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments, or without the key, envKey is 0.
        int envKey = 0;
        if (bundle != null) {
            envKey = bundle.getInt(ENV_KEY);
        }
        RelativeLayout layout = new RelativeLayout(getActivity());
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        streamLightController = StreamLightFactory.createController(envKey, getChildFragmentManager());
        if (LiveModuleManagerProxy.getInstance().containsCode(1) || LiveModuleManagerProxy.getInstance().getRxEvent() != null) {
            // A proxy is set only when the rx event holds an earning event under key 1.
            if (LiveModuleManagerProxy.getInstance().getRxEvent() != null && LiveModuleManagerProxy.getInstance().getRxEvent().getEarningEvents() != null) {
                EarningRxEvent earningRxEvent = LiveModuleManagerProxy.getInstance().getRxEvent().getEarningEvents().get(1);
                if (earningRxEvent != null) {
                    StreamLightProxy streamLightProxy = new StreamLightProxy();
                    Point point = earningRxEvent.getPoint();
                    Rect rect = earningRxEvent.getRect();
                    streamLightProxy.setPoint(point);
                    streamLightProxy.setCustomRect(rect);
                    streamLightController.setStreamLightProxy(streamLightProxy, false);
                }
            }
        }
        // init runs after any proxy has been set, on the layout this method returns.
        streamLightController.init(getActivity(), layout);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (streamLightController != null) {
            // For the replay controller, deInit also re-arms its pending layout.
            streamLightController.deInit();
        }
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);

        if (streamLightController != null) {
            streamLightController.onOrientationChanged(isLandscape);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (streamLightController != null) {
            streamLightController.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (streamLightController != null) {
            streamLightController.onResume();
        }
    }
}
