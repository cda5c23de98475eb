/*
 * Two JsonEntryConf subclasses, each pairing an entry name with a class: AudioBaseConf with
 * AudioBaseConfig, and AppBasicsConfig with ThirdAppAudioMutexConfig.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.config

import com.yy.mobile.config.JsonEntryConf

class AudioBaseConf : JsonEntryConf<AudioBaseConfig>(AudioBaseConfig::class.java) {
    override val name: String = "AudioBaseConf"
}

class AppBasicsConfig : JsonEntryConf<ThirdAppAudioMutexConfig>(ThirdAppAudioMutexConfig::class.java) {
    override val name: String = "AppBasicsConfig"
}
