package com.yy.mobile.event.ui

import com.garvato.core.live.livenav.LiveNavInfo

/**
 * more频道的
 */
data class ShowSubNavMore_EventArgs(var mLiveNavInfo: LiveNavInfo, var form: String)
