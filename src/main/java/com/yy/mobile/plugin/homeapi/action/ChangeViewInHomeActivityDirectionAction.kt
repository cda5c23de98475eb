/*
 * Request action, answered with a Boolean, that describes a visibility change either for a given
 * View or for a view found by id inside a Fragment. Each constructor fills only its own target,
 * leaving the other one null or 0, and homeViewDirection and tag keep their defaults unless they
 * are set from outside.
 */
package com.yy.mobile.plugin.homeapi.action

import android.view.View
import androidx.fragment.app.Fragment
import com.yy.mobile.model.ReqAction

class ChangeViewInHomeActivityDirectionAction : ReqAction<Boolean> {
    var view: View? = null
    var isVisibility = false
    /**
     * Defaults to 2, but both constructors overwrite it.
     */
    var position = 2
    var fragment: Fragment? = null
    var viewId: Int = 0
    var homeViewDirection: Int = 0
    var tag = ""
    var isInChannel: Boolean = false

    constructor(view: View, isVisibility: Boolean, position: Int, inChannel: Boolean) {
        this.view = view
        this.isVisibility = isVisibility
        this.position = position
        this.isInChannel = inChannel
    }

    constructor(fragment: Fragment, viewId: Int, isVisibility: Boolean, position: Int, inChannel: Boolean) {
        this.fragment = fragment
        this.viewId = viewId
        this.isVisibility = isVisibility
        this.position = position
        this.isInChannel = inChannel
    }

    /**
     * Prints every field for logging, including the target that the chosen constructor left unset.
     */
    override fun toString(): String {
        return "ChangeViewInHomeActivityDirectionAction(view=$view, isVisibility=$isVisibility, position=$position, " +
                "fragment=$fragment, viewId=$viewId, homeViewDirection=$homeViewDirection, tag='$tag', " +
                "inChannel=$isInChannel)"
    }

}
