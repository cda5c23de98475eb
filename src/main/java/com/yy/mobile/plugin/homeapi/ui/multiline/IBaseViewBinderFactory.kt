/*
 * Declares a factory that builds a MultiType ItemViewBinder for a given multi-line presenter.
 */
package com.yy.mobile.plugin.homeapi.ui.multiline

import me.drakeet.multitype.ItemViewBinder

interface IBaseViewBinderFactory {
    fun createViewBinder(presenter: IMultiLinePresenter): ItemViewBinder<*, *>
}
