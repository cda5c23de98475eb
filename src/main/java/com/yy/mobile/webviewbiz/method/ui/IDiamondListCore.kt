package com.yy.mobile.webviewbiz.method.ui

import com.yy.mobile.ui.utils.rest.base.IRestApiList

interface IDiamondListCore {
    fun getApiList():IRestApiList
}
