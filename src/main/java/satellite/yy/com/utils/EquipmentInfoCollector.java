/*
 * Supplies device information by forwarding each getter to one of two delegates, one for static
 * values and one for dynamic values. The constructor uses built-in delegates when none are given.
 * It wraps each delegate in a java.lang.reflect.Proxy with an EquipmentInfoProxy handler, so every
 * call passes through that handler before reaching the delegate. getDeviceInfoMap gathers three
 * static values into a fresh map.
 */
package satellite.yy.com.utils;

import android.content.Context;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import satellite.yy.com.service.EquipmentDynamicInfoDelegate;
import satellite.yy.com.service.EquipmentDynamicInnerDelegate;
import satellite.yy.com.service.EquipmentInfoProxy;
import satellite.yy.com.service.EquipmentStaticInfoDelegate;
import satellite.yy.com.service.EquipmentStaticInnerDelegate;

public class EquipmentInfoCollector implements EquipmentDynamicInfoDelegate, EquipmentStaticInfoDelegate {

    /**
     * These fields are public and replaceable; after construction they hold proxies rather than
     * the raw delegates.
     */
    public EquipmentStaticInfoDelegate staticInfoDelegate;
    public EquipmentDynamicInfoDelegate dynamicInfoDelegate;

    public EquipmentInfoCollector(Context context) {
        this(context, null, null);
    }

    public EquipmentInfoCollector(Context context, EquipmentStaticInfoDelegate staticInfoDelegate, EquipmentDynamicInfoDelegate dynamicInfoDelegate) {
        // With no delegate supplied, a built-in implementation is used; only the dynamic one needs
        // the context.
        if (staticInfoDelegate == null) {
            staticInfoDelegate = new EquipmentStaticInnerDelegate();
        }
        // The proxy exposes only the interfaces declared directly on the delegate's class, so the
        // cast needs that class to implement EquipmentStaticInfoDelegate itself rather than
        // through a superclass.
        this.staticInfoDelegate = (EquipmentStaticInfoDelegate) Proxy.newProxyInstance(
                staticInfoDelegate.getClass().getClassLoader(),
                staticInfoDelegate.getClass().getInterfaces(),
                new EquipmentInfoProxy(staticInfoDelegate, -1));

        if (dynamicInfoDelegate == null) {
            dynamicInfoDelegate = new EquipmentDynamicInnerDelegate(context);
        }
        this.dynamicInfoDelegate = (EquipmentDynamicInfoDelegate) Proxy.newProxyInstance(
                dynamicInfoDelegate.getClass().getClassLoader(),
                dynamicInfoDelegate.getClass().getInterfaces(),
                new EquipmentInfoProxy(dynamicInfoDelegate));
    }

    /**
     * The setters store the delegate as given, without the EquipmentInfoProxy wrapping that the
     * constructor applies.
     */
    public void setStaticInfoDelegate(EquipmentStaticInfoDelegate delegate) {
        this.staticInfoDelegate = delegate;
    }

    public void setDynamicInfoDelegate(EquipmentDynamicInfoDelegate delegate) {
        this.dynamicInfoDelegate = delegate;
    }

    // DynamicInfo
    @Override
    public String getBatteryLevel() {
        return dynamicInfoDelegate.getBatteryLevel();
    }

    @Override
    public String getNetworkType() {
        return dynamicInfoDelegate.getNetworkType();
    }

    @Override
    public String getCpuUsage() {
        return dynamicInfoDelegate.getCpuUsage();
    }

    @Override
    public String getMemoryUsage() {
        return dynamicInfoDelegate.getMemoryUsage();
    }

    @Override
    public String getIpAddress() {
        return dynamicInfoDelegate.getIpAddress();
    }

    // StaticInfo
    @Override
    public String getBrand() {
        return staticInfoDelegate.getBrand();
    }

    @Override
    public String getDeviceModel() {
        return staticInfoDelegate.getDeviceModel();
    }

    @Override
    public String getOsVersion() {
        return staticInfoDelegate.getOsVersion();
    }

    @Override
    public String getAndroidId() {
        return staticInfoDelegate.getAndroidId();
    }

    @Override
    public String getCpuCoreCount() {
        return staticInfoDelegate.getCpuCoreCount();
    }

    @Override
    public String getSerialNumber() {
        return staticInfoDelegate.getSerialNumber();
    }

    public Map<String, String> getDeviceInfoMap() {
        // Returns a new map on each call, holding three static values under brand, devicemodel and
        // sysver; no dynamic value is included.
        Map<String, String> map = new HashMap<>();

        map.put("brand", getBrand());
        map.put("devicemodel", getDeviceModel());
        map.put("sysver", getOsVersion());

        return map;
    }
}
