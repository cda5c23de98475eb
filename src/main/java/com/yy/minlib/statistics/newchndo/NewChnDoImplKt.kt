/*
 * Log tag passed to every MLog call in NewChnDoImpl.
 */
package com.yy.minlib.statistics.newchndo

const val TAG = "NewChnDoImpl"
