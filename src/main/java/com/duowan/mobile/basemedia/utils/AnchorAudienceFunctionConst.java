package com.duowan.mobile.basemedia.utils;

import android.text.TextUtils;

/**
 * Names the business that switches the anchor's audience functions.
 */
public class AnchorAudienceFunctionConst {

    /**
     * A business, known by its name; two infos of the same name are the same business.
     */
    public static class BusinessInfo {
        private final String name;

        public BusinessInfo(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BusinessInfo && TextUtils.equals(name, ((BusinessInfo) o).name);
        }

        @Override
        public int hashCode() {
            return name == null ? 0 : name.hashCode();
        }

        @Override
        public String toString() {
            return "BusinessInfo{name='" + name + "'}";
        }
    }
}
