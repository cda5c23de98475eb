/*
 * Presenter base that is also a CoroutineScope: every coroutine launched on it is a child of one
 * SupervisorJob, so one failing child does not cancel its siblings. The scope's context is read
 * through a getter each time, so replacing the job in onCreate affects only launches made
 * afterwards.
 */
package com.yy.mobile.mvp

import android.os.Bundle

import com.yy.mobile.mvplifecycle2.RxMvpPresenter
import com.yy.mobile.util.rx.YYDispatchers

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * 基于协程的业务层基类
 *
 * 协程默认运行在[defaultDispatcher]上，可通过withContext切换
 * 如果要添加计算线程，请使用[computeDispatcher]
 * 如果要添加IO线程，请使用[ioDispatcher]
 * onDestroy时取消所有协程，onCreate时如已取消则重新创建Job
 */
open class CoroutinePresenter<V : MvpView> : RxMvpPresenter<V>(), CoroutineScope {


    companion object {

        private val mainDispatcher = YYDispatchers.mainDispatcher

        private val ioDispatcher = YYDispatchers.ioDispatcher

        private val computeDispatcher = YYDispatchers.computationDispatcher

        private val defaultDispatcher = YYDispatchers.unconfinedDispatcher

        /**
         * IO操作使用这个dispatcher，例如读写文件或网络读取
         */
        fun getIoDispatcher(): CoroutineDispatcher {
            return ioDispatcher
        }

        /**
         * 耗时计算等消耗CPU的操作使用这个dispatcher
         */
        fun getComputeDispatcher(): CoroutineDispatcher {
            return computeDispatcher
        }

        /**
         * 默认的dispatcher，协程作用域默认使用它
         */
        fun getDefaultDispatcher(): CoroutineDispatcher {
            return defaultDispatcher
        }

        /**
         * UI操作的dispatcher，注意耗时操作不要在此dispatcher执行
         */
        fun getMainDispatcher(): CoroutineDispatcher {
            return mainDispatcher
        }
    }

    /**
     * Replaced in onCreate once cancelled, so it is a var.
     */
    private var job: Job = SupervisorJob()
    /**
     * Rebuilt together with job; coroutineContext returns this field.
     */
    private var context: CoroutineContext = job + defaultDispatcher

    override val coroutineContext: CoroutineContext
        get() = context


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Swaps only a cancelled job, so the first onCreate keeps the initial job along with any
        // coroutines launched before it.
        if (job.isCancelled) {
            job = SupervisorJob()
            // Same unconfined dispatcher as defaultDispatcher, read from YYDispatchers directly.
            context = job + YYDispatchers.unconfinedDispatcher
        }
    }

    override fun onDestroy() {
        // Cancels every child coroutine before the parent presenter's own teardown runs.
        job.cancel()
        super.onDestroy()
    }
}
