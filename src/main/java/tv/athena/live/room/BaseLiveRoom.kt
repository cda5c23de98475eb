/*
 * Holds the room's engine, built once during construction by createEngine, before any subclass
 * fields are initialized.
 */
package tv.athena.live.room

import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.room.api.IEngine

abstract class BaseLiveRoom : IAthLiveRoom {

    val engine: IEngine = createEngine()

    /**
     * 创建引擎对象
     */
    internal abstract fun createEngine(): AthEngine
}
