// Stands in for the AndPermission library's permission names: the storage group.
package com.yanzhenjie.permission.runtime;

public final class Permission {
    public static final class Group {
        public static final String[] e = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }
}
