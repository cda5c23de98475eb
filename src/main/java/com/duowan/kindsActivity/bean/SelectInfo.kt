/*
 * Wraps one KindWrapper as a BaseInfo; data-class equality and copy cover only wrapper, not type.
 */
package com.duowan.kindsActivity.bean

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.wrapper.KindWrapper

/**
 *@description  选择信息Bean
 */
data class SelectInfo(val wrapper: KindWrapper<Kind, Any>) : BaseInfo() {

    constructor(wrapper: KindWrapper<Kind, Any>, type: Int) : this(wrapper) {
        this.type = type
    }
}
