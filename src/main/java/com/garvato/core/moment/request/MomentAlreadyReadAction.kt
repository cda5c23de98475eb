/*
 * A request action naming a uid and mid, with a Unit result.
 */
package com.garvato.core.moment.request

import com.yy.mobile.model.ReqAction

public class MomentAlreadyReadAction(val uid: Long, val mid: String) : ReqAction<Unit>
