/*
 * Event holder carrying a single oaid string, fixed once constructed.
 */
package com.yy.mobile.host.event

class OaidReceiveEvent(val oaid: String)
