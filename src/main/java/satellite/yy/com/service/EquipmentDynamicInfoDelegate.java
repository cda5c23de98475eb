package satellite.yy.com.service;

/** Device state read again for each event header. */
public interface EquipmentDynamicInfoDelegate {
    String getBatteryLevel();

    String getNetworkType();

    String getCpuUsage();

    String getMemoryUsage();

    String getIpAddress();
}
