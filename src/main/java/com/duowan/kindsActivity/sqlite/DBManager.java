/*
 * Stores A/B test layers, their groups and each group's params in three SQLite tables and reads
 * them back as nested LayerEntity objects. One DBManager from getInstance holds a single writable
 * database opened through DatabaseHelper. Writers run deleteAll and insertLayers inside a
 * transaction. Readers go through rawQueryLayers, which runs one group query per layer and one
 * param query per group. Groups link to layers by layer_id and params link to groups by testId, so
 * rows must be written parent first and deleted child first.
 */
package com.duowan.kindsActivity.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.duowan.kindsActivity.bean.GroupEntity;
import com.duowan.kindsActivity.bean.LayerEntity;
import com.duowan.kindsActivity.bean.ParamEntity;
import com.duowan.mobile.main.kinds.Logger;

import java.util.ArrayList;
import java.util.List;

public class DBManager {

	public static final String TAG = "DatabaseHelper";

	/**
	 * Shared instance, volatile so the double-checked lock in getInstance never sees a half-built
	 * object; closeDB sets it back to null.
	 */
	public static volatile DBManager instance;
	public DatabaseHelper dbHelper;
	public SQLiteDatabase database;

	/**
	 * getWritableDatabase opens the file right away and creates or upgrades the schema if needed,
	 * so construction does disk work.
	 */
	public DBManager(Context context) {
		Logger.INSTANCE.i(TAG, "DBManager --> Constructor");
		dbHelper = new DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * The context is only used on the first call; later calls return the existing instance and
	 * ignore it.
	 */
	public static DBManager getInstance(Context context) {
		if (instance == null) {
			synchronized (DBManager.class) {
				if (instance == null)
					instance = new DBManager(context);
			}
		}
		return instance;
	}

	/**
	 * Writes each layer row, then its groups, then each group's params, parent before child, so
	 * the foreign keys enabled in DatabaseHelper.onOpen are met. The caller must supply the
	 * transaction.
	 */
	private void insertLayers(List<LayerEntity> layers) {
		// The param _id counter restarts at 1 on each call and runs across all layers and groups:
		// two groups with 2 and 3 params get ids 1, 2 and then 3, 4, 5.
		int id = 1;
		for (LayerEntity layer : layers) {
			ContentValues layerValues = new ContentValues();
			layerValues.put(DatabaseHelper.COLUMN_LAYER_ID, layer.getLayerId());
			layerValues.put(DatabaseHelper.COLUMN_LAYER_NAME,
					layer.getLayerName());
			// The layer's current group is stored in the testId column of the layer row.
			layerValues.put(DatabaseHelper.COLUMN_TEST_ID,
					layer.getCurrentGroup());

			// SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure such as
			// a repeated layer_id, so the rows after it are still attempted.
			database.insert(DatabaseHelper.TABLE_LAYER, null, layerValues);

			for (GroupEntity group : layer.getGroups()) {
				ContentValues groupValues = new ContentValues();
				groupValues.put(DatabaseHelper.COLUMN_TEST_ID,
						group.getTestId());
				groupValues.put(DatabaseHelper.COLUMN_NAME, group.getName());
				groupValues.put(DatabaseHelper.COLUMN_LAYER_ID,
						layer.getLayerId());

				database.insert(DatabaseHelper.TABLE_GROUP, null, groupValues);
				for (ParamEntity param : group.getParams()) {
					ContentValues paramsValues = new ContentValues();
					paramsValues.put(DatabaseHelper.COLUMN_ID, id++);
					paramsValues.put(DatabaseHelper.COLUMN_EXPERIMENT_ID,
							param.getExperimentId());
					paramsValues.put(DatabaseHelper.COLUMN_CODE,
							param.getCode());
					paramsValues
							.put(DatabaseHelper.COLUMN_VALUE, param.getValue());
					paramsValues.put(DatabaseHelper.COLUMN_TEST_ID,
							group.getTestId());
					database.insert(DatabaseHelper.TABLE_PARAM, null,
							paramsValues);
				}
			}
		}
	}

	/**
	 * Empties all three tables and opens no transaction of its own. With foreign keys on, a parent
	 * row that is still referenced can't be deleted, so params go first, then groups, then layers.
	 */
	private void deleteAll() {
		// 注意删除的顺序关联表删除
		database.delete(DatabaseHelper.TABLE_PARAM, null, null);
		database.delete(DatabaseHelper.TABLE_GROUP, null, null);
		database.delete(DatabaseHelper.TABLE_LAYER, null, null);

	}

	/**
	 * If a delete throws, endTransaction runs without setTransactionSuccessful, so nothing is
	 * removed and the exception reaches the caller.
	 */
	public void clearAll() {
		database.beginTransaction();
		try {
			deleteAll();
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Swaps the whole contents in one transaction: if any delete or insert throws, nothing is
	 * committed, the old rows stay and the exception propagates.
	 */
	public void replaceAll(List<LayerEntity> layers) {
		database.beginTransaction();
		try {
			deleteAll();
			insertLayers(layers);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}

	}

	/**
	 * Adds rows without clearing first. Any exception is logged and swallowed, so
	 * setTransactionSuccessful is skipped and the whole batch rolls back while the caller sees no
	 * error.
	 */
	public void addLayers(List<LayerEntity> layers) {
		Logger.INSTANCE.i(TAG, "DBManager --> add");
		database.beginTransaction();
		try {
			insertLayers(layers);
			database.setTransactionSuccessful();
		} catch (Exception e) {
			Logger.INSTANCE.logException(TAG, e);
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Matches query anywhere in layer_id or layer_name and orders the results by name. A % or _
	 * inside query acts as a LIKE wildcard, and SQLite LIKE ignores ASCII case, so "ab" matches
	 * both "tab1" and "Abc".
	 */
	public List<LayerEntity> searchLayers(String query) {
		String selection = "SELECT * FROM " + DatabaseHelper.TABLE_LAYER
				+ " where " + DatabaseHelper.COLUMN_LAYER_ID + " like ? or "
				+ DatabaseHelper.COLUMN_LAYER_NAME
				+ " like ? order by layer_name";
		String params[] = { "%" + query + "%", "%" + query + "%" };
		return rawQueryLayers(selection, params);
	}

	/**
	 * Returns the params whose testId equals groupId, or an empty list if none match; the _id
	 * column is not read.
	 */
	public List<ParamEntity> queryParams(int groupId) {
		String selection = "SELECT * FROM " + DatabaseHelper.TABLE_PARAM
				+ " where " + DatabaseHelper.COLUMN_TEST_ID + " = ?";
		String params[] = { String.valueOf(groupId) };
		Cursor cursor = database.rawQuery(selection, params);
		List<ParamEntity> list = new ArrayList<ParamEntity>();
		while (cursor.moveToNext()) {
			ParamEntity param = new ParamEntity();
			param.setCode(cursor.getString(cursor
					.getColumnIndex(DatabaseHelper.COLUMN_CODE)));
			param.setExperimentId(cursor.getInt(cursor
					.getColumnIndex(DatabaseHelper.COLUMN_EXPERIMENT_ID)));
			param.setValue(cursor.getString(cursor
					.getColumnIndex(DatabaseHelper.COLUMN_VALUE)));
			list.add(param);
		}
		cursor.close();
		return list;
	}

	/**
	 * sql must select from ab_layer so that layer_id, layer_name and testId can be read. Each
	 * layer gets its groups in testId order, and each group gets its params. selectionArgs may be
	 * null when sql has no placeholders.
	 */
	public List<LayerEntity> rawQueryLayers(String sql, String[] selectionArgs) {

		Logger.INSTANCE.i(TAG, "DBManager --> query");

		List<LayerEntity> list = new ArrayList<LayerEntity>();

		Cursor cursor = database.rawQuery(sql, selectionArgs);

		while (cursor.moveToNext()) {
			LayerEntity layer = new LayerEntity();
			layer.setLayerId(cursor.getString(cursor
					.getColumnIndex(DatabaseHelper.COLUMN_LAYER_ID)));
			layer.setLayerName(cursor.getString(cursor
					.getColumnIndex(DatabaseHelper.COLUMN_LAYER_NAME)));
			layer.setCurrentGroup(cursor.getInt(cursor
					.getColumnIndex(DatabaseHelper.COLUMN_TEST_ID)));

			String groupSql = "SELECT * FROM " + DatabaseHelper.TABLE_GROUP
					+ " where " + DatabaseHelper.COLUMN_LAYER_ID + " = ? ORDER BY "
					+ DatabaseHelper.COLUMN_TEST_ID + " ";

			String[] args = { layer.getLayerId() };
			Cursor groupCursor = database.rawQuery(groupSql, args);
			List<GroupEntity> groups = new ArrayList<GroupEntity>();

			while (groupCursor.moveToNext()) {
				GroupEntity group = new GroupEntity();
				group.setName(groupCursor.getString(groupCursor
						.getColumnIndex(DatabaseHelper.COLUMN_NAME)));
				group.setTestId(groupCursor.getInt(groupCursor
						.getColumnIndex(DatabaseHelper.COLUMN_TEST_ID)));

				String paramSql = "SELECT * FROM " + DatabaseHelper.TABLE_PARAM
						+ " where " + DatabaseHelper.COLUMN_TEST_ID + " = ?";
				String[] testId = { String.valueOf(group.getTestId()) };
				Cursor paramCursor = database.rawQuery(paramSql, testId);
				List<ParamEntity> params = new ArrayList<ParamEntity>();
				while (paramCursor.moveToNext()) {
					ParamEntity param = new ParamEntity();

					param.setCode(paramCursor.getString(paramCursor
							.getColumnIndex(DatabaseHelper.COLUMN_CODE)));
					param.setExperimentId(paramCursor.getInt(paramCursor
							.getColumnIndex(DatabaseHelper.COLUMN_EXPERIMENT_ID)));
					param.setValue(paramCursor.getString(paramCursor
							.getColumnIndex(DatabaseHelper.COLUMN_VALUE)));
					params.add(param);
				}
				group.setParams(params);
				groups.add(group);
				paramCursor.close();
			}
			layer.setGroups(groups);
			groupCursor.close();
			list.add(layer);
		}
		cursor.close();
		return list;
	}
	
	/**
	 * layer_id is TEXT, so rows sort as strings: "10" comes before "9".
	 */
	public List<LayerEntity> getAllLayers() {
		String sql = "SELECT * FROM " + DatabaseHelper.TABLE_LAYER
				+ " ORDER BY " + DatabaseHelper.COLUMN_LAYER_ID + " ";
		return rawQueryLayers(sql, null);
	}

	/**
	 * The shared instance is cleared only if it is this object, so closing an old manager leaves a
	 * newer one in place. This object's database can't be used after the close.
	 */
	public void closeDB() {
		Logger.INSTANCE.i(TAG, "DBManager --> closeDB");
		// close databse
		synchronized (DBManager.class) {
			if (instance == this)
				instance = null;
		}
		database.close();
	}

	public LayerEntity getLayer(String layerId) {
		String selection = "SELECT * FROM " + DatabaseHelper.TABLE_LAYER
				+ " where " + DatabaseHelper.COLUMN_LAYER_ID + " = ? ";
		String params[] = { layerId };
		List<LayerEntity> list = rawQueryLayers(selection, params);
		// layer_id is the primary key, so the list holds at most one entry; no match returns null.
		if(list.size() == 1)
			return list.get(0);
		else
			return null;
	}

	/**
	 * Rewrites the name and current group of the layer with layerId and returns the number of rows
	 * changed, which is 0 when no such layer exists.
	 */
	public int updateLayer(String layerId, String layerName, int testId) {
		ContentValues values = new ContentValues();
		values.put(DatabaseHelper.COLUMN_LAYER_ID, layerId);
		values.put(DatabaseHelper.COLUMN_LAYER_NAME, layerName);
		values.put(DatabaseHelper.COLUMN_TEST_ID, testId);
		String whereClause = DatabaseHelper.COLUMN_LAYER_ID + "=?";
		String[] whereArgs = { layerId };
		return database.update(DatabaseHelper.TABLE_LAYER,
				values, whereClause, whereArgs);
	}

	/**
	 * For each param, sets code and value on rows that match both groupId and code; a param with
	 * no matching row changes nothing. There is no transaction here, so earlier updates stay if a
	 * later one throws.
	 */
	public void updateParams(int groupId, List<ParamEntity> params) {
		for (ParamEntity param : params) {
			ContentValues paramsValues = new ContentValues();
			String whereClause = DatabaseHelper.COLUMN_TEST_ID + "=? and " +
									DatabaseHelper.COLUMN_CODE + "=?";
			String[] whereArgs = { String.valueOf(groupId), param.getCode() };
			paramsValues.put(DatabaseHelper.COLUMN_CODE,
					param.getCode());
			paramsValues
					.put(DatabaseHelper.COLUMN_VALUE, param.getValue());
			database.update(DatabaseHelper.TABLE_PARAM, paramsValues,
					whereClause, whereArgs);
		}
		
	}

	/**
	 * Fills one GroupEntity from the row whose testId is groupId, plus that row's params. With no
	 * match it returns a new GroupEntity with no name, testId or params set.
	 */
	public GroupEntity getGroup(int groupId) {
		String sql = "SELECT * FROM " + DatabaseHelper.TABLE_GROUP
				+ " where " + DatabaseHelper.COLUMN_TEST_ID + " = ?";

		String[] args = { String.valueOf(groupId) };
		Cursor groupCursor = database.rawQuery(sql, args);
		GroupEntity group = new GroupEntity();
		while (groupCursor.moveToNext()) {
			group.setName(groupCursor.getString(groupCursor
					.getColumnIndex(DatabaseHelper.COLUMN_NAME)));
			group.setTestId(groupCursor.getInt(groupCursor
					.getColumnIndex(DatabaseHelper.COLUMN_TEST_ID)));

			String paramSql = "SELECT * FROM " + DatabaseHelper.TABLE_PARAM
					+ " where " + DatabaseHelper.COLUMN_TEST_ID + " = ?";
			String[] testId = { String.valueOf(group.getTestId()) };
			Cursor paramCursor = database.rawQuery(paramSql, testId);
			List<ParamEntity> params = new ArrayList<ParamEntity>();
			while (paramCursor.moveToNext()) {
				ParamEntity param = new ParamEntity();

				param.setCode(paramCursor.getString(paramCursor
						.getColumnIndex(DatabaseHelper.COLUMN_CODE)));
				param.setExperimentId(paramCursor.getInt(paramCursor
						.getColumnIndex(DatabaseHelper.COLUMN_EXPERIMENT_ID)));
				param.setValue(paramCursor.getString(paramCursor
						.getColumnIndex(DatabaseHelper.COLUMN_VALUE)));
				params.add(param);
			}
			group.setParams(params);
			paramCursor.close();
		}
		groupCursor.close();
		return group;
	}

}
