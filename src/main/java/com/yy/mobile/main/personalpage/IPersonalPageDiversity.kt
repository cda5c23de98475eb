/*
 * Contract with a global diversity flag and a per-user check that takes a Context and the page's
 * UserInfo.
 */
package com.yy.mobile.main.personalpage

import android.content.Context
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.garvato.core.user.UserInfo

@FlavorDiffApi
interface IPersonalPageDiversity {

    fun isDiversityEnabled(): Boolean

    fun shouldShowDiversity(context: Context, personalInfo: UserInfo): Boolean
}
