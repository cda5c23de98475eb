package tv.athena.live.config

import tv.athena.live.api.IBaseConfigCallback

object ConfigSynchroniseV2 {

    const val TAG = "ConfigSynchroniseV2"

    /**
     * Nothing is requested and the callback is never invoked.
     */
    fun requestConfigs(requestKeys: ArrayList<String>, callback: IBaseConfigCallback?) {
    }
}
