/*
 * A request action carrying a MomentPageUi and its list options, answered with a Boolean.
 */
package com.garvato.core.moment.request

import com.yy.mobile.model.ReqAction
import com.garvato.core.moment.MomentCategory

/**
 * The defaults are uid 0, skipRec false, recommend true and no category. Here recommend defaults
 * to true, while MOMENT_MIX_LIST defaults to false.
 */
public class MomentPageRegisterAction constructor(
                                              val ui: MomentPageUi,

                                              val uid: Long = 0,
                                              val skipRec: Boolean = false,
                                              val recommend: Boolean = true,
                                              val category: MomentCategory? = null
) : ReqAction<Boolean>
