package satellite.yy.com.service;

/** Device facts that do not change while the app runs. */
public interface EquipmentStaticInfoDelegate {
    String getBrand();

    String getDeviceModel();

    String getOsVersion();

    String getAndroidId();

    String getCpuCoreCount();

    String getSerialNumber();
}
