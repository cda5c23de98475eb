/*
 * Holds one group gather's counters in a mutable object that is refreshed from several
 * WishesProtocol messages. Each updateFrom method copies its own subset of fields and leaves the
 * rest untouched. The state after a series of updates therefore depends on which messages arrived
 * and in what order. reset returns every field to zero or "" so the object can be reused.
 */
package com.garvato.core.paosao;

public class GroupGatherInfo {
    public long groupId;
    public String groupName;
    public int gatherStatus;
    public int totalCount;
    public int gatherCount;
    public int successCount;
    public int limitCount;
    public int remainCount;

    /**
     * Leaves groupName null, whereas reset sets it to "".
     */
    public GroupGatherInfo() {
    }

    public GroupGatherInfo(long groupId, String groupName, int gatherStatus, int totalCount, int gatherCount, int successCount, int limitCount, int remainCount) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.gatherStatus = gatherStatus;
        this.totalCount = totalCount;
        this.gatherCount = gatherCount;
        this.successCount = successCount;
        this.limitCount = limitCount;
        this.remainCount = remainCount;
    }

    // 初始化数据
    public void reset() {
        groupId = 0;
        groupName = "";
        gatherStatus = 0;
        totalCount = 0;
        gatherCount = 0;
        successCount = 0;
        limitCount = 0;
        remainCount = 0;
    }

    // 读取集合计数信息
    public void updateFromNumRsp(WishesProtocol.PQryGroupGatherNumRsp rsp) {
        setGatherCount(rsp.gatherCount.intValue());
        setGroupId(rsp.gatherLimit.longValue());
        setGroupName(rsp.groupName);
        setGatherStatus(rsp.status.intValue());
        setTotalCount(rsp.gatherLimit.intValue());
        setSuccessCount(rsp.reserved.intValue());
    }

    // 读取计数信息广播
    public void updateFromCountBroadcast(WishesProtocol.PGroupGatherCountBC bc) {
        setGroupId(bc.groupId.longValue());
        setGroupName(bc.groupName);
        setGatherStatus(bc.status.intValue());
        setTotalCount(bc.limit.intValue());
        setGatherCount(bc.gatherCount.intValue());
        setSuccessCount(bc.remainCount.intValue());
    }

    // 读取成功数广播
    public void updateFromSuccessBroadcast(WishesProtocol.PGroupGatherSuccessBC bc) {
        setGroupId(bc.groupId.longValue());
        setGroupName(bc.groupName);
        setSuccessCount(1);
    }

    // 读取集合限制信息
    public void updateFromLimitAndNumRsp(WishesProtocol.PQueryLimitAndNumRsp rsp) {
        setGroupId(rsp.limit.longValue());
        setLimitCount(rsp.usedCount.intValue());
        setRemainCount(rsp.remainCount.intValue());
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGatherStatus(int gatherStatus) {
        this.gatherStatus = gatherStatus;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setGatherCount(int gatherCount) {
        this.gatherCount = gatherCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGatherStatus() {
        return gatherStatus;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getGatherCount() {
        return gatherCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public int getRemainCount() {
        return remainCount;
    }
}
