/*
 * Creates one instance for each service interface on first request. It loads a class named after
 * the interface with an $$AxisBinder suffix and caches the built service in a concurrent map.
 * Lifecycle hooks run when a service is created and when it is removed.
 */
package tv.athena.core.axis

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/**
 * Description : 服务中心
 */
class AxisCenter {
    companion object {

        private const val TAG = "AxisCenter"
        private val services = ConcurrentHashMap<Class<*>, Any?>()

        /**
         * 获取服务
         */
        fun <T> getService(clazz: Class<T>): T? {

            var service = services[clazz]
            if (service == null) {
                // Double-checked locking on the Class object: the second read inside the lock
                // keeps two threads from building the same service twice.
                synchronized(clazz) {
                    try {
                        service = services[clazz]
                        if (service == null) {
                            service = (Class.forName("${clazz.canonicalName}\$\$AxisBinder")
                                    .newInstance() as? AxisProvider<T>)?.
                                    buildAxisPoint(clazz)
                            if (service is AxisLifecycle) {
                                (service as AxisLifecycle).init()
                            }
                            // ConcurrentHashMap rejects null values, so a binder that yields null
                            // ends in the catch block and null is returned.
                            services[clazz] = service
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "newInstance Axis Service fail, $e")
                        return null
                    }
                }

            }
            return service as? T
        }

        /**
         * 销毁服务
         */
        fun <T> destroyService(clazz: Class<T>) {
            val service = services.remove(clazz)
            if (service is AxisLifecycle) {
                service.unInit()
            }
        }


    }


}
