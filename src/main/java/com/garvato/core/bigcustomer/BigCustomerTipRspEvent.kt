/*
 * Plain event whose tip and uuid default to empty strings.
 */
package com.garvato.core.bigcustomer

/**
 * 大客户功能下行notify通知
 */
class BigCustomerTipRspEvent {
    var tip: String = ""
    var uuid: String = ""
}
