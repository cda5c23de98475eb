/*
 * Contract for online reporting and the personal-center visibility flag.
 */
package com.garvato.core.bigcustomer

interface IBigCustomerCore {
    fun setPersonalCenterVisible(visible: Boolean)
    fun reportBigCustomerOnlineStatus(uid: Long, uuid: String)
}
