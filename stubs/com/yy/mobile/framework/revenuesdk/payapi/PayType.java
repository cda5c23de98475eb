// Stand-in for the revenue pay kit (billing, outside code).
package com.yy.mobile.framework.revenuesdk.payapi;

public enum PayType {
    WECHAT_PAY
}
