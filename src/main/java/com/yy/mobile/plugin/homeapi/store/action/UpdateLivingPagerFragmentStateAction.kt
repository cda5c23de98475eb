/*
 * Store action that carries a new FragmentState for the living pager.
 */
package com.yy.mobile.plugin.homeapi.store.action

import com.yy.mobile.model.Action
import com.yy.mobile.plugin.homeapi.store.FragmentState

/**
 *
 * 更新pager的Fragment State
 *
 */
data class UpdateLivingPagerFragmentStateAction(val state: FragmentState) : Action {
    /**
     * Returns a fixed name, the same for every instance whatever its state.
     */
    override fun getActionTypeName(): String {
        return "com.yy.mobile.plugin.homeapi.store.action.UpdateLivingFragmentStateAction"
    }
}
