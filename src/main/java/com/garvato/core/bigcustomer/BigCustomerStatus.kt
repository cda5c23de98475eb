/*
 * Mutable holder for a user's VIP level and display flags, all of them nullable.
 */
package com.garvato.core.bigcustomer

data class BigCustomerStatus(var uid: Long?, var vipLevel: Int?, var isPersonalCenter: Boolean?, var isShowNew: Boolean?, var isShowRedSpot: Boolean?)
