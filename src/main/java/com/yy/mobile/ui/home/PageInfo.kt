/*
 * Describes one home page tab for Gson: its fragment list, title, right-hand icon and that icon's
 * action. When constructed in Kotlin without an explicit shouldExpand, that flag is true for fewer
 * than five fragments, e.g. four gives true and five gives false.
 */
package com.yy.mobile.ui.home

import com.google.gson.annotations.SerializedName

/**
 * @description: 首页列表信息
 **/
data class PageInfo(
    //列表
    @SerializedName("fragments")
    val fragments: List<FragmentInfo>,
    //ａｐｐ主页面标签
    @SerializedName("title")
    val title: String? = null,

    //　默认展开
    @SerializedName("shouldExpand")
    val shouldExpand: Boolean = fragments.size < 5,

    //爱好或更多ｉｃｏｎ
    @SerializedName("titleRightIcon")
    val titleRightIcon: String? = null,

    @SerializedName("titleRightAction")
    val titleRightAction: ActionInfo = NoAction.EMPTY,
) {
    companion object {
        /**
         * 传递给页面的PageInfo的key
         */
        const val pageInfoKey = "page_info"
    }

    @JvmOverloads
    constructor(
        fragment: FragmentInfo,
        title: String? = null,
        titleRightIcon: String? = null,
        titleRightAction: ActionInfo = NoAction.EMPTY,
    ) : this(listOf(fragment), title, true, titleRightIcon, titleRightAction)

    /**
     * Builds a FragmentInfo from the uri and delegates to the single-fragment constructor, so
     * shouldExpand is true here as well.
     */
    @JvmOverloads
    constructor(
        uri: String,
        title: String? = null,
        titleRightIcon: String? = null,
        titleRightAction: ActionInfo = NoAction.EMPTY,
    ) : this(FragmentInfo(uri), title, titleRightIcon, titleRightAction)
}
