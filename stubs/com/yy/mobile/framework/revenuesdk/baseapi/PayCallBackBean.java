// Stand-in for the YY revenue SDK (billing, outside code): what a request was, handed back with its answer.
package com.yy.mobile.framework.revenuesdk.baseapi;

public class PayCallBackBean {
    public final String requestName;

    public PayCallBackBean(String requestName) {
        this.requestName = requestName;
    }
}
