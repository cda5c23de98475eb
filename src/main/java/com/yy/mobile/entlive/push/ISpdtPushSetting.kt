/*
 * Push-setting contract whose show and hide default to doing nothing.
 */
package com.yy.mobile.entlive.push

interface ISpdtPushSetting {

    fun show() {
    }

    fun hide() {
    }
}
