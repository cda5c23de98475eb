// Stand-in for the ARouter fork's BusinessService (com.alibaba:arouter-api lacks it): a provider that
// a route runs with the uri, context and extras of the navigation.
package com.alibaba.android.arouter.facade.service;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface BusinessService extends IProvider {
    void run(Uri uri, Context context, Bundle bundle);
}
