/*
 * Mutable shopping entrance settings: an on/off switch, a product count, a course size and
 * optional custom info.
 */
package com.yy.mobile.livebizwrapper.guideview.shopping

data class ShoppingEntryConfig(var switchEnable: Boolean, var productCount: Int, var courseSize: Int, var entranceCustomInfo: String? = null)
