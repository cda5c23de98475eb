package com.duowan.mobile.basemedia.channel.channelhelper;

import com.duowan.mobile.basemedia.api.constantdata.LinkChannelConstants;
import com.garvato.core.channel.ChannelInfo;
import com.yy.mobile.bizmodel.live.ChannelStructInfo;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

/**
 * Turns the channel server's sub-channel records (key/value props, keys as in
 * AthSessEvent.ChInfoKeyVal) into ChannelInfo entries for the channel processor, and keeps the
 * current channel's type, mode and names in step with them.
 */
public class ChannelInfoUtils {
    private static final String TAG = "ChannelInfoUtils";

    public static final int CHINFO_NAME = 0x0100;
    public static final int CHINFO_SID = 0x0101;
    public static final int CHINFO_PID = 0x0106;
    public static final int CHINFO_HASPASSWD = 0x0112;
    public static final int CHINFO_STYLE = 0x0113;
    public static final int CHINFO_CHANNEL_ORDER = 0x0122;
    public static final int CHINFO_LOGO_URL = 0x0124;
    public static final int CHINFO_TEMPLATE_ID = 0x2004;

    /**
     * Sets the channel type (and the 1931 flag) from the template id. An empty template id leaves
     * the type as it is: the type is still unknown until the server sends the template.
     */
    public static void updateChannelInfo(ChannelInfo info, String templateId) {
        if (info == null || templateId == null || templateId.length() == 0) {
            return;
        }
        info.templateid = templateId;
        if (LinkChannelConstants.TEMPLATE_ENT_1931.equals(templateId)
                || LinkChannelConstants.TEMPLATE_NEW_1931.equals(templateId)) {
            info.channelType = ChannelInfo.ChannelType.Ent_1931_Type;
            info.is1931Type = true;
        } else if (LinkChannelConstants.TEMPLATE_FRIEND.equals(templateId)
                || LinkChannelConstants.TEMPLATE_FRIEND2.equals(templateId)) {
            info.channelType = ChannelInfo.ChannelType.FRIEND;
            info.is1931Type = false;
        } else if (LinkChannelConstants.TEMPLATE_PK.equals(templateId)) {
            info.channelType = ChannelInfo.ChannelType.PK;
            info.is1931Type = false;
        } else {
            info.channelType = ChannelInfo.ChannelType.Ent_Type;
            info.is1931Type = false;
        }
    }

    /**
     * Merges the per-sub-channel online counts of a stat event into the kept map: counts in the
     * event replace the kept ones, sub channels absent from the event keep theirs.
     */
    public static TreeMap<Long, Integer> updateOnlineCountMap(TreeMap<Long, Integer> countMap,
                                                             TreeMap<Long, Integer> statMap) {
        TreeMap<Long, Integer> merged = countMap != null ? new TreeMap<>(countMap) : new TreeMap<Long, Integer>();
        if (statMap != null) {
            merged.putAll(statMap);
        }
        return merged;
    }

    /**
     * Adds one ChannelInfo per server record to the list; records without a sub sid are skipped.
     */
    public static void fillChannelInfoList(List<ChannelStructInfo> subChannels, ChannelInfo current,
                                           List<ChannelInfo> channelInfoList) {
        if (subChannels == null || channelInfoList == null) {
            return;
        }
        for (ChannelStructInfo struct : subChannels) {
            if (struct == null || struct.getValues() == null) {
                continue;
            }
            long sid = toLong(struct.getValue(CHINFO_SID));
            if (sid == 0) {
                continue;
            }
            ChannelInfo info = new ChannelInfo();
            info.topSid = current != null ? current.topSid : 0;
            info.topASid = current != null ? current.topASid : 0;
            info.subSid = sid;
            info.id = sid;
            info.parentSid = toLong(struct.getValue(CHINFO_PID));
            info.channelName = toText(struct.getValue(CHINFO_NAME));
            info.hasPassWord = toLong(struct.getValue(CHINFO_HASPASSWD)) != 0;
            info.channelMode = toMode(toLong(struct.getValue(CHINFO_STYLE)));
            info.order = (int) toLong(struct.getValue(CHINFO_CHANNEL_ORDER));
            info.channelLogo = toText(struct.getValue(CHINFO_LOGO_URL));
            info.isRootChannel = sid == info.topSid;
            String templateId = toText(struct.getValue(CHINFO_TEMPLATE_ID));
            if (templateId.length() > 0) {
                updateChannelInfo(info, templateId);
            }
            channelInfoList.add(info);
        }
    }

    /**
     * Puts the top channel first and the rest by their order flag, then sub sid; each entry's
     * subChannelList holds the entries whose parent it is.
     */
    public static void organizeChannelInfoList(List<ChannelInfo> channelInfoList) {
        if (channelInfoList == null || channelInfoList.isEmpty()) {
            return;
        }
        Collections.sort(channelInfoList, new Comparator<ChannelInfo>() {
            @Override
            public int compare(ChannelInfo a, ChannelInfo b) {
                if (a.isRootChannel != b.isRootChannel) {
                    return a.isRootChannel ? -1 : 1;
                }
                if (a.order != b.order) {
                    return a.order < b.order ? -1 : 1;
                }
                return a.subSid < b.subSid ? -1 : (a.subSid == b.subSid ? 0 : 1);
            }
        });
        for (ChannelInfo parent : channelInfoList) {
            List<ChannelInfo> children = new ArrayList<>();
            for (ChannelInfo child : channelInfoList) {
                if (child != parent && child.parentSid == parent.subSid) {
                    children.add(child);
                }
            }
            parent.subChannelList = children;
        }
    }

    /**
     * Copies the server's name, mode, template, logo and password flag of the current sub channel
     * (and the top channel's name) into the current channel info, then sets its type.
     */
    public static void updateCurrentChannelInfo(ChannelInfo current, List<ChannelInfo> channelInfoList) {
        if (current == null || channelInfoList == null) {
            return;
        }
        for (ChannelInfo info : channelInfoList) {
            if (info.subSid == current.topSid) {
                current.channelTopName = info.channelName;
            }
            if (info.subSid == current.subSid) {
                current.channelName = info.channelName;
                current.channelMode = info.channelMode;
                current.channelLogo = info.channelLogo;
                current.hasPassWord = info.hasPassWord;
                current.parentSid = info.parentSid;
                current.order = info.order;
                if (info.templateid != null && info.templateid.length() > 0) {
                    current.templateid = info.templateid;
                }
            }
        }
        updateChannelInfo(current, current.templateid);
        MLog.info(TAG, "updateCurrentChannelInfo: " + current);
    }

    private static ChannelInfo.ChannelMode toMode(long style) {
        if (style == 1) {
            return ChannelInfo.ChannelMode.ADMIN_Mode;
        } else if (style == 2) {
            return ChannelInfo.ChannelMode.MicQueue_Mode;
        }
        return ChannelInfo.ChannelMode.Free_Mode;
    }

    private static String toText(byte[] value) {
        return value == null ? "" : new String(value);
    }

    private static long toLong(byte[] value) {
        String text = toText(value).trim();
        if (text.length() == 0) {
            return 0;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
