/*
 * Holds the error codes that Union2YYLoadEnvActionImpl passes to LoadEnvCallback.onError, chosen
 * from plugin state: 0 gives 100, 1 gives 200, 2 gives 300, anything else 400.
 */
package com.baidu.searchbox.valrelin.entrance.init.union

object PluginConsts {

    object Code {
        /**
         * 插件未安装过
         */
        const val INSTALL_FAILED = 100

        /**
         * 插件没加载成功
         */
        const val LOAD_FAILED = 200

        /**
         * 插件没激活成功
         */
        const val ACTIVE_FAILED = 300

        /**
         * 其他异常
         */
        const val OTHER_ERROR = 400
    }

}
