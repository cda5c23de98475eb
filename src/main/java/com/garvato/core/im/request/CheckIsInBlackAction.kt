package com.garvato.core.im.request

import com.yy.mobile.model.ReqAction

import io.reactivex.Maybe

/**
 * 查询用户是否在黑名单中的action
 */
class CheckIsInBlackAction(val uid: Long) : ReqAction<Maybe<Boolean>>
