/*
 * Stand-in for the server's field format (com.renretec.aggregate.common.datatable), which is not
 * here: a field's name, the type of its values and its default value.
 */
package com.renretec.aggregate.common.datatable;

public class FieldFormat {
    private final String name;
    private final Class<?> type;
    private final Object defaultValue;

    public FieldFormat(String name, Class<?> type, Object defaultValue) {
        this.name = name;
        this.type = type;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public Class<?> getType() {
        return type;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }
}
