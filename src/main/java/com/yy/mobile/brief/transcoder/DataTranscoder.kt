/*
 * Generic conversion contract; AnyTranscoder matches inputs against the first class getTypes
 * returns.
 */
package com.yy.mobile.brief.transcoder

/**
 * 用于将其他数据类型（Json、Map、String等）转为BriefObject类型
 */
interface DataTranscoder<Z, R> {

    /**
     * @return
     * 目标数据类型：value为BriefObject.class
     * 源数据类型：key为Json.Map.String等源数据
     */
    fun getTypes(): Pair<Class<*>, Class<*>>

    fun transcode(source: Z): R?
}
