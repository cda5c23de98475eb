/*
 * Pairs two read-only Long values, sysTime and tTime, with no other behaviour.
 */
package com.yy.mobile.config

class ProcessTime(val sysTime: Long, val tTime: Long) {
}
