/*
 * Turns numeric player codes into log labels of the form "name(code)", so both the name and the
 * raw number show in logs. Each of the four functions covers one kind of code: connection status,
 * error, play reason and player state. A code a function does not list comes back as just its
 * number in decimal, so no input fails.
 */
package tv.athena.live.player.vodplayer.utils

object PlayerStatusCodeStringUtil {
    /**
     * For example, 3 gives "CONNECTION_SUCCESS(3)", while 0 or 10 give "0" or "10".
     */
    fun describeStatusCode(code: Int): String {

        return when (code) {
            1 -> "HOST_RESOLVE($code)"
            2 -> "CONNECTING($code)"
            3 -> "CONNECTION_SUCCESS($code)"
            4 -> "CONNECTION_FAILED($code)"
            5 -> "CONNECTION_CLOSED($code)"
            6 -> "RECV_TIMEOUT($code)"
            7 -> "HTTP_RESCODE($code)"
            8 -> "PULL_STREAM($code)"
            9 -> "PULL_PEER_P2P($code)"
            else -> "${code}"
        }

    }


    /**
     * For example, 1003 gives "player_error_connect_timeout_error(1003)". Codes between listed
     * ones, such as 1006 or 2003, give only the number.
     */
    fun describeErrorCode(errorCode: Int): String {
        return when (errorCode) {
            1000 -> "player_error_dnsresolve_error($errorCode)"
            1001 -> "player_error_http_error($errorCode)"
            1002 -> "player_error_connect_error($errorCode)"
            1003 -> "player_error_connect_timeout_error($errorCode)"
            1004 -> "player_error_response_timeout_error($errorCode)"
            1005 -> "player_error_rev_data_timeout_error($errorCode)"
            2000 -> "player_error_probe_video_error($errorCode)"
            2001 -> "player_error_read_video_header_error($errorCode)"
            2002 -> "player_error_read_video_frame_error($errorCode)"
            4000 -> "player_error_cache_read_error($errorCode)"
            4001 -> "player_error_cache_write_error($errorCode)"
            5000 -> "player_error_decode_error($errorCode)"
            5001 -> "player_error_create_codec_error($errorCode)"
            3000 -> "player_error_seek_error($errorCode)"
            1007 -> "player_error_parse_url_fail_p2p($errorCode)"
            1008 -> "player_error__parse_url_v4_fail_p2p($errorCode)"
            6001 -> "player_error_resource_unavailable($errorCode)"
            else -> "$errorCode"
        }

    }

    /**
     * Only 0 to 3 are named; 0 maps to the ok label and 1 to 3 to labels about bad networks.
     */
    fun describePlayReason(reason: Int): String {
        return when (reason) {
            0 -> "playreason_ok($reason)"
            1 -> "playreason_both_network_bad($reason)"
            2 -> "playreason_anchor_network_bad($reason)"
            3 -> "playreason_audience_network_bad($reason)"
            else -> "$reason"
        }

    }

    /**
     * States 0 to 7 are named, so 4 gives "player_state_playing(4)" and 8 gives "8".
     */
    fun describePlayerState(state: Int): String {
        return when (state) {
            0 -> "player_state_unknow($state)"
            1 -> "player_state_idle($state)"
            2 -> "player_state_ready($state)"
            3 -> "player_state_loading($state)"
            4 -> "player_state_playing($state)"
            5 -> "player_state_paused($state)"
            6 -> "player_state_ended($state)"
            7 -> "player_state_invalid($state)"
            else -> "$state"
        }

    }

}
