/*
 * Reducer for the hot-word bubble's visibility.
 */
package com.yy.mobile.ui.uidux

import com.yy.mobile.model.Reducer
import com.yy.mobile.util.StringUtils

class HotWordBubbleRedux: Reducer<HotWordBubbleState, Action> {

    override fun getActionClass(): Class<Action> {
        return Action::class.java
    }

    override fun reduce(action: Action?, state: HotWordBubbleState?): HotWordBubbleState {
        if (action != null) {
            // Defaults to false, so any action of another type, such as the follow action, also
            // hides the bubble.
            var showValue = false
            when (action.actionType) {
                Action.unionHotwordBubbleActionType ->
                    showValue = StringUtils.safeParseBoolean(action.payload[Action.unionHotwordBubbleShowValue])
            }
            // A new state is built only when the visibility changes. For example, a visible state
            // plus a "true" action returns the same instance, while a "false" action builds a copy
            // with visibility off.
            return if (state == null || state.isVisible() != showValue) {
                val builder = HotWordBubbleState.Builder(state)
                builder.setVisible(showValue)
                builder.build()
            } else {
                state
            }
        }
        // A null action keeps the current state, or builds a default one when there is none.
        return state ?: HotWordBubbleState.Builder(state).build()
    }

}
