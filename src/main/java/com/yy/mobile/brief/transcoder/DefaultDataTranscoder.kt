/*
 * Narrows DataTranscoder so the result and declared target class are BriefObject.
 */
package com.yy.mobile.brief.transcoder

import com.yy.mobile.brief.BriefObject

interface DefaultDataTranscoder<Z> : DataTranscoder<Z, BriefObject> {
    override fun getTypes(): Pair<Class<*>, Class<BriefObject>>
}
