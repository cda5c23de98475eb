/*
 * Keeps a priority-ordered list of suppliers and a set of executor listeners for multi-player
 * gifting. Adding, replacing or removing a supplier re-sorts the list by ascending priority value
 * and passes the old and new list sizes to every listener through onResult. The head of the list
 * is the current supplier. Queries for a supplier value or extra params are answered by the first
 * listener that returns a non-zero or non-empty result. The enabled flag is only stored and
 * reported back by isRunning.
 */
package com.garvato.core.newpk

import com.duowan.mobile.entlive.PluginBus
import com.yy.mobile.liveapi.gift.multigift.IMultiPlayerSendGiftCore
import com.yy.mobile.util.log.MLog
import com.garvato.core.events.GiftPanel_UpdateGiftList_Event
import com.garvato.core.gift.GiftConfigItemBase

/**
 * 多人送礼 core
 */
internal class MultiPlayerSendGiftCoreImpl : IMultiPlayerSendGiftCore() {

    companion object {
        const val TAG = "MultiPlayerSendGiftCoreImpl"
    }

    // 多人送礼特性是否开启
    private var enabled = false

    /**
     * Kept sorted ascending by priority value; addSupplier and isSupplierValid keep at most one
     * supplier per priority.
     */
    private val suppliers: MutableList<Supplier> = mutableListOf()
    /**
     * Insertion-ordered set, so the earliest added listener answers queries first.
     */
    private val executorListeners: MutableSet<ExecutorListener> = mutableSetOf()

    override fun addSupplier(supplier: Supplier?): Boolean {
        supplier ?: return false
        // A duplicate priority is rejected without notifying listeners; adding a second priority-1
        // supplier, for example, returns false.
        if (this.suppliers.firstOrNull { it.getPriority() == supplier.getPriority() } != null) {
            MLog.error(TAG, "addSupplier failed, supplier priority already exist, priority: ${supplier.getPriority()}")
            return false
        }

        val preSize = this.suppliers.size
        this.suppliers.add(supplier)
        if (this.suppliers.size > 1) {
            this.suppliers.sortBy { it.getPriority().value }
        }

        // Listeners get the sizes before and after, for example onResult(0, 1) for the first
        // supplier.
        this.executorListeners.forEach { it.onResult(preSize, this.suppliers.size) }

        MLog.info(TAG, "addSupplier called, priority: ${supplier.getPriority()}, size: ${this.suppliers.size}")
        return true
    }

    override fun removeExecutorListener(listener: ExecutorListener) {
        MLog.info(TAG, "removeExecutorListener() listener=$listener")
        this.executorListeners.remove(listener)
        PluginBus.INSTANCE.get().post(GiftPanel_UpdateGiftList_Event())
    }

    override fun addExecutorListener(listener: ExecutorListener) {
        MLog.info(TAG, "addExecutorListener() listener=$listener")
        this.executorListeners.add(listener)
        PluginBus.INSTANCE.get().post(GiftPanel_UpdateGiftList_Event())
    }

    override fun getCurrentSupplier(): Supplier? {
        // The smallest priority value wins because the list is sorted ascending; null when the
        // list is empty.
        return suppliers.firstOrNull()
    }

    override fun removeSupplier(supplier: Supplier?) {
        supplier ?: return
        if (this.suppliers.firstOrNull { it.getPriority() == supplier.getPriority() } != null) {
            val preSize = this.suppliers.size
            this.suppliers.remove(supplier)

            if (this.suppliers.size > 1) {
                this.suppliers.sortBy { it.getPriority().value }
            }

            this.executorListeners.forEach { it.onResult(preSize, this.suppliers.size) }

            MLog.info(TAG, "removeSupplier called, priority: ${supplier.getPriority()}, size: ${this.suppliers.size}")
            return
        }

        MLog.error(TAG, "removeSupplier failed, supplier priority not exist, priority: ${supplier.getPriority()}")
    }

    override fun isSupplierValid(supplier: Supplier?): Boolean {
        supplier ?: return false
        // Replaces any supplier with the same priority instead of rejecting it, then adds,
        // re-sorts and notifies like addSupplier; returns true for every non-null supplier.
        this.suppliers.firstOrNull { it.getPriority() == supplier.getPriority() }?.let {
            this.suppliers.remove(it)
            MLog.error(TAG, "replaceSupplier remove, supplier priority already exist, priority: ${supplier.getPriority()}")
        }

        val preSize = this.suppliers.size
        this.suppliers.add(supplier)

        if (this.suppliers.size > 1) {
            this.suppliers.sortBy { it.getPriority().value }
        }

        this.executorListeners.forEach { it.onResult(preSize, this.suppliers.size) }

        MLog.info(TAG, "replaceSupplier called, priority: ${supplier.getPriority()}, size: ${this.suppliers.size}")
        return true
    }

    override fun getSupplierValue(supplier: Supplier?): Long {
        supplier ?: return 0L
        for (listener in this.executorListeners) {
            // Zero means this listener has no value, so the next one is asked; 0 is returned if no
            // listener answers.
            listener.getSupplierValue(supplier).takeIf { it != 0L }?.let {
                return it
            }
        }
        return 0L
    }

    override fun setCurrentSupplier(supplier: Supplier?) {
        supplier ?: return
        this.executorListeners.forEach { it.onSupplier(supplier) }
    }

    override fun isRunning(): Boolean = enabled

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun getExtraParams(): Map<String, String>? {
        // Returns the first non-empty map from a listener, otherwise an empty map, never null.
        this.executorListeners.let { listeners ->
            listeners.forEach { listener ->
                listener.getExtraParams().takeIf { it.isNotEmpty() }?.let { return it }
            }
        }

        return emptyMap()
    }

    override fun setGiftList(index: Int, selfGiftList: List<GiftConfigItemBase>) {
        selfGiftList?.let { gifts ->
            this.executorListeners.forEach { it.setGiftList(index, gifts) }
        }
    }
}
