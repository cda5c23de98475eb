/*
 * Hosts the YY cashier. On creation and on each new intent it reads the int extra "from" (default
 * 0), and only when that value is 1 does it hand itself and the value to PayManager's singleton.
 * Any throwable during that step finishes the activity. After creation it requests landscape
 * orientation.
 */
package com.baidu.xirang.pay;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.baidu.xirang.framework.util.IntentHelper;
import com.baidu.xirang.ui.BaseActivity;

public class XRPayActivity extends BaseActivity {
    private static final boolean ENABLE_LOG = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlePayMsg();
        lockScreenOrientationPortrait();
    }

    /**
     * 锁定横屏
     */
    private void lockScreenOrientationPortrait() {
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePayMsg();
    }

    private void handlePayMsg() {
        try {
            // Any other "from" value leaves the activity open with nothing started.
            int from = IntentHelper.getIntExtra(getIntent(), "from", 0);
            if (from == 1) {
                PayManager.getInstance().yyCashierPay(this, from);
            }
        } catch (Throwable e) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
