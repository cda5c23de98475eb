/*
 * Carries the outcome of a recharge as an immutable success flag and message. A PayConfig can be
 * attached afterwards through the chaining setter withPayConfig.
 */
package com.garvato.core.pay;

import com.yy.mobile.pay.PayConfig;

public class RechargeEvent {
    public final boolean success;
    public final String message;
    public PayConfig payConfig;

    public RechargeEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public PayConfig getPayConfig() {
        return payConfig;
    }

    public RechargeEvent withPayConfig(PayConfig payConfig) {
        this.payConfig = payConfig;
        return this;
    }
}
