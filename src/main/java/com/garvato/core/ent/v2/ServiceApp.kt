/*
 * Identifies a routing service by name, environment and environment-specific appId.
 */
package com.garvato.core.ent.v2

/**
 * 路由服务
 */
interface ServiceApp {
    /**环境对应AppId*/
    val appId: Int

    val appName: String

    var env: Int
}
