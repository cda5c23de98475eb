/*
 * Carries the remote audio-mutex switch, false by default. AudioMutexManager copies
 * enableAudioMutex into configEnableAudioFocus and logs the value using toString.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.config;

public class ThirdAppAudioMutexConfig {
	
	/**
	 * 业务配置，是否需要启用 AudioFocus / requestAudioFocus 功能
	 *
	 */
	public boolean enableAudioMutex = false;
	
	@Override
	public String toString(){
		StringBuilder sb =  new StringBuilder("ThirdAppAudioMutexConfig");
		sb.append("{");
		sb.append("enableAudioMutex").append("=").append(enableAudioMutex);
		sb.append("}");
		return sb.toString();
	}
}
