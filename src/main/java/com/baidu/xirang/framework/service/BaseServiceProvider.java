/*
 * ContentProvider whose only working entry point is call(). It lets another process fetch, by
 * name, a binder that was registered in this process; the query, insert, update and delete methods
 * do nothing. SvcConfig calls it with the get_service method and a service name, then unwraps the
 * returned BinderParcelable.
 */
package com.baidu.xirang.framework.service;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

public abstract class BaseServiceProvider extends ContentProvider {

    private static final boolean DEBUG = false;

    public static final String MPS_PROVIDER_KEY = "mps_binder";
    public static final String MPS_PROVIDER_GET_SERVICE = "get_service";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
        String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Returns null unless method is exactly get_service and arg is a non-empty service name.
     * SvcManager.getService creates the service in this process on its first request. The binder
     * is wrapped in a BinderParcelable under MPS_PROVIDER_KEY so it can travel inside the Bundle
     * to the calling process.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {

        if (TextUtils.isEmpty(method) || TextUtils.isEmpty(arg) || !method.equals(MPS_PROVIDER_GET_SERVICE)) {
            return null;
        }
        IBinder binder = SvcManager.getService(arg);
        if (binder == null) {
            return null;
        }

        BinderParcelable binderParcelable = new BinderParcelable(binder);
        Bundle bundle = new Bundle();
        bundle.putParcelable(MPS_PROVIDER_KEY, binderParcelable);
        return bundle;
    }

}
