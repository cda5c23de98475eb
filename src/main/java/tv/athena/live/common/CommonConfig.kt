/*
 * Holds the settings shared by configurations: an application context, a log delegate and an app
 * id. A companion copies all three into a fresh instance.
 */
package tv.athena.live.common

import android.content.Context
import tv.athena.live.api.ILogDelegate

class CommonConfig {


    /**
     *  库使用的Application的context
     */
    var applicationContext: Context? = null

    /**
     * 统一的日志输出
     */
    var logDelegate: ILogDelegate? = null

    var compAppId: String? = null

    /**
     * 复制一份公共配置
     */
    companion object {
        /**
         * Shallow copy: the new object points to the same context, delegate and string, so none of
         * them is cloned.
         */
        fun copyOf(config: CommonConfig): CommonConfig {
            return CommonConfig().also {
                it.applicationContext = config.applicationContext
                it.compAppId = config.compAppId
                it.logDelegate = config.logDelegate
            }
        }
    }

    override fun toString(): String {
        return "CommonConfig(applicationContext=$applicationContext, logDelegate=$logDelegate, compAppId=$compAppId)"
    }

}
