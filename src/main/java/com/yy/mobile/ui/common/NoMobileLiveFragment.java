/*
 * Empty-state fragment for mobile live that shows only an icon. The icon id is taken from saved
 * state, then arguments, then a default, and a non-positive id falls back to that default. A click
 * anywhere on the view toasts when the network is not strictly available and otherwise forwards to
 * the inherited clickListener.
 */
package com.yy.mobile.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.BaseDefaultResourceUtils;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageUtil;
import com.yy.mobile.util.NetworkUtils;
import com.yy.union.builtin.R;

/**
 *   【手机直播】无数据测fragment
 */
public class NoMobileLiveFragment extends AbsStatusFragment {
    public static final String ARG_DRAWABLE = "DRAWABLE_PARAM";

    public int drawableRes;

    /**
     * Sets no arguments, so the icon comes from saved state or the default.
     */
    public static NoMobileLiveFragment newInstance() {
        return new NoMobileLiveFragment();
    }

    /**
     * Unlike NetworkErrorFragment, the toast here is not throttled.
     */
    public View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NetworkUtils.isNetworkStrictlyAvailable(getActivity())) {
                checkNetToast();
            } else {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(BaseDefaultResourceUtils.getLayoutResId(4), container, false);
        view.setOnClickListener(clickListener2);

        if (savedInstanceState != null) {
            // This class stores no ARG_DRAWABLE in saved state itself, so the default applies when
            // the key is absent.
            drawableRes = savedInstanceState.getInt(ARG_DRAWABLE, R.drawable.icon_no_mobilelive_data_newstyle);
        } else {
            Bundle args = getArguments();
            if (args != null) {
                drawableRes = args.getInt(ARG_DRAWABLE, R.drawable.icon_no_mobilelive_data_newstyle);
            } else {
                drawableRes = R.drawable.icon_no_mobilelive_data_newstyle;
            }
        }
        // Guards against a zero or negative id passed in arguments.
        if (drawableRes <= 0) {
            drawableRes = R.drawable.icon_no_mobilelive_data_newstyle;
        }

        // Loaded through ImageUtil and then set directly as the image resource.
        RecycleImageView iconImageView = view.findViewById(R.id.no_data_icon);
        ImageUtil.loadImage(drawableRes, iconImageView, ImageConfig.defaultConfig());
        iconImageView.setImageResource(drawableRes);

        return view;
    }

}
