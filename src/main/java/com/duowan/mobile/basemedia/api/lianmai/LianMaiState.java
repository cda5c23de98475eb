/*
 * Lists each possible lianmai state, starting from NO_LIAN_MAI.
 */
package com.duowan.mobile.basemedia.api.lianmai;

public enum LianMaiState {
    NO_LIAN_MAI,
    AUDIO_LIAN_MAI,
    LIAN_MAI_FIRST,
    LIAN_MAI_SECOND,
    TRANS_LIAN_MAI
}
