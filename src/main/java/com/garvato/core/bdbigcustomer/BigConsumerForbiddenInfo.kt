package com.garvato.core.bdbigcustomer

/**
 * <pre>
 * 大客户转化信息 <br></br>
 *
</pre> *
 */
data class BigConsumerForbiddenInfo (

        var uid: Long?,
        var nick: String?,
        var vipLevel: Int?,
        val isPrivilege: Int?,
        val tip: String?,
        val extend: Map<String, String>?
)
