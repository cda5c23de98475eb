package com.duowan.mobile.main.kinds

/** Generated as `XKINDSInject`: fills the fields of a new Kind of class X from its experiment. */
interface IKindInject {
    fun inject(target: Any)
}
