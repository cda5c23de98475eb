/*
 * Public facade of the message bus: register, unregister and send pass unchanged to SlyBridge,
 * which holds all state.
 */
package tv.athena.core.sly

/**
 * Description : 消息总线启动类
 */
class Sly {
    companion object {
        fun register(observer: Any): Boolean {
            return SlyBridge.register(observer)
        }

        fun unregister(observer: Any): Boolean {
            return SlyBridge.unregister(observer)
        }

        fun send(message: SlyMessage) {
            SlyBridge.sendMessage(message)
        }
    }


}
