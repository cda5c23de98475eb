/*
 * Lifecycle contract: onInit receives the show and hide tip callbacks, and onRelease ends it.
 */
package com.duowan.mobile.basemedia.watchlive.state.uniontpl

interface IUnionTPStateManager {
    fun onInit(showTips: (Boolean) -> Unit, hideTips: () -> Unit)
    fun onRelease()
}
