/*
 * Shows an empty-data screen from layout 2 of BaseDefaultResourceUtils, with an optional icon
 * resource and tip text taken from its arguments, and forwards taps on the whole view to the
 * inherited clickListener.
 */
package com.yy.mobile.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.BaseDefaultResourceUtils;
import com.yy.union.builtin.R;

/**
 * 无数据对应fragment; a tap calls the retry listener.
 */
public class NoDataFragment extends AbsStatusFragment {
    public static final String ARG_TIP = "ARG_TIP";

    /**
     * Passes 0 and null, so the layout's own icon and text stay.
     */
    public static NoDataFragment newInstance() {
        return newInstance(0, null);
    }

    public static NoDataFragment newInstance(int icon, CharSequence tip) {
        NoDataFragment fragment = new NoDataFragment();
        Bundle args = new Bundle();
        // The icon goes under LoadingFragment's ARG_ICON key.
        args.putInt(LoadingFragment.ARG_ICON, icon);
        args.putCharSequence(ARG_TIP, tip);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(BaseDefaultResourceUtils.getLayoutResId(2), container, false);
        Bundle args = getArguments();
        int icon = args != null ? args.getInt(LoadingFragment.ARG_ICON) : 0;
        CharSequence tip = args != null ? args.getCharSequence(ARG_TIP) : null;
        if (icon > 0) {
            ((ImageView) view.findViewById(R.id.no_data_icon)).setImageResource(icon);
        }
        // A null or empty tip keeps the layout's text.
        if (tip != null && tip.length() > 0) {
            ((TextView) view.findViewById(R.id.no_data_text)).setText(tip);
        }
        // clickListener is read at tap time, so a listener set after the view is made still
        // receives the tap; without one the tap does nothing.
        view.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
        return view;
    }
}
