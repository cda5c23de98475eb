/*
 * Declares the login operations of an implementation marked @FlavorDiffApi: SDK setup, credential,
 * one-key and verification-code login, phone-binding checks, token access and login-state control.
 * Steps that wait on a result return RxJava Singles for the caller to subscribe to, while state
 * queries and setters return directly. One-key login goes from requestOneKeyToken or
 * getOneKeyToken to startOneKeyLogin, which takes the OneKeyTokenInfo they produce and also
 * accepts null.
 */
package com.yy.mobile.sdkwrapper.login.baidu

import android.content.Context
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.bizmodel.login.GetVerifyCodeResult
import com.yy.mobile.bizmodel.login.OneKeyTokenInfo
import io.reactivex.Single

@FlavorDiffApi
interface IPassLogin
{
    fun initLoginSdk(context: Context)

    // All three arguments are nullable and the Single is typed Any, so callers must cast whatever
    // it emits.
    fun requestLoginWithCredentials(loginType: String?, userAccount: String?, verificationToken: String?): Single<Any>

    fun requestOneKeyToken(): Single<OneKeyTokenInfo>

    fun getOneKeyToken(): OneKeyTokenInfo?

    fun startOneKeyLogin(context: Context, onekeyTokenInfo: OneKeyTokenInfo?)

    fun requestVerifyCode(phone: String?): Single<GetVerifyCodeResult>

    fun getVerifyCode(phoneNum: String?)

    fun bindPhoneAccount(phone: String?)

    fun checkPhoneBound(): Single<Boolean>

    fun checkAccountBound(): Single<Boolean>

    fun isForceBindPhone(): Boolean

    fun logout()

    fun getLoginResult(): Any?

    fun submitRequest(request: Any?): Single<Any>

    fun queryLoginExtra(key: String?): Any?

    fun isThirdPartyLogin(): Boolean
    fun isOneKeyEnabled(): Boolean

    // Both parameters have defaults, so a bare call means removeReport is false and the intercept
    // type is InterceptType.REGISTER.
    fun showRegisterInterceptDialog(removeReport: Boolean = false, registerType: InterceptType = InterceptType.REGISTER);

    fun isLoginInProgress(): Boolean
    fun isCheckingLogin(): Boolean
    /** Whether a real-name or face certification is under way; the face certification page is not opened again meanwhile. */
    fun isCertifyInProgress(): Boolean
    fun dismissLoginDialog()
    fun isRegisterEnabled(): Boolean
    fun toLoginWithName(defName: String? = ""): Boolean
    fun saveLastAccount(account: String?)
    fun checkAccountStatus(account: String?): Single<Int>
    fun reportHiidoEvent(property: Property?)

    fun setLoginMode(mode: Int)
    fun updateStatus(status: Int)
    fun getPassToken(): String?
    fun setPassToken(token: String)

    fun clearLoginState()
    fun checkLoginAvailable(context: Context): Single<Boolean>

    fun clearCache()
    fun resetLoginState()
    fun notifyLoginStart()
    fun onLoginSuccess()
    fun isLoggedIn(): Boolean
    fun updateAccountInfo(key: String, value: String)

    fun isPhoneRegistered(): Boolean
}
