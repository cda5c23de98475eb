/*
 * Gives the base stream query op its HTTP details. These are a POST to the test or production URL
 * chosen by Env, a report type, a log tag, and headers built from the app id, the channel and the
 * current time.
 */
package tv.athena.live.streamaudience.audience.http;

import java.util.HashMap;
import java.util.Map;

import tv.athena.live.streamaudience.audience.opbase.OpBaseQueryStreamInfoV2;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.hiidoreport.SMHttpReportUtil;
import tv.athena.live.streambase.http.concrete.HttpMethod;
import tv.athena.live.streambase.services.IChannel;

public class OpHttpQueryStreamInfoV2 extends OpBaseQueryStreamInfoV2 {

    public OpHttpQueryStreamInfoV2(YLKLive live, boolean resolveVideo, boolean viewMode, int preferGear, Completion completion) {
        super(live, resolveVideo, viewMode, preferGear, completion);
    }


    @Override
    public SMHttpReportUtil.HttpRequestType getReportType() {
        return SMHttpReportUtil.HttpRequestType.HttpChannelStreamQuery;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    public static final String TEST_URL = "https://test-stream-manager.example/v3/channel/streams";
    public static final String URL = "https://stream-manager.example/v3/channel/streams";

    @Override
    public String getUrl() {
        // The environment is checked on each call, so a switch between test and production applies
        // from the next request.
        if (Env.getInstance().isTestEnv()) {
            return TEST_URL;
        } else {
            return URL;
        }
    }

    @Override
    public String getTag() {
        return LOG_TAG;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The channel may be null, in which case cid and sid are sent as "0". sequence and ts each
        // read the clock separately, so they can differ by a millisecond.
        IChannel ch = getChannel();

        Map<String, String> header = new HashMap<>();
        header.put("appId", String.valueOf(Env.getInstance().getAppIdSet().appId));
        header.put("cid", ch != null ? ch.getTopSid() : "0");
        header.put("sid", ch != null ? ch.getSubSid() : "0");
        header.put("sequence", String.valueOf(System.currentTimeMillis()));
        header.put("ts", String.valueOf(System.currentTimeMillis()));
        header.put("business", Env.getInstance().getAppNames().business);

        return header;
    }

    public static final String LOG_TAG = "all==pt==qry==http-OpQueryStreamInfoV2";

}
