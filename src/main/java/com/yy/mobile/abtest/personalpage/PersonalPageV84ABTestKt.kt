/*
 * Holds the personal page experiment's name as a module-internal constant.
 */
package com.yy.mobile.abtest.personalpage

internal const val testName = "PersonalPageV84ABTest"
