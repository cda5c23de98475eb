/*
 * Static entry point that passes service lookup and teardown by interface class straight to
 * AxisCenter.
 */
package tv.athena.core.axis

/**
 * Description : 获取和销毁服务的入口
 */
class Axis {
    companion object {

        fun <T> destroyService(serviceInterface: Class<T>) {
            AxisCenter.destroyService(serviceInterface)
        }

        fun <T> getService(serviceInterface: Class<T>): T? {
            return AxisCenter.getService(serviceInterface)
        }

    }


}
