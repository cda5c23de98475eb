/*
 * A request action carrying a MultiTypeMomentPageUi, answered with a Boolean.
 */
package com.garvato.core.moment.request

import com.yy.mobile.model.ReqAction

public class MomentMultiTypeRegisterAction(val register: MultiTypeMomentPageUi) : ReqAction<Boolean>
