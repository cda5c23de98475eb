/*
 * Reducer for the union follow UI's visibility, with the same logic as the hot-word bubble reducer
 * but keyed on the follow action.
 */
package com.yy.mobile.ui.uidux

import com.yy.mobile.model.Reducer
import com.yy.mobile.util.StringUtils

class UiRedux: Reducer<UiState, Action> {

    override fun getActionClass(): Class<Action> {
        return Action::class.java
    }

    override fun reduce(action: Action?, state: UiState?): UiState {
        if (action != null) {
            // Any action type other than the follow action leaves this false and so hides the
            // follow UI.
            var showValue = false
            when (action.actionType) {
                Action.unionFollowActionType -> showValue = StringUtils.safeParseBoolean(action.payload[Action.unionFollowActionShowValue])
            }
            // Returns the same instance when nothing changes. For example, a hidden state with a
            // "false" payload comes back unchanged.
            return if (state == null || state.isVisible() != showValue) {
                val builder = UiState.Builder(state)
                builder.setVisible(showValue)
                builder.build()
            } else {
                state
            }
        }
        return state ?: UiState.Builder(state).build()
    }

}
