// Stand-in for the passport sign-in SDK sapi2 (outside code): the login, real-name and account-centre pages need the passport server, which is not here;
// login fails and real-name answers not verified.
package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.callback.AccountCenterCallback;
import com.baidu.sapi2.callback.AccountRealNameCallback;
import com.baidu.sapi2.dto.AccountCenterDTO;
import com.baidu.sapi2.dto.RealNameDTO;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.result.AccountCenterResult;
import com.baidu.sapi2.result.AccountRealNameResult;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;

public class PassportSDK {
    private static final PassportSDK INSTANCE = new PassportSDK();

    public static PassportSDK getInstance() {
        return INSTANCE;
    }

    public void startLogin(WebAuthListener listener, WebLoginDTO dto) {
        listener.onFailure(new WebAuthResult(SapiAccountService.NETWORK_FAILED, SapiAccountService.NETWORK_FAILED_MSG));
    }

    public void startLogin(Context context, WebAuthListener listener, WebLoginDTO dto) {
        startLogin(listener, dto);
    }

    public void loadAccountRealName(Context context, AccountRealNameCallback callback, RealNameDTO dto) {
        callback.onFinish(new AccountRealNameResult());
    }

    public void loadAccountCenter(AccountCenterCallback callback, AccountCenterDTO dto) {
        callback.onFinish(new AccountCenterResult());
    }
}
