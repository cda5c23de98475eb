/*
 * Title bean; data-class equality compares only titleName, never the inherited type.
 */
package com.duowan.kindsActivity.bean

/**
 *@description 标题信息Bean
 */
data class TitleInfo(val titleName: String) : BaseInfo() {

    constructor(titleName: String, type: Int) : this(titleName) {
        this.type = type
    }
}
