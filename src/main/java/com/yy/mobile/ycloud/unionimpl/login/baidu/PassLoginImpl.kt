/*
 * Implements IPassLogin and the base core with fixed results that do no work and touch no SDK or
 * network. Boolean queries answer false, nullable getters return null, and each Single-returning
 * method wraps a constant in Single.just. Every Single therefore emits once as soon as it is
 * subscribed and never errors. Void methods ignore their arguments and keep no state, so calls may
 * come in any order or be repeated with no effect.
 */
package com.yy.mobile.ycloud.unionimpl.login.baidu

import android.content.Context
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.bizmodel.login.GetVerifyCodeResult
import com.yy.mobile.bizmodel.login.OneKeyTokenInfo
import com.yy.mobile.sdkwrapper.login.baidu.IPassLogin
import com.yy.mobile.sdkwrapper.login.baidu.InterceptType
import com.garvato.core.AbstractBaseCore
import io.reactivex.Single

class PassLoginImpl : AbstractBaseCore(), IPassLogin {

    override fun initLoginSdk(context: Context) {

    }

    override fun isLoginInProgress(): Boolean {
        return false
    }

    override fun isCheckingLogin(): Boolean {
        return false
    }

    override fun isCertifyInProgress(): Boolean {
        return false
    }

    override fun startOneKeyLogin(context: Context, tokenInfo: OneKeyTokenInfo?) {

    }

    override fun updateAccountInfo(phoneNum: String, code: String) {

    }

    override fun logout() {

    }

    override fun clearCache() {

    }

    override fun getLoginResult(): Any? {
        return null
    }

    override fun isRegisterEnabled(): Boolean {
        return false
    }

    /**
     * Emits a new plain Any() whatever dto is passed, so callers get a success value carrying no
     * data.
     */
    override fun submitRequest(dto: Any?): Single<Any> {
        return Single.just(Any())
    }

    override fun setLoginMode(mode: Int) {

    }

    /**
     * The Single emits false, so a caller gating its login flow on this result always sees login
     * as unavailable.
     */
    override fun checkLoginAvailable(context: Context): Single<Boolean> {
        val single = Single.just(false)

        return single
    }

    override fun dismissLoginDialog() {

    }

    /**
     * Emits a default-constructed OneKeyTokenInfo, built anew on each call.
     */
    override fun requestOneKeyToken(): Single<OneKeyTokenInfo> {
        return Single.just(OneKeyTokenInfo())
    }

    override fun isPhoneRegistered(): Boolean {
        return false
    }

    override fun bindPhoneAccount(yyuid: String?) {

    }

    /**
     * The result is built from zero, empty and false arguments and does not depend on phoneNum.
     */
    override fun requestVerifyCode(phoneNum: String?): Single<GetVerifyCodeResult> {
        return Single.just(GetVerifyCodeResult(0, "", 0, false))
    }

    override fun requestLoginWithCredentials(realName: String?, idCardNo: String?, orderId: String?): Single<Any> {
        return Single.just(Any())
    }

    override fun checkPhoneBound(): Single<Boolean> {
        return Single.just(false)
    }

    override fun isOneKeyEnabled(): Boolean {
        return false
    }

    override fun notifyLoginStart() {

    }

    override fun toLoginWithName(name: String?): Boolean {
        return false
    }

    override fun reportHiidoEvent(property: Property?) {

    }

    override fun setPassToken(bdUid: String) {

    }

    override fun showRegisterInterceptDialog(show: Boolean, type: InterceptType) {

    }

    override fun clearLoginState() {

    }

    override fun isThirdPartyLogin(): Boolean {
        return false
    }

    /**
     * The token is fixed and does not reflect any value passed to setPassToken, which stores
     * nothing.
     */
    override fun getPassToken(): String {
        return ""
    }

    override fun getVerifyCode(phoneNum: String?) {

    }

    override fun isLoggedIn(): Boolean {
        return false
    }

    override fun resetLoginState() {

    }

    override fun onLoginSuccess() {

    }

    override fun checkAccountBound(): Single<Boolean> {
        val single: Single<Boolean> = Single.just(false)

        return single
    }

    override fun isForceBindPhone(): Boolean {
        return false
    }

    override fun queryLoginExtra(bdUid: String?): Any? {
        return null
    }

    /**
     * Returns a new default instance on each call, so two calls never yield the same object.
     */
    override fun getOneKeyToken(): OneKeyTokenInfo {
        return OneKeyTokenInfo()
    }

    override fun updateStatus(type: Int) {

    }

    /**
     * Emits 0 whatever accessCode is given.
     */
    override fun checkAccountStatus(accessCode: String?): Single<Int> {
        return Single.just(0)
    }

    override fun saveLastAccount(name: String?) {

    }
}
