// Stand-in for the host app's mixed live list: the room facts the host's bridge reads.
package com.baidu.live.mix.interfaces.service;

public interface LiveBridgeService {
    String getRoomId();

    Boolean getAudioLive();
}
