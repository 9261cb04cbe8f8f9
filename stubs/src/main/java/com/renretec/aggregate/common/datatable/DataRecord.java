/*
 * Stand-in for the server's DataRecord, which is not here: one value for each field of a
 * TableFormat, starting at the field's default and converted to the field's type when set.
 */
package com.renretec.aggregate.common.datatable;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataRecord {
    private final TableFormat format;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public DataRecord(TableFormat format) {
        this.format = format;
        for (FieldFormat field : format.getFields()) {
            values.put(field.getName(), field.getDefaultValue());
        }
    }

    public TableFormat getFormat() {
        return format;
    }

    /**
     * @return the field's format, or null when the record has no such field
     */
    public FieldFormat getFormat(String fieldName) {
        return format.getField(fieldName);
    }

    public void setValue(String fieldName, Object value) {
        FieldFormat field = format.getField(fieldName);
        if (field == null) {
            throw new IllegalArgumentException("No field " + fieldName);
        }
        values.put(fieldName, DataTableConversion.convertValueToField(field, value));
    }

    public Object getValue(String fieldName) {
        return values.get(fieldName);
    }

    public Integer getInt(String fieldName) {
        return (Integer) getValue(fieldName);
    }

    public Long getLong(String fieldName) {
        return (Long) getValue(fieldName);
    }

    public String getString(String fieldName) {
        return (String) getValue(fieldName);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
