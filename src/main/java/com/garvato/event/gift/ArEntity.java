/*
 * Value object for an AR entry. compareTo orders entries by grade from highest to lowest, and
 * toString prints every field for logging.
 */
package com.garvato.event.gift;

public class ArEntity implements Comparable {
    public String entityId;
    public int type;
    public String name;
    public int grade;
    public String path;
    public String rawPath;

    /**
     * AR文字图片路径
     */
    public String textResPath = "";

    /**
     * AR业务类型
     */
    public String arType = "";

    /**
     * AR效果展示优先级
     */
    public int priority = 0;



    public static final int DEFAULT_TYPE = 0;
    public static final int INVALID_TYPE = -100;
    public ArEntity(String entityId,
                    int type,
                    String name,
                    String path,
                    int grade) {
        // rawPath stays null and the other three fields keep their initial values until assigned
        // directly.
        this.entityId = entityId;
        this.type = type;
        this.name = name;
        this.path = path;
        this.grade = grade;
    }

    @Override
    public int compareTo(Object another) {
        // The cast means comparing against anything but an ArEntity throws ClassCastException.
        final ArEntity arEntity = (ArEntity) another;
        // Reversed subtraction sorts descending: for this.grade 3 and another.grade 5 the result
        // is 2, so the grade-5 entry comes first.
        return arEntity.grade - this.grade;
    }

    @Override
    public String toString() {
        return "ArEntity{" +
                "id=" + "'" + entityId + "', " +
                "type=" + type +
                ", name=" + "'" + name + "', " +
                "grade=" + grade +
                ", path=" + "'" + path + "', " +
                "rawPath=" + "'" + rawPath + "', " +
                "textResPath=" + "'" + textResPath + "', " +
                "artype=" + "'" + arType + "', " +
                "priority=" + priority +
                "}";
    }
}
