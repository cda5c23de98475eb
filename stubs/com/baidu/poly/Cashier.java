// Stand-in for the poly cashier SDK (billing, outside code): no cashier server here, so every pay
// request answers 2 (cancelled): nothing is paid.
package com.baidu.poly;

import android.content.Context;
import android.os.Bundle;

import com.baidu.poly.runtime.i.IPolyAppAbility;
import com.baidu.poly.wallet.paychannel.IChannelAuth;
import com.baidu.poly.wallet.paychannel.IChannelPay;
import com.baidu.poly.wallet.paychannel.IWechatSignAutoRenew;

import org.json.JSONObject;

public class Cashier {
    public static final int PAY_CANCEL = 2;

    private final Context context;
    private final IPolyAppAbility ability;

    public interface PayResultListener {
        void onResult(int resultCode, String msg, JSONObject resultInfo);

        void onResult(int resultCode, String msg);
    }

    private Cashier(Builder b) {
        context = b.context;
        ability = b.ability;
    }

    public static class Builder {
        private Context context;
        private int env;
        private IPolyAppAbility ability;
        private boolean debug;

        public Builder context(Context c) {
            context = c;
            return this;
        }

        public Builder env(int e) {
            env = e;
            return this;
        }

        public Builder polyAppAbility(IPolyAppAbility a) {
            ability = a;
            return this;
        }

        public Builder debug(boolean d) {
            debug = d;
            return this;
        }

        public Cashier build() {
            return new Cashier(this);
        }
    }

    public void pay(Context context, Bundle args, IChannelPay channelPay, IChannelAuth channelAuth,
                    IWechatSignAutoRenew wechatSigner, PayResultListener listener) {
        if (listener != null) {
            listener.onResult(PAY_CANCEL, "cashier not available");
        }
    }
}
