package com.bratevik.db;

import java.util.List;

/**
 * A table of a signal SDK database.
 */
public interface ITable {
    List<IRow> getAllRows();

    IRow getRow(int rowId);
}
