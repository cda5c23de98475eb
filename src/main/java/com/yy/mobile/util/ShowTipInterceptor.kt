package com.yy.mobile.util

interface ShowTipInterceptor {


    /**
     * 判断是否应该展示
     * 如果已经展示过，那么这个方法将返回true,即表示调用者无需再进行提示了
     * @return true 代表不要再进行提示了
     *         false 代表应该进行提示
     */
    fun isTipShown(): Boolean = false
    /**
     * The defaults return false, so without an override the tip is always shown.
     */
    fun hasTipBeenShown(): Boolean = false

    /**
     * 标记已经提示过了
     * 当前面方法返回false时,调用者可以调用此方法告知interceptor 已经提示过了
     */
    fun markTipShown() {
    }

    /**
     * 重置内部状态
     *
     * 一般情况下
     * 提示框关闭的时候
     */
    fun onTipDismissed(){

    }
}
