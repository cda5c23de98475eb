/*
 * Global access point for dialog layout ids. Each property forwards to controllerImpl, which
 * defaults to DialogControllerImpl and can be reassigned to swap layouts.
 */
package com.yy.mobile.plugin.homepage.ui.utils.dialog.impl

object DialogController: IDialogController {

    var controllerImpl: IDialogController = DialogControllerImpl()

    override val titleOkCancelLayoutId: Int
        get() = controllerImpl.titleOkCancelLayoutId

    override val titleOkLayoutId: Int
        get() = controllerImpl.titleOkLayoutId

    override val okCancelColorLinkLayoutId: Int
        get() = controllerImpl.okCancelColorLinkLayoutId

    override val okLayoutId: Int
        get() = controllerImpl.okLayoutId
}
