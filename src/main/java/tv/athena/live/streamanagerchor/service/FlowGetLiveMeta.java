/*
 * Fetches the default live stream names for a uid and channel and reports them through a
 * two-method callback. fetchLiveMeta creates an anonymous Flow that acts both as the parser's
 * completion and as the operation's failure handler. It then launches OpAnchorGetMediaMeta with an
 * OpGetAnchorMeta.ForLiveMeta purpose. A parsed result gets the requested channel attached before
 * it is passed on. A launch failure reports code 2 and a failure callback reports code 5.
 */
package tv.athena.live.streamanagerchor.service;

import protocol.stream_manager.nano.StreamAnchor2CThunder;

import tv.athena.live.streamanagerchor.AnchorLogWrapper;
import tv.athena.live.streamanagerchor.bean.LiveMeta;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.services.LaunchCompletionWrapper;
import tv.athena.live.streambase.services.OpAnchorGetMediaMeta;
import tv.athena.live.streambase.services.OpGetMediaMeta;
import tv.athena.live.streambase.services.Service;
import tv.athena.live.streambase.services.base.LaunchFailure;

public class FlowGetLiveMeta {

    public static final String TAG = "FlowGetLiveMeta";

    public interface Completion{
        public void onError(int code, String msg);
        public void onLiveMeta(LiveMeta liveMeta);
    }


    public static void fetchLiveMeta(final long uid, final Channel channel, final Completion completion) {

        new Flow() {
            public void start() {
                // The same Flow instance is passed twice: wrapped in ForLiveMeta to receive the
                // parsed result, and directly as the failure listener.
                Service.getInstance().launch(new OpAnchorGetMediaMeta(uid, channel, new OpGetAnchorMeta.ForLiveMeta(this), this), new LaunchCompletionWrapper<StreamAnchor2CThunder.GetStreamConfigResp>() {
                    @Override
                    public Class<StreamAnchor2CThunder.GetStreamConfigResp> getMessageClass() {
                        return StreamAnchor2CThunder.GetStreamConfigResp.class;
                    }

                    @Override
                    public void onLaunchFailed(LaunchFailure failType, final String reason) {
                        // Runs the wrapper's own handling first, then reports error code 2 to the
                        // caller.
                        super.onLaunchFailed(failType, reason);
                        completion.onError(2, "网络连接超时");
                    }
                });
            }

            @Override
            public void onLiveMeta(LiveMeta liveMeta) {
                AnchorLogWrapper.logInfo(TAG, "didGetLiveMeta liveMeta:" + liveMeta);
                // Sets channel on the LiveMeta before passing it on, since the parser leaves it
                // null. This way callers receive the channel they asked for.
                liveMeta.channel = channel;
                completion.onLiveMeta(liveMeta);
            }

            @Override
            public void onFailure() {
                completion.onError(5, "服务器内部错误");
            }
        }.start();
    }

    /**
     * Joins the two callback interfaces so one anonymous object can fill both roles.
     */
    private interface Flow extends OpGetAnchorMeta.ForLiveMeta.Completion, OpGetMediaMeta.Failure {
    }
}
