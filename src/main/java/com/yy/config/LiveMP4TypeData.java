/*
 * Holds MP4 sample filter settings. Each parse method stores its field only when the value
 * changes, then logs and applies phoneType to BasicConfig only if isOpen is 1.
 */
package com.yy.config;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

public class LiveMP4TypeData {
    public int isOpen = 0;
    public int phoneType = 0;

    public void parseOpen(int isOpen) {
        // Example: parsePhoneType(3) while isOpen is 0 stores 3 without applying it; a later
        // parseOpen(1) then applies 3.
        if (this.isOpen != isOpen) {
            this.isOpen = isOpen;
            setMp4sampleFilter();
        }
    }

    public void parsePhoneType(int phoneType) {
        if (this.phoneType != phoneType) {
            this.phoneType = phoneType;
            setMp4sampleFilter();
        }
    }

    private void setMp4sampleFilter() {
        MLog.info("LiveMP4TypeData", toString());
        if (this.isOpen == 1) {
            BasicConfig.getInstance().setMp4sampleFilter(this.phoneType);
        }
    }

    @Override
    public String toString() {
        return "LiveMP4TypeData{isOpen=" + this.isOpen + ", phoneType=" + this.phoneType + '}';
    }
}
