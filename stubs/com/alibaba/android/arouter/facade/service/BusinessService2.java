// Stand-in for the ARouter fork's BusinessService2 (com.alibaba:arouter-api lacks it): a provider that
// a route runs with the navigation's Postcard.
package com.alibaba.android.arouter.facade.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IProvider;

public interface BusinessService2 extends IProvider {
    void run(Context context, Postcard postcard);
}
