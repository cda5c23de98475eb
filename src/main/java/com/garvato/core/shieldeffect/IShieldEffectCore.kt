/*
 * Declares how effects are played and how to check whether one is shown, by name and a force flag,
 * plus string keys naming item categories.
 */
package com.garvato.core.shieldeffect

interface IShieldEffectCore {

    companion object {
        const val giftEffect = "item_gift_effect"//特效
        const val approachShowAndHorse = "item_approach_show_and_horse"//入场秀

        const val treasureBox = "item_treasure_box"//宝箱飘屏
        const val specialDanmu = "item_special_danmu"//特殊弹幕

        /**
         * Key that stands for every category, alongside the four item keys above.
         */
        const val all = "all"//全部
    }

    fun playEffect(name: String?, isVip: Int, uid: Long, force: Boolean)

    fun playEffect(name: String?, isVip: Int, force: Boolean)

    fun isEffectShown(effectId: Long?, name: String?): Boolean

    fun isEffectShown(effectId: Long?, name: String?, force: Boolean): Boolean

    fun getEffectId(name: String?, force: Boolean): Long?

    fun getEffectKey( force: Boolean): String
}
