/*
 * Shows a small popup that prompts the user to send a paid gift, with the first phrase of its tip
 * text set in bold. The dialog has no title, a transparent background, a fixed size in dp, and it
 * closes on an outside tap. The send button closes the popup, reports a statistic event for the
 * current user, and posts a ShowGiftCompoentEventArgs on RxBus for whoever subscribes to it. The
 * close button only closes the popup.
 */
package com.yy.mobile.ui.nobleSeat.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.gift.ShowGiftCompoentEventArgs;
import com.yy.mobile.livebizwrapper.nobleseat.core.SpannableStringUtils;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

/**
 * 引导用户赠送礼物的弹窗
 */

public class NobodyInCTBListPopComponent extends PopupComponent {

    public boolean nobodyInCTB = false;

    public void setNobodyInCTB(boolean nobodyInCTB) {
        this.nobodyInCTB = nobodyInCTB;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a no-title light theme so that only the inflated layout shows inside the window.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside the window closes the popup, the same as the close button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window is sized as 250 by 179 dp, converted to pixels for the current screen. The
        // layout below is drawn into this fixed size.
        dialog.getWindow().setLayout((int) ResolutionUtils.convertDpToPixel(250.0f, getActivity()), (int) ResolutionUtils.convertDpToPixel(179.0f, getActivity()));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000)); //背景设为透明
        View view = inflater.inflate(R.layout.layout_ctb_goto_sendgift, container, false);
        view.findViewById(R.id.btn_ctb_send_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss does not throw if the click arrives after the host has
                // saved its state. The popup is closed before the gift event is posted.
                dismissAllowingStateLoss();
                // Records the click for the current user under a fixed event id and label.
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51010",
                        "0034");
                ShowGiftCompoentEventArgs showGiftCompoentEventArgs = new ShowGiftCompoentEventArgs(false);
                // Any RxBus subscriber to ShowGiftCompoentEventArgs gets this event, built with
                // the flag false.
                RxBus.getDefault().post(showGiftCompoentEventArgs);
            }
        });
        view.findViewById(R.id.tv_ctb_sendgift_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        TextView content = (TextView) view.findViewById(R.id.tv_ctb_gonsend_gift_tip);
            String word = "赠送任意付费礼物";
            // Joins a bold phrase with two plain phrases, which are separated by a line break.
            content.setText(SpannableStringUtils.of(word)
                    .setBold()
                    .append((CharSequence) "即可\n")
                    .append((CharSequence) "荣登本直播间头等舱")
                    .build());
        return view;
    }
}
