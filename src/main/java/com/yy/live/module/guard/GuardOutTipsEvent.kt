/*
 * Carries one flag telling listeners whether out tips should show.
 */
package com.yy.live.module.guard

data class GuardOutTipsEvent(val isShow: Boolean)
