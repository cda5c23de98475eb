/*
 * Carries an anonymous-login flag and a uid parsed from text.
 */
package com.yy.mobile.sdkwrapper.login.event

import android.text.TextUtils

/**
 * 通知匿名登录事件发生。
 *
 * @param isAnonymous 是否匿名登录。
 * @param anonymousUid 对应类型的用户Id。
 */
class AnonymousLoginEventArgs(val isAnonymous: Boolean, anonymousUid: String)
{
    /**
     * "123" gives 123, while "", "-5" or "12a" give 0; a digit string too long for Long makes
     * toLong throw.
     */
    var uid: Long = if (anonymousUid.isNotEmpty() && TextUtils.isDigitsOnly(anonymousUid))
    {
        anonymousUid.toLong()
    } else
    {
        0L
    }
}
