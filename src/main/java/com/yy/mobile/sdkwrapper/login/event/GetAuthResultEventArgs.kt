/*
 * Carries an auth result: status and error codes plus optional ids and credentials, with appType
 * defaulting to DEFAULT_APP_TYPE, which is 1.
 */
package com.yy.mobile.sdkwrapper.login.event

class GetAuthResultEventArgs(
    var res: Int,
    var appType: Int = DEFAULT_APP_TYPE,
    var uid: String? = null,
    var thirdPartyCredit: String? = null,
    var openid: String? = null,
    var accessCode: String? = null,
    var errCode: Int,
    var description: String? = null
)
{
    companion object
    {
        const val DEFAULT_APP_TYPE = 1
    }

    /**
     * Written by hand because a plain class would otherwise print only its class name and hash.
     */
    override fun toString(): String
    {
        return "GetAuthResultEventArgs(res=$res, appType=$appType, uid=$uid, thirdPartyCredit=$thirdPartyCredit, openid=$openid, accessCode=$accessCode, errCode=$errCode, description=$description)"
    }
}
