/*
 * Entry point for the union UI. It keeps the personal-card flag and wraps boolean show requests
 * into Actions sent to the two store singletons.
 */
package com.yy.mobile.ui.uidux

object UnionUiStoreWrapper {

    /**
     * Whether a personal card is open; the card sets it when its view is created and destroyed.
     */
    var isPersonalCardShowing = false
        private set

    fun setPersonalCardShowing(showing: Boolean) {
        isPersonalCardShowing = showing
    }

    /**
     * Sends "true" or "false" as a string; the bubble reducer reads it back with safeParseBoolean.
     */
    fun postHotWordBubbleAction(show: Boolean) {
        val payload: MutableMap<String, String> =
                LinkedHashMap<String, String>()
        payload[Action.unionHotwordBubbleShowValue] = show.toString()
        val action =
                Action(Action.unionHotwordBubbleActionType, payload)
        // Goes only to the bubble store; the follow store never receives this action type.
        UnionBubbleStore.instance.dispatch(action)
    }

    fun postUnionFollowAction(show: Boolean) {
        val payload: MutableMap<String, String> =
                LinkedHashMap<String, String>()
        payload[Action.unionFollowActionShowValue] = show.toString()
        val action =
                Action(Action.unionFollowActionType, payload)
        // Goes only to the follow UI store.
        UnionUiStore.instance.dispatch(action)
    }
}
