/*
 * Remembers in shared preferences, under the subclass's key, whether a tip has been shown. Both
 * query methods read the stored flag, and once it is true they answer from memory without reading
 * again.
 */
package com.yy.mobile.util

import com.yy.mobile.util.pref.CommonPref

/**
 * 只展示一次的拦截器
 *
 * 如果本地缓存到表明显示过了，就不再现实
 * 建议使用如下命名[xxxxx_xxxx_has_show]（不是强制）
 *
 *
 * 使用举例：
 * // 显示提示的同时记住开关状态
 * // 允许用户手动关闭提示
 * if( 关闭 ){
 *    // 关闭了各种逻辑，比如 开启聊天气泡
 *     ... do ...
 *    // 点击之后在弹窗消失之后设置为已经显示
 *    // 这个就会导致下一次不再显示
 *    ShowTipInterceptor.markTipShown()
 * }else{
 *        // 继续原来的代码，即不管提示了
 *        // 继续业务的流程
 * }
 */
abstract class OnlyOnceInterceptor : ShowTipInterceptor {
    //是否已经显示过
    private var cached = false
    override fun isTipShown(): Boolean {
        //已经有缓存认为已经显示过，直接返回
        if (cached) {
            return true
        }

        cached = CommonPref.getInstance().getBoolean(getPrefKey(), false)
        return cached
    }

    override fun hasTipBeenShown(): Boolean {
        if (cached) {
            return true
        }
        cached = CommonPref.getInstance().getBoolean(getPrefKey(), false)
        return cached
    }

    override fun markTipShown() {
        // Only the preference is written. cached keeps its old value until a query reads the new
        // true value.
        CommonPref.getInstance().putBoolean(getPrefKey(), true)
    }

    override fun onTipDismissed() {
        super.onTipDismissed()
    }

    /**
     *  SharedPreferences的key
     *  建议命只命名但是需要是全局唯一和易于明显意思即可
     */
    abstract fun getPrefKey(): String

}
