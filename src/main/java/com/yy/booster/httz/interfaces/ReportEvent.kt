package com.yy.booster.httz.interfaces

/**
 * Kind of a monitor report: an OkHttp call or a yyp signalling request.
 */
enum class ReportEvent {
    http,
    yyp
}
