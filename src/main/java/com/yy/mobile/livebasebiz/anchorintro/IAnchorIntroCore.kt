/*
 * Exposes the subject carrying anchor intro responses and the leave-channel reset.
 */
package com.yy.mobile.livebasebiz.anchorintro

import com.yy.mobile.http.BaseNetData

import io.reactivex.subjects.Subject

interface IAnchorIntroCore {

  fun getAnchorIntroData(): Subject<BaseNetData<AnchorIntroData>>
}
