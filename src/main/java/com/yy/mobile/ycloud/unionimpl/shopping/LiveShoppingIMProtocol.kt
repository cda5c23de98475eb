/*
 * Listens for service data on a port that depends on the environment, and stops the live shopping
 * core when a received message carries the shopping service id. start registers one shared
 * listener with the service protocol and subscribes to the port. stop removes that same listener
 * and cancels the subscription, undoing start. Incoming bytes are decoded to a string and parsed
 * from JSON into an IMMessage. The type id of each content entry is then compared with the
 * shopping id.
 */
package com.yy.mobile.ycloud.unionimpl.shopping

import com.yy.mobile.http.BaseNetDataUtil
import com.yy.mobile.sdkwrapper.servicespi.OnDateReceiveListener
import com.yy.mobile.sdkwrapper.servicespi.ServiceProtocol
import com.yy.mobile.sdkwrapper.shopping.ILiveShoppingCore
import com.yy.mobile.sdkwrapper.shopping.bean.IMMessage
import com.yy.mobile.sdkwrapper.valrelin.utils.SvcUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.EnvUriSetting

/**
 * @hide
 * 监听im的消息
 *
 */
internal class LiveShoppingIMProtocol {

    companion object {
        private const val shoppingServiceId = "100002"
        private const val logTag = "LiveShoppingIMProtocol"
    }

    /**
     * Production uses port 15062 and any other environment uses 60443; the setting is read on
     * every call, so subscribing, unsubscribing and filtering each use the environment current at
     * that moment.
     */
    private fun getServicePort(): Int = if (EnvUriSetting.getUriSetting() == EnvUriSetting.Product) {
        15062
    } else {
        60443
    }

    /**
     * The lazy delegate builds the listener once, so start and stop pass the same instance and the
     * remove call matches the earlier add.
     */
    private val listenerLazy: Lazy<OnDateReceiveListener> = lazy {
        object : OnDateReceiveListener {
            override fun onDateReceive(service: Int, data: ByteArray?, extra: ByteArray?) {
                // Data for other ports is ignored, and null data is dropped without logging.
                if (service == getServicePort()) {
                    // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
                    data?.let { onDataReceived(String(it)) }
                }
            }

            override fun onServiceApIp(apIp: String?) {
                MLog.info(logTag, "onServiceApIp: $apIp")
            }

            override fun onChannelState(state: Int) {
                MLog.info(logTag, "onChannelState: $state")
            }

        }
    }

    private val listener: OnDateReceiveListener by listenerLazy

    fun stop() {
        ServiceProtocol.Factory.getInstance().removeOnDataReceiveListener(listener)
        SvcUtils.cancelSubscribe(getServicePort())
    }

    fun start() {
        ServiceProtocol.Factory.getInstance().addOnDataReceiveListener(listener)
        SvcUtils.subscribe(getServicePort())
    }

    private fun onDataReceived(data: String) {
        MLog.info(logTag, "onDateReceive: $data")
        val imMessage = BaseNetDataUtil.getGson().fromJson(data, IMMessage::class.java)
        MLog.info(logTag, "onDateReceive: $imMessage")

        // A null text, data, service info or content list anywhere along this chain skips the
        // check entirely.
        val imText = imMessage.parseText()
        imText?.data?.serviceInfo?.content?.let {
            contentList ->
            contentList.forEach {
                val content = it
                // stop is called once per matching entry, so a message with several matching
                // entries calls it several times.
                if (content.iamkTypeId == shoppingServiceId) {
                    CoreFactory.getCore(ILiveShoppingCore::class.java).stop()
                }
            }
        }

    }


}
