package com.duowan.mobile.main.kinds.wrapper

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindStorage

/**
 * [KindWrapper] of [Int] value.
 *
 * @property mStorage           Storage that holding the value.
 * @property mDefaultValue      Default value if NO value was set before.
 * @property clz                The class of wrapper instance.(It should be [Class] of [T])
 * @property storageKey         The key to store value into storage.
 * @property mAlias             Alias of this kind wrapper,which usually shown on UI.
 * @property mGroup             Group of this kind wrapper in UI, property this wrapper shown in which UI group.
 *
 * @param T The type of the corresponding [Kind] in this [KindWrapper].
 */
abstract class IntKindWrapper<T: Kind>(storage: KindStorage, storageKey: String,
                                       dfValue: Int,clz: Class<T>, valueCount: Int,
                                       alias: String, group:String): MixedKindWrapper<T, Int>(storage,storageKey,dfValue,clz,valueCount,alias,group){
    /**
     * Integer.TYPE is the primitive int class, not the boxed Integer class, so callers comparing
     * against type() must expect int.
     */
    override fun type(): Class<*> {
        return Integer.TYPE
    }

    /**
     * Reads pass the fixed tag "action" as the third argument, and mDefaultValue comes back when
     * the key holds no value.
     */
    override fun storageValue(): Int = mStorage.getInt(storageKey(),mDefaultValue,"action")

    override fun storeValue(value: Int) {
        mStorage.putInt(storageKey(),value)
    }
}
