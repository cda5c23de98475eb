/*
 * Holds the subscribe experiment's name as a module-internal constant.
 */
package com.yy.mobile.abtest.subcribe

internal const val testName = "SubcribeV83AbTest"
