/*
 * With no arguments, isSuccess is false and url is empty, yet url still accepts null.
 */
package com.yy.mobile.plugin.main.events

data class OnRealNameCertifyResult(var isSuccess : Boolean = false,  var url : String? = "")
