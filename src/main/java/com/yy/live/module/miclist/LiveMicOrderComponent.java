/*
 * A fragment that shows the mic-order list. It relies on AbstractMicOrderComponent for its
 * behaviour and plugs in LiveMicOrderAdapter, no header view and an empty refresh hook. Its own
 * lifecycle overrides only add debug logging around the base calls.
 */
package com.yy.live.module.miclist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yy.mobile.ui.mic.AbstractMicOrderComponent;
import com.yy.mobile.ui.mic.MicOrderAdapter;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.mic.uicore.IMicBehavior;

public class LiveMicOrderComponent extends AbstractMicOrderComponent implements IMicBehavior {

    public static final String TAG = "LiveMicOrderComponent";



    /**
     * Builds a bare instance. The component wrapper sets the arguments afterwards.
     */
    public static LiveMicOrderComponent newInstance() {
        LiveMicOrderComponent fragment = new LiveMicOrderComponent();

        return fragment;
    }

    @Override
    public Fragment getComponent() {
        return this;
    }

    @Override
    public MicOrderAdapter getAdapter() {
        // Each call builds a new adapter bound to the child fragment manager and the current
        // activity.
        return new LiveMicOrderAdapter(getChildFragmentManager(), getActivity());
    }

    @Override
    public View getHeaderView(LayoutInflater inflater) {
        // Returning null supplies no header view to the base class.
        return null;
    }

    @Override
    public void onRefreshListener() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MLog.debug(TAG,"onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        MLog.debug(TAG,"onDestroy");
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This hook logs after the base teardown, while the other lifecycle hooks log before
        // calling it.
        MLog.debug(TAG,"onDestroyView");
    }
}
