/*
 * A request action for a uid, answered with a Single that emits an Int.
 */
package com.garvato.core.moment.request

import com.yy.mobile.model.ReqAction

import io.reactivex.Single

public class MomentCountQueryAction(val uid: Long)
    : ReqAction<Single<Int>>
