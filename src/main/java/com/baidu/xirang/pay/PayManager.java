/*
 * Process-wide singleton that creates each cashier helper the first time it is needed and reuses
 * it afterwards. yyDestroy clears the YY init flag, so the next YY call builds a new helper. The
 * BD helper is never reset once created.
 */
package com.baidu.xirang.pay;

import android.app.Activity;
import android.content.Context;

public class PayManager {

    private static final String TAG = "PayManager";

    private static volatile PayManager sInstances = null;

    private YYPayHelper mYYHelper = null;
    private BDCashierPayHelper mBDHelper = null;

    private boolean mIsYYInited = false;
    private boolean mIsBDInited = false;

    private PayManager() {
    }

    /**
     * Creates the instance on first call while holding the class lock, so concurrent callers get
     * the same object.
     */
    public static PayManager getInstance() {
        synchronized (PayManager.class) {
            if (sInstances == null) {
                synchronized (PayManager.class) {
                    if (sInstances == null) {
                        sInstances = new PayManager();
                    }
                }
            }
            return sInstances;
        }
    }

    public void bdCashierPay(Context context, String xrPayInfo, int payFrom) {

        if (!mIsBDInited) {
            bdInit(context);
        }

        if(null != mBDHelper) {
            // Always requests the half-screen panel.
            mBDHelper.pay(xrPayInfo, false, payFrom);
        }
    }

    private void bdInit(Context context) {

        if (mIsBDInited) {
            return;
        }
        mBDHelper = new BDCashierPayHelper(context);

        mIsBDInited = true;

    }

    private void yyInit(Context context) {

        if (mIsYYInited) {
            return;
        }

        // The caller's context goes straight to the YY helper; yyCashierPay passes its Activity.
        mYYHelper = new YYPayHelper(context);
        mIsYYInited = true;
    }

    public void yyCashierPay(Activity activity, int payFrom) {

        if (!mIsYYInited) {
            yyInit(activity);
        }

        if (null != mYYHelper) {
            mYYHelper.pay(activity, payFrom);
        }
    }

    public void queryYYCoinBlance(Context context) {
        if (!mIsYYInited) {
            yyInit(context);
        }
        if(null != mYYHelper) {
            mYYHelper.queryCoinBalance();
        }
    }

    public void yyRelease() {
        YYPayHelper.releasePay();
    }

    public void yyDestroy() {
        // Clearing the flag makes the next yyCashierPay or queryYYCoinBlance build a new
        // YYPayHelper. The old one stays in mYYHelper until then.
        mIsYYInited = false;
        YYPayHelper.destroy();

    }

}
