/*
 * Tag used by every MLog call in ShoppingEntryViewModel.
 */
package com.yy.mobile.livebizwrapper.guideview.shopping

var logTag = "ShoppingEntryViewModel"
