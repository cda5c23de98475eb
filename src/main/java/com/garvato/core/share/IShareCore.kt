package com.garvato.core.share

/**
 * <p> 分享接口类
 */
interface IShareCore {


    /**
     * 请求用户的分享信息
     */
    fun requestShareInfo()

    /**
     * 展示分享面板的方法
     *
     * @param shareFrom
     */
    fun onShare(shareFrom: ShareFrom)

}
