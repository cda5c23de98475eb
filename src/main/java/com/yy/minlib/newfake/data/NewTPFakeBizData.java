/*
 * Gathers the data for one channel (its type, anchor, official info, audience list and channel
 * config) as public fields; toString nests the toString of each part, and a null part prints as
 * "null".
 */
package com.yy.minlib.newfake.data;

import com.yy.mobile.util.DontProguardClass;

import java.util.List;

@DontProguardClass
public class NewTPFakeBizData {
    public int channelType;

    public NewTPAnchorInfo anchorInfo;

    public NewTPOfficialInfo officialInfo;
    public List<NewTPAudienceInfo> userList;

    public NewTPChannelConfig channelConfig;

    @Override
    public String toString() {
        return "NewTPFakeBizData{" +
                "channelType=" + channelType +
                ", anchorInfo=" + anchorInfo +
                ", officialInfo=" + officialInfo +
                ", userList=" + userList +
                ", channelConfig=" + channelConfig +
                '}';
    }
}
