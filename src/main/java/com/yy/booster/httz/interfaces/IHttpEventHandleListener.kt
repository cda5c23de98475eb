/*
 * Receives the phases of one HTTP call as callbacks, each given a task object for that phase, and
 * holds a URL that can be replaced. The implementation here stores a timestamp in each start
 * callback and a duration in the matching end callback, so each start must arrive before its end.
 * onCallEnd or onCallFailed comes last and reports whatever has been gathered. Start and end pairs
 * can repeat within one call, and each repeat overwrites the stored values.
 */
package com.yy.booster.httz.interfaces

import com.yy.booster.httz.task.CallEndTask
import com.yy.booster.httz.task.CallFailedTask
import com.yy.booster.httz.task.CallStartTask
import com.yy.booster.httz.task.ConnectEndTask
import com.yy.booster.httz.task.ConnectFailedTask
import com.yy.booster.httz.task.ConnectStartTask
import com.yy.booster.httz.task.ConnectionAcquiredTask
import com.yy.booster.httz.task.ConnectionReleasedTask
import com.yy.booster.httz.task.DnsEndTask
import com.yy.booster.httz.task.DnsStartTask
import com.yy.booster.httz.task.RequestBodyEndTask
import com.yy.booster.httz.task.RequestBodyStartTask
import com.yy.booster.httz.task.RequestHeadersEndTask
import com.yy.booster.httz.task.RequestHeadersStartTask
import com.yy.booster.httz.task.ResponseBodyEndTask
import com.yy.booster.httz.task.ResponseBodyStartTask
import com.yy.booster.httz.task.ResponseHeadersEndTask
import com.yy.booster.httz.task.ResponseHeadersStartTask
import com.yy.booster.httz.task.SecureConnectEndTask
import com.yy.booster.httz.task.SecureConnectStartTask

import okhttp3.HttpUrl

interface IHttpEventHandleListener {
    /**
     * A URL set here takes precedence over the request's own URL in reports that go through
     * BaseHttpEventHandleListener.takeRealUrl; null means no URL has been set.
     */
    fun getUrl(): HttpUrl?
    fun setUrl(newUrl: HttpUrl)
    /**
     * OkHttpEventHandleListenerImpl takes the trace header, page, network type, local addresses
     * and call start time here, so this callback has to come before the others.
     */
    fun onCallStart(callStartTask: CallStartTask)
    /**
     * In OkHttpEventHandleListenerImpl both onCallEnd and onCallFailed post a report, subject to
     * ReportStrategyControl.
     */
    fun onCallEnd(callEndTask: CallEndTask)
    fun onCallFailed(callFailedTask: CallFailedTask)
    fun onDnsStart(dnsStartTask: DnsStartTask)
    fun onDnsEnd(dnsEndTask: DnsEndTask)
    fun onConnectStart(connectStartTask: ConnectStartTask)
    fun onConnectEnd(connectEndTask: ConnectEndTask)
    fun onConnectFailed(connectFailedTask: ConnectFailedTask)
    fun onSecureConnectStart(secureConnectStartTask: SecureConnectStartTask)
    fun onSecureConnectEnd(secureConnectEndTask: SecureConnectEndTask)
    fun onConnectionAcquired(connectionAcquiredTask: ConnectionAcquiredTask)
    fun onConnectionReleased(connectionReleasedTask: ConnectionReleasedTask)
    fun onRequestHeadersStart(requestHeadersStartTask: RequestHeadersStartTask)
    fun onRequestHeadersEnd(requestHeadersEndTask: RequestHeadersEndTask)
    fun onRequestBodyStart(requestBodyStartTask: RequestBodyStartTask)
    fun onRequestBodyEnd(requestBodyEndTask: RequestBodyEndTask)
    fun onResponseHeadersStart(responseHeadersStartTask: ResponseHeadersStartTask)
    fun onResponseHeadersEnd(responseHeadersEndTask: ResponseHeadersEndTask)
    fun onResponseBodyStart(responseBodyStartTask: ResponseBodyStartTask)
    fun onResponseBodyEnd(responseBodyEndTask: ResponseBodyEndTask)
}
