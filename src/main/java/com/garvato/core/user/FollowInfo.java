/*
 * ORMLite row for one follow relation in table User_FollowInfo, keyed by a single string built
 * from both user ids. The column-name constants let queries filter by either side of the relation.
 */
package com.garvato.core.user;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 关注信息
 */
@DatabaseTable(tableName = "User_FollowInfo")
public class FollowInfo {
    public static final String FOLLOWER_ID_COLUMN = "followerId";
    public static final String FOLLOWING_ID_COLUMN = "followingId";

    /**
     * 粉丝ID + 空格 + 关注者ID
     */
    @DatabaseField(id = true, useGetSet = true)
    public String id;
    @DatabaseField(columnName = FOLLOWING_ID_COLUMN)
    public long followingId;
    @DatabaseField(columnName = FOLLOWER_ID_COLUMN)
    public long followerId;
    /**
     * 名字 备注
     */
    @DatabaseField
    public String alias;
    /**
     * 备注
     */
    @DatabaseField
    public String note;

    /**
     * 获取ID.
     *
     * @return the id
     */
    public String getId() {
        // The key is built lazily on first read: follower 12 and following 34 give "12 34".
        // ORMLite reads the key through this getter, so the key is fixed once set, even if the id
        // fields change later.
        if (id == null) {
            id = followerId + " " + followingId;
        }

        return id;
    }

    /**
     * 设置ID.
     *
     * @param id
     *            the id to set
     */
    public void setId(String id) {
        this.id = id;
    }
}
