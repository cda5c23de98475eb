package tv.athena.core.axis

/**
 * Description : 服务创建者， {@link Axis}
 */
interface AxisProvider<T> {
    /**
     * 创建关联的T，并返回
     * @param clazz
     */
    fun buildAxisPoint(clazz: Class<T>): T
}
