/*
 * Finds by reflection a provider class named after an API class's canonical name plus SUFFIX,
 * which builds that API's implementation.
 */
package tv.athena.live.api

interface IComponentProvider<T> {

    companion object {
        private const val SUFFIX = "\$\$ComponentProvider"
        const val TAIL = SUFFIX

        @Throws(ClassNotFoundException::class)
        fun loadProviderClass(apiClazz: Class<*>): Class<out IComponentProvider<*>> {
            return (Class.forName("${apiClazz.canonicalName}$SUFFIX") as Class<out IComponentProvider<*>>)
        }
    }

    fun buildImpl(clazz: Class<T>): T
}
