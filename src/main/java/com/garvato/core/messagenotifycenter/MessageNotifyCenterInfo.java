/*
 * Defines one message-center row, mapped by ORMLite to the message_notify_center_list table and
 * also passable between Android components as a Parcelable or through Java Serializable. messageId
 * is the id column, so ORMLite treats it as the primary key and no two rows share one. Status
 * fields are plain ints compared against the paired constants declared here, such as MESSAGE_READ
 * and MESSAGE_NOT_READ. The column-name constants feed the @DatabaseField annotations, and
 * writeToParcel and the Parcel constructor must move every field in one shared order.
 */
package com.garvato.core.messagenotifycenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 消息中心信息模板类
 */
@DatabaseTable(tableName = "message_notify_center_list")
public class MessageNotifyCenterInfo implements Serializable, Parcelable {

    /**服务器删除消息数量阈值*/
    public static final  long MESSAGE_SERVER_DELETE_NUM = 50;
    /** 消息状态已读 */
    public static final int MESSAGE_READ = 1;
    /** 消息状态未读 */
    public static final int MESSAGE_NOT_READ = 0;

    /**
     * 躺消息的ID.
     */
    @DatabaseField(columnName = FIELD__MESSAGE_ID ,index = false, id = true)
    public long messageId;

    /**
     * 躺消息的分类.
     */
    @DatabaseField(columnName = FIELD__CLASSIFY_ID, index = true)
    public long classifyId;

    /**
     * 躺消息的模板ID.
     */
    @DatabaseField(columnName = FIELD__TEMPLET_ID, index = true)
    public int templateId;

    /**
     * 躺消息的业务ID.
     */
    @DatabaseField(columnName = FIELD_MESSAGE_BUSINESS_ID, index = true)
    public int businessId;

    /**
     * 消息状态
     */
    @DatabaseField(columnName = FIELD__MESSAGE_STATUS ,index = true)
    public int messageStatus;

    /**
     * 消息时间戳
     */
    @DatabaseField(columnName = FIELD__MESSAGE_TIME ,index = true)
    public long messageTime;

    /**
     * 消息XML数据
     */
    @DatabaseField(columnName = FIELD__MESSAGE_XML)
    public String messageXml;

    /**
     * 消息服务器是否已经删除
     */
    @DatabaseField(columnName = FIELD__MESSAGE_SERVER_DELETE_STATUS,index = true)
    public int messageSeverDeleteStatus;
    /**
     * 消息服务器已删除
     */
    public static final int MESSAGE_SERVER_DELETED = 1;
    /**
     * 消息服务器未删除
     */
    public static final int MESSAGE_SERVER_NOT_DELETE = 0;
    /**
     * These column names are used by the annotations above; Java allows an annotation to refer to
     * a static final String declared later in the class.
     */
    public static final String FIELD_MESSAGE_BUSINESS_ID = "businessid";
    /**
     * Column for messageStatus. Its declared values are MESSAGE_READ 1 and MESSAGE_NOT_READ 0, and
     * 0 is also the int default of a new object, so a fresh row reads as unread.
     */
    public static final String FIELD__MESSAGE_STATUS = "messageStatus" ;
    public static final String FIELD__MESSAGE_TIME = "messageTime" ;
    public static final String FIELD__MESSAGE_XML = "xml_message" ;
    /**
     * Queries built from strings must use this constant rather than retyping the name, since the
     * column text must match exactly.
     */
    public static final String FIELD__MESSAGE_SERVER_DELETE_STATUS = "messageSeverDeleteStatus" ;
    /**
     * Column for the local delete flag below, paired with MESSAGE_NATIVE_DELETED and
     * MESSAGE_NATIVE_NOT_DELETE.
     */
    public static final String FIELD__MESSAGE_NATIVE_DELETE_STATUS = "messageNativeDeleteStatus" ;
    /**
     * 消息本地是否删除
     */
    @DatabaseField(columnName = FIELD__MESSAGE_NATIVE_DELETE_STATUS ,index = true)
    public int messageNativeDeleteStatus;

