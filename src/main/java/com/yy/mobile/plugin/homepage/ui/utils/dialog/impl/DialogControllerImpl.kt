/*
 * Default IDialogController that maps each of the four dialog variants to a fixed layout resource
 * from the builtin R class. Each getter returns the same id on every call.
 */
package com.yy.mobile.plugin.homepage.ui.utils.dialog.impl

import com.yy.union.builtin.R

class DialogControllerImpl: IDialogController {

    override val titleOkCancelLayoutId: Int
        get() {
            return R.layout.hp_layout_title_ok_cancel_dialog_newstyle
        }

    override val titleOkLayoutId: Int
        get() {
            return R.layout.hp_layout_title_ok_dialog_newstyle
        }

    override val okCancelColorLinkLayoutId: Int
        get() {
            return R.layout.hp_layout_ok_cancel_color_link_dialog_newstyle
        }

    override val okLayoutId: Int
        get() {
            return R.layout.hp_layout_ok_dialog_newstyle
        }
}
