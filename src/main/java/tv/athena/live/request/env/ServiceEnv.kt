package tv.athena.live.request.env

/**
 * A server environment: maps a declared service type to the one to use there.
 */
interface ServiceEnv {
    fun getServiceType(serviceType: Int?): Int
}
