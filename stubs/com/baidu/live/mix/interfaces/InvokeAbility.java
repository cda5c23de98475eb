// Stand-in for the host app's mixed live list: what a room may ask of the host's list.
package com.baidu.live.mix.interfaces;

public interface InvokeAbility {
    void scrollToNextLiveRoom();

    void loadFinish();

    void switchLiveListScrollable(boolean enable);
}
