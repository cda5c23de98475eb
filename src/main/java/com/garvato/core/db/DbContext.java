/*
 * Contract for a database owner that opens, closes and runs commands.
 */
package com.garvato.core.db;

public interface DbContext {

	void open();

	void close();

	boolean isOpen();

	void createDbHelper(String dbName);

	DbHelper getDbHelper();

	void execute(DbCommand command);
}
