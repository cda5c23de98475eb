/*
 * Shows a two-entry popup for the current channel, laid out as a bottom sheet in portrait or a
 * side panel in landscape. onCreate picks a fullscreen theme, onCreateDialog sizes and optionally
 * dims the window, and onCreateView inflates the layout and wires both entries. The manager entry
 * dismisses the popup, enters the current channel by one of two paths depending on the caller's
 * channel role, and reports an event. The plugin entry reports an event, dismisses, and opens the
 * plugin center. onDismiss removes the fragment and clears the shared isShowing flag.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.plugincenter.PluginHiidoStatistic;
import com.yy.mobile.livebizwrapper.plugincenter.ui.PluginCenterBuilder;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.businesstranport.IBridgeToMainPluginCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

import tv.athena.util.common.ScreenUtils;

/**
 * @description :选择权限入口
 */
public class AuthoritySelectPopup extends PopupComponent implements View.OnTouchListener {

    public static final String TAG = "AuthoritySelectPopup";
    /**
     * Read only in onCreateDialog, so it must be set before the dialog is created; when true the
     * area behind the window is dimmed to 0.55.
     */
    public boolean dimBackground = false;
    /**
     * Static, so it is shared by every instance; onDismiss resets it to false.
     */
    public static boolean isShowing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置style样式
        setStyle(0,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // In landscape the width is 80% of ScreenUtils.getScreenHeight() at full height, anchored
        // to the end edge (a height of 1080 gives 864 px). In portrait the window is full width
        // and a quarter of that height high (2400 gives 600 px).
        if (ScreenUtils.isLandscape()) {
            dialog.getWindow().setLayout(
                    (int) (ScreenUtils.getScreenHeight() * 0.8),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.END);
        } else {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenUtils.getScreenHeight() / 4);
        }
        if (dimBackground) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.dimAmount = 0.55f;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            // Clearing the flag explicitly keeps the window undimmed when dimBackground is false.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any failure while inflating or wiring the views is logged, and null is returned so the
        // dialog gets no content view.
        try {
            View root = inflater.inflate(R.layout.layout_anthority_select, container);
            root.setBackgroundResource(ScreenUtils.isLandscape() ? R.drawable.lbb_half_bottom_dialog_dark_bg_landscape : R.drawable.lbb_half_bottom_dialog_dark_bg);
            //管理入口
            View imgManager = root.findViewById(R.id.img_manager);
            imgManager.setOnTouchListener(this);
            imgManager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                    long topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
                    long subSid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
                    // The VP check runs first, so if both checks hold the normal enterChannel path
                    // wins. If neither holds, no channel is entered but the event at the end is
                    // still reported.
                    if (ChannelLoginPowerApi.Factory.get().isChannelVP()) {
                        // The bridge core is looked up again for the call, and the call is skipped
                        // when no core is registered.
                        if (CoreFactory.getCore(IBridgeToMainPluginCore.class) != null)
                            CoreFactory.getCore(IBridgeToMainPluginCore.class).enterChannel(getActivity(), topSid, subSid);
                    } else if (ChannelLoginPowerApi.Factory.get().isChannelOW()) {
                        if (CoreFactory.getCore(IBridgeToMainPluginCore.class) != null)
                            CoreFactory.getCore(IBridgeToMainPluginCore.class).enterChannelSilently(getActivity(), topSid, subSid);
                    }
                    // Sent on every click whatever branch ran above, and without the null check
                    // used for the bridge core.
                    CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportJoinEvent(LoginUtil.getCurrentUid(), "51022","0010");

                }
            });
            //插件
            View imgPlugin = root.findViewById(R.id.img_plugin);
            imgPlugin.setOnTouchListener(this);
            imgPlugin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Property property = PluginHiidoStatistic.buildChannelProperty();
                    // The statistic is sent before dismiss, with a property built from the current
                    // channel.
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51710", "0002", property);
                    dismiss();
                    // The owner flag comes from the isChannelOW check, and the plugin center is
                    // shown against this component's root.
                    PluginCenterBuilder.create()
                            .setOwner(ChannelLoginPowerApi.Factory.get().isChannelOW())
                            .show(getActivity(), getRoot());
                }
            });
            return root;
        } catch (Throwable t) {
            MLog.error(TAG, t.getMessage());
        }
        return null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state. Any failure is only logged, so isShowing is still reset below.
            getFragmentManager()
                    .beginTransaction()
                    .remove(AuthoritySelectPopup.this)
                    .commitAllowingStateLoss();
        } catch (Throwable e) {
            Log.e(TAG, "Empty Catch on onDismiss", e);
        }
        isShowing = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only DOWN and UP change the alpha, giving press feedback by dimming the view to 0.6 and
        // then restoring it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.6f);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setAlpha(1f);
        }
        // Returning false leaves the event unconsumed, so the click listeners set on the same
        // views still fire.
        return false;
    }
}
