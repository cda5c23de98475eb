/*
 * Event wrapping a BookCheckRsp response in a mutable, non-null field.
 */
package com.yy.mobile.plugin.main.events

import com.yy.mobile.plugin.homeapi.action.BookCheckRsp

class BookRspEventArgs(
    /**
     * The appointment event
     */
    var event: BookCheckRsp
)
