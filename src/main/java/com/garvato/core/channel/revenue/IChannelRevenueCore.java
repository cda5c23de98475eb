/*
 * Declares the channel activity service: requesting channel info, exposing revenue and activity
 * data maps, showing or hiding the activity entry, driving an attached web view and reporting
 * clicks. BaseChannelRevenueCoreImpl forwards its getRevenueMap call here.
 */
package com.garvato.core.channel.revenue;

import android.graphics.Point;

import com.yy.mobile.ui.webview.IWebViewController;
import com.garvato.core.IBaseCore;

import java.util.Map;

public interface IChannelRevenueCore extends IBaseCore {

    void requestChannelInfo(long topSid, long subSid);

    Map<String, String> getRevenueMap();

    public Map<String,MobileActData>getActDataMap();


    void sendRevenueRequest(long uid, long topSid, long subSid);

    void showActivityEntry();

    void hideActivityEntry();

    String getActTagValue(String actTag);

    MobileActData getCurrentActData();

    void attachWebView(IWebViewController webViewController);

    void setActBarOpen(boolean open);
    void onPageShown();

    void refreshActData();

    public Point getWebViewCenterLeftPosition(String tag);

    public void reportActClick(String actId, String actName, String page);
}
