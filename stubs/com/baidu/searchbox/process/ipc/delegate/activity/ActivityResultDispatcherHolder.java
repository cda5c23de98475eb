// Stand-in for the host's cross-process call library: an activity that hands out its result dispatcher.
package com.baidu.searchbox.process.ipc.delegate.activity;

public interface ActivityResultDispatcherHolder {
    ActivityResultDispatcher getResultDispatcher();
}
