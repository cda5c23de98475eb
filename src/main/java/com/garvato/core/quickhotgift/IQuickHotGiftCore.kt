/*
 * Declares the quick hot gift core: query and cache gift info, report the combo flag, and store a
 * screen rectangle.
 */
package com.garvato.core.quickhotgift

import android.graphics.RectF
import com.garvato.core.IBaseCore

interface IQuickHotGiftCore: IBaseCore {

    fun queryQuickHotGiftInfo(isExpire: Boolean)

    fun getGiftInfo():QuickHotGiftInfo?

    fun isComboEffect():Boolean

    fun setLocation(rect: RectF)

    fun getLocation(): RectF
}
