// Stands in for the ARouter fork's DegradeService (arouter-api's has only `void onLost`): a lost route is first offered to interceptLostCallBack.
package com.alibaba.android.arouter.facade.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.template.IProvider;

public interface DegradeService extends IProvider {
    boolean onLost(Context context, Postcard postcard);

    boolean interceptLostCallBack(Context context, Postcard postcard, int requestCode, NavigationCallback callback);
}
