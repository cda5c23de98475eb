package com.yy.mobile.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Holds the overlapping head icons of the users looking at a live row. */
class LookingFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
