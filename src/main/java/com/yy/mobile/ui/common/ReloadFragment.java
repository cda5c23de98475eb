/*
 * Shows a reload screen from layout 5 of BaseDefaultResourceUtils, with an icon and a text
 * resource id taken from its arguments under LoadingFragment's keys. A tap on the whole view
 * retries through the inherited clickListener only while the network is available.
 */
package com.yy.mobile.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.BaseDefaultResourceUtils;
import com.yy.mobile.util.NetworkUtils;
import com.yy.union.builtin.R;

/**
 * 重新加载对应fragment: a tap retries through the retry listener when the network is up.
 */
public class ReloadFragment extends AbsStatusFragment {

    public static ReloadFragment newInstance(int icon, int text) {
        ReloadFragment fragment = new ReloadFragment();
        Bundle args = new Bundle();
        args.putInt(LoadingFragment.ARG_ICON, icon);
        args.putInt(LoadingFragment.ARG_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(BaseDefaultResourceUtils.getLayoutResId(5), container, false);
        Bundle args = getArguments();
        // Without arguments both ids read as 0; an icon id not above 0 keeps the layout's icon.
        int icon = args != null ? args.getInt(LoadingFragment.ARG_ICON) : 0;
        // Unlike the icon, the text is always set: an id not above 0 falls back to
        // R.string.click_screen_reload.
        int text = args != null ? args.getInt(LoadingFragment.ARG_TEXT) : 0;
        if (icon > 0) {
            ((ImageView) view.findViewById(R.id.no_data_icon)).setImageResource(icon);
        }
        ((TextView) view.findViewById(R.id.no_data_text)).setText(text > 0 ? text : R.string.click_screen_reload);
        view.setOnClickListener(v -> {
            // With no network the tap only calls checkNetToast, and the listener is not called.
            if (!NetworkUtils.isNetworkStrictlyAvailable(getActivity())) {
                checkNetToast();
            } else if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
        return view;
    }
}
