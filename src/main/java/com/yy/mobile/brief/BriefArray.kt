package com.yy.mobile.brief

import com.yy.mobile.brief.transcoder.PrimitiveTransform

class BriefArray<T>: BriefElement<MutableList<BriefElement<T>>> ,PrimitiveTransform{

    var elements: MutableList<BriefElement<T>> = mutableListOf()

    override var value: MutableList<BriefElement<T>>
        set(v) {
            elements = v
        }
        get() {
           return elements
        }

    fun add(v: BriefElement<T>){
        value.add(v)
    }

    fun addAll(v: List<BriefElement<T>>){
        value.addAll(v)
    }

    override fun getDouble(): Double? {
        return (value.getOrNull(0) as? PrimitiveTransform)?.getDouble()
    }

    override fun getFloat(): Float? {
        return (value.getOrNull(0) as? PrimitiveTransform)?.getFloat()
    }

    override fun getString(): String? {
        return (value.getOrNull(0) as? PrimitiveTransform)?.getString()
    }

    override fun getInteger(): Int? {
        return (value.getOrNull(0) as? PrimitiveTransform)?.getInteger()
    }

    override fun getBoolean(): Boolean? {
        return (value.getOrNull(0) as? PrimitiveTransform)?.getBoolean()
    }
    override fun getLong(): Long? {
        return (value.getOrNull(0) as? PrimitiveTransform)?.getLong()
    }

    override fun getOriginValue(): Any? {
        return when(value.elementAtOrNull(0)){
            is BriefPrimitive<*> -> {
                value.map { it.getOriginValue() }
            }
            is BriefObject -> {
                value.map { it.getOriginValue() }
            }
            is BriefArray<*> -> {
                value.map { it.getOriginValue() }
            }
            else -> emptyList<Any>()
        }
    }
}
