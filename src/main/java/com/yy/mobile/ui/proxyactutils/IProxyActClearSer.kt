/*
 * Three no-argument cleanup operations, implemented by ProxyActCleanData over a saved Bundle and
 * an Activity.
 */
package com.yy.mobile.ui.proxyactutils

interface IProxyActClearSer {

    fun clearSavedFragments()

    fun resetIntent()

    fun clearAll()
}
