/*
 * A bean describing one searchable form: its number, entity number, whether it is base data, lists
 * of field names and field numbers, and a description. toString renders it as JSON through
 * SerializationUtils.
 */
package kd.bos.ais.model;

import java.util.List;

import kd.bos.dataentity.serialization.SerializationUtils;

public class BillForm {

    private String number;
    private String entityNumber;
    private boolean basedata;
    /**
     * Neither constructor sets the two field lists, so they stay null until their setters run.
     */
    private List<String> fieldName;
    private List<String> fieldNumber;
    private String desc;

    /**
     * Leaves every field null and basedata false until setters fill them.
     */
    public BillForm() {
    }

    /**
     * Fills only the identity fields, so fieldName, fieldNumber and desc are left null.
     */
    public BillForm(String number, String entityNumber, boolean basedata) {
        this.number = number;
        this.entityNumber = entityNumber;
        this.basedata = basedata;
    }

    @Override
    public String toString() {
        // Returns the JSON form of this object rather than an identity string, so logs show the
        // field values.
        return SerializationUtils.toJsonString(this);
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getEntityNumber() {
        return entityNumber;
    }

    public void setEntityNumber(String entityNumber) {
        this.entityNumber = entityNumber;
    }

    public boolean isBasedata() {
        return basedata;
    }

    public void setBasedata(boolean basedata) {
        this.basedata = basedata;
    }

    public List<String> getFieldName() {
        return fieldName;
    }

    public void setFieldName(List<String> fieldName) {
        this.fieldName = fieldName;
    }

    public List<String> getFieldNumber() {
        return fieldNumber;
    }

    public void setFieldNumber(List<String> fieldNumber) {
        this.fieldNumber = fieldNumber;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
