/*
 * Keeps the four constructor values in final fields and uses them only in onAction, ignoring the
 * permission list it receives; CalenderUtils.deleteEventsWithPermissionTips passes it as the
 * denied-branch Action.
 */
package com.yy.mobile.util;

import android.app.Activity;
import android.content.Context;

import com.yanzhenjie.permission.Action;
import com.yy.mobile.policy.dialog.IPerConstantKt;
import com.yy.union.builtin.R;

import java.util.List;

/**
 * Shown when calendar permission is denied: offers the permission tips dialog and
 * deletes the events by title once permission is granted.
 */
public final class CalendarPermissionAction implements Action<List<String>> {
    private final Context context;
    private final String tips;
    private final CalenderUtils.CalenderPermissionCallBack callback;
    private final String title;

    public CalendarPermissionAction(Context context, String tips, CalenderUtils.CalenderPermissionCallBack callback, String title) {
        this.context = context;
        this.tips = tips;
        this.callback = callback;
        this.title = title;
    }


    @Override
    public void onAction(List<String> data) {
        // context must be an Activity, or this cast throws ClassCastException; both Runnables
        // report through callback, the first with removeEventsByTitle's result and the second with
        // false.
        IPerConstantKt.requestPermissionsWithTipsTitle((Activity) context,
                tips,
                new String[]{"android.permission.WRITE_CALENDAR",
                        "android.permission.READ_CALENDAR"
                },
                new Runnable() {
                    @Override
                    public void run() {
                        boolean b = CalenderUtils.removeEventsByTitle(context, title);
                        callback.onResult(b);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(false);
                    }
                },
                context.getString(R.string.calender_permission_tips)
        );
    }
}
