/*
 * Keeps one IEntCoreV2 per ServiceApp.appName in a concurrent map and creates it through
 * EntCoreFactoryImpl on first request. Creation and environment switches run under this object's
 * monitor, so a core for a given name is created and stored once. When the environment changes,
 * registerService releases the old core and subscription first, then builds the core for the new
 * appId.
 */
package com.garvato.core.ent.v2

import com.yy.mobile.sdkwrapper.servicespi.ServiceProtocol
import com.yy.mobile.sdkwrapper.valrelin.utils.SvcUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.ent.IEntClient
import java.util.concurrent.ConcurrentHashMap

/**
 * EntClient 管理器
 *
 * 负责创建和管理不同服务器的 [IEntCoreV2] 实例。
 */
object EntCoreManagerV2 : IEntCoreManagerV2 {
    private val factory: IEntCoreFactory = EntCoreFactoryImpl()

    /** key: serverName */
    private val entCoreMap = ConcurrentHashMap<String, IEntCoreV2>()

    override fun getEntCores(): Collection<IEntCoreV2> {
        return entCoreMap.values
    }

    override fun getSvcConnectState(): IEntClient.SvcConnectState {
        return IEntClient.SvcConnectState.toSvcConnectState(
            ServiceProtocol.Factory.getInstance().svcState
        )
    }

    /**
     * 根据 [ServiceApp.appName] 获取对应的 [IEntCoreV2]实例, 不存在时创建。
     */
    override fun getOrCreateCore(app: ServiceApp): IEntCoreV2 {
        // A hit is served without locking; on a miss the map is checked again inside the lock
        // before a core is created.
        return entCoreMap[app.appName] ?: run {
            MLog.error(TAG, "Create new EntCoreV2: %s, appId: %d, env: %d", app.appName, app.appId, app.env)
            synchronized(this) {
                // The !! throws if the factory returns null; the appId is subscribed only when a
                // new core is stored.
                entCoreMap[app.appName] ?: factory.createCore(app)!!.also {
                    entCoreMap[app.appName] = it
                    SvcUtils.subscribe(app.appId)
                }
            }
        }
    }

    /**
     * 注册服务, 环境变化时释放旧的 [IEntCoreV2] 并按新环境重新订阅
     * @param app 用于识别服务器的唯一使用标识
     * @param newEnv 新环境
     */
    fun registerService(app: ServiceApp, newEnv: Int) {
        MLog.error(
            TAG,
            "Register service: %s, current env: %d, target env: %d",
            app.appName,
            app.env,
            newEnv
        )
        synchronized(this) {
            if (app.env != newEnv) {
                // appId is read before and after env changes because it can depend on env. For
                // example, with a DefaultServiceApp map {1:100, 2:200}, switching from 1 to 2
                // cancels 100 and subscribes 200.
                val currentAppId = app.appId
                SvcUtils.cancelSubscribe(currentAppId)
                val entCore = entCoreMap.remove(app.appName)
                entCore?.release()

                app.env = newEnv
                val newAppId = app.appId
                SvcUtils.subscribe(newAppId)
                MLog.error(TAG, "newAppId: %d", newAppId)
            }
        }
        // After a switch the old entry is gone, so a new core is created here; with an unchanged
        // env the existing core is returned.
        getOrCreateCore(app)
    }

    fun removeCore(serverName: String) {
        // Only the map entry is removed; the core is not released and its subscription is not
        // cancelled.
        if (entCoreMap.containsKey(serverName)) {
            entCoreMap.remove(serverName)
        }
    }
}
