/*
 * A request action that carries a fragment manager and the uid to block, and whose result maps
 * uids to booleans. toString reports only the fragment manager.
 */
package com.yy.mobile.event

import androidx.fragment.app.FragmentManager
import com.yy.mobile.model.ReqAction

class CommonScreenChatAction constructor(
    fragmentManager: FragmentManager?,
    uid: Long
) : ReqAction<Map<Long, Boolean>> {

    val mFragmentManager: FragmentManager? = fragmentManager
    /**请求屏蔽的uid*/
    val mUid: Long = uid

    override fun toString(): String {
        return "CommonScreenChatAction mFragmentManager value is ${mFragmentManager.toString()}"
    }
}
