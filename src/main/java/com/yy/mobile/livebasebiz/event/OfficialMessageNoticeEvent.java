/*
 * Delivers an official message push: an array of message records plus a string map of extras. The
 * constructor stores both in final fields and the getters return them. Final fixes only the
 * references, so the array elements and map entries stay changeable.
 */
package com.yy.mobile.livebasebiz.event;

import com.yy.ent.mobile.office.message.pb.nano.OfficialMessage;

import java.util.Map;

/**
 * 官方消息推送
 * 
 */
public class OfficialMessageNoticeEvent {
	/**
	 * 消息
	 */
	public final OfficialMessage.msgInfo[] messages;

	/**
	 * 消息扩展
	 */
	public final Map<String, String> extras;

	public OfficialMessageNoticeEvent(OfficialMessage.msgInfo[] messages, Map<String, String> extras) {
		this.messages = messages;
		this.extras = extras;
	}

	public Map<String, String> getExtras() {
		return extras;
	}

	public OfficialMessage.msgInfo[] getMessages() {
		return messages;
	}

}
