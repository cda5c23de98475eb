package com.yy.entertainment.tabviewpager.chattab.entplaystation

/**
 * Asks to show (isShow) or hide the entertainment play station; hideShell also hides its frame.
 */
class EntPlanB_ShowPlayStation_EventArgs(val isShow: Boolean, val hideShell: Boolean = false)
