// Stand-in for the host app's mixed live list: a room's gesture handler type.
package com.baidu.live.mix.interfaces;

public interface MixLiveGestureInterface {
}
