/*
 * Drives Baidu cashier payments. The constructor builds one Cashier with the application context
 * and an ability object that supplies the login session and device CUID. pay turns the caller's
 * JSON pay info into a Bundle and hands it to the Cashier with a ChannelPay. The Cashier's
 * two-argument result callback is forwarded to DispatchPayMessage tagged as BD_PAY. The
 * three-argument overload is left empty.
 */
package com.baidu.xirang.pay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.android.common.util.DeviceId;
import com.baidu.poly.Cashier;
import com.baidu.poly.runtime.i.IPolyAppAbility;
import com.baidu.poly.wallet.paychannel.ChannelPay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class BDCashierPayHelper {

    private Context mContext;
    private Cashier mCashier;

    public BDCashierPayHelper(Context context) {
        // Keeps the application context rather than the caller's, because the Cashier and later
        // pay calls use this context.
        mContext = context.getApplicationContext();
        Cashier.Builder builder = new Cashier.Builder();
        builder.context(mContext);
        builder.env(1);

        builder.polyAppAbility(new IPolyAppAbility() {
            @Override
            public String getBduss() {
                return PayUtil.getBDuss();
            }

            @Override
            public String getCuid() {
                return DeviceId.getCUID(mContext);
            }

        });
        builder.debug(PayUtil.DEBUG);
        mCashier = builder.build();
    }

    public void pay(String xrPayInfo, boolean fullPanel, final int payFrom) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss:SSS");
        String timeString = dateFormat.format(new Date());
        Bundle bundle = paramToBundle(xrPayInfo, fullPanel);
        if (mCashier != null) {
            mCashier.pay(mContext, bundle, new ChannelPay(), null, null,
                    new Cashier.PayResultListener() {
                        @Override
                        public void onResult(int resultCode, String msg, JSONObject resultInfo) {

                        }

                        @Override
                        public void onResult(int resultCode, String msg) {

                            // The int result code becomes its decimal text, for example 2 becomes
                            // "2". payFrom passes through unchanged, and DispatchPayMessage
                            // forwards the message only when payFrom is PAY_FRAM_3D.
                            DispatchPayMessage.sendMessge(String.valueOf(resultCode), msg, payFrom, PayConst.BD_PAY);
                        }
                    });
        }
    }

    /**
     * Flattens only the top-level keys. Values come from optString, so numbers become their text,
     * for example 100 becomes "100". Empty keys are skipped, and a null object gives an empty map.
     */
    private Map<String, String> toMap(JSONObject jsonObject) {
        Map<String, String> map = new HashMap<String, String>();
        if (jsonObject != null) {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (!TextUtils.isEmpty(key)) {
                    String value = jsonObject.optString(key);
                    map.put(key, value);
                }
            }
        }
        return map;
    }

    private Bundle paramToBundle(String xrPayInfo, boolean fullPanel) {
        Bundle bundle = new Bundle();
        try {
            // If xrPayInfo is null or not valid JSON, the exception is swallowed and the bundle
            // holds only the fixed keys added below.
            JSONObject jsonObject = new JSONObject(xrPayInfo);
            Map<String, String> map = toMap(jsonObject);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        } catch (Throwable e) {


        }

        // Written after the copied JSON fields, so these override any fields of the same name. The
        // same holds for userId, cuid and the five order keys below.
        bundle.putString("nativeAppId", PayConst.BD_PAY_NATIVEID);
        // fullPanel true gives "NONE" and false gives "HALF". PayManager always passes false.
        if (fullPanel) {
            bundle.putString("panelType", "NONE");          //全屏
        } else {
            bundle.putString("panelType", "HALF");          //半屏
        }

        String uid = PayUtil.getUid();
        String bduss = PayUtil.getBDuss();
        bundle.putString("userId", uid);
        bundle.putString("cuid", DeviceId.getCUID(mContext));
        // bduss is written only when non-empty. With no session, a bduss field copied from the
        // JSON survives.
        if (!TextUtils.isEmpty(bduss)) {
            bundle.putString("bduss", bduss);
        }

        String appKey = "";
        String dealId = "";
        String totalAmount = "";
        String tpOrderId = "";
        String rsaSign = "";
        // Parsed a second time so these five keys always exist. optString yields "" for an absent
        // key, and a parse failure leaves all five as "". Example: {"dealId":"7"} gives dealId "7"
        // and the other four as "".
        try {
            JSONObject jsonObject = new JSONObject(xrPayInfo);
            rsaSign = jsonObject.optString("rsaSign");
            appKey = jsonObject.optString("appKey");
            dealId = jsonObject.optString("dealId");
            totalAmount = jsonObject.optString("totalAmount");
            tpOrderId = jsonObject.optString("tpOrderId");
        } catch (Throwable e) {
        }
        bundle.putString("appKey", appKey);
        bundle.putString("dealId", dealId);
        bundle.putString("totalAmount", totalAmount);
        bundle.putString("tpOrderId", tpOrderId);
        bundle.putString("rsaSign", rsaSign);
        return bundle;
    }
}
