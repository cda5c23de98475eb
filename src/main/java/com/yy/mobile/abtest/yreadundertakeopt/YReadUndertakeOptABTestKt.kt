/*
 * Holds the YReadUndertakeOpt experiment's name as a module-internal constant.
 */
package com.yy.mobile.abtest.yreadundertakeopt

internal const val testName = "YReadUndertakeOptABTest"
