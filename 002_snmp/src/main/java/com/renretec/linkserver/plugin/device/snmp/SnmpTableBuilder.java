/*
 * Groups SNMP field entities by their entry index, builds one DataRecord per distinct index and
 * fills each record from the entities that share that index. The constructor runs two passes in a
 * fixed order. The first pass fills entitiesByEntryIndex and recordByEntryIndex. The second pass
 * can then give each field the full list of its sibling entities when reading its value. Records
 * stay in first-seen order in records, and addRecordsTo copies them into a DataTable.
 */
package com.renretec.linkserver.plugin.device.snmp;

import com.renretec.aggregate.common.datatable.DataRecord;
import com.renretec.aggregate.common.datatable.DataTable;
import com.renretec.aggregate.common.datatable.DataTableConversion;
import com.renretec.aggregate.common.datatable.TableFormat;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SnmpTableBuilder {
    public SnmpTableBuilder(Collection<SnmpEntity> fieldSnmpEntities, TableFormat format) {
        createRecords(fieldSnmpEntities, format);
        // Filling has to come after creation: getRecordFields and getDataRecordAt return null for
        // any index the first pass has not registered.
        fillRecordsWithFieldData(fieldSnmpEntities);
    }

    private void createRecords(Collection<SnmpEntity> fieldSnmpEntities, TableFormat format) {
        for(SnmpEntity fieldEntity: fieldSnmpEntities){
            addEntity(fieldEntity);
            String entryIndex = fieldEntity.getEntryIndex();
            // Only the first entity with a given index creates a record, so entities with indices
            // "1", "1", "2" give two records.
            if (!recordByEntryIndex.containsKey(entryIndex)){
                createAndAddRecordForEntryIndex(format, entryIndex);
            }
        }
    }
    
    private void fillRecordsWithFieldData(Collection<SnmpEntity> fieldSnmpEntities){
        for (SnmpEntity field: fieldSnmpEntities) {
            List<SnmpEntity> recordVariables = getRecordFields(field.getEntryIndex());
            Object value = SnmpVariableUtils.readFieldValue(field, recordVariables);
            
            DataRecord rec = getDataRecordAt(field.getEntryIndex());
            Object converted = DataTableConversion.convertValueToField(rec.getFormat(field.getName()), value);

            // A name the table format does not define is skipped, so that record field stays
            // unset.
            if (!rec.getFormat().hasField(field.getName())) {
                continue;
            }

            rec.setValue(field.getName(), converted);
        }
    }

    private void createAndAddRecordForEntryIndex(TableFormat format, String entryIndex) {
        DataRecord record = new DataRecord(format);
        // Each record carries its own index in the entryIndex field, beside the SNMP-derived
        // fields.
        record.setValue("entryIndex", entryIndex);
        recordByEntryIndex.put(entryIndex, record);
        records.add(record);
    }

    /**
     * Returns every entity seen for the index, in input order, or null for an unknown index.
     */
    public List<SnmpEntity> getRecordFields(String entryIndexString) {
        return entitiesByEntryIndex.get(entryIndexString);
    }

    public DataRecord getDataRecordAt(String entryIndexString) {
        return recordByEntryIndex.get(entryIndexString);
    }
    
    public void addRecordsTo(DataTable dt){
        for (DataRecord each : records) {
            dt.addRecord(each);
        }
    }
    
    /**
     * Appends the entity to the list for its index and creates that list on first use.
     */
    private String addEntity(SnmpEntity fieldEntity){
        String entryIndex = fieldEntity.getEntryIndex();
        List<SnmpEntity> entities = entitiesByEntryIndex.get(entryIndex);
        if (entities == null){
            entities = new LinkedList<SnmpEntity>();
            entitiesByEntryIndex.put(entryIndex, entities);
        }
        entities.add(fieldEntity);
        return entryIndex;
    }
    
    /**
     * Looks up a record by entry index, while records keeps the same objects in creation order for
     * addRecordsTo.
     */
    Map<String, DataRecord> recordByEntryIndex = new HashMap<String, DataRecord>();
    List<DataRecord> records = new LinkedList<DataRecord>();
    Map<String, List<SnmpEntity>> entitiesByEntryIndex = new HashMap<String, List<SnmpEntity>>();
}
