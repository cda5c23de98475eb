// Stand-in for the Baidu mobile statistics SDK (outside code): marks an activity its automatic page events skip.
package com.baidu.mobstat;

public interface IIgnoreAutoEvent {
}
