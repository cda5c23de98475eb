package com.yy.mobile.brief

import com.yy.mobile.brief.model.BriefModels
import com.yy.mobile.brief.model.DefaultModel
import com.yy.mobile.brief.repository.IRepository
import com.yy.mobile.brief.repository.PublicRepository
import com.yy.mobile.brief.transcoder.AnyTranscoder
import com.yy.mobile.brief.transcoder.GsonObjectTranscoder
import com.yy.mobile.brief.transcoder.JsonObjectTranscoder
import com.yy.mobile.brief.transcoder.MapStringAnyTranscoder
import com.yy.mobile.brief.transcoder.StringTranscoder
import com.yy.mobile.brief.transcoder.TaskTransform

object Brief {

    object Const {
        const val empty = ""
    }

    internal val publicRepository = PublicRepository()
    val anyTranscoder = AnyTranscoder()
    init {
        val jt = JsonObjectTranscoder()
        val st = StringTranscoder(jt)
        val mt = MapStringAnyTranscoder(st)
        //AnyTranscoder
        anyTranscoder.addTranscoder(jt)
        anyTranscoder.addTranscoder(st)
        anyTranscoder.addTranscoder(mt)
        anyTranscoder.addTranscoder(GsonObjectTranscoder())
        BriefModels.register(DefaultModel(1,"JsonMemoryModel",publicRepository,anyTranscoder))
    }

    private fun <T> queryValue(vararg keys:String): T?{
        val key = when {
            keys.size>1 -> joinKeys(*keys)
            keys.size == 1 -> keys[0]
            else -> Const.empty
        }
        return BriefModels.query(key)
    }

    private fun <T> queryTask(vararg keys:String): TaskTransform<T?>{
        val key = when {
            keys.size>1 -> joinKeys(*keys)
            keys.size == 1 -> keys[0]
            else -> Const.empty
        }
        return BriefModels.queryElement(key)
    }

    fun <SOURCE> addRepository(repository: IRepository<SOURCE>) {
        publicRepository.register(repository)
    }

   fun query(vararg keys:String):Any? =  runCatching {
        queryValue<Any>(*keys)
    }.getOrNull()

    fun queryElement(vararg keys:String):TaskTransform<Any?> =  runCatching {
        queryTask<Any>(*keys)
    }.getOrElse { TaskTransform{ null } }

    fun joinKeys(vararg keys:String) = keys.joinToString("#>")
}
