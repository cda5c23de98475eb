/*
 * String constants for perf type names, which addStat compares against, and for per-type settings
 * keys.
 */
package com.yy.mobile.perf.collect;

public class ConfigDef {

	public static class PerfDef {
		/**
		 * Keys of the outer perfConfigs map must equal these for addStat to find a value.
		 */
		public static final String CPU = "cpu";
		public static final String MEMORY = "memory";
		public static final String THREADS = "threads";
		public static final String FLOW = "flow";
	}

	public static class CpuPerfConfigDef {

	}

	public static class MemoryPerfConfigDef {
		public static final String OVERFLOW_NUM = "overflownum";

		public static final String DOVERFLOW_NUM = "doverflownum";
	}

	public static class ThreadsPerfConfigDef {
		public static final String OVERFLOW_NUM = "overflownum";
	}

	public static class FlowPerfConfigDef {

	}

}
