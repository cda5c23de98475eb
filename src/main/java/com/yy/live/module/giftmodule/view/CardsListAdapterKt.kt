/*
 * Declares a top-level log tag constant for this package.
 */
package com.yy.live.module.giftmodule.view

const val logTag = "CardsListAdapter"
