// Stand-in for the Baidu poly cashier SDK's stay-dialog callback (com.baidu.poly), which is outside code:
// told whether the user gave up paying or went on.
package com.baidu.poly.widget.staydialog;

public interface IStayResultCallBack {
    void giveUpPay();

    void keepOnPay();
}
