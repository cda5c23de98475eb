/*
 * Merges several registered repositories into one listener, passing each result and code through
 * unchanged.
 */
package com.yy.mobile.brief.repository

import com.yy.mobile.brief.repository.IRepository.DataListener

/**
 * @suppress
 */
internal class PublicRepository : IRepository<Any?> {

    private companion object {
        const val DEFAULT_ID = -31
    }

    /**
     * Single listener; results arriving before observe is called are dropped.
     */
    private var listener: DataListener<Any?>? = null

    private val sources = hashMapOf<IRepository<*>, Int>()

    override fun observe(listener: DataListener<Any?>) {
        this@PublicRepository.listener = listener
    }

    fun <SOURCE> register(repository: IRepository<SOURCE>, id: Int? = null) {
        // Without an id the source is stored under DEFAULT_ID; re-registering overwrites its id.
        sources[repository] = id ?: DEFAULT_ID
        repository.observe(object : DataListener<SOURCE> {
            override fun onData(data: SOURCE, code: Int) {
                listener?.onData(data, code)
            }
        })
    }
}
