/*
 * Response for cancelSponsorPlay: a result code plus a string extension map.
 */
package com.garvato.core.sponsor.bean

class CancelSponsorRsp(
    /**
     * 错误码
     */
    val result: Int,

    /**
     * 返回扩展信息
     */
    val extendInfo: Map<String, String>
)
