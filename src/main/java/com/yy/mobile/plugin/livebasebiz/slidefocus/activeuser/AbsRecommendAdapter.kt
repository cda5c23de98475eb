/*
 * Base RecyclerView adapter for recommendation lists that keeps the Context and an optional click
 * callback taking Unit; subclasses supply counting and binding.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.activeuser

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

abstract class AbsRecommendAdapter<T : RecyclerView.ViewHolder>(var context: Context) : RecyclerView.Adapter<T>() {

    var clickCallback: ((Unit) -> Unit)? = null

    override fun getItemCount(): Int {
        TODO("Not yet implemented")
    }

    override fun onBindViewHolder(holder: T, position: Int) {
        TODO("Not yet implemented")
    }


    /**
     * Replaces any earlier callback; ActiveAdapter calls it after an item's URL is opened.
     */
    fun assignClickCallback(callback: ((Unit) -> Unit)){
        this.clickCallback = callback
    }
}
