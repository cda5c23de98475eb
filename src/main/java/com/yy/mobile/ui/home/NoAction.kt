/*
 * ActionInfo with type code 0 that does nothing; EMPTY is the shared default.
 */
package com.yy.mobile.ui.home

/**
 * @description: 不做任何动作
 **/
class NoAction : ActionInfo(0) {
    companion object {
        val EMPTY = NoAction();
    }
}
