/*
 * Untyped-source model that starts observing its repository once constructed.
 */
package com.yy.mobile.brief.model

import com.yy.mobile.brief.repository.IRepository
import com.yy.mobile.brief.transcoder.DefaultDataTranscoder

internal class DefaultModel(
    modelId: Int,
    tag: String?,
    repo: IRepository<Any?>,
    transcoder: DefaultDataTranscoder<Any>
) :
    BriefModel<Any?>(modelId, tag, repo, transcoder) {

    /**
     * The base constructor has set repository and transcoder by now.
     */
    init {
        observeRepository()
    }

    companion object {
        const val TAG = "DefaultModel"
    }
}
