package com.yy.mobile.ycloud.unionimpl.impl

import com.garvato.core.CoreError

/**
 * @desc 登录失败异常
 *
 */
class LoginFailedException(val error: CoreError) : Exception()
