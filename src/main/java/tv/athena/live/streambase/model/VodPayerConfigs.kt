/*
 * Settings passed through to a VOD player: a quic switch, a list of preset IPs and PlayerEnv
 * values, which toMap turns into string key-value pairs.
 */
package tv.athena.live.streambase.model

/**
 * @Desc: vodPlayer 需要透传的参数
 * @param isQuic 是否开启quic
 * @param playerEnv env参数
 */
class VodPayerConfigs(
    val isQuic: Boolean,
    val playerEnv: PlayerEnv,
    val preIpList: List<String>
) {

    companion object {
        /**
         * Defaults: quic off, default PlayerEnv, no preset IPs.
         */
        fun createDefault(): VodPayerConfigs {
            return VodPayerConfigs(
                false,
                PlayerEnv.createDefault(),
                emptyList()
            )
        }
    }

    class PlayerEnv(
        val test: Boolean,
        val liveMinJitterBuffer: Int,
        val videoCut: Int,
        val crashLimit: Int,
        val initTimeOut: Long
    ) {

        companion object {
            /**
             * Defaults are test false, jitter buffer 60, video cut 0, crash limit 1 and init
             * timeout 25000.
             */
            fun createDefault(): PlayerEnv {
                return PlayerEnv(
                    false,
                    60,
                    0,
                    1,
                    25000
                )
            }
        }

        /**
         * Each field becomes a string under a fixed key; the defaults give, for example,
         * live_min_jitter_buffer mapped to "60" and MC_SUBPROCESS_INIT_TIMEOUT mapped to "25000".
         */
        fun toMap(): HashMap<String, String> {
            val m = hashMapOf<String, String>()
            m["test"] = test.toString()
            m["live_min_jitter_buffer"] = liveMinJitterBuffer.toString()
            m["video_cut"] = videoCut.toString()
            m["MC_SUBPROCESS_CRASH_LIMIT"] = crashLimit.toString()
            m["MC_SUBPROCESS_INIT_TIMEOUT"] = initTimeOut.toString()

            return m
        }

        override fun toString(): String {
            return "PlayerEnv(test=$test, liveMinJitterBuffer=$liveMinJitterBuffer, videoCut=$videoCut, MC_SUBPROCESS_CRASH_LIMIT=$crashLimit, MC_SUBPROCESS_INIT_TIMEOUT=$initTimeOut)"
        }
    }

    /**
     * Includes playerEnv through its own toString.
     */
    override fun toString(): String {
        return "VodPayerConfigs(isQuic=$isQuic, preIpList=$preIpList, playerEnv=$playerEnv)"
    }


}
