/*
 * The calls the presenter uses to show, query and hide the return entry.
 */
package com.yy.mobile.entlive.component.activity

import com.yy.mobile.mvp.MvpView

interface IUnionActivityView : MvpView {
    fun scheduleEntryShow()

    fun isEntryShowing(): Boolean

    fun hideEntry(delay: Boolean)
}
