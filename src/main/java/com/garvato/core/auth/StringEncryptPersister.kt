/*
 * ORMLite string persister that stores String fields in an encrypted, framed form and converts
 * framed values on read. On write, javaToSqlArg encrypts with MiscUtils.encryptText and wraps the
 * result in AccountUtil's password prefix and suffix, memoised in mCache. On read, sqlArgToJava
 * unwraps framed values and returns MiscUtils.hashText of the inner text. Values without the
 * frame, or whose conversion comes out empty, go through StringType's default handling.
 */
package com.garvato.core.auth

import com.j256.ormlite.field.FieldType
import com.j256.ormlite.field.SqlType
import com.j256.ormlite.field.types.StringType
import com.yy.mobile.ui.utils.MiscUtils
import com.yy.mobile.util.DontProguardClass
import com.yy.mobile.util.log.MLog
import java.sql.SQLException
import java.util.concurrent.ConcurrentHashMap

/**
 * 密码在数据库中加密序列化规则
 */
@DontProguardClass
class StringEncryptPersister : StringType(SqlType.STRING, arrayOf<Class<*>>(String::class.java)) {

    companion object {
        @JvmStatic
        val singleton = StringEncryptPersister()

        // 保存在sqlite的密码都做一层加密
        val mCache = ConcurrentHashMap<String, String>()

        const val mPrefix = AccountUtil.PASSWORD_PREFIX

        const val mSuffix = AccountUtil.PASSWORD_SUFFIX

        const val TAG = "StringEncryptPersister"
    }

    /**
     * Follows the same scheme as AccountUtil.encryptCached but with its own cache. An empty
     * encryption result is returned as empty and not cached.
     */
    private fun encryptColumn(origin: String): String {
        val cacheRes = mCache[origin]
        if (cacheRes.isNullOrEmpty()) {
            val encryptContent = MiscUtils.encryptText(origin)
            MLog.info(TAG, "encryptContent length:${encryptContent.length}")
            if (encryptContent.isEmpty()) {
                return ""
            } else {
                val result = AccountUtil.wrapPassword(encryptContent)
                mCache[origin] = result
                return result
            }
        }
        return cacheRes
    }

    @Throws(SQLException::class)
    override fun javaToSqlArg(fieldType: FieldType, javaObject: Any): Any {
        // 检测到java对象是字符串的话，就对它进行加密再进行存储
        if (javaObject is String) {
            // When encryption yields an empty string, the original value is stored through the
            // default conversion instead.
            val encryptDbColumn = encryptColumn(javaObject)
            if (!encryptDbColumn.isNullOrEmpty()) {
                return encryptDbColumn
            }
        }
        return super.javaToSqlArg(fieldType, javaObject)
    }

    @Throws(SQLException::class)
    override fun sqlArgToJava(fieldType: FieldType?, sqlArg: Any?, columnPos: Int): Any {
        // 检测到数据库存的东西是字符串，就对它进行解密再序列化为java对象
        if (sqlArg is String && sqlArg.startsWith(mPrefix) && sqlArg.endsWith(mSuffix)) {
            val encryptText = AccountUtil.unwrapPassword(sqlArg)
            val encryptDbColumn = MiscUtils.hashText(encryptText)
            MLog.info(TAG, "encryptDbColumn length: ${encryptText.length}")
            if (!encryptDbColumn.isNullOrEmpty()) {
                return encryptDbColumn
            }
        }
        return super.sqlArgToJava(fieldType, sqlArg, columnPos)
    }

}
