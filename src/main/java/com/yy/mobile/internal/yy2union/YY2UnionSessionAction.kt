/*
 * Interface for a live session: it generates, reads and resets a session id, reads and updates an
 * order count, stores a first-jump source and sets several flags. Generating and resetting return
 * nothing, so callers read the id afterwards with getSessionId.
 */
package com.yy.mobile.internal.yy2union

interface YY2UnionSessionAction {

    /**
     * 生成本次直播session
     */
    fun generateSessionId()
    /**
     * 获取本次直播session
     * */
    fun getSessionId(): String

    /**
     * 重置session，清除相关数据
     * */
    fun resetSession()

    /**
     * 获取当前session的order，判别第几次直播
     * */
    fun getSessionOrder(): Int

    fun updateSessionOrder()

    /**
     * 设置首跳source
     * */
    fun setFirstJumpSource(source: String)

    fun getFirstJumpSource(): String

    /**
     * 设置百度与YY跳转标志
     */
    fun setBaiduAndYYJumpFlag()

    /**
     * 设置小窗存在标志
     */
    fun setSmallWindowExistFlag()

    /**
     * 设置小窗是否由用户主动展示
     */
    fun setShowSmallWindowByUser(byUser: Boolean)
}
