/*
 * Stand-in for the server's TableFormat, which is not here: the fields of a record, in order.
 */
package com.renretec.aggregate.common.datatable;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class TableFormat {
    private final Map<String, FieldFormat> fields = new LinkedHashMap<>();

    public TableFormat addField(FieldFormat field) {
        fields.put(field.getName(), field);
        return this;
    }

    public boolean hasField(String name) {
        return fields.containsKey(name);
    }

    /**
     * @return the field's format, or null when the format has no such field
     */
    public FieldFormat getField(String name) {
        return fields.get(name);
    }

    public Collection<FieldFormat> getFields() {
        return fields.values();
    }
}
