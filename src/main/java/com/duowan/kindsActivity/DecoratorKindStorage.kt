/*
 * Abstract KindStorage that keeps the KindStorage passed in as innerStorage.
 */
package com.duowan.kindsActivity

import com.duowan.mobile.main.kinds.KindStorage

abstract class DecoratorKindStorage(storage: KindStorage) : KindStorage {
    val innerStorage = storage
}
