/*
 * Declares the package-level log tag that the hiido activity reporting classes pass to MLog.
 */
package com.yy.mobile.ycloud.unionimpl.hiido

const val TAG = "UnionHiidoActReportImpl"
