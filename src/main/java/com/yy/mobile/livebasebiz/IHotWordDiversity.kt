/*
 * bindLabel must be implemented, while bindLabels defaults to doing nothing and getStyle defaults
 * to 2.
 */
package com.yy.mobile.livebasebiz

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.ui.widget.labelView.Label

@FlavorDiffApi
interface IHotWordDiversity {
    fun bindLabel(liveId:String, label: Label, index: Int)
    fun bindLabels(type:String, data:List<Label>){}
    fun getStyle() = 2
}
