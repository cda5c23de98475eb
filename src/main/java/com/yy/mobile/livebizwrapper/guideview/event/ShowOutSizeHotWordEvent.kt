package com.yy.mobile.livebizwrapper.guideview.event

import com.yy.mobile.ui.widget.labelView.Label

/**
 * @Description 悬浮热词
 **/

data class ShowOutSizeHotWordEvent(val data: Pair<Boolean, List<Label>>)
