package satellite.yy.com.service;

import android.os.Build;

/** Static device facts read from Build; the Android id and serial number are not collected. */
public class EquipmentStaticInnerDelegate implements EquipmentStaticInfoDelegate {
    @Override
    public String getBrand() {
        return Build.BRAND;
    }

    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getAndroidId() {
        return "";
    }

    @Override
    public String getCpuCoreCount() {
        return String.valueOf(Runtime.getRuntime().availableProcessors());
    }

    @Override
    public String getSerialNumber() {
        return "";
    }
}
