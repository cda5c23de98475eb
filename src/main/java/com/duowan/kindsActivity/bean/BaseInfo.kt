/*
 * Parent of TitleInfo and SelectInfo, holding a mutable integer type that defaults to 0.
 */
package com.duowan.kindsActivity.bean

abstract class BaseInfo(var type: Int = 0)
