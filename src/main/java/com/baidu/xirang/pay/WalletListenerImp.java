/*
 * Answers the wallet SDK's host requests. It opens wallet URLs in WebViewActivity and routes login
 * requests to the Passport SDK through loginApp. It declines location and sharing by returning
 * false, after showing the share parameters as a toast. The only light-app method it offers and
 * answers is "toast". Every request uses the context given at construction.
 */
package com.baidu.xirang.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.sapi2.utils.enums.AccountType;
import com.baidu.wallet.api.ILightappInvokerCallback;
import com.baidu.wallet.api.ILocationCallback;
import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.api.IWalletListener2;
import com.dxmpay.wallet.paysdk.ui.WebViewActivity;
import com.dxmpay.wallet.utils.JsonUtil;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class WalletListenerImp implements IWalletListener2 {

    public static final String LIGHT_APP_NATIVE_INVOKER_MODULE_NAME = "module_name";
    public static final String LIGHT_APP_NATIVE_INVOKER_METHOD_NAME = "method_name";
    public static final String LIGHT_APP_NATIVE_INVOKER_FROM_URL = "from_url";

    private Context mContext;

    public WalletListenerImp(Context context) {
        mContext = context;
    }

    @Override
    public boolean startPage(String url) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the page. Without it,
        // startActivity from an application context throws.
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("jump_url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        return true;
    }

    @Override
    public void login(ILoginBackListener loginBackListener) {
        loginApp(mContext, loginBackListener, null);
    }

    @Override
    public void login(ILoginBackListener loginBackListener, String s) {
        loginApp(mContext, loginBackListener, s);
    }

    @Override
    public boolean getCurrentLocation(ILocationCallback iLocationCallback) {
        // Returns false and never uses the callback.
        return false;
    }

    @Override
    public boolean callShare(Activity activity, Map<String, String> map, ILightappInvokerCallback iLightappInvokerCallback) {
        Toast.makeText(mContext, map.toString(), Toast.LENGTH_LONG).show();
        return false;
    }

    @Override
    public Set<String> getMethodList() {
        // Advertises exactly the one method that lightappInvoke answers.
        Set<String> nativeMethodList = new HashSet<>();
        nativeMethodList.add("toast");
        return nativeMethodList;
    }

    @Override
    public void lightappInvoke(Context context, String invoke, ILightappInvokerCallback callback) {

        if (TextUtils.isEmpty(invoke)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(invoke);
            // getString throws if method_name is absent. The outer catch then logs it, and no
            // callback is made.
            String methodName = jsonObject.getString(LIGHT_APP_NATIVE_INVOKER_METHOD_NAME);
            if (TextUtils.isEmpty(methodName)) {
                return;
            }

            // from_url is read only to check that it is present; a missing value is logged and
            // processing continues.
            try {
                jsonObject.getString(LIGHT_APP_NATIVE_INVOKER_FROM_URL);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only "toast" gets a reply, with code 0 and "1". Any other method name returns
            // without calling the callback.
            if ("toast".equals(methodName)) {
                callback.onResult(0, "1");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the Passport web login with login type "extra_login_with_sms". A non-empty
     * extraLoginParams JSON string is converted into name-value pairs in extraParams.
     */
    public static void loginApp(final Context context, final ILoginBackListener loginBackListener, String extraLoginParams) {
        PassportSDK sdk = PassportSDK.getInstance();
        WebLoginDTO loginDto = new WebLoginDTO();
        loginDto.loginType = "extra_login_with_sms";
        if (!TextUtils.isEmpty(extraLoginParams)) {
            JsonUtil.jsonStringToNameValuePairList(extraLoginParams, loginDto.extraParams);
        }
        sdk.startLogin(context, new WebAuthListener() {
            // Filled in beforeSuccess and read in onSuccess. It is "" for a null account and stays
            // null if beforeSuccess never ran.
            String accountBduss;

            @Override
            public void beforeSuccess(SapiAccount account) {
                if (account == null) {
                    accountBduss = "";
                } else {
                    accountBduss = account.bduss;
                }
            }

            @Override
            public void onSuccess(WebAuthResult result) {
                // An INCOMPLETE_USER result notifies the listener of neither success nor failure.
                if (result.accountType != AccountType.INCOMPLETE_USER) {
                    loginBackListener.onSuccess(0, accountBduss);
                }
            }

            @Override
            public void onFailure(WebAuthResult result) {
                // Forwards the SDK's code and message unchanged.
                loginBackListener.onFail(result.getResultCode(), result.getResultMsg());
            }
        }, loginDto);
    }
}
