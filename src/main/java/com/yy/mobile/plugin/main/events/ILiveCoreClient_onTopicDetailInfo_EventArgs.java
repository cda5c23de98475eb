/*
 * Event payload with final fields pairing an int topic identifier with its detail object; the
 * detail is stored as given and may be null, so check it before use.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.live.livedata.TopicDetailInfo;

public final class ILiveCoreClient_onTopicDetailInfo_EventArgs {
    public final int topicId;
    public final TopicDetailInfo topicDetail;

    public ILiveCoreClient_onTopicDetailInfo_EventArgs(int topicId, TopicDetailInfo topicDetail) {
        this.topicId = topicId;
        this.topicDetail = topicDetail;
    }

    public int getTopicId() {
        return topicId;
    }

    public TopicDetailInfo getTopicDetail() {
        return topicDetail;
    }
}
