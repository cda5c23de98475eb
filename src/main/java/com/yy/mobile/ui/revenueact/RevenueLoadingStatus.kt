/*
 * Process-wide mutable loading flag and timeout in milliseconds, shared through one object.
 */
package com.yy.mobile.ui.revenueact

object RevenueLoadingStatus {
    var loading = false
    var timeoutMillis = 1000L //ms
}
