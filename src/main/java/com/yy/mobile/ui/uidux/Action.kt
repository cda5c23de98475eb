/*
 * Action type strings and payload keys shared by the dispatch helpers and the two reducers, which
 * match actions on these constants.
 */
package com.yy.mobile.ui.uidux

import com.yy.mobile.model.StateAction

class Action : StateAction {

    val actionType: String
    val payload: Map<String, String>

    /**
     * Stores the payload map it is given, so changes to a mutable map passed in show up in this
     * action.
     */
    constructor(type: String, playload: Map<String, String>) {
        this.actionType = type
        this.payload = playload
    }


    override fun getActionTypeName(): String = actionType

    companion object {
        const val unionFollowActionType = "UnionFollowActionType"
        const val unionFollowActionShowValue = "UnionFollowActionShowValue"

        const val unionHotwordBubbleActionType = "UnionHotwordBubbleActionType"
        /**
         * The reducer looks up the payload by this exact value, so senders must use the constant
         * rather than retype the string.
         */
        const val unionHotwordBubbleShowValue = "UnionHotwordBubblenShowValue"
    }
}
