/*
 * A RecyclerView whose left fading edge strength is always zero, so no fade is drawn on its left
 * side.
 */
package com.yy.minlib.fake.audience

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * 假麦观众列表
 */
class FakeAudienceRecyclerView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attr, defStyleAttr) {

    override fun getLeftFadingEdgeStrength(): Float = 0f
}
