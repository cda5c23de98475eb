/*
 * Full-view status shown for a network error, where the whole view acts as a retry target. A click
 * first checks the network: if it is not strictly available a toast is shown, at most once per
 * TOAST_INTERVAL_MS; otherwise the click goes to the clickListener inherited from
 * AbsStatusFragment.
 */
package com.yy.mobile.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.BaseDefaultResourceUtils;
import com.yy.mobile.util.NetworkUtils;

/**
 * 网络异常对应fragment
 */
public class NetworkErrorFragment extends AbsStatusFragment {

    public static final long TOAST_INTERVAL_MS = 2000;

    public long lastToastTime;

    public long clickTime;


    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NetworkUtils.isNetworkStrictlyAvailable(getActivity())) {
                clickTime = System.currentTimeMillis();
                // Must exceed 2000 ms: with lastToastTime at t, a click at t+1500 shows nothing
                // and one at t+2500 toasts and moves lastToastTime.
                if ((clickTime - lastToastTime) > TOAST_INTERVAL_MS) {
                    checkNetToast();
                    lastToastTime = clickTime;
                }
            } else {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        }
    };

    public static NetworkErrorFragment newInstance() {
        return new NetworkErrorFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset so the first failed click on a newly created view always toasts.
        lastToastTime = 0;
        View view = LayoutInflater.from(getActivity()).inflate(BaseDefaultResourceUtils.getLayoutResId(1), container, false);
        view.setOnClickListener(retryClickListener);
        return view;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
