// Stands in for the AndPermission library (no registry serves it): its log hook, the granted and always-denied checks (also under their readable names), and the runtime and overlay requests (check the grants; no system prompt).
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.yanzhenjie.permission.logger.PMLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AndPermission {
    private static final Set<String> requested = new HashSet<>();

    public static void a(PMLog.ILog logger) {
        PMLog.setLogger(logger);
    }

    public static boolean b(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean a(Context context, String[]... groups) {
        for (String[] group : groups) {
            if (!b(context, group)) return false;
        }
        return true;
    }

    /** Always denied: not granted, and the activity would show no rationale for it any more. */
    public static boolean a(Context context, List<String> permissions) {
        if (!(context instanceof Activity)) return false;
        for (String permission : permissions) {
            if (!b(context, permission) && !((Activity) context).shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean a(Context context, String... permissions) {
        return a(context, Arrays.asList(permissions));
    }

    /** Whether the permission was requested before in this process. */
    public static boolean a(String permission) {
        synchronized (requested) {
            return requested.contains(permission);
        }
    }

    public static Request a(Activity activity) {
        return new Request(activity);
    }

    public static Request b(Context context) {
        return new Request(context);
    }

    public static Request with(Context context) {
        return new Request(context);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return b(context, permissions);
    }

    public static boolean hasPermissions(Context context, String[]... groups) {
        return a(context, groups);
    }

    public static boolean hasAlwaysDeniedPermission(Context context, List<String> permissions) {
        return a(context, permissions);
    }

    public static android.net.Uri getFileUri(Context context, java.io.File file) {
        return android.net.Uri.fromFile(file);
    }

    public static class Request {
        private final Context context;
        private final List<String> permissions = new ArrayList<>();
        private Action<List<String>> granted;
        private Action<List<String>> denied;

        Request(Context context) {
            this.context = context;
        }

        public Request c() {
            return this;
        }

        public Request runtime() {
            return this;
        }

        public InstallRequest install() {
            return new InstallRequest(context);
        }

        public OverlayRequest b() {
            return new OverlayRequest(context);
        }

        public OverlayRequest overlay() {
            return b();
        }

        public Request a(String... permissions) {
            this.permissions.addAll(Arrays.asList(permissions));
            return this;
        }

        public Request a(String[]... groups) {
            for (String[] group : groups) a(group);
            return this;
        }

        public Request permission(String... permissions) {
            return a(permissions);
        }

        public Request a(Action<List<String>> granted) {
            this.granted = granted;
            return this;
        }

        public Request onGranted(Action<List<String>> granted) {
            return a(granted);
        }

        public Request b(Action<List<String>> denied) {
            this.denied = denied;
            return this;
        }

        public Request onDenied(Action<List<String>> denied) {
            return b(denied);
        }

        public void start() {
            List<String> deniedList = new ArrayList<>();
            synchronized (requested) {
                requested.addAll(permissions);
            }
            for (String permission : permissions) {
                if (!AndPermission.b(context, permission)) deniedList.add(permission);
            }
            if (deniedList.isEmpty()) {
                if (granted != null) granted.a(permissions);
            } else if (denied != null) {
                denied.a(deniedList);
            }
        }
    }

    /** Asks for drawing over other apps: granted when the app may already do so; no system prompt. */
    public static class OverlayRequest {
        private final Context context;
        private Action<Void> granted;
        private Action<Void> denied;

        OverlayRequest(Context context) {
            this.context = context;
        }

        /**
         * The rationale is dropped and never shown; AndPermission calls its showRationale before
         * it sends the user to the overlay settings page, which this stub never opens.
         */
        public OverlayRequest a(Rationale<Void> rationale) {
            return this;
        }

        public OverlayRequest rationale(Rationale<Void> rationale) {
            return a(rationale);
        }

        public OverlayRequest a(Action<Void> granted) {
            this.granted = granted;
            return this;
        }

        public OverlayRequest onGranted(Action<Void> granted) {
            return a(granted);
        }

        public OverlayRequest b(Action<Void> denied) {
            this.denied = denied;
            return this;
        }

        public OverlayRequest onDenied(Action<Void> denied) {
            return b(denied);
        }

        public void start() {
            if (android.provider.Settings.canDrawOverlays(context)) {
                if (granted != null) granted.a(null);
            } else if (denied != null) {
                denied.a(null);
            }
        }
    }

    /** Installs an apk when the app may install packages; no system prompt. */
    public static class InstallRequest {
        private final Context context;
        private java.io.File file;
        private Action<java.io.File> granted;
        private Action<java.io.File> denied;

        InstallRequest(Context context) {
            this.context = context;
        }

        public InstallRequest file(java.io.File file) {
            this.file = file;
            return this;
        }

        /**
         * The rationale is ignored here too, so it is never shown before the install check.
         */
        public InstallRequest rationale(Rationale<java.io.File> rationale) {
            return this;
        }

        public InstallRequest onGranted(Action<java.io.File> granted) {
            this.granted = granted;
            return this;
        }

        public InstallRequest onDenied(Action<java.io.File> denied) {
            this.denied = denied;
            return this;
        }

        public void start() {
            // Without the grant this stub calls onDenied at once; AndPermission first shows the
            // rationale and lets the user allow installs from this app in the system settings.
            if (context.getPackageManager().canRequestPackageInstalls()) {
                android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW)
                        .setDataAndType(getFileUri(context, file), "application/vnd.android.package-archive")
                        .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                if (granted != null) granted.a(file);
            } else if (denied != null) {
                denied.a(file);
            }
        }
    }
}
