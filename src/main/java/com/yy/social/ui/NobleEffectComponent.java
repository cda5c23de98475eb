/*
 * Hosts the noble effect view. onCreate keeps the saved-state bundle. When the activity is valid,
 * onCreateView replaces any earlier NobleEffectController with a new one, attaches it to the
 * hosting activity and creates it in the inner container with that bundle. Orientation changes are
 * forwarded to the controller, and it is destroyed in onDestroy rather than onDestroyView.
 */
package com.yy.social.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.noble.NobleEffectController;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

public class NobleEffectComponent extends Component {


    public static final String TAG = "NobleEffectComponent";

    public View rootView;

    public NobleEffectComponent() {
    }

    public RelativeLayout nobleEffectContainer;

    public static NobleEffectComponent newInstance() {
        MLog.info(TAG, "[NobleEffectComponent.newInstance()]");
        return new NobleEffectComponent();
    }

    public Bundle savedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MLog.info(TAG, "[NobleEffectComponent.newInstance()]");
        super.onCreate(savedInstanceState);
        // Kept because onCreateView, which can run again for a recreated view, passes this bundle
        // from onCreate to each new controller.
        savedState = savedInstanceState;

    }

    public NobleEffectController nobleEffectController;
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        MLog.info(TAG, "[NobleEffectComponent.onCreateView()]");
        rootView = inflater.inflate(R.layout.fragment_noble_effect_social, container, false);
        nobleEffectContainer = (RelativeLayout) rootView.findViewById(R.id.fl_noble_effect);
        // When the activity is not valid, no controller is built and the field keeps whatever it
        // held before.
        if (checkActivityValid()) {
            // The previous controller is destroyed here before it is replaced, because
            // onDestroyView does not release it.
            if (nobleEffectController != null) {
                nobleEffectController.destroy();
            }
            nobleEffectController = new NobleEffectController();
            // The cast assumes the component's context is an Activity.
            nobleEffectController.attach((Activity) getContext());
            nobleEffectController.create(savedState, nobleEffectContainer);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        MLog.info(TAG, "[NobleEffectComponent.onDestroy()]");
        super.onDestroy();
        if (nobleEffectController != null) {
            nobleEffectController.destroy();
        }
    }

    @Override
    public void onOrientationChanged(boolean islandscape) {
        MLog.info(TAG, "[onOrientationChanged.newInstance()]");
        super.onOrientationChanged(islandscape);
        if(nobleEffectController != null){
            nobleEffectController.orientationChanged(islandscape);
        }
    }
}