    /**
     * Value of messageNativeDeleteStatus that marks a row deleted locally; 0, the int default,
     * means not deleted, so a freshly constructed row counts as not deleted.
     */
    public static final int MESSAGE_NATIVE_DELETED = 1;

    public static final int MESSAGE_NATIVE_NOT_DELETE = 0;

    public static final int MESSAGE_NORMAL_INFO = 20110601;
    public static final int MESSAGE_SPECIAL_INFO = 20110602;
    /**
     *  是否合并显示
     */
    @DatabaseField(columnName = FIELD_ISMERGER)
    public int ismerger;
    /**
     * 合并后显示内容
     */
    @DatabaseField(columnName = FIELD_MERGERTEXT)
    public String mergertext;
    /**
     * 标题
     */
    @DatabaseField(columnName = FIELD_TITLE)
    public String title;
    /**
     * 保留字段1
     */
    @DatabaseField(columnName = FIELD_RESERVE1)
    public String reserve1;
    /**
     * 保留字段2
     */
    @DatabaseField(columnName = FIELD_RESERVE2)
    public String reserve2;
    /**
     * 保留字段3
     */
    @DatabaseField(columnName = FIELD_RESERVE3)
    public String reserve3;
    /**
     * 保留字段4
     */
    @DatabaseField(columnName = FIELD_RESERVE4)
    public String reserve4;
    /**
     * 保留字段5
     */
    @DatabaseField(columnName = FIELD_RESERVE5)
    public String reserve5;
    /**
     * 保留字段6
     */
    @DatabaseField(columnName = FIELD_RESERVE6)
    public String reserve6;

    /**
     * Display columns of a stored message; an upsert of an existing row overwrites these.
     */
    @DatabaseField(columnName = "style")
    public String style;
    /**
     * Each display column below is a nullable String whose column name is given inline rather than
     * through a FIELD constant.
     */
    @DatabaseField(columnName = "redMarkColor")
    public String redMarkColor;
    @DatabaseField(columnName = "messageTitle")
    public String messageTitle;
    @DatabaseField(columnName = "messageSummary")
    public String messageSummary;
    @DatabaseField(columnName = "messageReadCount")
    public String messageReadCount;
    @DatabaseField(columnName = "messageButtons")
    public String messageButtons;
    @DatabaseField(columnName = "messageBody")
    public String messageBody;
    @DatabaseField(columnName = "messageIcon")
    public String messageIcon;

    /**
     * Backs the id column, so messageId is the primary key: a row is found, replaced or deleted by
     * this value.
     */
    public static final String FIELD__MESSAGE_ID = "messageId" ;

    public static final String FIELD__CLASSIFY_ID = "classifyId" ;

    /**
     * The column text is spelled templetId while the Java field is templateId; raw queries must
     * use this constant.
     */
    public static final String FIELD__TEMPLET_ID = "templetId" ;

    public static final String FIELD_ISMERGER= "ismerger" ;

    /**
     * The column text uses a capital T (mergerText) although the field is mergertext.
     */
    public static final String FIELD_MERGERTEXT = "mergerText" ;

    public static final String FIELD_TITLE = "title" ;

    /**
     * reserve1 through reserve6 map to columns of the same names.
     */
    public static final String FIELD_RESERVE1 = "reserve1" ;

    public static final String FIELD_RESERVE2 = "reserve2" ;

    public static final String FIELD_RESERVE3 = "reserve3" ;

    public static final String FIELD_RESERVE4 = "reserve4" ;

    public static final String FIELD_RESERVE5 = "reserve5" ;

    public static final String FIELD_RESERVE6 = "reserve6" ;


