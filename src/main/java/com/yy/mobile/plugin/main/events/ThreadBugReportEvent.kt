package com.yy.mobile.plugin.main.events

/**
 * threadCount is fixed at construction, while title and threadWarnTime are optional and default to
 * null.
 */
class ThreadBugReportEvent(val threadCount: Int, var title: String? = null, var threadWarnTime: String? = null)
