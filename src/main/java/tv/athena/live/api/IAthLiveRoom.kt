/*
 * Defines the live room contract: holders for init and join parameters, a three-state JoinStatus,
 * and a JoinResult that carries a code, message, detail and untyped data. Its methods join through
 * activeOn, then activeOff, destroy the room and fetch component APIs by their interface class.
 * The init params bundle a ComponentConfig, and lazyLoadComponents takes another config after the
 * room is created.
 */
package tv.athena.live.api

import tv.athena.live.base.arch.IComponentApi

/**
 *@description  直播房间
 * 1. 直播房间状态
 * 2. 提供组件管理功能
 */
interface IAthLiveRoom {

    enum class JoinStatus {
        JOINING,
        JOINED,
        UN_JOIN
    }

    /**
     * 适用于房间初始化的基本参数
     */
    class AthLiveRoomInitParams {
        //谁来进入房间
        var uid: Long? = null

        /**
         * 进入哪一个房间,这里传roomId
         */
        var roomId: String? = null

        /**
         * 客户端指定加载的 Component 配置
         */
        var componentConfig: ComponentConfig? = null
        /**
         * Prints componentConfig through ComponentConfig.toString, which lists its component
         * classes.
         */
        override fun toString(): String {
            return "AthLiveRoomInitParams(uid=$uid, roomId=$roomId, componentConfig=$componentConfig)"
        }

    }

    /**
     * 房间可更新的基本参数
     */
    class AthJoinParams {
        /**
         * uid defaults to 0 and sid to an empty string rather than null, so unset values reach
         * readers as these defaults.
         */
        var uid: Long = 0
        var userName: String? = null

        /**
         * 需要sid，不能传频道号等其他信息
         */
        var sid: String = ""

        /**
         * 进入频道的密码
         */
        var password: String? = null

        /**
         * 进入频道时的 Token
         */
        var token: String? = null

        /**
         * 进入频道时的 Position Token
         */
        var positionToken: String? = null

        /**
         * 加入频道时的 extend
         */
        var extend: String? = null

        /**
         * 加入频道时的 extend 参数
         */
        var extendMap: HashMap<String, Any>? = null

        override fun toString(): String {
            return "AthJoinParams(uid=$uid, userName=$userName, sid='$sid', password=$password, token=$token, positionToken=$positionToken, extend=$extend, extendMap=$extendMap)"
        }
    }

    /**
     * 获得直播模型数据
     */
    fun getLiveRoomDataModel(): LiveRoomDataModel

    /**
     * 懒加载组件
     */
    fun lazyLoadComponents(componentConfig: ComponentConfig)

    /**
     * 更新uid
     */
    fun updateUid(uid: Long)


    /**
     * 接受直播间状态变更数据
     */
    open class JoinResult {

        // Nullable. The companion names SUCCESS = 0 and FAILURE = 1, and a null code matches
        // neither.
        var code: Int? = null

        var message: String? = null

        var detail: String? = null

        var data: Any?=null

        companion object {
            const val SUCCESS = 0
            const val FAILURE = 1
        }

    }

    /**
     * 加入频道
     */
    fun activeOn(joinParams: HashMap<String, Any>, callback: IDataCallback<JoinResult>? = null)

    fun activeOff()

    /**
     * 销毁房间
     */
    fun destroy()

    /**
     * 获得指定某一组件的 componentApi 接口
     * @param apiClass 组件的 componentApi 接口 cls
     */
    fun <T : IComponentApi> getLiveRoomComponentApi(apiClass: Class<T>): T
}
