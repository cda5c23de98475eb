/*
 * Sink that receives an Issue for reporting.
 */
package com.yy.booster.base.report

import com.yy.booster.base.issue.Issue

interface IReport {
    fun report(issue: Issue)
}
