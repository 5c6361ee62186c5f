/*
 * Carries what a bill query needs: the target form id, the user's raw text, a second text named
 * nluText, the NLU filter conditions and a description. It implements Serializable and prints as
 * JSON.
 */
package kd.bos.ais.model;

import java.io.Serializable;
import java.util.List;

import kd.bos.dataentity.serialization.SerializationUtils;

/**
 * 记录单据查询所需数据
 */
public class BillSearchParam implements Serializable {

    /**
     * 单据类型
     */
    private String billFormId;

    /**
     * 用户原始输入
     */
    private String inputText;

    /**
     * nluText is held separately from inputText, so both texts are kept, and nothing in this class
     * ties one to the other.
     */
    private String nluText;

    /**
     * NLU 识别结果的条件
     */
    private List<Filter> filters;

    /**
     * A free-text description that no logic in this class reads.
     */
    private String desc;

    @Override
    public String toString() {
        // Gives JSON text, not Java serialization bytes. Java serialization of this object also
        // serializes the filters list, so its elements must be serializable too.
        return SerializationUtils.toJsonString(this);
    }

    public String getBillFormId() {
        return billFormId;
    }

    public void setBillFormId(String billFormId) {
        this.billFormId = billFormId;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
    }

    public String getInputText() {
        return inputText;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public String getNluText() {
        return nluText;
    }

    public void setNluText(String nluText) {
        this.nluText = nluText;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
