/*
 * Declares login state queries, logout, uid conversion, and navigation to login pages, channels
 * and profiles. It also covers third-party login name, app id and key lookups and login error
 * checks, leaving all behavior to the implementation.
 */
package com.yy.mobile.factoryapi

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.bizmodel.login.ThirdType
import com.garvato.core.CoreError
import com.garvato.core.moment.MomentInfo

@FlavorDiffApi
interface ILoginUnionCore {
    fun isLoggedIn(): Boolean

    fun logout()

    fun convertToUid(unionUid: Long): Long

    fun shareMoment(context: Context, moment: MomentInfo)

    fun startLoginWithUrl(context: Context, url: String)

    fun startThirdPartyLogin(context: Context, type: Int, deviceId: String)

    fun jumpToChannel(context: Context, topId: Long, subId: Long)

    fun jumpToProfile(context: Context, anchorUid: Long, localGuest: Boolean)

    fun isLoginError(serviceError: CoreError): Boolean

    fun handleLoginUri(uri: Uri?, context: Context?, extras: Bundle?)

    fun openUserPage(activity: Context, uid: Long, forceJump: Boolean)

    fun getThirdTypeName(type: ThirdType): String

    fun getThirdTypeAppId(type: ThirdType): String

    fun getThirdTypeKey(type: ThirdType): String

    /**
     * The result is nullable, so callers must handle an implementation that offers no login
     * Activity class. A non-null result is a FragmentActivity subclass.
     */
    fun getLoginActivityClass(): Class<out FragmentActivity>?
}
