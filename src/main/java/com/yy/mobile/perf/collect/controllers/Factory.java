package com.yy.mobile.perf.collect.controllers;

import com.yy.mobile.perf.collect.ConfigDef;

/**
 * Makes the controller of one perf type ("cpu", "memory", "threads" or "flow", see
 * {@link ConfigDef.PerfDef}); any other type has no controller and gives null.
 */
public class Factory {

    public static AbstractPerfController createController(String perfType, AbstractPerfController.ICollectListener listener) {
        if (ConfigDef.PerfDef.CPU.equals(perfType)) {
            return new CPUController(listener);
        } else if (ConfigDef.PerfDef.MEMORY.equals(perfType)) {
            return new MemoryController(listener);
        } else if (ConfigDef.PerfDef.THREADS.equals(perfType)) {
            return new ThreadsController(listener);
        } else if (ConfigDef.PerfDef.FLOW.equals(perfType)) {
            return new FlowController(listener);
        }
        return null;
    }
}
