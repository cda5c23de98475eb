// Stand-in for the revenue pay kit (billing, outside code): the stages a purchase goes through.
package com.yy.mobile.framework.revenuesdk.baseapi;

public enum PurchaseStatus {
    ORDER_START, ORDER_SUCCESS, ORDER_FAIL, PAY_START, PAY_SUCCESS, PAY_FAIL
}
