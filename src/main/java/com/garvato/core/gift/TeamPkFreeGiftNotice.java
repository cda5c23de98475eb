/*
 * Converts a GiftProtocol.PTeamPkFreeGiftNotice into plain Java fields: uid, channel ids, gift id
 * and count, a first-time flag, a copy of its extra tags, and the activity name and id taken from
 * those tags.
 */
package com.garvato.core.gift;

import java.util.HashMap;
import java.util.Map;

public class TeamPkFreeGiftNotice {
    public long uid;
    public long topCid;
    public long subCid;
    public int giftId;
    public int giftNum;
    public boolean isFirst;
    public Map<String, String> tags = new HashMap<>();
    //免费礼物相关
    public String actName = "";
    public String actId = "";

    /**
     * Leaves numeric fields at 0, isFirst false, tags empty, and actName and actId as "".
     */
    public TeamPkFreeGiftNotice() {
    }

    @Override
    public String toString() {
        return "TeamPkFreeGiftNotice{" +
                "uid=" + uid +
                ", topcid=" + topCid +
                ", subcid=" + subCid +
                ", giftId=" + giftId +
                ", giftNum=" + giftNum +
                ", isFirst=" + isFirst +
                ", actId=\'" + actId + '\'' +
                ", actName=\'" + actName + '\'' +
                '}';
    }

    public TeamPkFreeGiftNotice(GiftProtocol.PTeamPkFreeGiftNotice pTeamPkFreeGiftNotice) {
        this.uid = pTeamPkFreeGiftNotice.uid.longValue();
       this.topCid = pTeamPkFreeGiftNotice.topcid.longValue();
       this.subCid = pTeamPkFreeGiftNotice.subcid.longValue();
       this.giftId = pTeamPkFreeGiftNotice.giftId.intValue();
       this.giftNum = pTeamPkFreeGiftNotice.giftNum.intValue();
       // Only an exact 1 counts as first; 0, 2 or any other value gives false.
       this.isFirst =  pTeamPkFreeGiftNotice.isFirst.intValue() == 1;
        // extData entries are copied into the map created at construction, so later additions or
        // removals on tags do not touch the protocol object's map.
        this.tags.putAll(pTeamPkFreeGiftNotice.extData);
        // Tag values replace the "" defaults only when present and non-null; a missing tag leaves
        // actName or actId as "".
        if (tags.get("tag_ActName") != null) {
            actName = tags.get("tag_ActName");
        }
        if (tags.get("tag_ActId") != null) {
            actId = tags.get("tag_ActId");
        }
    }
}
