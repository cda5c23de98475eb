// Stand-in for the host app's mixed live list: marks a room implementation the host keeps as one instance.
package com.baidu.live.mix.interfaces;

public interface MixLiveSingletonManagerInterface {
}
