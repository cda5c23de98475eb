// Stand-in for the host statistics UBC (statistics, outside code): no statistics service process here.
package com.baidu.ubc;

public class UBCIPCManager {
    public static void addUBCRemoteService() {
    }
}
