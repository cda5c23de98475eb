/*
 * Maps a requested service type to the type used in each environment; null or unlisted input gives
 * 0.
 */
package tv.athena.live.request.env

enum class YYServiceEnv : ServiceEnv {
    /**
     * test环境
     */
    TEST {
        // Example: 15013 becomes 60035, while 60035, 61299 and 22014 are kept as they are; null or
        // any other value gives 0.
        override fun getServiceType(serviceType: Int?): Int {
            return when (serviceType) {
                60035 -> 60035
                15013 -> 60035
                61299 -> 61299
                22014 -> 22014
                else -> 0
            }
        }
    },

    /**
     * prod环境
     */
    PRODUCT {
        // Example: 60035 and 22014 become 15013, while 15013 and 61299 are kept; null or any other
        // value gives 0.
        override fun getServiceType(serviceType: Int?): Int {
            return when (serviceType) {
                15013 -> 15013
                60035 -> 15013
                22014 -> 15013
                61299 -> 61299
                else -> 0
            }
        }
    };
}
