/*
 * Times protobuf-nano requests by their class simple name and reports each answered or timed-out
 * request to SMHiidoReportUtil with a latency and a return code. A SendRequest event stores the
 * current time in the shared map, and a later ProcessResponse or ProcessTimeOut for the same
 * message class measures elapsed time from that entry. The report URI is the app id base plus the
 * simple name. Responses report a code read by reflection from a baseResp field, while timeouts
 * report "timeout". Map entries are overwritten by the next send of the same class, not removed.
 */
package tv.athena.live.utils

import com.google.protobuf.nano.MessageNano
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.hiidoreport.SMHiidoReportUtil

object AthHiidoReport {

    /**
     * Keyed by simple class name only, so two pending requests of one message type share a single
     * slot and the later send's timestamp wins.
     */
    private val recordReqTime: HashMap<String, Long> = HashMap()

    private const val bizId = 50333

    private const val defaultCode: String = "0" //用于未收到返回信息的状态上传

    private const val timeoutCode: String = "timeout" //用于超时信息的状态上传

    private fun getAppId(): String = Env.getInstance().appIdSet.appId.toString()

    private fun getBaseUri(): String = "${getAppId()}/android/" //用于拼接,例如 ： 3?1005/android/

    fun <T : MessageNano> callMethod(function: MethodFunction<T>) {
        when (function) {
            is MethodFunction.SendRequest -> {
                // A null request message returns without recording anything, so no later response
                // or timeout for it can be reported.
                val simpleName = function.getNano()?.javaClass?.simpleName ?: return
                recordReqTime[simpleName] = System.currentTimeMillis()
                ALog.info("AthHiidoReport", "callMethod : SendRequest - reqName: $simpleName")
            }
            is MethodFunction.ProcessResponse -> {
                try {
                    val simpleName = function.getNano()?.javaClass?.simpleName ?: return
                    // A response whose class was never recorded by a send is silently not
                    // reported.
                    if (recordReqTime.containsKey(simpleName)) {
                        // Example: send recorded at 1000 ms and response handled at 1250 ms gives
                        // costTime 250.
                        val costTime = System.currentTimeMillis() - recordReqTime[simpleName]!!
                        val uri = "${getBaseUri()}$simpleName"

                        // Stays 0 when the response has no baseResp field or baseResp has no code
                        // field.
                        var code: Int = 0

                        // 通过反射读取响应中 baseResp.code
                        function.getRespNano()?.javaClass?.declaredFields?.forEach {
                            // declaredFields covers only the response's own class, not fields
                            // inherited from a superclass.
                            if (it.name == "baseResp") {
                                it.isAccessible = true

                                // If baseResp is null, assigning it to non-null Any throws, which
                                // the catch below turns into a log line with no report.
                                val baseResp: Any = it.get(function.getRespNano())
                                baseResp.javaClass.declaredFields?.forEach { baseRespField ->
                                    if (baseRespField.name == "code") {
                                        baseRespField.isAccessible = true
                                        // getInt requires an int-compatible field; any other type
                                        // throws and ends up in the catch.
                                        code = baseRespField.getInt(baseResp)

                                        ALog.info("AthHiidoReport ", "req: $simpleName ; resp code : $code")
                                    }
                                }
                            }
                        }

                        SMHiidoReportUtil.reportReturnCode(bizId, uri, costTime, "$code")

                        ALog.info("AthHiidoReport", "callMethod : ProcessResponse; " +
                                "uri: $uri ; " +
                                "costTime: $costTime ; " +
                                "code: $code")
                    }
                } catch (exception: Exception) {
                    // Any reflection or reporting failure is logged and the request goes
                    // unreported.
                    ALog.errorFormat("AthHiidoReport", "exception : $exception")
                }
            }
            is MethodFunction.ProcessTimeOut -> {
                val simpleName = function.getNano()?.javaClass?.simpleName ?: return
                if (recordReqTime.containsKey(simpleName)) {
                    // Uses the same send timestamp as a response would, so a timeout followed by a
                    // late response reports twice.
                    val costTime = System.currentTimeMillis() - recordReqTime[simpleName]!!
                    val uri = "${getBaseUri()}$simpleName"
                    SMHiidoReportUtil.reportReturnCode(bizId, uri, costTime, timeoutCode)
                }
            }
        }
    }
}
