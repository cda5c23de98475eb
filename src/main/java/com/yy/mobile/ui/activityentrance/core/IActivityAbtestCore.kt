/*
 * Contract for fetching A/B settings as an Observable or Single, and reading the current settings
 * synchronously.
 */
package com.yy.mobile.ui.activityentrance.core

import io.reactivex.Observable
import io.reactivex.Single

interface IActivityAbtestCore {
    fun requestDialogAbtestList(): Observable<ActivityAbSettingInfo>
    fun requestActivityABtestList(): Single<ActivityAbSettingInfo>
    fun getAbSettingInfo(): ActivityAbSettingInfo
}
