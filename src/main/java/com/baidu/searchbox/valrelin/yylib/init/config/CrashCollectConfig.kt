/*
 * Data holder for one remotely pulled flag; stopCrashReportLeaveRoom defaults to true.
 */
package com.baidu.searchbox.valrelin.yylib.init.config

class CrashCollectConfig {
    var stopCrashReportLeaveRoom = true
}
