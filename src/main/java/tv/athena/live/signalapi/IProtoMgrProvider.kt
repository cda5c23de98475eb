/*
 * Holds two queues of deferred Runnables until the protocol layer reports its lifecycle. Tasks
 * from addInitTask run when onProtoSdkInit fires, and tasks from addReadyTask run when
 * onServiceReady drains its queue. The volatile hasInitProto flag is the shared gate: once
 * onProtoSdkInit sets it, both add methods drop new tasks and repeated init calls return early, so
 * callers must queue work before init. The object also looks up the IAthProtoMgr service from the
 * registry and passes log registration to AthLogUtil, which every method here logs through.
 */
package tv.athena.live.signalapi

import java.util.concurrent.ConcurrentLinkedQueue

import tv.athena.core.axis.Axis
import tv.athena.live.signalapi.utils.AthLogUtil

/**
 * ProtoMgrProvider 用于获取IAthProtoMgr、注册IAthLog以及管理初始化回调任务
 */
public object IProtoMgrProvider {
        const val TAG = "sig1== ProtoMgrProvider"
        /**
         * Only onProtoSdkInit sets this, and nothing shown clears it, so the gate is one-way. It
         * is volatile so a value written on one thread is seen by adders on other threads.
         */
        @Volatile
        @JvmField
        var hasInitProto: Boolean = false
        /**
         * A concurrent queue lets tasks be added, removed and polled from different threads, and
         * its FIFO order makes tasks run in the order they were added.
         */
        @JvmField
        val taskInitQueue = ConcurrentLinkedQueue<Runnable>()
        /**
         * Drained by onServiceReady, but adds to it are still refused by the init flag rather than
         * by readiness.
         */
        @JvmField
        val taskReadyQueue = ConcurrentLinkedQueue<Runnable>()

        // 在onProtoSdkInit时调用，依次执行addInitTask添加的任务
        private fun doTaskOnProtoSdkInit() {
                AthLogUtil.info(TAG, "doTaskOnProtoSdkInit taskInitQueue:${taskInitQueue.size}")
                // hasInitProto is already true here, so a running task cannot queue more init work
                // through addInitTask. poll can still return null if another thread takes the last
                // element after the isEmpty check, hence the null check below.
                while (!taskInitQueue.isEmpty()) {
                        val runnable = taskInitQueue.poll()
                        runnable?.let {
                                AthLogUtil.info(TAG, "doTaskOnProtoSdkInit execute runnable>>>>:$it")
                                runnable.run()
                        }
                }
        }

        // 在onServiceReady时调用，依次执行addReadyTask添加的任务
        private fun doTaskOnServiceReady() {
                AthLogUtil.info(TAG, "doTaskOnServiceReady taskReadyQueue:${taskReadyQueue.size}")
                // Loops until the queue is empty instead of walking a snapshot. If this runs
                // before init, a task that calls addReadyTask is picked up in the same pass.
                while (!taskReadyQueue.isEmpty()) {
                        val runnable = taskReadyQueue.poll()
                        runnable?.let {
                                AthLogUtil.info(TAG, "doTaskOnServiceReady execute runnable>>>>:$it")
                                runnable.run()
                        }
                }
        }

        /**
         * 添加在proto SDK初始化时执行的任务，初始化之后添加的任务会被忽略。
         * @param task 被延迟执行的任务（传null时忽略）
         */
        fun addInitTask(task: Runnable?) {
                // After init the task is logged as an error and discarded, not run immediately.
                if (hasInitProto) {
                        AthLogUtil.error(TAG, "addInitTask has init proto sdk ignore addTask")
                        return
                }
                // A null task is skipped without any log.
                if (null != task) {
                        AthLogUtil.info(TAG, "addInitTask task:$task")
                        taskInitQueue.add(task)
                }
        }

        /**
         * 添加在服务就绪时执行的任务，proto SDK初始化之后添加的任务会被忽略。
         * @param task 被延迟执行的任务（传null时忽略）
         */
        fun addReadyTask(task: Runnable?) {
                if (hasInitProto) {
                        AthLogUtil.error(TAG, "addReadyTask has init proto sdk ignore addTask")
                        return
                }
                if (null != task) {
                        AthLogUtil.info(TAG, "addReadyTask task:$task")
                        taskReadyQueue.add(task)
                }
        }

        /**
         * 获取IAthProtoMgr服务
         * @return IAthProtoMgr对象，未获取到时为null
         */
        fun getIProtoMgr(): IAthProtoMgr? {
                // Returns null when the registry has no implementation, so every caller must
                // handle null.
                val service = Axis.getService(IAthProtoMgr::class.java)
                if (null == service) AthLogUtil.info(TAG, "getIProtoMgr return null!!!")
                return service
        }

        /**
         * proto SDK初始化时调用，执行addInitTask添加的任务，重复调用会被忽略
         */
        fun onProtoSdkInit() {
                if (hasInitProto) {
                        AthLogUtil.error(TAG, "onProtoSdkInit dup init")
                        return
                }
                AthLogUtil.info(TAG, "onProtoSdkInit called")
                // The flag is set before draining, so a reentrant or concurrent onProtoSdkInit
                // returns early and no new init tasks are accepted while the queue runs.
                hasInitProto = true
                doTaskOnProtoSdkInit()
        }

        /**
         * 服务就绪时调用，执行addReadyTask添加的任务
         */
        fun onServiceReady() {
                // There is no duplicate guard here: each call drains whatever is queued at that
                // moment, and a second call with nothing added finds an empty queue.
                AthLogUtil.info(TAG, "onServiceReady called")
                doTaskOnServiceReady()
        }

        /**
         * 用于注册日志接口
         * @param log 日志接口
         */
        fun registerLog(log: IAthLog?) {
                // Passing null makes every later AthLogUtil call a no-op.
                AthLogUtil.setAthLog(log)
        }

        /**
         * 移除addInitTask添加的任务
         * @param task 添加的任务
         */
        fun removeInitTask(task: Runnable?) {
                if (null != task) {
                        AthLogUtil.info(TAG, "removeInitTask task:$task")
                        // Removes one equal element. It has no effect if the task was never added
                        // or has already been polled and run.
                        taskInitQueue.remove(task)
                }
        }

        /**
         * 移除addReadyTask添加的任务
         * @param task 添加的任务
         */
        fun removeReadyTask(task: Runnable?) {
                if (null != task) {
                        AthLogUtil.info(TAG, "removeReadyTask task:$task")
                        // Same rule as removeInitTask, applied to the ready queue.
                        taskReadyQueue.remove(task)
                }
        }
        }
