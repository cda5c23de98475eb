// Stand-in for the wallet SDK's PayCallBack (billing, outside code).
package com.baidu.android.pay;

public interface PayCallBack {
    void onPayResult(int resultCode, String resultDesc);

    boolean isHideLoadingDialog();
}
