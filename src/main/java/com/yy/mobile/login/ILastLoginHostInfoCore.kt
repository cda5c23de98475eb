/*
 * Looks up a string describing a user's last login host, returned as an RxJava Single.
 */
package com.yy.mobile.login

import io.reactivex.Single

interface ILastLoginHostInfoCore {
    fun getLastLoginInfo(userId: Long) : Single<String>
}
