package com.yy.mobile.yyapi.event

import android.graphics.Rect

/**
 * 活动dialog的位置变化通知
 */
class RightBottomWebActMarginChangeEvent constructor(//新的位置信息
        val newRect: Rect,
        //旧的位置信息
        val oldRect: Rect
)
