/*
 * Holds the display and permission data of one privacy setting item and resolves its texts only
 * when asked. Each text getter prefers a positive resource id, looked up through the application
 * context from BasicConfig, over the plain string. The class is Parcelable, and its parcel
 * constructor reads fields in exactly the order writeToParcel writes them. It overrides equals,
 * hashCode and toString so the permissions array is compared and printed by content.
 */
package com.yy.mobile.ui.setting.model.privacy

import android.os.Parcel
import android.os.Parcelable

import com.yanzhenjie.permission.checker.StandardChecker
import com.yy.mobile.config.BasicConfig
import com.yy.union.builtin.R

import java.util.Arrays

/**
 * Description：隐私设置项相关属性封装类。
 */
data class PrivacySettingEntity constructor(val id: String,
                                            val type: Type = Type.DEFAULT,
                                            val permissions: Array<String>? = null,
                                            val titleStr: String? = null,
                                            val titleResId: Int = -1,
                                            val subTitleStr: String? = null,
                                            val subTitleResId: Int = -1,
                                            val subPageTitleStr: String? = null,
                                            val subPageTitleResId: Int = -1,
                                            val reasonDescStr: String? = null,
                                            val reasonDescResId: Int = -1) : Parcelable {

    /**
     * Any change to the field order here must be mirrored in writeToParcel. A null id becomes an
     * empty string, and the stored ordinal indexes Type.values(), so an ordinal outside the enum
     * throws.
     */
    constructor(source: Parcel) : this(
            source.readString() ?: "",
            Type.values()[source.readInt()],
            source.createStringArray(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readInt()
    )

    /**
     * Parcels carry each constant's ordinal, so reordering or inserting constants changes what an
     * already written value reads back as.
     */
    enum class Type {

        DEFAULT,

        ADD_FRIEND,

        USER_INFO_COLLECTION_LIST,

        SHARE_MSG_LIST,

        RECOMMEND_LIVE,

        PRIVACY_CHAT_ENTRANCE
    }

    /**
     * 返回权限状态
     */
    fun getDescTitle(): String? {
        // A null or empty permissions array yields null. Otherwise the whole list goes to the
        // checker in one call, and its answer picks the granted or not-granted string.
        val descTitle: String? = if (permissions != null && permissions.isNotEmpty()) {
            if (StandardChecker().hasPermission(BasicConfig.getInstance().appContext, permissions.toList())) {
                BasicConfig.getInstance().appContext.getString(R.string.privacy_setting_has_permission)
            } else {
                BasicConfig.getInstance().appContext.getString(R.string.privacy_setting_without_permission)
            }
        } else {
            null
        }
        return descTitle
    }

    /**
     * A resource id wins only when it is above zero. The default of -1 and a 0 both fall back to
     * the string field, so reasonDescResId = -1 returns reasonDescStr as is.
     */
    fun getReasonDesc(): String? = if (reasonDescResId > 0) {
        BasicConfig.getInstance().appContext.getString(reasonDescResId)
    } else {
        reasonDescStr
    }


    fun getSubPageTitle(): String? {
        return if (subPageTitleResId > 0) {
            BasicConfig.getInstance().appContext.getString(subPageTitleResId)
        } else {
            subPageTitleStr
        }
    }

    fun getSubTitle(): String? {
        return if (subTitleResId > 0) {
            BasicConfig.getInstance().appContext.getString(subTitleResId)
        } else {
            subTitleStr
        }
    }

    /**
     * Follows the same rule as getReasonDesc, and AddFriendSettingModel shows this value as its
     * row title.
     */
    fun getTitle(): String? {
        return if (titleResId > 0) {
            BasicConfig.getInstance().appContext.getString(titleResId)
        } else {
            titleStr
        }
    }

    /**
     * Arrays.toString prints the permission entries, where the generated data-class form would
     * print only the array's identity.
     */
    override fun toString() = "PrivacySettingEntity(id=$id, type=$type, permissions=${Arrays.toString(permissions)}, titleStr=$titleStr, titleResId=$titleResId, " +
            "subTitleStr=$subTitleStr, subTitleResId=$subTitleResId, subPageTitleStr=$subPageTitleStr, subPageTitleResId=$subPageTitleResId, " +
            "reasonDescStr=$reasonDescStr, reasonDescResId=$reasonDescResId)"

    /**
     * Uses contentEquals for permissions because the generated data-class equals compares arrays
     * by reference, so entities holding separate but equal arrays count as equal here.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != PrivacySettingEntity::class.java) return false
        other as PrivacySettingEntity
        if (id != other.id) return false
        if (type != other.type) return false
        if (permissions != null) {
            if (other.permissions == null) return false
            if (!permissions.contentEquals(other.permissions)) return false
        } else if (other.permissions != null) {
            return false
        }
        if (titleStr != other.titleStr) return false
        if (titleResId != other.titleResId) return false
        if (subTitleStr != other.subTitleStr) return false
        if (subTitleResId != other.subTitleResId) return false
        if (subPageTitleStr != other.subPageTitleStr) return false
        if (subPageTitleResId != other.subPageTitleResId) return false
        if (reasonDescStr != other.reasonDescStr) return false
        if (reasonDescResId != other.reasonDescResId) return false
        return true
    }

    /**
     * Matches equals field by field and uses contentHashCode for the array, so equal entities hash
     * equally. Null strings and null permissions each add 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (permissions?.contentHashCode() ?: 0)
        result = 31 * result + (titleStr?.hashCode() ?: 0)
        result = 31 * result + titleResId
        result = 31 * result + (subTitleStr?.hashCode() ?: 0)
        result = 31 * result + subTitleResId
        result = 31 * result + (subPageTitleStr?.hashCode() ?: 0)
        result = 31 * result + subPageTitleResId
        result = 31 * result + (reasonDescStr?.hashCode() ?: 0)
        result = 31 * result + reasonDescResId
        return result
    }

    override fun describeContents(): Int = 0

    /**
     * Type is written as its ordinal. A null permissions array is written by writeStringArray and
     * comes back as null from createStringArray.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(type.ordinal)
        dest.writeStringArray(permissions)
        dest.writeString(titleStr)
        dest.writeInt(titleResId)
        dest.writeString(subTitleStr)
        dest.writeInt(subTitleResId)
        dest.writeString(subPageTitleStr)
        dest.writeInt(subPageTitleResId)
        dest.writeString(reasonDescStr)
        dest.writeInt(reasonDescResId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrivacySettingEntity> = object : Parcelable.Creator<PrivacySettingEntity> {
            override fun createFromParcel(source: Parcel): PrivacySettingEntity = PrivacySettingEntity(source)

            override fun newArray(size: Int): Array<PrivacySettingEntity?> = arrayOfNulls(size)
        }
    }
}
