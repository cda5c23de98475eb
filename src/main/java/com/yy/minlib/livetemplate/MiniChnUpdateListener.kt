/*
 * Callback contract for receiving a new template identifier string.
 */
package com.yy.minlib.livetemplate

/**
 * 渠道更新监听器
 */
interface MiniChnUpdateListener {
    fun onTemplateChanged(newTpl: String)
}
