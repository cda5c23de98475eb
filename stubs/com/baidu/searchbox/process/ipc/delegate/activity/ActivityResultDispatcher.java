// Stand-in for the host's cross-process call library: routes an activity's results to whoever asked for them.
package com.baidu.searchbox.process.ipc.delegate.activity;

public class ActivityResultDispatcher {
}
