package com.yy.mobile.brief

import com.yy.mobile.brief.repository.IRepository
import com.yy.mobile.brief.repository.PublessLocalRepository

object BriefInit {

    fun init(){
        localRepository = PublessLocalRepository()
        Brief.addRepository(PublessLocalRepository().also { localRepository = it })
    }

    internal var localRepository : PublessLocalRepository? = null

    fun addRepository(repository: IRepository<*>){
        localRepository?.setRepository(repository)
    }
}
