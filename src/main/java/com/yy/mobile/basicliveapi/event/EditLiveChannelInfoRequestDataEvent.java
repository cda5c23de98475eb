/*
 * Result event for an edit-channel-info request, holding the server response next to the inherited
 * request, state and base response.
 */
package com.yy.mobile.basicliveapi.event;

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish;

/**
 * 编辑直播间信息返回结果
 */
public class EditLiveChannelInfoRequestDataEvent extends RequestBaseEvent<Lpfm2ClientLivepublish.EditLiveChannelInfoReq> {

    public Lpfm2ClientLivepublish.EditLiveChannelInfoResp resp;

    /**
     * Prints only resp and leaves out the inherited fields.
     */
    @Override
    public String toString() {
        return "EditLiveChannelInfoRequestDataEvent{" +
                "resp='" + resp + "}";
    }
}
