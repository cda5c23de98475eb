/*
 * Shows a fixed-size dialog that leads to the noble renewal rebate page. Each constructor keeps
 * the context, which onCreate uses for inflation and sizing. onCreate builds a transparent 237x223
 * dp window that a touch outside does not close. The rebate button reports a statistics event,
 * dismisses the dialog and opens the rebate URL with isWithdraw=1. The close button only
 * dismisses.
 */
package com.yy.live.module.noble;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.YYJumpWebUtils;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.url.LiveUriProvider;

/**
 * 描述: 贵族续费返利Dialog
 */
public class NobleRebatDialog extends Dialog {
    /**
     * Must be an Activity when the rebate button is used, because its click handler casts it.
     */
    public Context context;

    public NobleRebatDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public NobleRebatDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public NobleRebatDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_layout, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        // Sizes are given in dp and converted to pixels for the current screen density.
        params.height = DensityUtil.dip2px(context, 223.0f);
        params.width = DensityUtil.dip2px(context, 237.0f);
        window.setAttributes(params);
        view.findViewById(R.id.go_get_rebate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), "51716", "0015");
                StringBuffer sb = new StringBuffer();
                sb.append(LiveUriProvider.nobleRebateUrl).append("?isWithdraw=1");
                // The dialog is dismissed before the web window is opened from the same activity.
                dismiss();
                YYJumpWebUtils.toWindowForActivity((Activity) context, sb.toString(), "");
            }
        });
        view.findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
