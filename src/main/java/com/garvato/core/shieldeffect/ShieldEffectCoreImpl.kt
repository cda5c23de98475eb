package com.garvato.core.shieldeffect

import com.yy.mobile.util.pref.CommonPref

/**
 * Effect shields per side (anchor or user): a shielded effect keeps its end time, in epoch ms, in
 * CommonPref. An effect is shown again once no end time lies ahead.
 */
class ShieldEffectCoreImpl : IShieldEffectCore {

    private fun key(name: String?, isAnchor: Boolean) = "shield_effect_" + (if (isAnchor) "anchor_" else "user_") + name

    /** isOpen 1 shields name ("all": every effect) for durationMs; any other value lifts the shield. */
    override fun playEffect(name: String?, isOpen: Int, durationMs: Long, isAnchor: Boolean) {
        val names = if (name == IShieldEffectCore.all) listOf(IShieldEffectCore.giftEffect, IShieldEffectCore.approachShowAndHorse,
                IShieldEffectCore.treasureBox, IShieldEffectCore.specialDanmu) else listOf(name)
        for (n in names) {
            if (isOpen == 1) CommonPref.getInstance().putLong(key(n, isAnchor), System.currentTimeMillis() + durationMs)
            else CommonPref.getInstance().remove(key(n, isAnchor))
        }
    }

    /** Shields for the configured number of hours. */
    override fun playEffect(name: String?, isOpen: Int, isAnchor: Boolean) {
        val hours = getEffectKey(isAnchor).toFloatOrNull() ?: ShieldEffectConfigData.DEFAULT_EFFECTIVE_HOUR.toFloat()
        playEffect(name, isOpen, (hours * 3600 * 1000).toLong(), isAnchor)
    }

    override fun isEffectShown(uid: Long?, name: String?): Boolean = isEffectShown(uid, name, false)

    override fun isEffectShown(uid: Long?, name: String?, isAnchor: Boolean): Boolean = getEffectId(name, isAnchor) == null

    /** The end time of the shield on name, or null when it is not shielded. */
    override fun getEffectId(name: String?, isAnchor: Boolean): Long? {
        val end = CommonPref.getInstance().getLong(key(name, isAnchor), 0L)
        return if (end > System.currentTimeMillis()) end else null
    }

    /** The configured shield duration in hours. */
    override fun getEffectKey(isAnchor: Boolean): String = ShieldEffectConfigData().getEffectiveHour(isAnchor)
}
