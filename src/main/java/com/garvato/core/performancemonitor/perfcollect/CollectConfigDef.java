/*
 * Holds the string names used by the performance collection config: the perf types cpu, memory,
 * thread and flow, and the item keys for tracked items, an on/off switch and a tracking duration.
 */
package com.garvato.core.performancemonitor.perfcollect;

public class CollectConfigDef {


    public static class PerfTypeDef{
        public static final String CPU = "cpu";
        public static final String MEMORY = "memory";
        public static final String THREAD = "thread";
        public static final String FLOW = "flow";
    }

    public class ConfigItemDef{
        public static final String TRACK_ITEMS = "TrackItems";
        public static final String SWITCH = "switch";
        public static final String TRACK_DURATION = "TrackDuration";
    }
}
