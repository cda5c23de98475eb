package com.yy.mobile.kotlinex

import com.google.gson.Gson

//reified 具化参数类型，就是可以很方便地获取泛型的类型
inline fun <reified T> Gson.fromJson(s: String?) = fromJson(s, T::class.java)
