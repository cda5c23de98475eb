/*
 * Sink for permission statistics given as string key-value pairs.
 */
package com.yy.mobile.policy.dialog

interface IPermissionStat {
    fun report(params: HashMap<String, String>)
}
