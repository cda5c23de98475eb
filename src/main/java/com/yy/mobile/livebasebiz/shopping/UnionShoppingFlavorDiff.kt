/*
 * Shopping flavor switch that reports the feature as always enabled.
 */
package com.yy.mobile.livebasebiz.shopping

import com.yy.mobile.livebizwrapper.guideview.shopping.IShoppingFlavorDiff

class UnionShoppingFlavorDiff : IShoppingFlavorDiff {

    override fun isEnabled(): Boolean = true

}
