package tv.athena.util.kconfig

/**
 * The app's package type and the hosts and suffixes of each type, which [KConfig] forwards.
 */
interface IAppConfig {
    fun packageType(): String
    fun configString2(): String
    fun type2Host(): String
    fun configString4(): String
    fun type0Suffix(): String
    fun type1Host(): String
    fun type0Host(): String
    fun configString8(): String
    fun type2Suffix(): String
    fun configString10(): String
    fun type1Suffix(): String
    fun configString12(): String
    fun configString13(): String
    fun configString14(): String
}
