/*
 * Gson-mapped game choice for the card editor. Each game carries option groups, and each group
 * carries selectable items. Both the game and each item keep a mutable selection flag behind a
 * public isSelected property. Raw fields are private and are read through renamed getters.
 */
package com.yy.mobile.main.personalpage.gameinfo.entity

import com.google.gson.annotations.SerializedName

data class GameGangUpCardOptionEntity(
    /**
     * 游戏ID
     */
    @SerializedName("gameId")
    private val id: Int,

    /**
     * 游戏名称
     */
    @SerializedName("gameName")
    private val name: String?,

    /**
     * 游戏ICON
     */
    @SerializedName("gameIcon")
    private val icon: String?,

    /**
     * 游戏配置选项
     */
    @SerializedName("optionList")
    var optionList: MutableList<OptionInfo>?,

    /**
     * 游戏是否被选中
     */
    private var isSelect: Boolean = false

) {
    /**
     * 游戏配置选项
     */
    data class OptionInfo(
        /**
         * 选项的ID
         */
        @SerializedName("optionId")
        val id: Int,

        /**
         * 选项的名称
         */
        @SerializedName("optionName")
        val name: String?,

        /**
         * 选项的值集合
         */
        @SerializedName("optionItemList")
        private val itemList: MutableList<OptionItem>?

    ) {

        /**
         * Returns the held list itself, which is null when optionItemList is absent.
         */
        val items: MutableList<OptionItem>?
            get() = itemList

    }

    /**
     * 选项的值
     */
    data class OptionItem(
        /**
         * 值的ID
         */
        @SerializedName("itemId")
        val id: Int,

        /**
         * 值名称
         */
        @SerializedName("itemName")
        val name: String?,

        /**
         * 默认不选择
         */
        @SerializedName("selected")
        private var isSelect: Boolean = false
    ) {

        /**
         * Writable view of the item's flag, bound to the JSON key selected; because it is a data
         * class property, changing it also changes equals and hashCode.
         */
        var isSelected: Boolean
            get() = isSelect
            set(value) {
                isSelect = value
            }
    }

    val gameId: Int
        get() = id

    /**
     * The game-level flag has no SerializedName, so Gson maps it by its field name isSelect;
     * toggling it changes equality, so do not toggle it while the entity is a set or map key.
     */
    var isSelected: Boolean
        get() = isSelect
        set(value) {
            isSelect = value
        }

    val gameIcon: String?
        get() = icon

    /**
     * Raw game name used for display, which may be null.
     */
    val displayName: String?
        get() = name

}
