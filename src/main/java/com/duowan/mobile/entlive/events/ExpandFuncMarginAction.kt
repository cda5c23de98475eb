/*
 * Request action carrying left and right integers, each -1 unless passed.
 */
package com.duowan.mobile.entlive.events

import com.yy.mobile.model.ReqAction

class ExpandFuncMarginAction(val left: Int = -1, val right: Int = -1) : ReqAction<Void?>
