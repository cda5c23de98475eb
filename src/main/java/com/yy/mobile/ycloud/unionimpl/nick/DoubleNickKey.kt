/*
 * Config holder whose isOpen flag, true by default, switches nickname filtering on.
 */
package com.yy.mobile.ycloud.unionimpl.nick

class DoubleNickKey {
    /**
     * 是否过滤spdt版的昵称
     */
    var isOpen: Boolean = true
}
