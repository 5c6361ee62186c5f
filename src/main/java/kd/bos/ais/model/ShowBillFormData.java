/*
 * Carries what is needed to open one bill: the dev portal app id, the bill form id and the bill's
 * primary key. It prints as JSON.
 */
package kd.bos.ais.model;

import kd.bos.dataentity.serialization.SerializationUtils;

public class ShowBillFormData {

    /**
     * 开发门户应用分类ID
     */
    private String appId;

    /**
     * 单据类型编码
     */
    private String billFormId;

    /**
     * 单据PK
     */
    private Object billPkId;

    public ShowBillFormData() {
    }

    /**
     * billPkId is typed Object, so it accepts any key type the bill uses, such as a Long or a
     * String, and no conversion happens here.
     */
    public ShowBillFormData(String appId, String billFormId, Object billPkId) {
        this.appId = appId;
        this.billFormId = billFormId;
        this.billPkId = billPkId;
    }

    @Override
    public String toString() {
        return SerializationUtils.toJsonString(this);
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBillFormId() {
        return billFormId;
    }

    public void setBillFormId(String billFormId) {
        this.billFormId = billFormId;
    }

    public Object getBillPkId() {
        return billPkId;
    }

    public void setBillPkId(Object billPkId) {
        this.billPkId = billPkId;
    }

}
