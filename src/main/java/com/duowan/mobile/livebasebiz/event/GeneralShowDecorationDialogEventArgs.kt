package com.duowan.mobile.livebasebiz.event

/**
 * @ClassName GeneralShowDecorationDialogEventArgs
 */
data class GeneralShowDecorationDialogEventArgs(val uid: Long, val type: Int, val decorationId: Long)
