package com.baidu.xirang.third.rtpermission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks and the dispatch of permission results to the host's callbacks and
 * to its methods marked with AfterPermissionGranted.
 */
public class EasyPermissions {

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * The explanation shown in a rationale dialog before permissions are asked again.
     */
    public interface DxRationale {
        CharSequence getRationale(Context context);
    }

    public static boolean hasPermissions(Context context, @NonNull String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Splits the result into granted and denied lists and reports them to every receiver that
     * implements PermissionCallbacks; when all were granted, runs the receivers' methods marked
     * with AfterPermissionGranted(requestCode).
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    /**
     * The labels of the permissions asked for, joined for the settings dialog's message; a
     * permission without a label shows its name.
     */
    public static String getRequestPermissionTips(Context context, List<String> perms) {
        StringBuilder sb = new StringBuilder();
        if (perms == null) {
            return sb.toString();
        }
        PackageManager pm = context.getPackageManager();
        for (String perm : perms) {
            CharSequence label = perm;
            try {
                label = pm.getPermissionInfo(perm, 0).loadLabel(pm);
            } catch (Exception e) {
                // keep the name
            }
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(label);
        }
        return sb.toString();
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        Class<?> clazz = receiver.getClass();
        while (clazz != null && !clazz.getName().startsWith("android")) {
            for (Method method : clazz.getDeclaredMethods()) {
                AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
                if (ann != null && ann.value() == requestCode && method.getParameterTypes().length == 0) {
                    try {
                        method.setAccessible(true);
                        method.invoke(receiver);
                    } catch (Exception e) {
                        // a failing method does not stop the others
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
    }
}
