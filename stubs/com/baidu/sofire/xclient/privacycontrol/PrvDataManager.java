// Stand-in for the privacy-control SDK (outside code): the data-list pages are web pages of the
// SDK's server, which is not here; they are asked for by intent action.
package com.baidu.sofire.xclient.privacycontrol;

import android.content.Context;
import android.content.Intent;

import com.baidu.sofire.xclient.privacycontrol.ui.IDoubleListCallBack;

public class PrvDataManager {
    public static void gotoDoubleListUserPage(Context context, IDoubleListCallBack callBack) {
        context.startActivity(new Intent("com.baidu.sofire.action.DOUBLE_LIST_USER").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void gotoDoubleListThirdPage(Context context) {
        context.startActivity(new Intent("com.baidu.sofire.action.DOUBLE_LIST_THIRD").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
