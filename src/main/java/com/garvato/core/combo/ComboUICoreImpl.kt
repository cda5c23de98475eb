/*
 * Keeps the combo and bubble switches in memory and mirrors each change to the settings core's
 * database flag. It holds the bubble layout only weakly and posts bubble layout sizes on the
 * RxBus. All of this state lives in this one instance, so reads return whatever the last setter
 * stored.
 */
package com.garvato.core.combo

import android.widget.RelativeLayout

import com.duowan.mobile.entlive.events.IGiftComboClient_onSetComboBubbleLayout_EventArgs
import com.yy.mobile.RxBus
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.core.setting.ISettingCore

import java.lang.ref.WeakReference

class ComboUICoreImpl: AbstractBaseCore(), IComboUICore {
    private var bubbleEnabled = false
    private var comboEnabled = false
    /**
     * The weak reference keeps this core from holding the layout and its views alive, so getLayout
     * returns null once the layout is collected.
     */
    private var layoutRef: WeakReference<RelativeLayout>? = null
    override fun getLayout() = layoutRef?.get()
    override fun isComboEnabled() = comboEnabled
    override fun setLayout(layout: RelativeLayout?) {
        layoutRef = layout?.let { WeakReference(it) }
    }

    override fun setBubbleEnabled(b: Boolean) {
        bubbleEnabled = b
        // If getCore yields null, persistence is skipped, but the field has already changed.
        CoreFactory.getCore(ISettingCore::class.java)?.setDbEnabled(b)
    }

    override fun isBubbleEnabled() = bubbleEnabled

    override fun setComboEnabled(c: Boolean) {
        comboEnabled = c
        CoreFactory.getCore(ISettingCore::class.java)?.setDbEnabled(c)
    }

    override fun publishComboBubbleLayout(width: Int, height: Int, gravity: Int) {
        // Fills the event with apply and posts it on the default bus, so subscribers get the
        // width, height and gravity unchanged.
        RxBus.getDefault().post(IGiftComboClient_onSetComboBubbleLayout_EventArgs().apply {
            this.width = width
            this.height = height
            this.gravity = gravity
        })
    }
}