    /**
     * Lists the core and reserve columns only; style and the seven other display strings are not
     * printed.
     */
    @Override
    public String toString() {
        return "MessageNotifyCenterInfo{" +
                " messageid = " + messageId +
                " classifyId = " + classifyId +
                " templetId = " + templateId +
                " businessId = " + businessId +
                " messageStatus = " + messageStatus +
                " messageTime = " + messageTime +
                " messageXml =" + messageXml +
                " messageDeleteStatus =" + messageSeverDeleteStatus +
                " messageNativeDeleteStatus =" + messageNativeDeleteStatus +
                " ismerger = " + ismerger +
                " mergertext =" + mergertext +
                " title = " + title +
                " reserve1 = " + reserve1 +
                " reserve2 =" + reserve2 +
                " reserve3 = " + reserve3+
                " reserve4 = " + reserve4 +
                " reserve5 = " + reserve5 +
                " reserve6 = " + reserve6 +
                '}';
    }

    /**
     * Parcelable
     */
    public static final Creator<MessageNotifyCenterInfo> CREATOR = new Creator<MessageNotifyCenterInfo>() {
        // Rebuilds a row through the private Parcel constructor, which reads the fields back in
        // write order.
        @Override
        public MessageNotifyCenterInfo createFromParcel(Parcel source) {
            return new MessageNotifyCenterInfo(source);
        }

        // Array factory required by Parcelable.Creator; its entries start as null.
        @Override
        public MessageNotifyCenterInfo[] newArray(int size) {
            return new MessageNotifyCenterInfo[size];
        }
    };

    /**
     * Zero because the row holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly: long, long,
        // int, int, int, long, String, int, int, int, then sixteen Strings. A new field goes at the
        // same position in both places.
        dest.writeLong(this.messageId);
        dest.writeLong(this.classifyId);
        dest.writeInt(this.templateId);
        dest.writeInt(this.businessId);
        dest.writeInt(this.messageStatus);
        dest.writeLong(this.messageTime);
        // writeString accepts null, and readString returns null for it, so unset text fields
        // survive the round trip.
        dest.writeString(this.messageXml);
        dest.writeInt(this.messageSeverDeleteStatus);
        dest.writeInt(this.messageNativeDeleteStatus);
        dest.writeInt(this.ismerger);
        dest.writeString(this.mergertext);
        dest.writeString(this.title);
        dest.writeString(this.reserve1);
        dest.writeString(this.reserve2);
        dest.writeString(this.reserve3);
        dest.writeString(this.reserve4);
        dest.writeString(this.reserve5);
        dest.writeString(this.reserve6);
        // From style onward, the order matches the declaration order of the display columns, style
        // through messageIcon.
        dest.writeString(this.style);
        dest.writeString(this.redMarkColor);
        dest.writeString(this.messageTitle);
        dest.writeString(this.messageSummary);
        dest.writeString(this.messageReadCount);
        dest.writeString(this.messageButtons);
        dest.writeString(this.messageBody);
        dest.writeString(this.messageIcon);
    }

    /**
     * ORMLite needs a no-argument constructor to create objects for query results; every field
     * starts at its Java default, so status fields read 0.
     */
    public MessageNotifyCenterInfo() {
    }

    /**
     * Private, so only CREATOR builds a row from a parcel. Each read mirrors one write in
     * writeToParcel, and a single mismatched type or position shifts every later field.
     */
    private MessageNotifyCenterInfo(Parcel in) {
        this.messageId = in.readLong();
        this.classifyId = in.readLong();
        this.templateId = in.readInt();
        this.businessId = in.readInt();
        this.messageStatus = in.readInt();
        this.messageTime = in.readLong();
        this.messageXml = in.readString();
        this.messageSeverDeleteStatus = in.readInt();
        this.messageNativeDeleteStatus = in.readInt();
        this.ismerger = in.readInt();
        this.mergertext = in.readString();
        this.title = in.readString();
        this.reserve1 = in.readString();
        this.reserve2 = in.readString();
        this.reserve3 = in.readString();
        this.reserve4 = in.readString();
        this.reserve5 = in.readString();
        this.reserve6 = in.readString();
        // Display strings are read last, style first, matching where writeToParcel puts them.
        this.style = in.readString();
        this.redMarkColor = in.readString();
        this.messageTitle = in.readString();
        this.messageSummary = in.readString();
        this.messageReadCount = in.readString();
        this.messageButtons = in.readString();
        this.messageBody = in.readString();
        this.messageIcon = in.readString();

    }
}
