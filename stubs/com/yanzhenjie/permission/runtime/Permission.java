// Stands in for the AndPermission library's permission names: the storage, microphone (minified d), camera, calendar and location groups.
package com.yanzhenjie.permission.runtime;

public final class Permission {
    public static final class Group {
        public static final String[] e = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        public static final String[] d = {"android.permission.RECORD_AUDIO"};
        public static final String[] MICROPHONE = d;
        public static final String[] CAMERA = {"android.permission.CAMERA"};
        public static final String[] CALENDAR = {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};
        public static final String[] LOCATION = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    }
}
