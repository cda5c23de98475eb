/*
 * Holds the package-level log tag used by MinLibVideoDoImpl.
 */
package com.yy.minlib.statistics.videodo.diff

const val TAG = "MinLibVideoDoImpl"
