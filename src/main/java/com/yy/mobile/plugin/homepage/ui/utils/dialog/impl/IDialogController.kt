/*
 * Supplies the layout resource ids for four dialog variants.
 */
package com.yy.mobile.plugin.homepage.ui.utils.dialog.impl

interface IDialogController {

    val titleOkCancelLayoutId: Int

    val titleOkLayoutId: Int

    val okCancelColorLinkLayoutId: Int

    val okLayoutId: Int
}
