/*
 * Pairs a permission string or other key with a layout resource.
 */
package com.yy.mobile.policy.dialog

data class Item(var permission: String, var layout: Int)
