/*
 * Reports the product flavor as the fixed string "YY".
 */
package com.yy.mobile.defaultimpl

import com.yy.mobile.framework.unionapi.IProductFlavorCore

class DefaultProductFlavorCoreImpl : IProductFlavorCore {
    override fun getFlavor() = "YY"
}
