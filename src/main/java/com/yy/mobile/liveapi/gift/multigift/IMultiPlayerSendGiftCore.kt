package com.yy.mobile.liveapi.gift.multigift

import com.yy.mobile.ylink.bridge.coreapi.BaseApi
import com.garvato.core.gift.GiftConfigItemBase

/**
 * 多人直播送礼选人入口
 */
abstract class IMultiPlayerSendGiftCore : BaseApi() {
    /**
     * Every callback has a default body, so a listener overrides only what it needs. Without
     * overrides, getExtraParams gives an empty map and getSupplierValue gives 0.
     */
    interface ExecutorListener {

        /**
         * 送礼结果
         *
         * @param type 送礼类型
         * @param code 结果码
         */
        fun onResult(type: Int, code: Int) {}

        /**
         * 送礼选人弹窗展示
         *
         * @param supplier 实现此接口的供应商
         */
        fun onSupplier(supplier: Supplier) {}

        /**
         * 供应方数量变化
         *
         * @param before 变化前的数量
         * @param after 变化后的数量
         */
        fun onSupplierSizeChange(before: Int, after: Int) {}

        /**
         * 刷新礼物
         *
         * @param type 礼物类型
         * @param gifts 礼物列表
         */
        fun setGiftList(type: Int, gifts: List<GiftConfigItemBase>?) {}

        /**
         * 当前的额外参数
         */
        fun getExtraParams(): Map<String, String> = emptyMap()

        /**
         * 获取 supplier 所带入的参数
         *
         * @param supplier supplier
         */
        fun getSupplierValue(supplier: Supplier): Long = 0L
    }


    /**
     * 被赠与的收益人信息
     */
    data class PlayerInfo(
        /** 唯一Id */
        val aid: Long,
        /** 昵称 */
        var nick: String,
        /** 签名 */
        val sign: String,
        val dotRes: Int = 0,
        /** 顶级频道 */
        val topCid: Long = 0,
        /** 子频道 */
        val subCid: Long = 0,
        /** 活动名称 */
        val actName: String = "",
        /** 描述 */
        val desc: CharSequence = "",
    ) {

        /**
         * Equality covers aid, nick, sign, dotRes and desc, but ignores topCid, subCid, actName,
         * so players differing only by channel or activity compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as PlayerInfo

            // nick is a var, so the same two instances can stop being equal after a rename.
            if (aid != other.aid) return false
            if (nick != other.nick) return false
            if (sign != other.sign) return false
            if (dotRes != other.dotRes) return false
            // desc is a CharSequence; a String and a non-String with the same text are not equal
            // here.
            return desc == other.desc
        }

        /**
         * Only aid is hashed. Equal instances always share aid, so this agrees with equals, and
         * renaming nick leaves the hash unchanged.
         */
        override fun hashCode(): Int {
            return aid.hashCode()
        }
    }

    /**
     * 多人直播送礼选人的结构体
     */
    data class MultiPlayerSendGiftInfo(
        /**
         * 说明
         * 提示文案
         */
        val anchorTips: String? = "",
        /**
         * 说明
         * 按钮位的文字
         */
        val anchorBtnTips: String? = "",

        /**
         * 说明
         * 赠送对象的描述
         */
        val anchorDesc: String? = "",

        /**
         * 说明
         * 场景类型 0 1 2...
         */
        val sceneType: Int = 0,


        /**
         * 说明
         * 活动id
         */
        val actId: Long = 0L,

        /**
         * 说明
         * 收益人信息
         */
        val players: List<PlayerInfo> = emptyList(),

        /**
         * 说明
         * 是否在无首麦时送礼
         */
        val isSendGiftWithoutTopMic: Boolean = false,
        )

    /**
     * 供应商
     */
    interface Supplier {
        /**
         * 提供者的优先级
         */
        fun getPriority(): Priority

        /**
         * 获取展示的数据
         */
        fun get(): MultiPlayerSendGiftInfo

        /**
         * 提供的额外的值
         */
        fun accept(gift: GiftConfigItemBase?, value: Long?): Boolean = false

    }

    /**
     * Declaration order follows ascending value: scene types from 10 to 40, then the common
     * component at 1000.
     */
    enum class Priority(val value: Int) {
        /**
         * 脱光
         */
        SCENE_TYPE_MASKED(10),
        /**
         * 怪屋
         */
        SCENE_TYPE_MULTI_PK(20),
        /**
         * 卧底
         */
        SCENE_TYPE_UNDERCOVER(30),

        /**
         * 跨界pk
         */
        SCENE_TYPE_NEW_PK(40),

        /**
         * 多人直播送礼组件
         */
        COMMON_MULTI_PERSON_SEND_GIFT(1000)
    }

    /**
     * 当前的供应商
     */
    abstract fun getCurrentSupplier(): Supplier?

    /**
     * 设置当前的供应商
     */
    abstract fun setCurrentSupplier(supplier: Supplier?)

    /**
     * 是否生效
     */
    abstract fun isSupplierValid(supplier: Supplier?): Boolean

    /**
     * 是否正在展示送礼窗口
     */
    abstract fun isRunning(): Boolean

    /**
     * 设置送礼窗口显示状态
     */
    abstract fun setEnabled(enable: Boolean)

    /**
     * 添加结果侦听
     */
    abstract fun addExecutorListener(executorListener: ExecutorListener)

    /**
     * 删除结果侦听
     */
    abstract fun removeExecutorListener(executorListener: ExecutorListener)

    /**
     * 添加提供者
     *
     * @param supplier 供应商
     *
     * @return true 添加成功，false 添加失败
     */
    abstract fun addSupplier(supplier: Supplier?): Boolean

    /**
     * 移除 提供者
     *
     * @param supplier 供应商
     */
    abstract fun removeSupplier(supplier: Supplier?)

    /**
     * 获取送礼所携带的额外信息
     */
    abstract fun getExtraParams(): Map<String, String>?

    /**
     * 刷新礼物
     *
     * @param type 礼物性质
     * @param gifts 礼物类表
     */
    abstract fun setGiftList(type: Int, gifts: List<GiftConfigItemBase>)


    /**
     * 获取 supplier 所带入的参数
     */
    abstract fun getSupplierValue(supplier: Supplier?): Long

}
