package com.yy.mobile.entlive.component.voiceinput

/**
 * 结束语音输入模式的事件，传出是否自动发送
 */
data class FinishVoiceInputModeEvent(var autoSend: Boolean = false);
