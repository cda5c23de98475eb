/*
 * Fetches an anchor's replay list by uid and type through the channel-out core, asking for ten
 * entries per page, and feeds the outcome into the base class's request flow. Results are handled
 * on the main thread. A non-empty list is shown and the request ends as having data. An empty list
 * or an error ends it as having no data, so the base class may show its empty view.
 */
package com.yy.mobile.ui.profile.presenter;

import com.yy.mobile.ui.profile.view.IReplayView;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.channelout.IChannelOutCore;
import com.garvato.core.mobilelive.AnchorReplayInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 回放列表请求
 */
public class ReplayPresenter extends BaseRequestPresenter<IReplayView> {

    private static String replayTag = "BaseRequestFragment";
    /**
     * Passed as the page size to queryAnchorReplayInfo.
     */
    private static int pageSize = 10;

    /**
     * This static method hides the base class's getLogTag, so calls made inside this class resolve
     * here.
     */
    public static String getLogTag() {
        return replayTag;
    }

    @Override
    public void performRequest(long uid, int type) {
        // observeOn switches to the main thread before the handlers touch the view and the base
        // class's timeout handler.
        CoreFactory.getCore(IChannelOutCore.class).queryAnchorReplayInfo(uid, type, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AnchorReplayInfo>() {
                               @Override
                               public void accept(AnchorReplayInfo ret) throws Exception {
                                   MLog.info(getLogTag(), "request data finish: " + ret.replayList.size());
                                   if (ret.replayList.size() > 0) {
                                       if(getView()!=null){
                                           getView().showReplayInfo(ret);
                                       }
                                       // Called even when the view has gone, so the pending
                                       // timeout is still cancelled.
                                       finishRequest(true);
                                   } else {
                                       MLog.info(getLogTag(), "request data empty");
                                       finishRequest(false);
                                   }

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                MLog.info(getLogTag(), "request data fail: " + throwable.getMessage());
                                // Failures are reported exactly like an empty list: the request
                                // ends as having no data.
                                finishRequest(false);
                            }
                        });
    }

}
