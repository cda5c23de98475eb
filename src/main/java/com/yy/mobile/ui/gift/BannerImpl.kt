/*
 * Hooks each banner controller supplies: register itself, show its view, hide it.
 */
package com.yy.mobile.ui.gift

interface BannerImpl {
    fun registerController()
    fun makeVisible()
    fun makeGone()
}
