/*
 * Update dialog strategy in which both buttons close the dialog and start a download. Only confirm
 * shows the downloading tip before the download starts.
 */
package com.yy.mobile.ui.utils.update;

import android.app.Activity;
import android.app.Dialog;

import com.yy.union.builtin.R;

public class NormalUpdateClickStrategy extends AbstractUpdateClickStrategy{
    public NormalUpdateClickStrategy(IUpdateStrategyHelper helper) {
        super(helper);
    }

    @Override
    public void onConfirm(Activity activity, Dialog dialog) {
        dialog.dismiss();
        helper.showTip(activity.getString(R.string.downloading_tip));
        helper.startDownload(activity);
    }

    @Override
    public void onCancel(Activity activity, Dialog dialog) {
        // Cancel still starts the download, but it shows no tip first.
        dialog.dismiss();
        helper.startDownload(activity);
    }
}
