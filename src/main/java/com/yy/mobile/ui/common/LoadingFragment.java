/*
 * Shows a loading screen: newInstance stores an icon and a text resource id as arguments, and
 * onCreateView inflates layout 0 of BaseDefaultResourceUtils and puts them into its no_data_icon
 * and no_data_text views.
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
 * 加载中对应fragment
 */
public class LoadingFragment extends AbsStatusFragment {
    /**
     * NoDataFragment and ReloadFragment reuse these argument keys.
     */
    public static final String ARG_ICON = "ARG_ICON";
    public static final String ARG_TEXT = "ARG_TEXT";

    public static LoadingFragment newInstance(int icon, int text) {
        LoadingFragment fragment = new LoadingFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ICON, icon);
        args.putInt(ARG_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(BaseDefaultResourceUtils.getLayoutResId(0), container, false);
        Bundle args = getArguments();
        // Without arguments both ids read as 0; negative ids are skipped the same way as 0.
        int icon = args != null ? args.getInt(ARG_ICON) : 0;
        int text = args != null ? args.getInt(ARG_TEXT) : 0;
        // 0 keeps the layout's own icon and text.
        if (icon > 0) {
            ((ImageView) view.findViewById(R.id.no_data_icon)).setImageResource(icon);
        }
        if (text > 0) {
            ((TextView) view.findViewById(R.id.no_data_text)).setText(text);
        }
        return view;
    }
}
