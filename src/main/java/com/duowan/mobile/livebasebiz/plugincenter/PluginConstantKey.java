/*
 * String keys and two int type codes shared by plugin code for passing live state, commands,
 * orientation changes, and plugin and task ids.
 */
package com.duowan.mobile.livebasebiz.plugincenter;

public class PluginConstantKey {
    public static final String LIVE_STATE_KEY = "LIVE_STATE_KEY";
    public static final String COMMAND_KEY = "command";
    public static final String ON_ORIENTATION_CHANGED_KEY = "ON_ORIENTATION_CHANGED_KEY";
    public static final String PLUGIN_ID_KEY = "pluginid";
    public static final String TASK_ID_KEY = "taskid";
    /**
     * The type codes are 0 and 1, not 1 and 2.
     */
    public static final int KEY_TYPE_ONE = 0;
    public static final int KEY_TYPE_TWO = 1;
}
