package com.yy.mobile.js.module

import com.yy.mobile.util.javascript.apiModule.IApiModule

/** A module that also holds child modules. */
interface ISupportApiModule : IApiModule, ISupportApi
