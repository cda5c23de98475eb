package com.yy.social.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.fullservicebroadcast.DiamondBroadcastViewController;
import com.yy.union.builtin.R;

/**
 * Shows full-service broadcast messages. The controller is rebuilt for each view the component
 * creates.
 */
public class GiftNotifyAllComponent extends Component {

    public DiamondBroadcastViewController broadcastViewController;

    public View rootView;

    public GiftNotifyAllComponent() {
    }

    public static GiftNotifyAllComponent newInstance() {
        return new GiftNotifyAllComponent();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape centers the broadcast; every other orientation leaves it uncentered.
        if (broadcastViewController != null) broadcastViewController.setCentered(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gift_notify_all_view, container, false);
        // The controller is rebuilt when the view is recreated, so it stays bound to the current
        // rootView; the previous one is destroyed. It is skipped without a context, which is why
        // later calls check for null.
        if (getContext() != null) {
            if (broadcastViewController != null) {
                broadcastViewController.onDestroy();
            }
            broadcastViewController = new DiamondBroadcastViewController(getContext(), (ViewGroup) rootView);
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (broadcastViewController != null) {
            broadcastViewController.onPause();
        }
    }

    /**
     * Destroyed in onDestroy rather than onDestroyView; a controller replaced by a newer view is
     * destroyed in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastViewController != null) {
            broadcastViewController.onDestroy();
        }
    }

}
