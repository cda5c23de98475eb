/*
 * Parallel lists map stored values to Kind classes by index. instance() caches the Kind built for
 * the current stored value until store() clears the cache. storeInstance() writes back the value
 * of a given Kind's class and caches that Kind. Linked wrappers are chained so
 * getAllFeaturesInstance can collect the Kinds of every module.
 */
package com.duowan.mobile.main.kinds.wrapper

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindInjectUtil
import com.duowan.mobile.main.kinds.KindStorage

/**
 * Base of the generated wrappers: [initializeIndex] maps each stored value to the index of a Kind
 * class ([mapIndex]); [instance] builds the Kind of the value in storage (of [mDefaultValue] when
 * the value is not mapped).
 */
abstract class MixedKindWrapper<T : Kind, TYPE>(
    @JvmField val mStorage: KindStorage,
    private val storageKey: String,
    @JvmField val mDefaultValue: TYPE,
    @JvmField val clz: Class<T>,
    valueCount: Int,
    private val mAlias: String,
    private val mGroup: String
) : KindWrapper<T, TYPE> {
    private val values = ArrayList<TYPE>(valueCount)
    private val kindClasses = ArrayList<Class<out T>>(valueCount)
    private var multiModuleWrapper: MixedKindWrapper<*, *>? = null
    @Volatile
    private var current: T? = null

    /**
     * initializeIndex runs from the base constructor, before any subclass property is set, so it
     * may use only constants and base fields. It also needs values and kindClasses, which exist
     * only because they are declared above this block.
     */
    init {
        initializeIndex()
    }

    protected abstract fun initializeIndex()

    protected abstract fun storeValue(value: TYPE)

    protected fun mapIndex(value: TYPE, index: Int, kindClass: Class<out T>) {
        // Gaps are padded with the default value and the given class. For example, mapIndex(v, 2,
        // K) on empty lists adds three entries and then sets index 2 to v, leaving indices 0 and 1
        // as the default and K.
        while (values.size <= index) {
            values.add(mDefaultValue)
            kindClasses.add(kindClass)
        }
        values[index] = value
        kindClasses[index] = kindClass
    }

    override fun alias(): String = mAlias

    override fun group(): String = mGroup

    override fun storageKey(): String = storageKey

    override fun enableForDebug(): Boolean = false

    override fun instance(): T {
        current?.let { return it }
        // indexOf takes the first match, so when two indices hold the same value the lower one
        // wins.
        var index = values.indexOf(storageValue())
        if (index < 0) index = values.indexOf(mDefaultValue)
        if (index < 0) throw IllegalStateException("no kind of ${clz.simpleName} for its default value $mDefaultValue")
        // Each Kind class needs a no-argument constructor; the Kind is built by reflection and
        // then has its fields injected.
        val kind = kindClasses[index].getDeclaredConstructor().newInstance()
        KindInjectUtil.getInstance().inject(kind)
        current = kind
        return kind
    }

    override fun setMultiModuleWrapper(multiModuleWrapper: MixedKindWrapper<*, *>) {
        this.multiModuleWrapper = multiModuleWrapper
    }

    override fun getAllFeaturesInstance(): List<Kind> {
        val all = ArrayList<Kind>()
        all.add(instance())
        multiModuleWrapper?.let { all.addAll(it.getAllFeaturesInstance()) }
        return all
    }

    override fun storeInstance(instance: T) {
        val index = kindClasses.indexOf(instance.javaClass)
        // A class with no index leaves the stored value unchanged, but it still becomes the cached
        // instance.
        if (index >= 0) storeValue(values[index])
        current = instance
    }

    override fun getValueByIndex(index: Int): TYPE = values[index]

    override fun store(value: TYPE) {
        storeValue(value)
        // Clearing the cache makes the next instance() rebuild from the newly stored value.
        current = null
    }
}
