/*
 * Empty-state fragment showing an icon, a tip text and a button. Tip and icon come from saved
 * state if present, else from arguments set by createWithTip, else defaults; an empty tip or a
 * non-positive icon id also falls back to the defaults. The button label and listener come from
 * setButton and are read only when the view is created, and onSaveInstanceState keeps only tip and
 * icon.
 */
package com.yy.mobile.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.yy.mobile.BaseDefaultResourceUtils;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageUtil;
import com.yy.mobile.util.NetworkUtils;
import com.yy.union.builtin.R;

/**
 * 暂无数据对应fragment
 */
public class NoDataFragmentWithBtn extends AbsStatusFragment {

    public static final String ARG_TIP = "TIP_PARAM";
    public static final String ARG_DRAWABLE = "DRAWABLE_PARAM";

    public CharSequence tipText;
    public int drawableRes;
    public View.OnClickListener buttonClickListener;
    public String buttonText;

    /**
     * 根据参数创建暂无数据Fragment实例
     *
     * @param iconRes 图标
     * @param name    提示文本
     */
    public static NoDataFragmentWithBtn createWithTip(int iconRes, CharSequence name) {
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putCharSequence(ARG_TIP, name);
        fragmentArgs.putInt(ARG_DRAWABLE, iconRes);
        final NoDataFragmentWithBtn fragment = new NoDataFragmentWithBtn();
        fragment.setArguments(fragmentArgs);
        return fragment;
    }

    /**
     * Toasts when the network is not strictly available, else forwards to the inherited
     * clickListener, with no throttling.
     */
    public View.OnClickListener internalClickListener = new View.OnClickListener() {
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
        View view = LayoutInflater.from(getActivity()).inflate(BaseDefaultResourceUtils.getLayoutResId(3), container, false);

        // Saved state wins over arguments so a recreated fragment shows what it showed before.
        if (savedInstanceState != null) {
            tipText = savedInstanceState.getCharSequence(ARG_TIP);
            drawableRes = savedInstanceState.getInt(ARG_DRAWABLE, R.drawable.icon_neirongkong);
        } else {
            Bundle args = getArguments();
            if (args != null) {
                tipText = args.getCharSequence(ARG_TIP);
                drawableRes = args.getInt(ARG_DRAWABLE, R.drawable.icon_neirongkong);
            } else {
                tipText = getString(R.string.no_list_data);
                drawableRes = R.drawable.icon_neirongkong;
            }
        }

        // Example: createWithTip(0, "") ends with the no_list_data text and icon_neirongkong.
        if (tipText == null || tipText.length() <= 0) {
            tipText = getString(R.string.no_list_data);
        }
        if (drawableRes <= 0) {
            drawableRes = R.drawable.icon_neirongkong;
        }

        RecycleImageView iconImageView = view.findViewById(R.id.no_data_icon); //背景图标
        if (iconImageView != null) {
            ImageUtil.loadImage(drawableRes, iconImageView, ImageConfig.defaultConfig());
            iconImageView.setImageResource(drawableRes);
        }

        TextView textView = view.findViewById(R.id.no_data_text); //文本显示内容
        textView.setText(tipText);

        Button button = view.findViewById(R.id.no_data_btn);
        // Values set by setButton after this point do not reach the button until the view is
        // created again.
        button.setOnClickListener(buttonClickListener);
        button.setText(buttonText);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreateView on recreation.
        outState.putCharSequence(ARG_TIP, tipText);
        outState.putInt(ARG_DRAWABLE, drawableRes);
    }

    /**
     * Call before the view is created; the label and listener are not kept in saved state.
     */
    public void setButton(String text, View.OnClickListener listener) {
        this.buttonText = text;
        this.buttonClickListener = listener;
    }
}
