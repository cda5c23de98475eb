package com.garvato.core.luckybag.bean

/**
 * 领取福袋
 *
 * @param type 条件类型
 * @param text 条件描述
 */
class LuckyBagCondition {
    var id = 0
    /**
     * 条件类型
     */
    var type = Type.NULL
    /**
     * 条件描述
     */
    var text: String = ""

    /**
     * 是否达成
     */
    var hasAchieve: Boolean = false


    /** 条件类型  */
    enum class Type {
        /**
         * NULL is the default until type is assigned, so check for it before acting on type.
         */
        NULL,
        /**
         * 关注
         */
        FOLLOW,
        LOVE,

    }

    override fun toString(): String {
        return "LuckyBagCondition(id=$id, type=$type, text='$text', hasAchieve=$hasAchieve)"
    }
}
