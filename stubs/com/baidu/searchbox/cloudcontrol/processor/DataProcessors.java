// Stand-in for the host cloud-control client (outside code): the processors of each cloud-control data type.
package com.baidu.searchbox.cloudcontrol.processor;

import java.util.HashMap;
import java.util.Map;

public class DataProcessors {
    private final Map<String, Object> processors = new HashMap<>();

    public void addProcessor(String type, Object processor) {
        processors.put(type, processor);
    }
}
