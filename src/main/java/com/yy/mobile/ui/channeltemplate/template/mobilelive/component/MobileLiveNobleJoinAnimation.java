/*
 * Fragment component that shows noble entry effects and noble shouting in a mobile live room.
 * onCreateView inflates the layout, saves the state bundle, destroys controllers left from an
 * earlier view and builds new ones through initControllers. The destroy, orientation, pause and
 * resume callbacks pass through to whichever controllers exist.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.noble.NobleEffectController;
import com.yy.mobile.ui.noble.NobleShoutigController;
import com.yy.union.builtin.R;

/**
 *  直播间飚
 */
public class MobileLiveNobleJoinAnimation extends Component {
    public View rootView;
    public RelativeLayout effectContainer;

    public NobleEffectController effectController;

    /**
     * Kept so initControllers can pass the bundle to the effect controller's create.
     */
    public Bundle savedState;
    public NobleShoutigController nobleShoutigController;

    /**
     * Must run after rootView and effectContainer are set. The context must be an Activity, or the
     * cast throws.
     */
    public void initControllers() {
        effectController = new NobleEffectController();
        effectController.attach((Activity) getContext());
        effectController.create(savedState, effectContainer);

        // 新加入贵族在直播间的飚
        nobleShoutigController = new NobleShoutigController(getContext(), (RelativeLayout)rootView, 2);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        savedState = savedInstanceState;

        rootView = inflater.inflate(R.layout.fragment_noble_effect_mobile_live, container, false);
        effectContainer = (RelativeLayout) rootView.findViewById(R.id.fl_noble_effect);

        // Controllers from an earlier view are destroyed before new ones replace them.
        if (effectController != null) {
            effectController.destroy();
        }
        if (nobleShoutigController != null) {
            nobleShoutigController.onDestroy();
        }

        initControllers();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (effectController != null) {
            effectController.destroy();
        }

        // 新加入贵族在直播间的飚
        if (nobleShoutigController != null) {
            nobleShoutigController.onDestroy();
        }
    }

    @Override
    public void onOrientationChanged(boolean portrait) {
        super.onOrientationChanged(portrait);
        if (effectController != null) {
            effectController.orientationChanged(portrait);
        }

        // 新加入贵族在直播间的飚
        if (nobleShoutigController != null) {
            nobleShoutigController.onOrientationChanged(portrait);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // 新加入贵族在直播间的飚
        if (nobleShoutigController != null) {
            // Only the shouting controller gets pause and resume; the effect controller is not
            // told.
            nobleShoutigController.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 新加入贵族在直播间的飚
        if (nobleShoutigController != null) {
            nobleShoutigController.onResume();
        }
    }
}
