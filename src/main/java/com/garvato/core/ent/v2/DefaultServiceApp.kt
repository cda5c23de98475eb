package com.garvato.core.ent.v2

/**
 * 默认实现
 */
data class DefaultServiceApp(
    /**环境对应AppId*/
    private val envAppIdMap: Map<Int, Int>,
    /**用作区分 EntCore 的 key*/
    override val appName: String
) : ServiceApp {
    override var env: Int = 1

    /**
     * An env with no entry in envAppIdMap yields appId 0. env starts at 1.
     */
    override val appId: Int
        get() = envAppIdMap[env] ?: 0
}
