/*
 * Plain event object that carries one flag, isMicSetting, which defaults to false.
 */
package com.yy.mobile.liveapi.danmu

class UpdateEvent(
    val isMicSetting: Boolean = false
)
