/*
 * Implements the float view core as a stub: refreshFloatView does nothing and isFloatViewShowing
 * always returns false.
 */
package com.yy.mobile.ycloud.unionimpl.floatview

import com.yy.mobile.factoryapi.IFloatViewUnionAndYYCore
import com.garvato.core.AbstractBaseCore

/**
 *
 * 悬浮卡片
 *
 */
class UnionFloatViewImpl : AbstractBaseCore(), IFloatViewUnionAndYYCore {

    override fun refreshFloatView() {

    }

    override fun isFloatViewShowing(): Boolean {
        return false
    }
}
