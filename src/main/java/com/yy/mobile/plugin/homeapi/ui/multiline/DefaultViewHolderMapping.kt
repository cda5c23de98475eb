/*
 * Supplies a view-holder mapping whose initMappings override registers no extra entries.
 */
package com.yy.mobile.plugin.homeapi.ui.multiline

class DefaultViewHolderMapping(presenter: IMultiLinePresenter?) :
    BaseViewHolderMapping(presenter) {

    override fun initMappings() {
        // 默认映射不注册任何额外条目
    }
}
