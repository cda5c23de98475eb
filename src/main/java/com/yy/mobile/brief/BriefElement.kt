package com.yy.mobile.brief

import com.yy.mobile.brief.transcoder.OriginTransform

interface BriefElement<T>  :OriginTransform {

    var value: T

    companion object{
        fun <T> create(o: T) : BriefElement<T>{
            return if(o != null && BriefPrimitive.isPrimitive(o)){
                BriefPrimitive(o)
            }else{
                object :BriefElement<T>{
                    override var value: T = o
                    override fun getOriginValue(): Any? {
                         return value
                    }
                }
            }
        }
    }
}
