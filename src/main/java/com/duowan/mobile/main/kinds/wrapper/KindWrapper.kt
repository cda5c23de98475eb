package com.duowan.mobile.main.kinds.wrapper

import com.duowan.mobile.main.kinds.Kind

/**
 * Kind wrapper:wrapper for each feature, containing related information of this feature.
 * [TYPE] should be same to the type of this feature's raw data type.
 *
 * @param TYPE The raw data type of corresponding kind.
 *
 * @see [MixedKindWrapper]
 */
interface KindWrapper<T : Kind, TYPE> {

    /**
     * Get alias of this kind wrapper,which usually shown on UI.
     */
    fun alias(): String

    /**
     * Get group of this kind wrapper, property this wrapper shown in which UI group.
     */
    fun group(): String

    /**
     * Key to store this wrapper's value into [KindStorage]
     */
    fun storageKey(): String

    /**
     * Tell if this feature is need to be only enabled when debug.
     */
    fun enableForDebug(): Boolean

    /**
     * Get [Class] instance of [TYPE] of this kind wrapper.
     */
    fun type(): Class<*>

    /**
     * Get corresponding [Kind] instance of this wrapper.
     */
    fun instance(): T

    /**
     * Set a [MixedKindWrapper] instance to current wrapper to make this multi-worker.
     * This MixedKindWrapper and its [Kind] instance are invisible to user on UI.
     */
    fun setMultiModuleWrapper(multiModuleWrapper: MixedKindWrapper<*, *>)

    /**
     * @return List of a [MixedKindWrapper]'s all parts' [Kind] instances.
     */
    fun getAllFeaturesInstance(): List<Kind>

    /**
     * Replace or set current [Kind] instance with [instance]
     */
    fun storeInstance(instance: T)

    /**
     * Get this wrapper's value held in [KindStorage].
     */
    fun storageValue(): TYPE

    /**
     * Get a feature's value on one of the [MixedKindWrapper]'s [Kind]s.
     */
    fun getValueByIndex(index: Int): TYPE

    /**
     * Store a value with [TYPE] into [KindStorage].
     */
    fun store(value: TYPE)
}
