/*
 * Implements IFakeBottomComponentFactory by passing tpl, the keyboard listener and the showAnim
 * flag unchanged to EntUnionFakeBizBottomComponent.create and returning what it builds.
 */
package com.yy.minlib.fake

import com.yy.immersion.OnKeyboardListener
import com.yy.minlib.fake.bottom.EntUnionFakeBizBottomComponent
import com.yy.minlib.fake.bottom.FakeBizBottomComponentBase

class XiRangUnionFakeBottomComponentFactory : IFakeBottomComponentFactory {

    override fun createBottomComponent(
        tpl: String,
        keyboardListener: OnKeyboardListener?,
        showAnim: Boolean
    ): FakeBizBottomComponentBase  = EntUnionFakeBizBottomComponent.create(tpl, keyboardListener, showAnim)
}
