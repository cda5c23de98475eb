/*
 * Pairs an activity tag with a tag id. equals and hashCode rest on actTag alone, so instances can
 * key hash maps and sets by tag.
 */
package com.garvato.core.channel.revenue;

public class MobileActTagInfo {

    public static final String TAG_ACT_NAME = "tag_ActName";
    public static final String TAG_ACT_ID = "tag_ActId";

    public String actTag;
    public String tagId;

    public MobileActTagInfo(){ }

    public MobileActTagInfo(String actTag, String tagId) {
        this.actTag = actTag;
        this.tagId = tagId;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a MobileActTagInfo and equals stays symmetric.
        if((obj == null) || (obj.getClass() != MobileActTagInfo.class) ){
            return false;
        }

        MobileActTagInfo mobileActTagInfo = (MobileActTagInfo)obj;
        String tag = this.actTag;
        String tagInfo = mobileActTagInfo.actTag;
        // tagId is ignored, so ("a", "1") equals ("a", "2"); two null tags are also equal.
        return tag != null ? tag.equals(tagInfo) : tagInfo == null;
    }

    @Override
    public int hashCode() {
        // Hashes actTag alone, with null giving 0, which keeps hashCode consistent with equals.
        return actTag != null ? actTag.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "MobileActTagInfo{" +
                "actTag='" + actTag + '\'' +
                ", tagId='" + tagId + '\'' +
                '}';
    }
}
