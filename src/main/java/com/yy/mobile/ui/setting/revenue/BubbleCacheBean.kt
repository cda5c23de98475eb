/*
 * Holds one row's data: code, name, the clear callback, and optional keys that decide which row
 * controls appear.
 */
package com.yy.mobile.ui.setting.revenue

/** 气泡信息保存 */
class BubbleCacheBean(var bubbleCode: String , var name: String, var clearCache: (String) -> Unit) {
    var value: String? = null // 对应值的提示
    var buttonText = "清除缓存"// 按钮提示
    var spKey: String? = null // 存放在SharedPreferences的键
    var waitTimeKey: String? = null // 存放在SharedPreferences的键
}
