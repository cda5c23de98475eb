/*
 * Keeps one queue instance per registered name and creates it by reflection on first request.
 * Classes are registered by name. getQueueInstance builds the instance, sets its queueType and
 * caches it. Removal calls onDestroy on instances so their handlers stop.
 */
package com.garvato.core.messagequeue.newqueue

import com.yy.mobile.util.log.MLog
import java.util.concurrent.ConcurrentHashMap

class BroadCastQueueFactory {

    private val TAG = "BroadCastQueueFactory"
    private val queueInstances = ConcurrentHashMap<String, BaseBroadCastQueue>()
    private val queueClasses = ConcurrentHashMap<String, Class<out BaseBroadCastQueue>>()


    /**
     * 注册处理队列名和类
     *
     * @param queueName  队列名
     * @param modeClass  队列类
     */
    fun registerQueueClass(queueName: String, modeClass: Class<out BaseBroadCastQueue>) {
        // The first registration wins; a later call with the same name is ignored.
        if (!queueClasses.containsKey(queueName)) {
            queueClasses.put(queueName, modeClass)
        }
    }


    /**
     * 移除单个InjectQueue
     *
     * @param queueName 队列名
     */
    fun removeQueue(queueName: String) {
        val queue = queueInstances[queueName]
        if (queue != null) {
            queue.onDestroy()
        }
        // The class stays registered, so the next getQueueInstance for this name creates a fresh
        // instance.
        queueInstances.remove(queueName)
        MLog.info(TAG, "removeInjectQueue call")
    }

    /**
     * 创建单例的队列实现类
     *
     * @param queueType 队列名
     */
    fun getQueueInstance(queueType: String): BaseBroadCastQueue? {
        try {
            val queueClass = queueClasses[queueType]
            if (queueClass != null) {
                if (queueInstances[queueType] == null) {
                    // The entry is checked again inside the lock, so two threads racing on a
                    // missing entry create only one instance.
                    synchronized(BroadCastQueueFactory::class.java) {
                        val existing = queueInstances[queueType]
                        if (existing != null) {
                            return existing
                        }
                        // This needs a public no-argument constructor; any failure is caught
                        // below, logged, and null is returned.
                        val queueInstance = queueClass.newInstance()
                        queueInstance.queueType = queueType
                        queueInstances.put(queueType, queueInstance)
                        return queueInstance
                    }
                } else {
                    // 如果实例已存在,则直接返回
                    return queueInstances[queueType]
                }
            }
            MLog.error(TAG, "No registerQueueClass for: $queueType")


        } catch (t: Throwable) {
            MLog.error(TAG, "getQueueInstance error == $t")
        }

        return null
    }

    /**
     * 一般作为应用退出时 移除所有队列 均认为是 应用退出 单例需要彻底清除
     */
    fun removeAllQueues() {
        for (queue in queueInstances.values.iterator()) {
            queue.onDestroy()
        }
        queueInstances.clear()
        // Registrations are cleared too, so every later lookup returns null until classes are
        // registered again.
        queueClasses.clear()
        MLog.info(TAG, "removeAllInjectQueue call")
    }
}
