/*
 * Pairs an extra bottom view with layout params and a priority.
 */
package com.yy.minlib.newfake.bottom

import android.view.View
import android.widget.LinearLayout

class BottomExpandView(
    val realView: View,
    var params: LinearLayout.LayoutParams,
    var priority : Int = 0 //默认优先级为0
)
