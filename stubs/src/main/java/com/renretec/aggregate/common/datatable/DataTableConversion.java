/*
 * Stand-in for the server's DataTableConversion, which is not here: converts a value to the type
 * of a field (Integer, Long or String).
 */
package com.renretec.aggregate.common.datatable;

public class DataTableConversion {

    /**
     * A null field or value, or a value of the field's type already, is given back as it is.
     */
    public static Object convertValueToField(FieldFormat field, Object value) {
        if (field == null || value == null || field.getType().isInstance(value)) {
            return value;
        }
        String text = value.toString().trim();
        if (field.getType() == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(text);
        }
        if (field.getType() == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(text);
        }
        if (field.getType() == String.class) {
            return value.toString();
        }
        throw new IllegalArgumentException("Cannot convert " + value + " to " + field.getType().getSimpleName());
    }
}
