/*
 * One condition that NLU recognised in a bill query: a field name, the operator text that
 * FilterCP.fromCP maps, and a value. BillSearchParam holds a list of them and prints as JSON.
 */
package kd.bos.ais.model;

import java.io.Serializable;

import kd.bos.dataentity.serialization.SerializationUtils;

/**
 * NLU 识别结果的一个条件
 */
public class Filter implements Serializable {

    /**
     * 字段名
     */
    private String fieldName;

    /**
     * 比较符文本，见FilterCP
     */
    private String cp;

    private String value;

    public Filter() {
    }

    public Filter(String fieldName, String cp, String value) {
        this.fieldName = fieldName;
        this.cp = cp;
        this.value = value;
    }

    @Override
    public String toString() {
        return SerializationUtils.toJsonString(this);
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
