/*
 * Presenter contract that attaches and detaches a view and receives events.
 */
package com.yy.mobile.ui.pk.intf

interface IActPkPresent {
    fun attachView(view: Any)
    fun detachView(view: Any)
    fun handleEvent(event: Any)
}
