/*
 * Mic-order page fragment that reuses AbstractMicOrderComponent's view setup and plugs in a
 * MicOrderAdapter. It exposes itself through IMicBehavior, so MicViewPagerAdapter can fetch this
 * instance for its second page.
 */
package com.yy.mobile.ui.mic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.yy.mobile.util.log.MLog;
import com.garvato.core.mic.uicore.IMicBehavior;

public class MicOrderComponent extends AbstractMicOrderComponent implements IMicBehavior {

    public static final String TAG = "MicOrderComponent";


    public static MicOrderComponent newInstance(){
        return new MicOrderComponent();
    }

    @Override
    public MicOrderAdapter getAdapter() {
        // Builds a new adapter on every call from this fragment's child FragmentManager and host
        // activity, so the fragment must be attached when this is called.
        return new MicOrderAdapter(getChildFragmentManager(), getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.info(TAG, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public Fragment getComponent() {
        // Returning the fragment itself lets MicViewPagerAdapter reuse it; that adapter checks
        // isAdded() first and creates a new instance if this one is already attached.
        return this;
    }

    @Override
    public void onRefreshListener() {
    }

    @Override
    public View getHeaderView(LayoutInflater inflater) {
        return null;
    }
}
