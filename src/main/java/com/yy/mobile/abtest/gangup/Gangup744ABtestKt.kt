/*
 * Top-level string constant equal to the simple name of Gangup744ABtest.
 */
package com.yy.mobile.abtest.gangup

const val CLASS_NAME = "Gangup744ABtest"
