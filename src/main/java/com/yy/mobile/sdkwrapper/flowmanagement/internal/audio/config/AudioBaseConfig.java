/*
 * Holds one switch, enableAudioTrack, which is false by default; toString prints it as
 * AudioBaseConfig{enableAudioTrack=false}.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.config;

public class AudioBaseConfig {
	public boolean enableAudioTrack = false;
	
	@Override
	public String toString(){
		StringBuilder sb =  new StringBuilder("AudioBaseConfig");
		sb.append("{");
		sb.append("enableAudioTrack").append("=").append(enableAudioTrack);
		sb.append("}");
		return sb.toString();
	}
}
