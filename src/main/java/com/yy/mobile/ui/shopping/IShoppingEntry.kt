/*
 * Contract for a shopping entry view that is created with a lifecycle owner, shown or hidden,
 * clicked, then destroyed.
 */
package com.yy.mobile.ui.shopping

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner

interface IShoppingEntry {
    fun onCreate(lifeCycleOwner : LifecycleOwner)
    fun getTextView() : TextView
    fun setOnClickListener5(listener : View.OnClickListener)
    fun setVisible(visible : Boolean)

    fun onDestroy()
}
