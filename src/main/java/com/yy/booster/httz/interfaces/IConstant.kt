/*
 * Names shared by the monitor code: string keys for the parameters in a report's map, the
 * monitor's name, two negative error codes, and the name of a request header that carries an
 * enqueue time.
 */
package com.yy.booster.httz.interfaces

val netLibVerKey = "netlibver"
val businessKey = "business"
val channelIdKey = "channelid"

const val monitorName = "YocksMonitor"
const val defaultErrorCode = -9999
const val fallbackErrorCode = -9998

/**
 * OkHttpEventHandleListenerImpl reads this request header as a number and reports it under
 * processDurKey.
 */
const val requestEnqueueTimeHeader = "request-enqueue-time"


val dnsDurKey = "dnsdur"
val useGslbKey = "usegslb"
val hitCacheKey = "hitcache"
val connectDurKey = "connectdur"
val tlsDurKey = "tlsdur"
val requestDurKey = "requestdur"
val responseDurKey = "responsedur"
val requestSizeKey = "requessize"
val responseSizeKey = "responsesize"
val totalDurKey = "totaldur"
val urlKey = "url"
val urlIpKey = "urlip"
val statusCodeKey = "statuscode"

val curPageKey = "curpage"
val proTypeKey = "protype"
val proMedKey = "promed"
val netTypeKey = "nettype"


val traceIdKey = "traceid"
val sdkVerKey = "sdkver"
val ipOutKey = "ipout"

val entend0Key = "entend0"
val entend1Key = "entend1"
val entend2Key = "entend2"
val entend4Key = "entend4"
val processDurKey = "processdur"
val simpleRateKey = "simplerate"
