/*
 * Holds the top-level log tag used by VenusModelRouteInterceptor's log calls.
 */
package com.yy.mobile.ycloud.unionimpl.u2yimpl

const val logTag = "VenusModelRouteInterceptor"
