/*
 * A request action with an optional uid, answered with a Single Boolean; JvmOverloads adds a
 * no-argument constructor.
 */
package com.garvato.core.moment.request

import com.yy.mobile.model.ReqAction

import io.reactivex.Single

public class MomentUnreadQueryAction @JvmOverloads constructor(
        val uid: Long? = null
)
    : ReqAction<Single<Boolean>>
