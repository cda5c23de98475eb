package com.duowan.mobile.main.kinds.wrapper

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindStorage

/**
 * A [KindWrapper] with a [String] raw data.The mDefaultValue should be an empty string "",because if you enable a feature
 * without call set() and then you get a null value,that's confusing.-_-||
 *
 * @see [MixedKindWrapper]
 */
abstract class StringKindWrapper<T: Kind>(storage: KindStorage, storageKey: String, dfValue: String,
                                     clz: Class<T>, valueCount: Int,
                                                 alias: String,  group:String): MixedKindWrapper<T, String>(storage,storageKey,dfValue,clz,valueCount,alias,group){
    /**
     * This is the Java String class, matching the String raw data type.
     */
    override fun type(): Class<*> {
        return String::class.java
    }

    /**
     * This falls back to mDefaultValue, so an empty-string default keeps callers from getting
     * null.
     */
    override fun storageValue(): String = mStorage.getString(storageKey(),mDefaultValue)

    override fun storeValue(value: String) {
        mStorage.putString(storageKey(),value)
    }
}
