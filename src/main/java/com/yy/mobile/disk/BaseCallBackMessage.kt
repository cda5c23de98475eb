package com.yy.mobile.disk

/**
 * 磁盘 下载队列 的循环回调 对象
 * @param oldState:int  之前处理时的任务状态
 * @param newState:Int  之后处理时的任务状态
 * @param currentState:Int 目前的处理状态
 * @param currentSize:Long 目前的大小
 */
data class BaseCallBackMessage(
    val oldState: Int,
    val newState: Int,
    val currentState: Int,
    val currentSize: Long
)
