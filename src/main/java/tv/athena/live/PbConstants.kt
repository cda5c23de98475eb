/*
 * Holds the shared PB service ID as a compile-time constant.
 */
package tv.athena.live

class PbConstants {

    companion object {
        /**
         * PB服务ID，统一为60035
         */
        const val PB_SERVICE_ID: Int = 60035

    }

}
