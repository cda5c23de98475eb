/*
 * Lists the info-collection prompts; each value is the CommonPref key for its shown-once flag.
 */
package com.garvato.core.utils.infotoast

enum class InfoCollectType(val value: String) {
    CAMERA("info_collect_camera_toast"),
    REAL_VERIFIED("info_collect_real_verified_toast"),
    IM_CHAT("info_collect_im_chat_toast"),
    RECHARGE("info_collect_recharge_toast")
}
