/*
 * Fetches a personalised share text from the network and saves or removes locally kept text
 * settings.
 */
package com.garvato.core.share;

import com.yy.mobile.http.BaseNetData;

import io.reactivex.Single;

public interface IShareTextConfigurationCore {
    /**
     * The result arrives as a Single wrapping BaseNetData. Nothing is sent until it is subscribed.
     */
    Single<BaseNetData<ShareLanguagePersonalInfo>> requestPersonalText(int shareLanguageType,
                                                                       int shareChannel, int shareKind, int shareType, long shareSid,
                                                                       long uid, long ssid, String shareTitle);

    /**
     * The parameter order differs from requestPersonalText, with the language type fourth here
     * instead of first.
     */
    void saveTextConfig(int shareChannel, int shareKind, int shareType, int shareLanguageType, long shareSid, long shareSsid, long shareUid, String shareDesc);
    /**
     * Removal is keyed only by the sid, ssid and uid triple.
     */
    void removeTextConfig(long shareSid, long shareSsid, long shareUid);
}
