/*
 * Gates photo loading on storage permission. requestPhotoPermission checks AndPermission.b against
 * Permission.Group.e and, when that check is true, reports false at once. Otherwise it calls
 * IPerConstantKt.requestStoragePermissionWithStats on YYActivityManager's current activity, and
 * the runnable it passes reports true.
 */
package com.yy.mobile.ui.widget.photopicker.loader.permission;

import android.app.Activity;
import android.content.Context;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.yy.mobile.policy.dialog.IPerConstantKt;
import com.yy.mobile.util.activity.YYActivityManager;

import java.util.HashMap;

/**
 * 相册权限申请工具类
 */
public class PhotoPermissionUtil {

    public interface PermissionCallback {
        public void onResult(boolean granted);
    }

    public static void requestPhotoPermission(Context context, final PermissionCallback permissionCallback){
        if(AndPermission.b(context,Permission.Group.e)){
            if(permissionCallback!=null){
                permissionCallback.onResult(false);
            }
            return;
        }
        Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
        HashMap<String,String> hashMap = new HashMap<>();
        // The stats map passed with the request carries a single "source" entry of "-1".
        hashMap.put("source", "-1");
        IPerConstantKt.requestStoragePermissionWithStats(activity, new Runnable() {
            @Override
            public void run() {
                // A null callback is skipped on both paths.
                if(permissionCallback != null){
                    permissionCallback.onResult(true);
                }
            }
        },null,hashMap);
    }
}
