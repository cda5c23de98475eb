/*
 * Registers one shared ImageSelectorAction under the route name "enterLocalImageSel".
 */
package com.dalvolor.credit.localimageselector.entrance

import com.baidu.wallet.router.RouterProvider

class LocalImageSelector : RouterProvider() {

    override fun registerActions() {
        // 添加action
        registerAction("enterLocalImageSel", ImageSelectorAction())
    }

}
