/*
 * Inflates a gift-stream layout, hosts a big-gift effect controller in its inner RelativeLayout
 * and may also own a top-button helper. onCreateView builds the controller and attaches it to the
 * inner layout. onViewCreated then consults the shared module manager proxy to decide whether this
 * component creates the top button or reattaches one it already holds. Orientation changes reach
 * both objects, and onDestroyView releases the controller and disposes the top button.
 */
package com.yy.social.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.live.module.earningtopbutton.topbuttonimpl.TopButtonAccess;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.gift.BigGiftEffectControllerV2;
import com.yy.union.builtin.R;
import com.garvato.core.proxy.LiveModuleManagerProxy;

public class BigGiftEffectComponent extends Component {
    public View rootView;

    public RelativeLayout giftStreamLayout;

    /**
     * Assigned only in onViewCreated, so it stays null in a component that never took the
     * top-button branch; every use checks for null.
     */
    public TopButtonAccess topButtonAccess;

    public BigGiftEffectComponent() {
    }

    public static BigGiftEffectComponent newInstance() {
        return new BigGiftEffectComponent();
    }

    /**
     * Null until the first onCreateView, which is why the later lifecycle methods check it.
     */
    public BigGiftEffectControllerV2 giftEffectController;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_giftstream_view, container, false);
        giftStreamLayout = (RelativeLayout) rootView.findViewById(R.id.gift_stream_component);

        // A new controller for each created view; the one built for the previous view is released
        // in onDestroyView.
        giftEffectController = new BigGiftEffectControllerV2();
        giftEffectController.attach(getContext(), giftStreamLayout);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(giftEffectController != null)
            giftEffectController.release();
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
        if(giftEffectController != null){
            // Keeps the effect layout in step with the screen orientation the component is told
            // about.
            giftEffectController.setLandscape(isLandscape);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the proxy reports the top button as not accessible, this component registers itself
        // as BigGiftEffect and builds the top button in rootView's parent. Otherwise it only moves
        // a top button it built earlier into the new parent.
        if (!LiveModuleManagerProxy.getInstance().isTopButtonAccessible()) {
            LiveModuleManagerProxy.getInstance().updateTopButtonAccess(LiveModuleManagerProxy.TopButtonAccessEnum.BigGiftEffect);
            topButtonAccess = new TopButtonAccess(getContext(), (ViewGroup) rootView.getParent());
        } else if (topButtonAccess != null) {
            topButtonAccess.reattachTo((ViewGroup) rootView.getParent());
        }
    }

}
