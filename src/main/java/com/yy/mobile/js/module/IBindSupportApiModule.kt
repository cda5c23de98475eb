package com.yy.mobile.js.module

/** A module bound per owner object that also holds child modules per owner. */
interface IBindSupportApiModule : IBindApiModule, IBindSupportApi
