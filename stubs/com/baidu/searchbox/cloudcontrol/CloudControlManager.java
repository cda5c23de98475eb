// Stand-in for the host cloud-control client (outside code): the cloud-control server is not here, so a request gets no data.
package com.baidu.searchbox.cloudcontrol;

public class CloudControlManager {
    private static final CloudControlManager INSTANCE = new CloudControlManager();

    public static CloudControlManager getInstance() {
        return INSTANCE;
    }

    public void requestCloudControl(String runType) {
    }
}
