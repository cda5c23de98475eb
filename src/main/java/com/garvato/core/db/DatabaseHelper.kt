/*
 * Rebuilds an ORMLite-mapped SQLite table so it matches its entity class while keeping the
 * existing rows. migrateTable resolves the name through getTableName and renames the table to a
 * temporary one. It then creates the new table, copies the columns listed by getColumnNames with
 * INSERT ... SELECT, and drops the temporary table, all inside one transaction. Errors are logged
 * rather than thrown, so a failed step leaves the transaction uncommitted and the caller sees no
 * exception.
 */
package com.garvato.core.db

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.j256.ormlite.misc.JavaxPersistenceImpl
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.DatabaseTable
import com.j256.ormlite.table.TableUtils
import com.yy.mobile.util.log.MLog

object DatabaseHelper {
    const val logTag: String = "DatabaseHelper"

    enum class DBType {
        ADD,
        DELETE
    }

    fun <T : Any> migrateTable(db: SQLiteDatabase, cs: ConnectionSource, clazz: Class<T>, type: DBType) {
        val tableName = getTableName(clazz)
        db.beginTransaction()
        try {
            // For example, user_info becomes user_info_temp, which frees the original name for the
            // new schema.
            val tempTableName = tableName + "_temp"
            db.execSQL("ALTER TABLE $tableName RENAME TO $tempTableName")
            try {
                // Only the first generated statement, the CREATE TABLE, is run here; any later
                // statements in the returned list are not executed.
                val createTableTableSQL = TableUtils.getCreateTableStatements<T, Any>(cs, clazz)[0]
                db.execSQL(createTableTableSQL)
            } catch (e: Exception) {
                MLog.error(logTag, e.message.toString())
                // when error use this method
                TableUtils.createTable(cs, clazz)
            }
            // ADD copies the old table's columns and DELETE copies the new table's.
            // contentToString gives, e.g., [id, name]; stripping the brackets leaves id, name,
            // which is used verbatim in both the INSERT and the SELECT, so each listed column has
            // to exist in both tables.
            val oldColumns = when (type) {
                DBType.ADD -> {
                    getColumnNames(db, tempTableName).contentToString()
                        .replace("[", "")
                        .replace("]", "")
                }
                DBType.DELETE -> {
                    getColumnNames(db, tableName).contentToString()
                        .replace("[", "")
                        .replace("]", "")
                }
            }
            db.execSQL(
                "INSERT INTO " + tableName +
                        " (" + oldColumns + ") " +
                        " SELECT " + oldColumns +
                        " FROM " + tempTableName
            )
            db.execSQL("DROP TABLE IF EXISTS $tempTableName")
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            MLog.error(logTag, e.message.toString())
        } finally {
            db.endTransaction()
        }
    }


    private fun <T : Any> getTableName(clazz: Class<T>): String {
        val databaseTable = clazz.getAnnotation(DatabaseTable::class.java)
        var tableName: String = ""
        try {
            if (databaseTable != null) {
                if (databaseTable.tableName.isNotEmpty()) {
                    return databaseTable.tableName
                }
            }
        } catch (e: Exception) {
            MLog.error(logTag, e.message.toString())
            return ""
        }
        try {
            val entityName: String? = JavaxPersistenceImpl().getEntityName(clazz)
            if (entityName != null) {
                return entityName
            }
        } catch (e: Exception) {
            MLog.error(logTag, e.message.toString())
            return ""
        }
        // if no name was discovered then use the class name in lowercase
        try {
            return clazz.getSimpleName().toLowerCase()
        } catch (e: Exception) {
            MLog.error(logTag, e.message.toString())
        }
        return tableName
    }

    private fun getColumnNames(database: SQLiteDatabase, tableName: String): Array<String?>? {
        var names: Array<String?>? = null
        var cursor: Cursor? = null
        try {
            cursor = database.rawQuery("PRAGMA table_info($tableName)", null)
            if (cursor != null) {
                val nameIndex = cursor.getColumnIndex("name")
                if (nameIndex == -1) {
                    return null
                }
                names = arrayOfNulls(cursor.count)
                var i = 0
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    names[i++] = cursor.getString(nameIndex)
                    cursor.moveToNext()
                }
            }
        } catch (e: Exception) {
            MLog.error(logTag, e.message.toString())
        } finally {
            cursor?.close()
        }
        return names
    }
}
