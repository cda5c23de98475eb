/*
 * Holds the launch parameters of one video stream (position, resolution, code rate and encode
 * type, all as strings) along with the broadcaster uid, ready for logging or display.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.videoinfo;

import java.util.Locale;

import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamInfo;

public class MultiVideoInfo {
	/**
	 * 位置
	 */
	public String position;

	/**
	 * 开播分辨率
	 */
	public String widthHeight;

	/**
	 * 开播码率
	 */
	public String openLiveCodeRate;
	/**
	 * 开播编码
	 */
	public String encodeType;

	public long uid;

	public MultiVideoInfo(LiveInfo liveInfo, StreamInfo streamInfo, int position) {
		this.position = String.valueOf(position);
		// Resolution is written as width, an uppercase X, then height, so a 1280 by 720 stream
		// becomes "1280X720".
		this.widthHeight = streamInfo.video.width + "X" + streamInfo.video.height;
		this.openLiveCodeRate = streamInfo.video.codeRate + "";
		this.encodeType = streamInfo.video.encode + "";
		this.uid = liveInfo.uid;
	}

	public String getDescription() {
		return String.format(Locale.CHINA, "uid: %d, 位置%s-开播分辨率%s-开播码率%s-开播编码%s",
				uid, position, widthHeight, openLiveCodeRate, encodeType);
	}

	@Override
	public String toString() {
		// The uid is left out here; only getDescription includes it.
		return "MultiVideoInfo{" +
				"position='" + position + '\'' +
				", widthHeight='" + widthHeight + '\'' +
				", openLiveCodeRate='" + openLiveCodeRate + '\'' +
				", encodeType='" + encodeType + '\'' +
				'}';
	}
}
