/*
 * Lets a listener show or hide one of the card's built-in buttons.
 */
package com.yy.mobile.liveapi.user.personalinfocard

interface IViewVisibility {
    fun setViewVisibility(btn: OrignBtn, visibility: Boolean)
}
