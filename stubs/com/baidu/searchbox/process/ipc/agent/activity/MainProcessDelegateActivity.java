// Stand-in for the host's cross-process call library: the main-process activity that hosts an ActivityDelegation.
package com.baidu.searchbox.process.ipc.agent.activity;

import android.app.Activity;

public class MainProcessDelegateActivity extends Activity {
}
