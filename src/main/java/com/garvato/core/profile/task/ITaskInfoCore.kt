/*
 * Declares the core service that fetches the task list as a Flowable of TaskListInfo.
 */
package com.garvato.core.profile.task

import com.garvato.core.IBaseCore

import io.reactivex.Flowable

interface ITaskInfoCore : IBaseCore {

    fun requestTaskInfoList(): Flowable<TaskListInfo>

}
