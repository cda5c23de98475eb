package com.yy.mobile.livebizwrapper.guideview.followguide

//当前是否有关注流程
data class UnionShowFollowDialogEvent(val show: Boolean)
