/*
 * Carries the start time, end time and session id of a log upload push as read-only strings.
 */
package com.yy.mobile.ui.notify

class UpLoadLogPush(startTime: String,
                    endTime: String,
                    sessionId: String) {
    /**
     * Constructor values are kept in private fields and exposed only through getters, so they
     * cannot change after creation.
     */
    private val startTimeArg = startTime
    private val endTimeArg = endTime
    private val sessionArg = sessionId
    val startTime: String
        get() = startTimeArg
    val endTime: String
        get() = endTimeArg
    val session: String
        get() = sessionArg
}
