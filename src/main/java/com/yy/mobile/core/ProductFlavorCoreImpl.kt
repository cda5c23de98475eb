/*
 * Reports the product flavor as the fixed string "BD" on every call.
 */
package com.yy.mobile.core

import com.yy.mobile.framework.unionapi.IProductFlavorCore

/**
 * @Description: 获取当前版本产品风格核心实现
 */
class ProductFlavorCoreImpl : IProductFlavorCore {
    override fun getFlavor(): String {
        return "BD"
    }
}
