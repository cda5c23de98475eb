/*
 * Personal page diversity that reports itself enabled, yet returns false from shouldShowDiversity
 * for every context and user.
 */
package com.yy.mobile.defaultimpl

import android.content.Context
import com.yy.mobile.main.personalpage.IPersonalPageDiversity
import com.garvato.core.user.UserInfo

class DefaultPersonalPageDiversityImpl : IPersonalPageDiversity {
    override fun isDiversityEnabled(): Boolean = true

    override fun shouldShowDiversity(activity: Context, data: UserInfo): Boolean = false
}
