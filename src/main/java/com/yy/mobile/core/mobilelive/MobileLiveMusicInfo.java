package com.yy.mobile.core.mobilelive;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A music file saved for mobile live, one row per music id and local file.
 */
@DatabaseTable(tableName = "MobileLiveMusicInfo")
public class MobileLiveMusicInfo {
    @DatabaseField(generatedId = true)
    public long id;

    @DatabaseField
    public String musicID;

    @DatabaseField
    public String musicFilePath;
}
