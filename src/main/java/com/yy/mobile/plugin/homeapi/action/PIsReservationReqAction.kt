/*
 * Request action holding event ids; ReqAction types its answer as an Observable of an
 * Int-to-Boolean map.
 */
package com.yy.mobile.plugin.homeapi.action

import com.yy.mobile.model.ReqAction
import io.reactivex.Observable

class PIsReservationReqAction(mEventIds: ArrayList<Int>) : ReqAction<Observable<HashMap<Int, Boolean>>> {

    var eventIds = arrayListOf<Int>()

    init {
        this.eventIds = mEventIds
    }
}
