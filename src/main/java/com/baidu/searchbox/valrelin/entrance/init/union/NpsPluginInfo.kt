package com.baidu.searchbox.valrelin.entrance.init.union

/**
 * 插件状态
 * 0: 初始状态
 * 1: 加载失败
 * 2：激活失败
 * 3：加载成功
 */
class NpsPluginInfo(val packageName: String, var state:Int) {

}
