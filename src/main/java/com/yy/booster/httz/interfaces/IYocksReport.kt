/*
 * Receives timestamped report events with parameter maps, and gives identifying metadata.
 */
package com.yy.booster.httz.interfaces

interface IYocksReport {
    fun report(timeStamp: Long, event: ReportEvent, params: Map<String, String>)
    fun getVersion(): String
    fun getTags(): List<String>
    fun getName(): String
    fun getChannelId() : String
}
