/*
 * Stand-in for the server's DataTable, which is not here: records of one TableFormat, in the order
 * they were added.
 */
package com.renretec.aggregate.common.datatable;

import java.util.ArrayList;
import java.util.List;

public class DataTable {
    private final TableFormat format;
    private final List<DataRecord> records = new ArrayList<>();

    public DataTable(TableFormat format) {
        this.format = format;
    }

    public TableFormat getFormat() {
        return format;
    }

    public void addRecord(DataRecord record) {
        records.add(record);
    }

    public int getRecordCount() {
        return records.size();
    }

    public DataRecord getRecord(int index) {
        return records.get(index);
    }
}
