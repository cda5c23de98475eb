package com.duowan.mobile.main.kinds.wrapper

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindStorage

/**
 * [KindWrapper] of [Int] value with a param to tag layer/position, which can be empty string.
 *
 * @property mStorage           Storage that holding the value.
 * @property mDefaultValue      Default value if NO value was set before.
 * @property clz                The class of wrapper instance.(It should be [Class] of [T])
 * @property storageKey         The key to store value into storage.
 * @property mParamId           Layer tag.
 * @property mAlias             Alias of this kind wrapper show on UI.
 * @property mGroup             Group of this kind wrapper presented in which UI group.
 *
 * @param T The type of the corresponding [Kind] in this [KindWrapper].
 */
abstract class LayerKindWrapper<T: Kind>(storage: KindStorage, storageKey: String, dfValue: Int,clz: Class<T>,valueCount: Int,
                                alias: String,group:String,@JvmField val mParamId: String): MixedKindWrapper<T, Int>(storage,storageKey,dfValue,clz,valueCount,alias,group){

    /**
     * This is the same primitive int class that IntKindWrapper reports, so both wrappers expose
     * one type despite the extra layer tag.
     */
    override fun type(): Class<*> {
        return Integer.TYPE
    }

    /**
     * The lookup passes mParamId as the layer tag, which may be an empty string, and mDefaultValue
     * comes back when nothing is stored.
     */
    override fun storageValue(): Int = mStorage.getInt(storageKey(),mDefaultValue,mParamId)

    override fun storeValue(value: Int) {
        mStorage.putInt(storageKey(),value)
    }
}
