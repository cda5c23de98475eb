// Stand-in for the privacy-control SDK (outside code).
package com.baidu.sofire.xclient.privacycontrol.ui;

import com.baidu.sapi2.shell.result.WebAuthResult;

public interface IDoubleListCallBack {
    void onLoginSuccess(WebAuthResult result);

    void onLoginFail(WebAuthResult result);

    void onPassNotInit();
}
