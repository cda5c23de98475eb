/*
 * Describes one sticker category group and its stickers, filled by Gson from the data list of
 * OvoMaterialDataModel, with the defaults kept for fields absent from the JSON.
 */
package com.yy.mobile.ovo

class OvoDataInfo {
    var id = -1

    var groupExpandJson = ""

    var thumb = ""

    var name = ""


    var selectedThumb = ""

    var categoryGroupId = ""

    /**
     * 历史遗留问题，需要保留这个字段，因为文本贴纸和图案贴纸两个还在用，后续新的业务都使用emoticons字段
     */
    @Deprecated("历史遗留问题，需要保留这个字段，因为文本贴纸和图案贴纸两个还在用，后续新的业务都使用emoticons字段")
    var icons: List<OvoIconInfo>? = null

    /**
     * Sticker list for newer features, while icons is kept alongside for the older sticker types.
     */
    var emoticons: List<OvoIconInfo>? =null

    override fun toString(): String {
        return "OvoDataInfo(id=$id, groupExpandJson='$groupExpandJson', thumb='$thumb', name='$name', selectedThumb='$selectedThumb', categoryGroupId='$categoryGroupId', icons=$icons, emoticons=$emoticons)"
    }

}
