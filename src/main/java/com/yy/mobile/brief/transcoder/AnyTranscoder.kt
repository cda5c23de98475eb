/*
 * Looks up a registered transcoder whose source class accepts the value via isInstance and returns
 * its BriefObject. It returns null if no transcoder is registered or none matches.
 */
package com.yy.mobile.brief.transcoder

import com.yy.mobile.brief.BriefObject

class AnyTranscoder : DefaultDataTranscoder<Any> {

    private val typePair: Pair<Class<Any>, Class<BriefObject>> = Pair(Any::class.java, BriefObject::class.java)
    private val transcoders = hashSetOf<DefaultDataTranscoder<*>>()

    override fun getTypes(): Pair<Class<*>, Class<BriefObject>> {
        return typePair
    }

    override fun transcode(source: Any): BriefObject? {
        val transcoder =
            transcoders.firstOrNull { it.getTypes().first.isInstance(source) } as? DataTranscoder<Any, BriefObject?>
        return transcoder?.transcode(source)
    }

    fun addTranscoder(transcoder: DefaultDataTranscoder<*>) {
        transcoders.add(transcoder)
    }
}
