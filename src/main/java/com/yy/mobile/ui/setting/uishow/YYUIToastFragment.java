/*
 * Toast demo with three triggers: two show a YYToast for Toast.LENGTH_LONG, one text only and one
 * with an icon, while the third reveals the in-layout toast_style3 view, which stays until its
 * close icon hides it again.
 */
package com.yy.mobile.ui.setting.uishow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.widget.toast.YYToast;
import com.yy.union.builtin.R;

/**
 *
 * @description Toast类型演示
 *
 */
public class YYUIToastFragment extends BaseLinkFragment {

    /**
     * Kept as a field because the click listeners look up toast_style3 in it after onCreateView
     * has returned.
     */
    public View toastView;

    public static YYUIToastFragment newInstance() {
        return new YYUIToastFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        toastView = inflater.inflate(R.layout.yyuitoast_fragment, null);
        toastView.findViewById(R.id.yyui_toast_style1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YYToast.makeText(getContext(), "默认Toast样式", Toast.LENGTH_LONG).show();
            }
        });
        toastView.findViewById(R.id.yyui_toast_style2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YYToast.makeText(getContext(), R.drawable.ic_launcher_yy, "默认Toast样式", Toast.LENGTH_LONG).show();
            }
        });
        toastView.findViewById(R.id.yyui_toast_style3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing in this fragment hides this view on a timer; only the toast_close icon
                // sets it back to GONE.
                toastView.findViewById(R.id.toast_style3).setVisibility(View.VISIBLE);
            }
        });

        // Set once when the view is created; the text does not change between taps.
        TextView text = toastView.findViewById(R.id.toast_text);
        text.setText("手动或者自动关闭，水平居中");

        ImageView close = toastView.findViewById(R.id.toast_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toastView.findViewById(R.id.toast_style3).setVisibility(View.GONE);
            }
        });

        return toastView;
    }
}
