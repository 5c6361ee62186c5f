/*
 * Pairs a bill form id with a text and prints as JSON. The no-arg constructor leaves both fields
 * null until the setters fill them.
 */
package kd.bos.ais.model;

import kd.bos.dataentity.serialization.SerializationUtils;

public class NLURoute {

    private String billFormId;

    private String text;

    public NLURoute() {
    }

    /**
     * Sets both fields at once, and neither argument is checked for null.
     */
    public NLURoute(String billFormId, String text) {
        this.billFormId = billFormId;
        this.text = text;
    }

    @Override
    public String toString() {
        return SerializationUtils.toJsonString(this);
    }

    public String getBillFormId() {
        return billFormId;
    }

    public void setBillFormId(String billFormId) {
        this.billFormId = billFormId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
