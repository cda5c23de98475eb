/*
 * Callback contract that supplies a uid, sub-sid, package name and app id.
 */
package com.yy.mobile.sdkwrapper.valrelin.sdkadapt;

public interface IVideoInfoListener {

    long getUid();

    long getSubSid();

    String getPackageName();

    long getAppId();
}
